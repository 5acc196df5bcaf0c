/*
 * Keeps profile rows of the tblProfileDetail table in a RoomDatabase and looks them up by the
 * userId column. The constructor builds one insertion adapter and five shared statements, each
 * with fixed SQL. The delete method and the four update methods follow one pattern: acquire the
 * statement, bind each argument in placeholder order, run it inside a transaction, then release it
 * in a finally block. The two reads build a RoomSQLiteQuery on each call and either map every
 * cursor row back into an MSProfileDetails or return a single count. Each update rewrites one
 * group of columns for a userId and leaves the rest of the row as it was.
 */
package com.solvirex.levelthree.sqliteroom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.solvirex.levelthree.sqliteroom.sqmodels.MSProfileDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter field is declared with a raw type, so calls through it are unchecked; this
 * annotation suppresses those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class ProfileDetailsDao_Impl implements ProfileDetailsDao {
    /**
     * Every statement and query below runs against this database, and it also provides the begin,
     * success and end transaction calls that each write method uses.
     */
    private final RoomDatabase __db;
    /**
     * Declared raw but built only for MSProfileDetails in the constructor, so any object passed to
     * it must be of that class or bind will fail with a cast error.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMSProfileDetails;
    /**
     * Together with the four fields below, holds one reusable statement per delete or update
     * method; acquire hands out the compiled statement and release makes it available to the next
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteData;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePersonalData;
    private final SharedSQLiteStatement __preparedStmtOfUpdateBasicData;
    private final SharedSQLiteStatement __preparedStmtOfUpdateServiceData;
    private final SharedSQLiteStatement __preparedStmtOfUpdateEducationData;

    /**
     * No SQL runs here; each anonymous subclass only supplies the text its createQuery returns, so
     * every column name in these strings must exist in tblProfileDetail.
     */
    public ProfileDetailsDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMSProfileDetails = new EntityInsertionAdapter<MSProfileDetails>(__db) {
            public String createQuery() {
                // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary
                // key and writes this one in its place. nullif(?, 0) turns a bound id of 0 into
                // NULL, so an object whose id was never set does not write the literal key 0.
                return "INSERT OR REPLACE INTO `tblProfileDetail`(`id`,`userId`,`fullname`,`mobileno`,`email`,`aadharno`,`gender`,`dateofbirth`,`address`,`bankname`,`ifsccode`,`accno`,`district`,`districtName`,`taluka`,`talukaName`,`schoolname`,`schoolindex`,`position`,`dateofjoining`,`subject`,`grade`,`postgraduation`,`pgspecial`,`undergraduation`,`ugspecial`,`professional`,`profspecial`,`other`,`verifiedemail`,`verifiedmobile`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the column list in createQuery: id is 1, userId 2 and so
            // on through verifiedmobile at 31. Adding, removing or reordering a column means
            // renumbering every bind below it.
            public void bind(SupportSQLiteStatement stmt, MSProfileDetails value) {
                // id is a primitive long, so it is always bound; the nullif in the query handles
                // the 0 case.
                stmt.bindLong(1, value.getId());
                // Android's bindString rejects null, so each nullable String field is bound with
                // bindNull instead, and that stores SQL NULL in the column.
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
                // SQLite has no boolean type, so true is stored as 1 and false as 0;
                // getProfileDetails turns them back into booleans by testing for a non-zero value.
                stmt.bindLong(30, value.isVerifiedemail() ? 1L : 0L);
                stmt.bindLong(31, value.isVerifiedmobile() ? 1L : 0L);
            }
        };
        this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Removes every row whose userId matches, not just one, so if several rows share a
                // userId they are all deleted.
                return "DELETE FROM tblProfileDetail WHERE userId=?";
            }
        };
        this.__preparedStmtOfUpdatePersonalData = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Ten SET placeholders followed by userId at 11; updatePersonalData binds its
                // parameters in exactly this order, so the two must change together.
                return "UPDATE tblProfileDetail SET fullname=?,mobileno=?,email=?,aadharno=?,gender=?,dateofbirth=?,address=?,bankname=?,ifsccode=?,accno=? WHERE userId=?";
            }
        };
        this.__preparedStmtOfUpdateBasicData = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Only district, taluka, schoolname, schoolindex and position are written, and
                // userId is placeholder 6; districtName and talukaName are not in the SET list, so
                // this update keeps their old values.
                return "UPDATE tblProfileDetail SET district=?,taluka=?,schoolname=?,schoolindex=?,position=? WHERE userId=?";
            }
        };
        this.__preparedStmtOfUpdateServiceData = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Three SET columns followed by userId at placeholder 4; every other column in the
                // row keeps its value.
                return "UPDATE tblProfileDetail SET dateofjoining=?,subject=?,grade=? WHERE userId=?";
            }
        };
        this.__preparedStmtOfUpdateEducationData = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Here undergraduation and ugspecial come before postgraduation and pgspecial,
                // which is the reverse of their order in the INSERT column list, so the binding
                // numbers in updateEducationData follow this string and not the insert.
                return "UPDATE tblProfileDetail SET undergraduation=?,ugspecial=?,postgraduation=?,pgspecial=?,professional=?,profspecial=?,other=? WHERE userId=?";
            }
        };
    }

    /**
     * Runs the insert inside its own transaction and returns the id reported by the adapter, so a
     * caller that passed an object with id 0 can learn the key that was stored.
     */
    public long insertProfileDetails(MSProfileDetails profile) {
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the row ID of the inserted row, or -1 if the insert failed
            // without throwing.
            long _result = __insertionAdapterOfMSProfileDetails.insertAndReturnId(profile);
            // If insertAndReturnId throws, this line is skipped, and endTransaction in the finally
            // block then rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes all rows for the given userId and reports nothing back; a caller that needs to know
     * whether anything was removed can call getCount before and after.
     */
    public void deleteData(String userId) {
        // The statement is acquired before the transaction starts and released only after it ends,
        // so this call keeps the shared statement for the whole delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null userId binds NULL, and in SQL the test userId=NULL is never true, so no row
            // is deleted, including rows whose userId is itself NULL.
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userId);
            }
            // The number of deleted rows is discarded here, unlike in the update methods below.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release happens after endTransaction, so the statement is handed back whether the
            // delete committed or threw.
            __preparedStmtOfDeleteData.release(_stmt);
        }
    }

    /**
     * Overwrites the ten personal columns for one userId and returns how many rows were changed.
     * Every argument is written as given, so passing null for a field clears that column rather
     * than leaving it alone.
     */
    public int updatePersonalData(String fullname, String mobileno, String email, String aadharno, String gender, String dob, String address, String bankname, String ifsccode, String accno, String userId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePersonalData.acquire();
        __db.beginTransaction();
        try {
            // Each index is set explicitly before its bind and must equal the placeholder position
            // in the UPDATE string: fullname 1, mobileno 2 and so on up to accno at 10.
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
            if (bankname == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, bankname);
            }
            _argIndex = 9;
            if (ifsccode == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, ifsccode);
            }
            _argIndex = 10;
            if (accno == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, accno);
            }
            // userId goes into the WHERE placeholder, the last one at 11; a null here binds NULL,
            // which matches no row, so the update changes nothing and returns 0.
            _argIndex = 11;
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userId);
            }
            // executeUpdateDelete returns the number of rows the UPDATE touched; for example it is
            // 0 when no row has that userId, and that 0 is still committed as an empty
            // transaction.
            final int _result = _stmt.executeUpdateDelete();
            // Reached only if the update did not throw; otherwise endTransaction rolls back and
            // the exception passes to the caller.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePersonalData.release(_stmt);
        }
    }

    /**
     * Writes the five basic columns for one userId and returns the number of rows changed; null
     * arguments become NULL in their columns.
     */
    public int updateBasicData(String district, String taluka, String schoolname, String schoolindex, String position, String userId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBasicData.acquire();
        __db.beginTransaction();
        try {
            // Placeholder order is district 1, taluka 2, schoolname 3, schoolindex 4, position 5,
            // and then userId 6 in the WHERE clause.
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
            _argIndex = 6;
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userId);
            }
            // For example, with two rows stored under the same userId the result would be 2, and 0
            // if none match or userId was null.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Releasing in the finally block returns the shared statement even when binding or
            // execution throws, so the next call can reuse it.
            __preparedStmtOfUpdateBasicData.release(_stmt);
        }
    }

    /**
     * Writes dateofjoining, subject and grade for one userId and returns the number of rows
     * changed; null arguments clear those columns.
     */
    public int updateServiceData(String dateofjoining, String subject, String grade, String userId) {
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
            // userId is the fourth and last placeholder, which belongs to the WHERE clause.
            _argIndex = 4;
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userId);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateServiceData.release(_stmt);
        }
    }

    /**
     * Writes the seven education columns for one userId and returns the number of rows changed,
     * following the same transaction and release pattern as the other updates.
     */
    public int updateEducationData(String undergraduation, String ugspecial, String postgraduation, String pgspecial, String professional, String profspecial, String other, String userId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEducationData.acquire();
        __db.beginTransaction();
        try {
            // The parameter order matches the SET order in the UPDATE string: undergraduation 1,
            // ugspecial 2, postgraduation 3, pgspecial 4, professional 5, profspecial 6, other 7,
            // then userId 8.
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
            _argIndex = 8;
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userId);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateEducationData.release(_stmt);
        }
    }

    /**
     * Returns every row for a userId as new MSProfileDetails objects. The list is empty, not null,
     * when nothing matches, and it is also empty for a null userId, since userId=NULL is never
     * true. The read runs without an explicit transaction.
     */
    public List<MSProfileDetails> getProfileDetails(String userId) {
        final String _sql = "SELECT * FROM tblProfileDetail WHERE userId=?";
        // The 1 is the number of bind arguments the query takes; the acquired query object has to
        // be given back with release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // The cursor is opened before the try block, so if query throws there is nothing to close,
        // although the acquired statement is then not released.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once, before the loop, and reused for each row;
            // getColumnIndexOrThrow throws IllegalArgumentException if a named column is missing
            // from the result.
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
            // The list is sized from the cursor's row count, so it never has to grow while rows
            // are added.
            final List<MSProfileDetails> _result = new ArrayList<MSProfileDetails>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MSProfileDetails _item;
                _item = new MSProfileDetails();
                // id is read as a primitive long, so a NULL in that column would come back as 0.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpUserId;
                // getString returns null for a NULL column, so fields that were stored as NULL
                // come back as null on the object.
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
                // Any non-zero integer counts as true, so a stored 1 gives true and a stored 0 or
                // NULL gives false.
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
            // The list is returned from inside the try block, but the finally block still runs
            // first and closes the cursor.
            return _result;
        } finally {
            // Closing the cursor and then releasing the statement hands both resources back
            // whether the mapping finished or threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows stored under a userId without building any objects; a null userId gives 0.
     */
    public int getCount(String userId) {
        // COUNT(*) always produces exactly one row, and its single column holds the count.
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
            // Starts at 0 so the method still returns a number if the cursor has no first row.
            int _result = 0;
            if(_cursor.moveToFirst()) {
                // Column 0 is the only column in the result; for example, two stored rows for the
                // userId give 2.
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released after the cursor is closed, so the query object can be
            // reused by later reads.
            _statement.release();
        }
    }
}
