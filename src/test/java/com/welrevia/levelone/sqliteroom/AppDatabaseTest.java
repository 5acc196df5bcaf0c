package com.welrevia.levelone.sqliteroom;

import android.content.Context;

import com.welrevia.levelone.sqliteroom.dao.KalChachaniAnsDao;
import com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniAns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Kal Chachani test keeps its answers in level one's database: one row per user, created
 * empty, then updated with the answer map, and cleared when the exam is over.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void kalChachaniAnswersAreKeptPerUserUntilCleared() {
        Context ctx = RuntimeEnvironment.getApplication();
        KalChachaniAnsDao dao = AppDatabase.getAppDatabase(ctx).kalChachaniAnsDao();

        MSKalChachaniAns row = new MSKalChachaniAns();
        row.setUserId("u1");
        row.setAnswer("");
        dao.insertKalchachaniAns(row);

        assertEquals(1, dao.updateKalAnswer("{\"q1\":\"a\"}", "u1"));
        assertEquals(0, dao.updateKalAnswer("{\"q1\":\"b\"}", "someone else"));
        assertEquals("{\"q1\":\"a\"}", dao.getKalAnswer("u1"));
        assertEquals(1, dao.getCount("u1"));

        dao.clear("u1");
        assertEquals(0, dao.getCount("u1"));
        assertNull(dao.getKalAnswer("u1"));
    }
}
