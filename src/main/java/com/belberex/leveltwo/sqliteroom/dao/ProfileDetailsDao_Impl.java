/*
 * Stores, updates, deletes and reads profile rows in the SQLite table tblProfileDetail through a
 * Room RoomDatabase, picking rows by the userId column. The constructor builds six reusable write
 * objects: an insertion adapter that writes all 31 columns, one shared DELETE, and four shared
 * UPDATE statements that each overwrite one group of columns. Each write method acquires its
 * statement, opens a transaction, binds values in placeholder order, executes, marks the
 * transaction successful, then ends the transaction and releases the statement in finally. The two
 * read methods bind userId into a pooled RoomSQLiteQuery, walk the cursor, and close the cursor
 * and release the query in finally.
 */
package com.belberex.leveltwo.sqliteroom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belberex.leveltwo.sqliteroom.sqmodels.MSProfileDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Database operation class for {@link MSProfileDetails} Entity.
 */
@SuppressWarnings("unchecked")
public class ProfileDetailsDao_Impl implements ProfileDetailsDao {
  /**
   * The one database every method works on; all statements are compiled against it, and its
   * beginTransaction and endTransaction calls frame each write.
   */
  private final RoomDatabase __db;
  
  /**
   * Used only by insertProfileDetails; it supplies the INSERT text and copies each entity field
   * into its placeholder position.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMSProfileDetails;
  
  /**
   * Shared DELETE statement; acquire hands out the compiled statement and release gives it back so
   * later calls can reuse it, which is why every caller releases in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;
  
  /**
   * Overwrites the ten personal and bank columns of every row with a given userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePersonalData;
  
  /**
   * Overwrites district, taluka, schoolname, schoolindex and position for a given userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBasicData;

  /**
   * Overwrites the seven education columns for a given userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEducationData;

  /**
   * Overwrites dateofjoining, subject and grade for a given userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateServiceData;
  
  /**
   * Runs no SQL itself; each object only holds its query text and is compiled against __db when
   * first used, so building this class costs no database work.
   */
  public ProfileDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSProfileDetails = new EntityInsertionAdapter<MSProfileDetails>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are filled by position in bind, so the 31 columns and 31 placeholders must
        // stay in the same order. nullif(?, 0) stores NULL instead of 0 for the id, so an entity
        // whose id is still 0 is not written with 0 as its key, while a nonzero id is kept as
        // given. OR REPLACE means a row that clashes with an existing one on a key or unique
        // constraint replaces it instead of failing.
        return "INSERT OR REPLACE INTO `tblProfileDetail`(`id`,`userId`,`fullname`,`mobileno`,`email`,`aadharno`,`gender`,`dateofbirth`,`address`,`bankname`,`ifsccode`,`accno`,`district`,`districtName`,`taluka`,`talukaName`,`schoolname`,`schoolindex`,`position`,`dateofjoining`,`subject`,`grade`,`postgraduation`,`pgspecial`,`undergraduation`,`ugspecial`,`professional`,`profspecial`,`other`,`verifiedemail`,`verifiedmobile`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSProfileDetails value) {
        // The id is bound as a plain long with no null case; the SQL turns 0 into NULL.
        stmt.bindLong(1, value.getId());
        // Every string field gets this null check because SupportSQLiteStatement has a separate
        // bindNull call, so a null field is stored as SQL NULL and reads back as null.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getFullname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullname());
        }
        if (value.getMobileno() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobileno());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getAadharno() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAadharno());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getDateofbirth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDateofbirth());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        if (value.getBankname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBankname());
        }
        if (value.getIfsccode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIfsccode());
        }
        if (value.getAccno() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccno());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDistrict());
        }
        // districtName and talukaName are written only by this insert; none of the update
        // statements below touch them.
        if (value.getDistrictName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDistrictName());
        }
        if (value.getTaluka() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTaluka());
        }
        if (value.getTalukaName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTalukaName());
        }
        if (value.getSchoolname() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSchoolname());
        }
        if (value.getSchoolindex() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSchoolindex());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPosition());
        }
        if (value.getDateofjoining() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDateofjoining());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSubject());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGrade());
        }
        if (value.getPostgraduation() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPostgraduation());
        }
        if (value.getPgspecial() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPgspecial());
        }
        if (value.getUndergraduation() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUndergraduation());
        }
        if (value.getUgspecial() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUgspecial());
        }
        if (value.getProfessional() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProfessional());
        }
        if (value.getProfspecial() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getProfspecial());
        }
        if (value.getOther() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getOther());
        }
        // Booleans are stored as 1 or 0; getProfileDetails reads any nonzero value back as true.
        stmt.bindLong(30, value.isVerifiedemail() ? 1 : 0);
        stmt.bindLong(31, value.isVerifiedmobile() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with the given userId, not just one, so duplicate rows for a user all
        // go together.
        String _query = "DELETE FROM tblProfileDetail WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePersonalData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Ten SET placeholders come first and userId is the eleventh; updatePersonalData binds in
        // exactly this order. Its parameter ifscode fills the column ifsccode.
        String _query = "UPDATE tblProfileDetail SET fullname=?,mobileno=?,email=?,aadharno=?,gender=?,dateofbirth=?,address=?,bankname=?,ifsccode=?,accno=? WHERE userId=?";
        return _query;
      }
    };

    this.__preparedStmtOfUpdateBasicData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the district and taluka codes change here; districtName and talukaName keep
        // whatever the last insert stored, so the names can differ from the codes after this
        // update.
        String _query = "UPDATE tblProfileDetail SET district=?,taluka=?,schoolname=?,schoolindex=?,position=? WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEducationData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here starts with undergraduation and differs from the table's
        // column order; updateEducationData binds by this SQL text, so argument 1 is
        // undergraduation and argument 8 is userId.
        String _query = "UPDATE tblProfileDetail SET undergraduation=?,ugspecial=?,postgraduation=?,pgspecial=?,professional=?,profspecial=?,other=? WHERE userId=?";
        return _query;
      }
    };

    this.__preparedStmtOfUpdateServiceData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three SET placeholders then userId as the fourth.
        String _query = "UPDATE tblProfileDetail SET dateofjoining=?,subject=?,grade=? WHERE userId=?";
        return _query;
      }
    };
  }

  @Override
  public long insertProfileDetails(MSProfileDetails msProfileDetails) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMSProfileDetails.insertAndReturnId(msProfileDetails);
      // Reached only if the insert did not throw; skipping it makes endTransaction roll the insert
      // back.
      __db.setTransactionSuccessful();
      return _result;
    }
    finally {
      // Commits when setTransactionSuccessful ran and rolls back otherwise; it runs on every path,
      // exceptions included.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(String userId) {
    // Acquired before the transaction opens so that the finally block always has a statement to
    // release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    __db.beginTransaction();
    try {
      // A null userId binds NULL, and userId=NULL is never true in SQL, so that call deletes
      // nothing.
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userId);
      }
      // The row count this returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    }
    finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public int updatePersonalData(String fullname, String mobileno, String email, String aadharno, String gender, String dateofbirth, String address, String bankname, String ifscode, String accno, String userid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePersonalData.acquire();
    __db.beginTransaction();
    try {
      // Each index is set as a literal, so positions follow the SQL text and do not depend on the
      // order of the if blocks.
      int _argIndex = 1;
      if (fullname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fullname);
      }
      _argIndex = 2;
      if (mobileno == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mobileno);
      }
      _argIndex = 3;
      if (email == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, email);
      }
      _argIndex = 4;
      if (aadharno == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, aadharno);
      }
      _argIndex = 5;
      if (gender == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gender);
      }
      _argIndex = 6;
      if (dateofbirth == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, dateofbirth);
      }
      _argIndex = 7;
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      _argIndex = 8;
      if (bankname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bankname);
      }
      _argIndex = 9;
      if (ifscode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ifscode);
      }
      _argIndex = 10;
      if (accno == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accno);
      }
      // The userid goes last because it fills the WHERE placeholder after the ten SET values.
      _argIndex = 11;
      if (userid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userid);
      }
      // executeUpdateDelete returns the number of rows changed, which becomes the method's result
      // after commit.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    }
    finally {
      __db.endTransaction();
      // Runs after endTransaction even when binding or executing throws, so the shared statement
      // is never left checked out.
      __preparedStmtOfUpdatePersonalData.release(_stmt);
    }
  }

  @Override
  public int updateBasicData(String district, String taluka, String schoolname, String schoolindex,
                              String position, String userid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBasicData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (district == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, district);
      }
      _argIndex = 2;
      if (taluka == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, taluka);
      }
      _argIndex = 3;
      if (schoolname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schoolname);
      }
      _argIndex = 4;
      if (schoolindex == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schoolindex);
      }
      _argIndex = 5;
      if (position == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, position);
      }
      // Position 6 is the WHERE userId placeholder; a null userid updates nothing and returns 0.
      _argIndex = 6;
      if (userid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    }
    finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBasicData.release(_stmt);
    }
  }

  @Override
  public int updateServiceData(String dateofjoining, String subject, String grade, String userid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServiceData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (dateofjoining == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, dateofjoining);
      }
      _argIndex = 2;
      if (subject == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, subject);
      }
      _argIndex = 3;
      if (grade == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, grade);
      }
      _argIndex = 4;
      if (userid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    }
    finally {
      __db.endTransaction();
      __preparedStmtOfUpdateServiceData.release(_stmt);
    }
  }

  @Override
  public int updateEducationData(String undergraduation, String ugspecial, String postgraduation, String pgspecial, String professional, String profspecial, String other, String userid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEducationData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (undergraduation == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, undergraduation);
      }
      _argIndex = 2;
      if (ugspecial == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ugspecial);
      }
      _argIndex = 3;
      if (postgraduation == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, postgraduation);
      }
      _argIndex = 4;
      if (pgspecial == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pgspecial);
      }
      _argIndex = 5;
      if (professional == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, professional);
      }
      _argIndex = 6;
      if (profspecial == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profspecial);
      }
      _argIndex = 7;
      if (other == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, other);
      }
      // The userid binds last for the WHERE clause; binding it earlier would shift every education
      // value into the wrong column.
      _argIndex = 8;
      if (userid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    }
    finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEducationData.release(_stmt);
    }
  }

  @Override
  public List<MSProfileDetails> getProfileDetails(String userId) {
    final String _sql = "SELECT * FROM tblProfileDetail WHERE userId=?";
    // Takes a pooled query object sized for one argument; the finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, which matches no row, so the result is an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; SELECT * makes their order
      // irrelevant, and getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a
      // column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfMobileno = _cursor.getColumnIndexOrThrow("mobileno");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfAadharno = _cursor.getColumnIndexOrThrow("aadharno");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDateofbirth = _cursor.getColumnIndexOrThrow("dateofbirth");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfBankname = _cursor.getColumnIndexOrThrow("bankname");
      final int _cursorIndexOfIfsccode = _cursor.getColumnIndexOrThrow("ifsccode");
      final int _cursorIndexOfAccno = _cursor.getColumnIndexOrThrow("accno");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfTaluka = _cursor.getColumnIndexOrThrow("taluka");
      final int _cursorIndexOfTalukaName = _cursor.getColumnIndexOrThrow("talukaName");
      final int _cursorIndexOfSchoolname = _cursor.getColumnIndexOrThrow("schoolname");
      final int _cursorIndexOfSchoolindex = _cursor.getColumnIndexOrThrow("schoolindex");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfDateofjoining = _cursor.getColumnIndexOrThrow("dateofjoining");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfGrade = _cursor.getColumnIndexOrThrow("grade");
      final int _cursorIndexOfPostgraduation = _cursor.getColumnIndexOrThrow("postgraduation");
      final int _cursorIndexOfPgspecial = _cursor.getColumnIndexOrThrow("pgspecial");
      final int _cursorIndexOfUndergraduation = _cursor.getColumnIndexOrThrow("undergraduation");
      final int _cursorIndexOfUgspecial = _cursor.getColumnIndexOrThrow("ugspecial");
      final int _cursorIndexOfProfessional = _cursor.getColumnIndexOrThrow("professional");
      final int _cursorIndexOfProfspecial = _cursor.getColumnIndexOrThrow("profspecial");
      final int _cursorIndexOfOther = _cursor.getColumnIndexOrThrow("other");
      final int _cursorIndexOfVerifiedemail = _cursor.getColumnIndexOrThrow("verifiedemail");
      final int _cursorIndexOfVerifiedmobile = _cursor.getColumnIndexOrThrow("verifiedmobile");
      // Presized to the row count so adding items does not regrow the list.
      final List<MSProfileDetails> _result = new ArrayList<MSProfileDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSProfileDetails _item;
        _item = new MSProfileDetails();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        // getString returns null for a NULL column, so fields inserted as null read back as null.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpFullname;
        _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
        _item.setFullname(_tmpFullname);
        final String _tmpMobileno;
        _tmpMobileno = _cursor.getString(_cursorIndexOfMobileno);
        _item.setMobileno(_tmpMobileno);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpAadharno;
        _tmpAadharno = _cursor.getString(_cursorIndexOfAadharno);
        _item.setAadharno(_tmpAadharno);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDateofbirth;
        _tmpDateofbirth = _cursor.getString(_cursorIndexOfDateofbirth);
        _item.setDateofbirth(_tmpDateofbirth);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpBankname;
        _tmpBankname = _cursor.getString(_cursorIndexOfBankname);
        _item.setBankname(_tmpBankname);
        final String _tmpIfsccode;
        _tmpIfsccode = _cursor.getString(_cursorIndexOfIfsccode);
        _item.setIfsccode(_tmpIfsccode);
        final String _tmpAccno;
        _tmpAccno = _cursor.getString(_cursorIndexOfAccno);
        _item.setAccno(_tmpAccno);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final String _tmpDistrictName;
        _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
        _item.setDistrictName(_tmpDistrictName);
        final String _tmpTaluka;
        _tmpTaluka = _cursor.getString(_cursorIndexOfTaluka);
        _item.setTaluka(_tmpTaluka);
        final String _tmpTalukaName;
        _tmpTalukaName = _cursor.getString(_cursorIndexOfTalukaName);
        _item.setTalukaName(_tmpTalukaName);
        final String _tmpSchoolname;
        _tmpSchoolname = _cursor.getString(_cursorIndexOfSchoolname);
        _item.setSchoolname(_tmpSchoolname);
        final String _tmpSchoolindex;
        _tmpSchoolindex = _cursor.getString(_cursorIndexOfSchoolindex);
        _item.setSchoolindex(_tmpSchoolindex);
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpDateofjoining;
        _tmpDateofjoining = _cursor.getString(_cursorIndexOfDateofjoining);
        _item.setDateofjoining(_tmpDateofjoining);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpGrade;
        _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
        _item.setGrade(_tmpGrade);
        final String _tmpPostgraduation;
        _tmpPostgraduation = _cursor.getString(_cursorIndexOfPostgraduation);
        _item.setPostgraduation(_tmpPostgraduation);
        final String _tmpPgspecial;
        _tmpPgspecial = _cursor.getString(_cursorIndexOfPgspecial);
        _item.setPgspecial(_tmpPgspecial);
        final String _tmpUndergraduation;
        _tmpUndergraduation = _cursor.getString(_cursorIndexOfUndergraduation);
        _item.setUndergraduation(_tmpUndergraduation);
        final String _tmpUgspecial;
        _tmpUgspecial = _cursor.getString(_cursorIndexOfUgspecial);
        _item.setUgspecial(_tmpUgspecial);
        final String _tmpProfessional;
        _tmpProfessional = _cursor.getString(_cursorIndexOfProfessional);
        _item.setProfessional(_tmpProfessional);
        final String _tmpProfspecial;
        _tmpProfspecial = _cursor.getString(_cursorIndexOfProfspecial);
        _item.setProfspecial(_tmpProfspecial);
        final String _tmpOther;
        _tmpOther = _cursor.getString(_cursorIndexOfOther);
        _item.setOther(_tmpOther);
        final boolean _tmpVerifiedemail;
        final int _tmp;
        // Stored as 1 or 0; any nonzero integer becomes true, so 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfVerifiedemail);
        _tmpVerifiedemail = _tmp != 0;
        _item.setVerifiedemail(_tmpVerifiedemail);
        final boolean _tmpVerifiedmobile;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVerifiedmobile);
        _tmpVerifiedmobile = _tmp_1 != 0;
        _item.setVerifiedmobile(_tmpVerifiedmobile);
        // One new entity per row, in the order the cursor returns rows; no ORDER BY is given.
        _result.add(_item);
      }
      return _result;
    }
    finally {
      // Closing the cursor before releasing the query, both in finally, frees them even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(String userId) {
    final String _sql = "SELECT COUNT(*) FROM tblProfileDetail WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields exactly one row even when nothing matches, so the else branch is only a
      // fallback returning 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    }
    finally {
      _cursor.close();
      _statement.release();
    }
  }

}
