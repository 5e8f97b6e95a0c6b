// Stand-in for the AMap map SDK's BitmapDescriptor: names the drawable a marker shows.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
