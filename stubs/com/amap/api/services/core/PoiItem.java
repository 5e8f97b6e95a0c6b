// Stand-in for the AMap search SDK's PoiItem: the type that OnLocationGetListener names; the app
// reads none of its members.
package com.amap.api.services.core;

public class PoiItem {
}
