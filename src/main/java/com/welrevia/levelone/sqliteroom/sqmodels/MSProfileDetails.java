package com.welrevia.levelone.sqliteroom.sqmodels;

/**
 * The same tblProfileDetail row as level two keeps; this package's DAO reads and writes it.
 */
public class MSProfileDetails extends com.belberex.leveltwo.sqliteroom.sqmodels.MSProfileDetails {
}
