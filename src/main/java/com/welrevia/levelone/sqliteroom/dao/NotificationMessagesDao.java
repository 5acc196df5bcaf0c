/*
 * Room DAO for the notification table: it inserts or replaces one message, marks every stored
 * message read with one statement, deletes one message by id or all of them, and reads messages
 * back in descending dateTime order or as counts.
 */
package com.welrevia.levelone.sqliteroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.welrevia.levelone.sqliteroom.sqmodels.MSNotificationMessages;

import java.util.List;

@Dao
public interface NotificationMessagesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertNotificationList(MSNotificationMessages data);

    @Query("UPDATE tblNotificationMaster SET read_status=1")
    long updateReadStatus();

    @Query("DELETE FROM tblNotificationMaster WHERE id=:Id")
    void deleteItem(int Id);

    @Query("DELETE FROM tblNotificationMaster")
    int clear();

    @Query("SELECT * FROM tblNotificationMaster order by dateTime desc")
    List<MSNotificationMessages> getAllNotifications();

    /**
     * Counts only rows still at 0, so right after updateReadStatus it returns 0.
     */
    @Query("SELECT COUNT(*) FROM tblNotificationMaster WHERE read_status=0")
    int getUnReadNotificationCount();

    @Query("SELECT COUNT(*) FROM tblNotificationMaster")
    int getNotificationCount();

}
