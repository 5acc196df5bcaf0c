/*
 * Room DAO for per-user profile rows in tblProfileDetail, selected by userId. A whole
 * MSProfileDetails is inserted or replaced in one call, while four updates each rewrite one group
 * of columns for the service, basic, education and personal details. An update changes only a row
 * that already exists, so the user's row has to be inserted first, and getCount shows whether it
 * exists.
 */
package com.welrevia.levelone.sqliteroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.welrevia.levelone.sqliteroom.sqmodels.MSProfileDetails;

import java.util.List;

@Dao
public interface ProfileDetailsDao {

    /**
     * REPLACE makes an insert that clashes with an existing key overwrite that row with every
     * field of data.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertProfileDetails(MSProfileDetails data);

    /**
     * Room returns an empty list, not null, when no row has that userId.
     */
    @Query("SELECT * FROM tblProfileDetail WHERE userId=:userId")
    List<MSProfileDetails> getProfileDetails(String userId);

    /**
     * Each update returns the number of rows changed; 0 means no row has that userId and nothing
     * was written.
     */
    @Query("UPDATE tblProfileDetail SET dateofjoining=:dateofjoining," +
            "subject=:subject,grade=:grade WHERE userId=:userId")
    int updateServiceData(String dateofjoining, String subject, String grade, String userId);

    /**
     * Parameter names differ from the columns here: districtid fills district and talid fills
     * taluka.
     */
    @Query("UPDATE tblProfileDetail SET district=:districtid,taluka=:talid," +
            "schoolname=:schoolname,schoolindex=:schoolindex," +
            "position=:position WHERE userId=:userId")
    int updateBasicData(String districtid, String talid, String schoolname,
                        String schoolindex, String position, String userId);

    @Query("UPDATE tblProfileDetail SET undergraduation=:undergraduation," +
            "ugspecial=:ugspecial,postgraduation=:postgraduation," +
            "pgspecial=:pgspecial,professional=:professional," +
            "profspecial=:profspecial,other=:other " +
            "WHERE userId=:userId")
    int updateEducationData(String undergraduation,String ugspecial,
                            String postgraduation,String pgspecial,
                            String professional,String profspecial,
                            String other,String userId);

    @Query("UPDATE tblProfileDetail SET fullname=:fullname," +
            "mobileno=:mobileno,email=:email,aadharno=:aadharno," +
            "gender=:gender,dateofbirth=:dateofbirth,address=:address,bankname=:bankname," +
            "ifsccode=:ifsccode,accno=:accno " +
            "WHERE userId=:userId")
    int updatePersonalData(String fullname,String mobileno,String email,
                           String aadharno,String gender,String dateofbirth,
                           String address,String bankname,String ifsccode,
                           String accno,String userId);

    @Query("SELECT COUNT(*) FROM tblProfileDetail WHERE userId=:userId")
    int getCount(String userId);

    /**
     * A userId with no row deletes nothing, and the method reports no count.
     */
    @Query("DELETE FROM tblProfileDetail WHERE userId=:userid")
    void deleteData(String userid);

}
