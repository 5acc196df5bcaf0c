/*
 * Declares one no-argument callback, onVideoEnded, for implementing classes.
 */
package com.welrevia.common.utilities.listener;

public interface VideoEndedListener {

    public void onVideoEnded();
}
