package com.solvirex.levelthree.sqliteroom;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.belberex.application.Constants;
import com.solvirex.levelthree.sqliteroom.dao.NotificationMessagesDao;
import com.solvirex.levelthree.sqliteroom.dao.ProfileDetailsDao;
import com.solvirex.levelthree.sqliteroom.sqmodels.MSNotificationMessages;
import com.solvirex.levelthree.sqliteroom.sqmodels.MSProfileDetails;

/**
 * Level three's tables: the stored profile and the received notifications, in the same file and
 * schema as level two's database.
 * One instance per application, built on first use. Screens query it on the main thread, so
 * main-thread queries are allowed; a file left by another schema version is rebuilt empty rather
 * than migrated.
 */
@Database(entities = {MSNotificationMessages.class, MSProfileDetails.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;
    private static Context instanceContext;

    public abstract NotificationMessagesDao notificationMessagesDao();

    public abstract ProfileDetailsDao profileDetailsDao();

    public static synchronized AppDatabase getAppDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        if (INSTANCE == null || instanceContext != appContext) {
            instanceContext = appContext;
            INSTANCE = Room.databaseBuilder(appContext, AppDatabase.class, Constants.SQLITE_DB_NM)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
