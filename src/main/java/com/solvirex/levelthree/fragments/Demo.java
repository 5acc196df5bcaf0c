/*
 * Declares an empty public class with no members of its own.
 */
package com.solvirex.levelthree.fragments;

public class Demo {
}
