package com.solvirex.levelthree.sqliteroom.sqmodels;

import android.arch.persistence.room.Entity;

/**
 * The same tblProfileDetail row as level two keeps; this package's DAO reads and writes it.
 */
@Entity(tableName = "tblProfileDetail")
public class MSProfileDetails extends com.belberex.leveltwo.sqliteroom.sqmodels.MSProfileDetails {
}
