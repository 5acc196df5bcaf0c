/*
 * Receives each request's outcome: the parsed body, or an error message that may be empty.
 */
package com.solvirex.levelthree.interfaces.retrofitservices;

public abstract class ApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String error);
}
