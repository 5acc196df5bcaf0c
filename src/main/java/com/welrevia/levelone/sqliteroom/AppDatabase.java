package com.welrevia.levelone.sqliteroom;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.welrevia.application.Constants;
import com.welrevia.levelone.sqliteroom.dao.NotificationMessagesDao;
import com.welrevia.levelone.sqliteroom.dao.KalChachaniAnsDao;
import com.welrevia.levelone.sqliteroom.dao.ProfileDetailsDao;
import com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniQuesMaster;
import com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniAns;
import com.welrevia.levelone.sqliteroom.sqmodels.MSNotificationMessages;
import com.welrevia.levelone.sqliteroom.sqmodels.MSProfileDetails;

/**
 * Level one's tables (profile, notifications, Kal Chachani answers and questions). Its schema differs
 * from level two's, so it keeps its own file beside the one levels two and three share.
 * One instance per application, built on first use. Screens query it on the main thread, so
 * main-thread queries are allowed; a file left by another schema version is rebuilt empty rather
 * than migrated.
 */
@Database(entities = {MSKalChachaniQuesMaster.class, MSKalChachaniAns.class, MSNotificationMessages.class, MSProfileDetails.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;
    private static Context instanceContext;

    public abstract NotificationMessagesDao notificationMessagesDao();

    public abstract KalChachaniAnsDao kalChachaniAnsDao();

    public abstract ProfileDetailsDao profileDetailsDao();

    public static synchronized AppDatabase getAppDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        if (INSTANCE == null || instanceContext != appContext) {
            instanceContext = appContext;
            INSTANCE = Room.databaseBuilder(appContext, AppDatabase.class, Constants.SQLITE_DB_NM + "_levelone")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
