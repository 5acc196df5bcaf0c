/*
 * Persists user profile rows in the SQLite table tblProfileDetail through Room's RoomDatabase. A
 * whole profile is written with an insert-or-replace, and four update methods each rewrite one
 * group of columns for every row matching a userId. Other methods delete by userId, read matching
 * rows back into MSProfileDetails objects, or count them. The insert adapter and the five reusable
 * write statements are built once in the constructor against the shared database. Each write
 * method runs its own transaction: it acquires its statement before the transaction begins and
 * releases it only after the transaction has ended, in a finally block.
 */
package com.welrevia.levelone.sqliteroom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.welrevia.levelone.sqliteroom.sqmodels.MSProfileDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ProfileDetailsDao with fixed SQL text. Every method binds its String arguments by
 * position, and a null argument is bound as SQL NULL instead of being skipped. Every placeholder
 * is therefore bound on every call, so the statement's argument count always matches its text.
 */
public class ProfileDetailsDao_Impl implements ProfileDetailsDao {
  /**
   * Database that every statement, query and transaction in this class runs against. Transactions
   * begin and end here.
   */
  private final RoomDatabase __db;

  /**
   * Writes a complete MSProfileDetails row. Its SQL text and binding rules are fixed once in the
   * constructor, and insertProfileDetails reuses it for each call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMSProfileDetails;

  /**
   * Reusable delete statement. Each deleteData call takes it with acquire and hands it back with
   * release, so the compiled statement is shared across calls instead of being rebuilt each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  /**
   * This statement and the next three each overwrite one fixed group of columns in every row whose
   * userId matches. They leave all other columns, including id and the two verified flags, as they
   * were.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePersonalData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBasicData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateServiceData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEducationData;

  /**
   * Only the SQL text and the binding of entity fields are defined here. Values for the update and
   * delete statements are bound later, on each call.
   */
  public ProfileDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSProfileDetails = new EntityInsertionAdapter<MSProfileDetails>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 31 placeholders must stay in the same order as the bind indices
        // below, because binding is purely positional. nullif(?, 0) turns an id of 0 into NULL and
        // stores any other id as given. With OR REPLACE, a row that conflicts on a unique key is
        // replaced rather than causing the insert to fail.
        return "INSERT OR REPLACE INTO `tblProfileDetail`(`id`,`userId`,`fullname`,`mobileno`,`email`,`aadharno`,`gender`,`dateofbirth`,`address`,`bankname`,`ifsccode`,`accno`,`district`,`districtName`,`taluka`,`talukaName`,`schoolname`,`schoolindex`,`position`,`dateofjoining`,`subject`,`grade`,`postgraduation`,`pgspecial`,`undergraduation`,`ugspecial`,`professional`,`profspecial`,`other`,`verifiedemail`,`verifiedmobile`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSProfileDetails value) {
        // id is bound as a long without a null check. A value of 0 still reaches the table as NULL
        // because of the nullif in the query.
        stmt.bindLong(1, value.getId());
        // From here through the "other" field, each String field follows the same rule: null
        // becomes bindNull, and any other value is bound as text at its fixed index. Skipping a
        // null would leave that placeholder unbound.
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
        // The two boolean flags are stored as integers: true is bound as 1 and false as 0.
        // getProfileDetails reverses this when it reads them back.
        final int _tmp;
        _tmp = value.isVerifiedemail() ? 1 : 0;
        stmt.bindLong(30, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isVerifiedmobile() ? 1 : 0;
        stmt.bindLong(31, _tmp_1);
      }
    };
    // Removes every row for the bound userId. Several rows can share a userId, and all of them go.
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // When userId is null, the bound NULL makes the condition userId=NULL, which is never true
        // in SQL. The statement then deletes no rows.
        final String _query = "DELETE FROM tblProfileDetail WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePersonalData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The ten personal columns come first, and userId is bound eleventh. The parameter order
        // in updatePersonalData must match this text.
        final String _query = "UPDATE tblProfileDetail SET fullname=?,mobileno=?,email=?,aadharno=?,gender=?,dateofbirth=?,address=?,bankname=?,ifsccode=?,accno=? WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBasicData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets district and taluka only. The districtName and talukaName columns are not touched
        // by this update.
        final String _query = "UPDATE tblProfileDetail SET district=?,taluka=?,schoolname=?,schoolindex=?,position=? WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateServiceData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The method's designation argument is written to the grade column.
        final String _query = "UPDATE tblProfileDetail SET dateofjoining=?,subject=?,grade=? WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEducationData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The column order here differs from the order in the insert query: undergraduation comes
        // first, then postgraduation, then professional and other. updateEducationData binds to
        // match this text, not the insert order.
        final String _query = "UPDATE tblProfileDetail SET undergraduation=?,ugspecial=?,postgraduation=?,pgspecial=?,professional=?,profspecial=?,other=? WHERE userId=?";
        return _query;
      }
    };
  }

  @Override
  public long insertProfileDetails(final MSProfileDetails details) {
    // The transaction is marked successful only after the insert returns. If the insert throws,
    // endTransaction runs without that mark, and the insert is not committed.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMSProfileDetails.insertAndReturnId(details);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final String userId) {
    // The statement is acquired before the transaction begins and released after endTransaction.
    // This keeps it held for the whole write, even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // The number of deleted rows is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public int updatePersonalData(final String fullname, final String mobileNo, final String email,
      final String aadhar, final String gender, final String dob, final String address,
      final String bankName, final String ifsc, final String accNo, final String userId) {
    // Binding follows the SQL placeholders 1 to 11: the ten personal values in order, then userId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePersonalData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fullname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fullname);
      }
      _argIndex = 2;
      if (mobileNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mobileNo);
      }
      _argIndex = 3;
      if (email == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, email);
      }
      _argIndex = 4;
      if (aadhar == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, aadhar);
      }
      _argIndex = 5;
      if (gender == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gender);
      }
      _argIndex = 6;
      if (dob == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, dob);
      }
      _argIndex = 7;
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      _argIndex = 8;
      if (bankName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bankName);
      }
      _argIndex = 9;
      if (ifsc == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ifsc);
      }
      _argIndex = 10;
      if (accNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accNo);
      }
      _argIndex = 11;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // executeUpdateDelete returns the number of changed rows. It is 0 when no row has this
      // userId, or 2 when two rows share it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePersonalData.release(_stmt);
    }
  }

  @Override
  public int updateBasicData(final String distId, final String talukaId, final String schoolname,
      final String schoolAddress, final String userPosition, final String userId) {
    // Arguments map to columns by position: distId to district, talukaId to taluka, schoolname to
    // schoolname, schoolAddress to schoolindex, userPosition to position, and userId to the WHERE
    // clause.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBasicData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (distId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, distId);
      }
      _argIndex = 2;
      if (talukaId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, talukaId);
      }
      _argIndex = 3;
      if (schoolname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schoolname);
      }
      _argIndex = 4;
      if (schoolAddress == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schoolAddress);
      }
      _argIndex = 5;
      if (userPosition == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userPosition);
      }
      _argIndex = 6;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // As with the other updates, the result is the number of rows matched, and a null userId
      // gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBasicData.release(_stmt);
    }
  }

  @Override
  public int updateServiceData(final String joiningDate, final String subject,
      final String designation, final String userId) {
    // Four placeholders are bound: joiningDate to dateofjoining, subject to subject, designation
    // to grade, and userId to the WHERE clause.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServiceData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (joiningDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, joiningDate);
      }
      _argIndex = 2;
      if (subject == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, subject);
      }
      _argIndex = 3;
      if (designation == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, designation);
      }
      _argIndex = 4;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // Returns the number of updated rows. The transaction commits only if the update did not
      // throw.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateServiceData.release(_stmt);
    }
  }

  @Override
  public int updateEducationData(final String ugname, final String ugspealization,
      final String pgname, final String pgspecialization, final String profSubject,
      final String profSpecialization, final String otherSubject, final String userId) {
    // Eight placeholders are bound. ugname and ugspealization fill the undergraduate columns,
    // pgname and pgspecialization fill the postgraduate columns, profSubject and
    // profSpecialization fill the professional columns, and otherSubject fills other. userId is
    // bound last.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEducationData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (ugname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ugname);
      }
      _argIndex = 2;
      if (ugspealization == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ugspealization);
      }
      _argIndex = 3;
      if (pgname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pgname);
      }
      _argIndex = 4;
      if (pgspecialization == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pgspecialization);
      }
      _argIndex = 5;
      if (profSubject == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profSubject);
      }
      _argIndex = 6;
      if (profSpecialization == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profSpecialization);
      }
      _argIndex = 7;
      if (otherSubject == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, otherSubject);
      }
      _argIndex = 8;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // The result is the count of rows rewritten. It is 0 when nothing matches userId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEducationData.release(_stmt);
    }
  }

  @Override
  public List<MSProfileDetails> getProfileDetails(final String userId) {
    // Reads run without a transaction. RoomSQLiteQuery.acquire takes a pooled query object sized
    // for one argument, and release returns it to the pool in the finally block.
    final String _sql = "SELECT * FROM tblProfileDetail WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and userId=NULL matches nothing, so the method returns an empty
    // list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Once the query has run, the cursor must be closed on every path, which the finally block
    // does even if mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop, rather than for each row.
      // getColumnIndexOrThrow throws if the table lacks any of these columns, so the read fails
      // before building any objects.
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
      // The list is presized to the cursor's row count. With zero matching rows, the loop never
      // runs and an empty list is returned, not null.
      final List<MSProfileDetails> _result = new ArrayList<MSProfileDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSProfileDetails _item;
        _item = new MSProfileDetails();
        final long _tmpId;
        // id is read as a long. A NULL id would read back as 0 here.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        // Cursor.getString returns null for a NULL column, so absent values come back as null
        // fields on the object.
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
        // Any nonzero stored value reads as true: 1 and 2 both give true, and only 0 gives false.
        // A NULL column reads as 0 and so gives false.
        _tmp = _cursor.getInt(_cursorIndexOfVerifiedemail);
        _tmpVerifiedemail = _tmp != 0;
        _item.setVerifiedemail(_tmpVerifiedemail);
        final boolean _tmpVerifiedmobile;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVerifiedmobile);
        _tmpVerifiedmobile = _tmp_1 != 0;
        _item.setVerifiedmobile(_tmpVerifiedmobile);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(final String userId) {
    // COUNT(*) counts all rows for this userId, including rows whose other columns are NULL.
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
      // An aggregate query like COUNT(*) returns exactly one row. The 0 branch only covers a
      // cursor with no first row, and a null userId still yields a count of 0 through the first
      // branch.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
