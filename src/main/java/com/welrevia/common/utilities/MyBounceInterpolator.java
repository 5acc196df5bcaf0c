package com.welrevia.common.utilities;

/**
 * The bounce of level two's buttons, used by level one's role screen.
 */
public class MyBounceInterpolator extends com.belberex.common.utilities.MyBounceInterpolator {

    public MyBounceInterpolator(double amplitude, double frequency) {
        super(amplitude, frequency);
    }
}
