// Stand-in for the AMap map SDK's UiSettings: it takes the map-control settings; with no map drawn, they
// change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
