/*
 * Receives results from ApiCall: onSuccess gets the body, and onFailure gets a message string.
 */
package com.welrevia.levelone.interfaces.test;

public abstract class ApiCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(String message);
}
