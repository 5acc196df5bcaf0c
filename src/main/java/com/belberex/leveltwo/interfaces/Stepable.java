/*
 * Step navigation callbacks with no arguments: error, next, previous and update.
 */
package com.belberex.leveltwo.interfaces;

public interface Stepable
{
    void onError();

    void onNext();

    void onPrevious();

    void onUpdate();
}
