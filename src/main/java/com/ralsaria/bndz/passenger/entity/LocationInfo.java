/*
 * Latitude, longitude and address are held privately with no accessors; toString is the only place
 * they are read.
 */
package com.ralsaria.bndz.passenger.entity;

import java.io.Serializable;

/**
 * 定位信息
 */
public class LocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private double latitude;
    private double longitude;
    private String address;

    @Override
    public String toString() {
        return "LocationInfo [latitude=" + latitude + ", longitude=" + longitude + ", address=" + address + "]";
    }
}
