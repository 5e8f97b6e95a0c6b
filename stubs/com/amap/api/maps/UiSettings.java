// Stand-in for the AMap map SDK's UiSettings: it keeps which map controls the app shows.
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean scaleControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }
}
