/*
 * Holds the app's custom permission name as a string constant.
 */
package com.prirolix;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.prirolix.permission.C2D_MESSAGE";
  }
}
