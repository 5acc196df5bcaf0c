/*
 * Keeps one done flag per step, all false at the start. setDone and beforeDone both use slot
 * index-1, or slot 0 for index 0, while isDone reads slot index directly. For example, setDone(3)
 * makes both beforeDone(3) and isDone(2) true.
 */
package com.belberex.common.utilities;

import java.util.ArrayList;

public class LinearityChecker  {
    private final ArrayList<Boolean> mDone;
    public LinearityChecker(int size) {
        mDone = new ArrayList<>();
        while (size-- > 0) {
            mDone.add(false);
        }
    }
    public boolean beforeDone(int index) {
        if (index > 0) {
            return mDone.get(index - 1);
        } else {
            return mDone.get(0);
        }
    }
    public boolean isDone(int index) {
        return  mDone.get(index);
    }
    public void setDone(int index) {
        mDone.set(index > 0  ? (index - 1) : 0, true);
    }
}
