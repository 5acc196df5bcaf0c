/*
 * Single callback carrying one boolean flag named isPraticenal.
 */
package com.belberex.leveltwo.interfaces;

public interface OnClick6_5_3Item
{
    void onClickListGetQueId(boolean isPraticenal);
}
