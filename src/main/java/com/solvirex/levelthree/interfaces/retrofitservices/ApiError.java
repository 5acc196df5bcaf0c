/*
 * Prints the throwable's stack trace and reports the failure with an empty message.
 */
package com.solvirex.levelthree.interfaces.retrofitservices;

public class ApiError {
    public static void sendError(ApiCallback callback, Throwable t) {
        t.printStackTrace();
        callback.onFailure("");
    }

}
