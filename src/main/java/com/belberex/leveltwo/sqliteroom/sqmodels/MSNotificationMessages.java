package com.belberex.leveltwo.sqliteroom.sqmodels;

/**
 * The same tblNotificationMaster row (with its image column) as level three keeps.
 */
public class MSNotificationMessages extends com.solvirex.levelthree.sqliteroom.sqmodels.MSNotificationMessages {
}
