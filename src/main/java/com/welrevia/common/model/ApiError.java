/*
 * Prints the throwable's stack trace, then calls the callback's onFailure with an empty string.
 */
package com.welrevia.common.model;

import com.welrevia.levelone.interfaces.test.ApiCallback;

public class ApiError {
    public static void sendError(ApiCallback apiCallback, Throwable t) {
        t.printStackTrace();
         apiCallback.onFailure("");

    }
}
