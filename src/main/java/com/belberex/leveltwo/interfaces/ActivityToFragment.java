/*
 * Single callback that enables or disables a continue button from one flag.
 */
package com.belberex.leveltwo.interfaces;

public interface ActivityToFragment
{
    void enableContinueButton(boolean enable);
}
