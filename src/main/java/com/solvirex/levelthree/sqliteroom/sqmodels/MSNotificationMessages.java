package com.solvirex.levelthree.sqliteroom.sqmodels;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "tblNotificationMaster")
public class MSNotificationMessages {
    /**
     * With autoGenerate, inserting an entity whose id is 0 lets Room assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "notificationMsg")
    private String notificationMsg;

    @ColumnInfo(name = "dateTime")
    private String dateTime;

    @ColumnInfo(name = "read_status")
    private boolean read_status;

    @ColumnInfo(name = "image")
    private String image;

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

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRead_status() {
        return read_status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
