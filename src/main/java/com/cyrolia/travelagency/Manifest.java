package com.cyrolia.travelagency;

/**
 * Holds the app's custom push-message permission name as a constant.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cyrolia.travelagency.permission.JPUSH_MESSAGE";
  }
}
