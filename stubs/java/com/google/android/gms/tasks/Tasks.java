// Stand-in for com.google.android.gms.tasks.Tasks of Google Play services (not served by any
// registry): makes the completed tasks the Firebase stand-ins answer with. Listeners of a completed
// task are posted to the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>();
    }

    private static final class CompletedTask<TResult> extends Task<TResult> {

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(CompletedTask.this);
                }
            });
            return this;
        }
    }
}
