/*
 * Declares the queries on tblNotificationMaster: insert one message with replace on conflict, list
 * all messages newest dateTime first, mark every row read, count unread or all rows, and delete
 * one row or all of them. dateTime is TEXT, so the descending order compares strings and does not
 * parse times.
 */
package com.solvirex.levelthree.sqliteroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.solvirex.levelthree.sqliteroom.sqmodels.MSNotificationMessages;

import java.util.List;

@Dao
public interface NotificationMessagesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertNotificationList(MSNotificationMessages messages);

    @Query("SELECT * FROM tblNotificationMaster order by dateTime desc")
    List<MSNotificationMessages> getAllNotifications();

    @Query("UPDATE tblNotificationMaster SET read_status=1")
    long updateReadStatus();

    @Query("SELECT COUNT(*) FROM tblNotificationMaster WHERE read_status=0")
    int getUnReadNotificationCount();

    @Query("DELETE FROM tblNotificationMaster WHERE id=:Id")
    void deleteItem(int Id);

    @Query("DELETE FROM tblNotificationMaster")
    int clear();

    @Query("SELECT COUNT(*) FROM tblNotificationMaster")
    int getNotificationCount();
}
