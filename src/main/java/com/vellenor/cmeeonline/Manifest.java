/*
 * Holds this package's two custom permission names as string constants.
 */
package com.vellenor.cmeeonline;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.vellenor.cmeeonline.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG="com.vellenor.cmeeonline.permission.RECEIVE_MSG";
  }
}
