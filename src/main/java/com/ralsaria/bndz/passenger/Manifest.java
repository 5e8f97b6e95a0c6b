package com.ralsaria.bndz.passenger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ralsaria.bndz.passenger.permission.JPUSH_MESSAGE";
    }
}
