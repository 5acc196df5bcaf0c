package com.belberex.leveltwo.sqliteroom.sqmodels;

import android.arch.persistence.room.Entity;

/**
 * The same tblNotificationMaster row (with its image column) as level three keeps.
 */
@Entity(tableName = "tblNotificationMaster")
public class MSNotificationMessages extends com.solvirex.levelthree.sqliteroom.sqmodels.MSNotificationMessages {
}
