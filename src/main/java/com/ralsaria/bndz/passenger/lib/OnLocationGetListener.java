/*
 * Callback interface that delivers a location fix, a reverse-geocoded position or its error
 * message, and a list of map POI items.
 */
package com.ralsaria.bndz.passenger.lib;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * @ClassName: OnLocationGetListener
 * @Description: 定位回调接口
 */
public interface OnLocationGetListener{

    void onLocationGet(PositionEntity pe);
    
    void onRegecodeGet(PositionEntity pe);
    void onRegecodeGetErr(String msg);
  
    void onPoiListGet(List<PoiItem> poiItems);
}
