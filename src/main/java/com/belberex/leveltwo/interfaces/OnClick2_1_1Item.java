/*
 * Single callback that reports a list size as an int.
 */
package com.belberex.leveltwo.interfaces;

public interface OnClick2_1_1Item
{
    void onClickListGetSize(int listSize);
}
