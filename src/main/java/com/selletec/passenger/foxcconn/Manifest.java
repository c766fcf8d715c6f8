/*
 * Holds the app's custom permission name for JPush messages.
 */
package com.selletec.passenger.foxcconn;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.selletec.passenger.foxcconn.permission.JPUSH_MESSAGE";
  }
}
