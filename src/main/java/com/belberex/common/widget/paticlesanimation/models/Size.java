package com.belberex.common.widget.paticlesanimation.models;

/**
 * The size of a confetto in dp and its mass; heavier confetti react less to their acceleration.
 */
public class Size {

    private final int sizeInDp;
    private final float mass;

    public Size(int sizeInDp) {
        this(sizeInDp, 5f);
    }

    public Size(int sizeInDp, float mass) {
        if (mass == 0f) {
            throw new IllegalArgumentException("mass=" + mass + " must be != 0");
        }
        this.sizeInDp = sizeInDp;
        this.mass = mass;
    }

    public int getSizeInDp() {
        return sizeInDp;
    }

    public float getMass() {
        return mass;
    }

    public float getSizeInPx(float density) {
        return sizeInDp * density;
    }
}
