/*
 * Tracks size done flags, all false at first. setDone(i) and beforeDone(i) use slot i-1, with 0
 * mapping to 0, while isDone(i) reads slot i.
 */
package com.welrevia.common.utilities;

import java.util.ArrayList;

public class LinearityChecker {
    private final ArrayList<Boolean> mDone = new ArrayList<>();

    public LinearityChecker(int size) {
        for(int i = size; i > 0; i--)
            mDone.add(false);
    }

    public boolean beforeDone(int i) {
        return i > 0 ? mDone.get(i - 1) : mDone.get(0);
    }

    public boolean isDone(int i) {
        return mDone.get(i);
    }

    public void setDone(int i) {
        mDone.set(i > 0 ? i - 1 : 0, true);
    }
}
