/*
 * Single no-argument callback, isCorrupted, with no return value.
 */
package com.welrevia.levelone.interfaces;

public interface FileChecker  {
    void isCorrupted();
}
