/*
 * Room entity for table tblNotificationMaster, one row per notification with its text, a date-time
 * string and a read flag. The id is generated on insert; every column is reached by Room only
 * through the public accessors, whose names must match the fields, including the underscore in
 * read_status.
 */
package com.welrevia.levelone.sqliteroom.sqmodels;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "tblNotificationMaster")
public class MSNotificationMessages {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "notificationMsg")
    private String notificationMsg;

    /**
     * Stored as plain text, so no date format is enforced and ordering by this column is a string
     * comparison.
     */
    @ColumnInfo(name = "dateTime")
    private String dateTime;

    /**
     * Room stores a boolean as an INTEGER column holding 0 or 1; a new object starts at false,
     * i.e. unread.
     */
    @ColumnInfo(name = "read_status")
    private boolean read_status;

    public String getNotificationMsg() {
        return notificationMsg;
    }

    public void setNotificationMsg(String notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    public int getId() {
        return id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setRead_status(boolean read_status) {
        this.read_status = read_status;
    }

    /**
     * An id left at 0 lets an insert generate a new one; a nonzero id makes the row target that
     * existing key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public boolean isRead_status() {
        return read_status;
    }
}
