/*
 * A single no-argument callback, isCorrupted, that returns nothing and passes no data.
 */
package com.belberex.leveltwo.interfaces;

public interface FileChecker {
    void isCorrupted();
}
