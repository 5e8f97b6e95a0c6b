/*
 * Draws a driving route on a Tencent map as an arrowed polyline with start, end and through-point
 * markers, and offers static helpers for distance and interpolated points. The constructor only
 * stores the map, points and endpoints; nothing is drawn until addToMap, which rebuilds the
 * polyline and then recreates every marker, so it can be called again. getLatLngBounds covers the
 * start, end and through points. removeFromMap clears every overlay on the map. The static helpers
 * need no instance.
 */
package com.ralsaria.bndz.passenger.overlay;

import android.content.Context;

import com.ralsaria.bndz.passenger.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentDrivingRouteOverlay extends TencentRouteOverlay {
    private Context mContext;
    private PolylineOptions mPolylineOptions;
    private Polyline mPolyline;
    private List<LatLng> list;
    private List<LatLng> mLatLngsOfPath;
    private PolylineOptions mPolylineOptionscolor;
    private List<LatLng> throughPointList; // 途经点，一般情况下不需要
    /**
     * Holds the through-point markers built by addThroughPointMarker, so addToMap can remove them
     * before adding new ones.
     */
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    /**
     * Read only while through-point markers are built, so a change shows only on markers created
     * by a later addToMap.
     */
    private boolean throughPointMarkerVisible = true; // 通过点标记物是否显示
    private boolean isColorfulline = true; // 是否需要交通拥堵状态显示颜色
    /**
     * Read through getRouteWidth when the polyline is built; a width of 0 makes addToMap draw
     * nothing.
     */
    private float mWidth = 25f;


    /**
     * 通过此构造函数创建驾车线路图层。
     *
     * @param context 当前activity。
     */
    public TencentDrivingRouteOverlay(Context context,
                                      TencentMap tencentMap, List<LatLng> list,
                                      LatLng startpoint, LatLng endpoint,
                                      List<LatLng> throughPointList) {
        super(context);
        this.mContext = context;
        this.tencentMap = tencentMap;
        // The caller's list is stored by reference, so changes made to it before addToMap are what
        // gets drawn.
        this.list = list;
        this.startPoint = startpoint;
        this.endPoint = endpoint;
        this.throughPointList = throughPointList;

    }

    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    /**
     * Takes effect only on the next addToMap, which rebuilds the polyline with the new width.
     */
    public void setRouteWidth(float mwidth) {
        this.mWidth = mwidth;
    }

    /**
     * 把线路画到地图上
     */
    public void addToMap() {
        try {
            if (tencentMap == null) {
                return;
            }
            // Returns before anything is removed, so a line or markers from an earlier call stay
            // on the map.
            if (mWidth == 0 || list == null) {
                return;
            }
            initPolylineOptions();
            mLatLngsOfPath = new ArrayList<LatLng>();

            // Old start, end and through-point markers are removed first, so calling this again
            // does not stack duplicate markers.
            for (Marker marker : throughPointMarkerList) {
                marker.remove();
            }
            throughPointMarkerList.clear();
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            // Markers are added after the polyline, so a failure while drawing the line skips all
            // markers.
            addStartAndEndMarker();
            addThroughPointMarker();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initPolylineOptions() {
        // The given list is drawn as-is with direction arrows every 30 units, using the current
        // width and drive color. The line of an earlier call is removed first.
        if (mPolyline != null) {
            mPolyline.remove();
        }
        mPolyline = tencentMap.addPolyline(new PolylineOptions()
                .addAll(list)
                .arrowSpacing(30)
                .color(getDriveColor())
                .width(getRouteWidth())
                .arrowTexture(BitmapDescriptorFactory.fromAsset("texture_arrow.png")));
    }

    @Override
    protected LatLngBounds getLatLngBounds() {
        // Only start, end and through points are included, not the points in list, so a route
        // bending beyond them can fall outside the bounds; a null startPoint or endPoint throws
        // here.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                b.include(new LatLng(throughPointList.get(i).latitude, throughPointList.get(i).longitude));
            }
        }
        return b.build();
    }

    /**
     * 添加行车路线途经点图标。
     */
    private void addThroughPointMarker() {
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                LatLng latLonPoint = throughPointList.get(i);
                // Null entries are skipped, so the marker list can be shorter than
                // throughPointList.
                if (latLonPoint != null) {
                    throughPointMarkerList.add(tencentMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latLonPoint.latitude, latLonPoint.longitude))
                            .visible(throughPointMarkerVisible).icon(getThroughPointBitDes())
                            .title("途经点")));
                }
            }
        }
    }

    private BitmapDescriptor getThroughPointBitDes() {
        // A new descriptor is made on each call, once for every through-point marker.
        BitmapDescriptor throughPointMarker = BitmapDescriptorFactory.fromResource(R.mipmap.amap_through);
        return throughPointMarker;
    }

    /**
     * 计算两点之间的距离
     */
    public static int calculateDistance(LatLng p1, LatLng p2) {
        // The overload takes longitude before latitude, so the fields are passed in that order.
        return calculateDistance(p1.longitude, p1.latitude, p2.longitude,
                p2.latitude);
    }


    /**
     * 计算两点之间的距离，返回的单位是米
     */
    public static int calculateDistance(double lon1, double lat1, double lon2,
                                        double lat2) {
        double lng_a = lon1 * 0.01745329251994329;
        double lat_a = lat1 * 0.01745329251994329;
        double lng_b = lon2 * 0.01745329251994329;
        double lat_b = 0.01745329251994329 * lat2;
        double sinLngA = Math.sin(lng_a);
        double sinLatA = Math.sin(lat_a);
        double cosLngA = Math.cos(lng_a);
        double cosLatA = Math.cos(lat_a);
        double sinLngB = Math.sin(lng_b);
        double sinLatB = Math.sin(lat_b);
        double cosLngB = Math.cos(lng_b);
        double cosLatB = Math.cos(lat_b);
        // 两点在单位球上的直角坐标之差，求弦长后换算为大圆弧长
        double[] diff = {cosLngA * cosLatA - cosLngB * cosLatB, cosLatA * sinLngA - cosLatB * sinLngB, sinLatA - sinLatB};
        // The int cast truncates toward zero, so a distance of 0.9 becomes 0.
        return (int) (Math.asin(Math.sqrt(diff[0] * diff[0] + diff[1] * diff[1] + diff[2] * diff[2]) / 2.0) * 1.27420015798544E07);
    }

    /**
     * 计算指定点A，指定点B， 距离A一定距离的点C
     */
    public static LatLng getPointForDis(LatLng A, LatLng B, double distance) {
        //给定的坐标点A，点B，距离点A为distance米，求点B方向上指定距离的点C的坐标值
        LatLng C;
        // The divisor is that whole-metre distance; A and B under a metre apart give no direction,
        // so C is A. For 50 m along a 200 m segment the scale is 0.25, and C lies a quarter of the
        // way from A to B.
        int dis = calculateDistance(A, B);
        if (dis == 0) {
            return A;
        }
        // Interpolation is linear in latitude and longitude, not along the great circle; a
        // distance larger than dis gives a scale above 1 and places C beyond B, and a negative
        // distance places it on the far side of A.
        double scale = distance / dis;
        C = new LatLng(
                A.latitude + (B.latitude - A.latitude) * scale,
                A.longitude + (B.longitude - A.longitude) * scale
        );
        return C;
    }

    @Override
    public void removeFromMap() {

        // clearAllOverlays removes every overlay on the map, including ones this class did not
        // add, while mPolyline and throughPointMarkerList keep their references.
        tencentMap.clearAllOverlays();
    }


}
