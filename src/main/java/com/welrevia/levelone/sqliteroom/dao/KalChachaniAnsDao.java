package com.welrevia.levelone.sqliteroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniAns;

/**
 * The locally kept answers of the Kal Chachani test: one row per user, whose answer column holds
 * the JSON map of question id to chosen option.
 */
@Dao
public interface KalChachaniAnsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertKalchachaniAns(MSKalChachaniAns data);

    /**
     * Null when the user has no row.
     */
    @Query("SELECT answer FROM tblKalChachaniAns WHERE userId=:userId")
    String getKalAnswer(String userId);

    /**
     * Returns the number of rows changed, 0 when the user has no row yet.
     */
    @Query("UPDATE tblKalChachaniAns SET answer=:answer WHERE userId=:userId")
    int updateKalAnswer(String answer, String userId);

    @Query("SELECT COUNT(*) FROM tblKalChachaniAns WHERE userId=:userId")
    int getCount(String userId);

    @Query("DELETE FROM tblKalChachaniAns WHERE userId=:userId")
    int clear(String userId);
}
