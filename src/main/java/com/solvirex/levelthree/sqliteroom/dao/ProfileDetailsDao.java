/*
 * Declares the queries on tblProfileDetail, keyed by the text userId column rather than the
 * integer id. Inserts replace only on an id conflict, so a row with a new id and an existing
 * userId adds a second row for that user, and getProfileDetails returns a list to allow for that.
 * Each update method rewrites one group of columns in the rows matching userId and returns how
 * many rows changed; 0 means no row has that userId.
 */
package com.solvirex.levelthree.sqliteroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.solvirex.levelthree.sqliteroom.sqmodels.MSProfileDetails;

import java.util.List;

@Dao
public interface ProfileDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertProfileDetails(MSProfileDetails profileDetails);

    @Query("SELECT * FROM tblProfileDetail WHERE userId=:userId")
    List<MSProfileDetails> getProfileDetails(String userId);

    @Query("SELECT COUNT(*) FROM tblProfileDetail WHERE userId=:userId")
    int getCount(String userId);

    @Query("DELETE FROM tblProfileDetail WHERE userId=:userid")
    void deleteData(String userid);

    @Query("UPDATE tblProfileDetail SET fullname=:fullname,mobileno=:mobileno,email=:email,aadharno=:aadharno,gender=:gender,dateofbirth=:dateofbirth,address=:address,bankname=:bankname,ifsccode=:ifsccode,accno=:accno WHERE userId=:userId")
    int updatePersonalData(String fullname,String mobileno,String email,String aadharno,String gender,String dateofbirth,String address,String bankname,String ifsccode,String accno,String userId);

    /**
     * districtid and talid are written to district and taluka, while districtName and talukaName
     * stay as they were.
     */
    @Query("UPDATE tblProfileDetail SET district=:districtid,taluka=:talid,schoolname=:schoolname,schoolindex=:schoolindex,position=:position WHERE userId=:userId")
    int updateBasicData(String districtid,String talid,String schoolname,String schoolindex,String position,String userId);

    @Query("UPDATE tblProfileDetail SET dateofjoining=:dateofjoining,subject=:subject,grade=:grade WHERE userId=:userId")
    int updateServiceData(String dateofjoining,String subject,String grade,String userId);

    @Query("UPDATE tblProfileDetail SET undergraduation=:undergraduation,ugspecial=:ugspecial,postgraduation=:postgraduation,pgspecial=:pgspecial,professional=:professional,profspecial=:profspecial,other=:other WHERE userId=:userId")
    int updateEducationData(String undergraduation,String ugspecial,String postgraduation,String pgspecial,String professional,String profspecial,String other,String userId);
}
