// Stand-in for com.google.android.gms.tasks.Task of Google Play services (not served by any registry):
// the result of an operation of the Firebase stand-ins, which all complete at once.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** Runs the listener on the main looper once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
