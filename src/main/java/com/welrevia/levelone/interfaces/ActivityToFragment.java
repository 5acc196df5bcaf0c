/*
 * Single callback that lets an implementer turn a continue button on or off.
 */
package com.welrevia.levelone.interfaces;

public interface ActivityToFragment {

    void enableContinueButton(boolean bool);
}
