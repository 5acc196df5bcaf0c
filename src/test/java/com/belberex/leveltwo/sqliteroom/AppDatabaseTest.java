/*
 * Stores one unread push message through the level-two notification DAO. It checks that the unread
 * count and the stored fields reflect it, that level three's database counts the same unread row,
 * and that marking all read brings the count to zero.
 */
package com.belberex.leveltwo.sqliteroom;

import android.content.Context;

import com.belberex.leveltwo.sqliteroom.dao.NotificationMessagesDao;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSNotificationMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A received push message is stored unread; the dashboards count the unread ones for their badge
 * and mark all read when the list is opened. Level three's database reads the same rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void storedNotificationsAreCountedUntilRead() {
        Context ctx = RuntimeEnvironment.getApplication();
        // getAppDatabase is called with the application context, and the DAO it yields is used for
        // every step.
        NotificationMessagesDao dao = AppDatabase.getAppDatabase(ctx).notificationMessagesDao();

        MSNotificationMessages message = new MSNotificationMessages();
        message.setNotificationMsg("New module open");
        message.setDateTime("2024-01-02 10:00:00");
        message.setImage("http://example.invalid/a.png");
        // A false read status is what makes the row count as unread.
        message.setRead_status(false);
        dao.insertNotificationList(message);

        assertEquals(1, dao.getUnReadNotificationCount());
        List<MSNotificationMessages> all = dao.getAllNotifications();
        assertEquals("New module open", all.get(0).getNotificationMsg());
        assertEquals("http://example.invalid/a.png", all.get(0).getImage());
        // Level three's AppDatabase, opened with the same context, also reports one unread
        // message, so both read the stored row.
        assertEquals(1, com.solvirex.levelthree.sqliteroom.AppDatabase.getAppDatabase(ctx)
                .notificationMessagesDao().getUnReadNotificationCount());

        // updateReadStatus takes no argument; the count then falling from one to zero shows this
        // message was marked read.
        dao.updateReadStatus();
        assertEquals(0, dao.getUnReadNotificationCount());
    }
}
