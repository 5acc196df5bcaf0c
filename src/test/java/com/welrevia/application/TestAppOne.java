package com.welrevia.application;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import testing.TestBackend;

/**
 * The app as every test runs it (Robolectric takes "Test" + the manifest's application class): after each test it runs
 * the main looper until the app's Retrofit calls and downloads (AsyncTasks) are finished and their replies handled, so
 * that no reply of one test is handled in the next.
 */
public class TestAppOne extends AppOne implements org.robolectric.TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Retrofit[] clients = {RetroFitClient.getClient(), RetroFitClient.getClientLevel2(), RetroFitClient.getClientLevel3()};
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        org.junit.Assert.assertTrue("the app's requests are still open", TestBackend.idleUntil(() -> {
            int open = tasks.getActiveCount() + tasks.getQueue().size();
            for (Retrofit r : clients) {
                Dispatcher d = ((OkHttpClient) r.callFactory()).dispatcher();
                open += d.runningCallsCount() + d.queuedCallsCount();
            }
            return open == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        }, 15000));
    }
}
