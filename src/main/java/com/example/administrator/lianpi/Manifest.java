package com.example.administrator.lianpi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.example.administrator.lianpi.permission.JPUSH_MESSAGE";
  }
}
