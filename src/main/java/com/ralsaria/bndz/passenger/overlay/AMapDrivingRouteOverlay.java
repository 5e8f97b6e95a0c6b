/*
 * Draws a planned driving route on an AMap map as a polyline with start, end, per-step and
 * through-point markers, and also offers static distance and interpolation helpers. Width and
 * traffic colouring are set first. addToMap then walks the DrivePath steps, collecting vertices
 * and traffic (TMC) sections, and replaces any earlier markers. It draws one line: a single-colour
 * line, or a per-segment coloured line when colouring is on and traffic data exists. The map, the
 * start and end points and the start and end markers are base-overlay fields shared with
 * getLatLngBounds, which spans the start, end and through points.
 */
package com.ralsaria.bndz.passenger.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.ralsaria.bndz.passenger.R;

import java.util.ArrayList;
import java.util.List;

public class AMapDrivingRouteOverlay extends AMapRouteOverlay {
    private Context mContext;
    private DrivePath drivePath;
    private List<LatLng> mLatLngsOfPath;
    private PolylineOptions mPolylineOptions;
    private PolylineOptions mPolylineOptionscolor;
    /**
     * Traffic sections of every step, in route order, rebuilt on each addToMap call; the coloured
     * line is drawn only when this ends up non-empty.
     */
    private List<TMC> tmcs;

    private boolean isColorfulline = true;// 是否展示彩色道路
    /**
     * Line width in pixels, 25 by default; a width of 0 makes addToMap return without drawing
     * anything.
     */
    private float mWidth = 25;


    /**
     * 通过此构造函数创建驾车路线图层。
     *
     * @param context          当前activity。
     * @param amap             地图对象。
     * @param path             规划路线。
     * @param start            起点
     * @param end              终点
     * @param throughPointList 途经点
     */
    public AMapDrivingRouteOverlay(Context context, AMap amap, DrivePath path,
                                   LatLng start, LatLng end, List<LatLng> throughPointList) {
        super(context);
        mContext = context;
        // aMap, startPoint and endPoint belong to the base overlay; the through-point list
        // reference is stored as given.
        this.aMap = amap;
        this.drivePath = path;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPointList = throughPointList;
    }

    // 途经点图标集合
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    // 途经点集合
    private List<LatLng> throughPointList;
    // 途经点图标是否显示
    private boolean throughPointMarkerVisible = true;

    /**
     * 设置绘制彩色路线，此方法必须在addToMap前调用。
     */
    public void setIsColorfulline(boolean isColorful) {
        this.isColorfulline = isColorful;
    }

    /**
     * 获取路线宽度。
     */
    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    /**
     * 设置路线宽度。
     *
     * @param width 路线宽度(单位 像素)
     */
    public void setRouteWidth(float width) {
        mWidth = width;
    }

    /**
     * 添加驾车路线添加到地图上显示。
     */
    public void addToMap() {
        // Options are rebuilt first so that each call starts a fresh line instead of appending to
        // the previous vertices.
        initPolylineOptions();

        try {
            if (aMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) {
                return;
            }
            mLatLngsOfPath = new ArrayList<LatLng>();
            tmcs = new ArrayList<TMC>();
            List<DriveStep> drivePaths = drivePath.getSteps();

            // The plain line runs from the start point through every step's polyline points in
            // order, then to the end point.
            mPolylineOptions.add(startPoint);
            for (DriveStep step : drivePaths) {
                List<LatLonPoint> latlonPoints = step.getPolyline();
                List<TMC> tmclatlonPoints = step.getTMCs();
                tmcs.addAll(tmclatlonPoints);
                // One station marker goes at each step's first vertex; a step with an empty
                // polyline throws here, and the handler below stops the rest of the drawing.
                addDrivingStationMarkers(step,
                        convertToLatLng(latlonPoints.get(0)));
                for (LatLonPoint latlonPoint : latlonPoints) {
                    mPolylineOptions.add(convertToLatLng(latlonPoint));
                    mLatLngsOfPath.add(convertToLatLng(latlonPoint));
                }
            }
            mPolylineOptions.add(endPoint);
            // Old start/end and through-point markers are removed first so that calling addToMap
            // again leaves no duplicates.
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
            addStartAndEndMarker();
            // 添加途经点位置
            addThroughPointMarker();
            // Colouring needs at least one traffic section; otherwise, or when it is turned off,
            // the single-colour line built above is drawn.
            if (isColorfulline && tmcs.size() > 0) {
                colorWayUpdate(tmcs);
                showcolorPolyline();
            } else {
                showPolyline();
            }

        } catch (Throwable t) {
            // Any exception is only printed, so markers added before it stay on the map.
            t.printStackTrace();
        }

    }

    /**
     * 更新路段颜色
     *
     * @param tmcSection 路况路段
     */
    private void colorWayUpdate(List<TMC> tmcSection) {
        if (aMap == null) {
            return;
        }
        if (tmcSection != null && tmcSection.size() > 0) {
            mPolylineOptionscolor = null;
            // A second line is built whose colour list grows in step with its vertices and ends
            // exactly one entry shorter, giving one colour per segment.
            mPolylineOptionscolor = new PolylineOptions();
            mPolylineOptionscolor.width(getRouteWidth());
            List<Integer> colorList = new ArrayList<Integer>();
            mPolylineOptionscolor.add(startPoint);
            List<LatLonPoint> startlatlonPoints = tmcSection.get(0).getPolyline();
            mPolylineOptionscolor.add(convertToLatLng(startlatlonPoints.get(0)));
            // The segment from the start point to the first traffic point uses the default route
            // colour, as does the closing segment to the end point.
            colorList.add(getDriveColor());

            // Vertex 0 of each section is skipped; for the first section it was added just above.
            // Example: sections of 3 and 2 points give vertices start, s0[0], s0[1], s0[2], s1[1],
            // end (6) and colours drive, c0, c0, c1, drive (5).
            for (int i = 0; i < tmcSection.size(); i++) {
                TMC tmcItem = tmcSection.get(i);
                int currentColor = getcolor(tmcItem.getStatus());
                List<LatLonPoint> latlonPoints = tmcItem.getPolyline();
                for (int j = 1; j < latlonPoints.size(); j++) {
                    mPolylineOptionscolor.add(convertToLatLng(latlonPoints.get(j)));
                    colorList.add(currentColor);
                }
            }
            mPolylineOptionscolor.add(endPoint);
            colorList.add(getDriveColor());
            mPolylineOptionscolor.colorValues(colorList);

        }
    }

    /**
     * 改变路段成颜色
     *
     */
    private int getcolor(String status) {

        // Traffic status maps to green, yellow, red, then a parsed hex colour for the heaviest
        // status, and to a parsed hex default for any other text; a null status throws from
        // equals.
        int color = 0;

        if (status.equals("畅通")) {
            color = Color.GREEN;
        } else if (status.equals("缓行")) {
            color = Color.YELLOW;
        } else if (status.equals("拥堵")) {
            color = Color.RED;
        } else if (status.equals("严重拥堵")) {
            color = Color.parseColor("#990033");
        } else {
            color = Color.parseColor("#537edc");
        }
        return color;
    }

    /**
     * 把LatLonPoint对象转化为LatLon对象。
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {

        return new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude());
    }

    /**
     * 为驾车路段添加节点图标。
     */
    private void addDrivingStationMarkers(DriveStep driveStep, LatLng latLng) {
        // The title combines the step's action and road and the snippet holds its instruction;
        // visibility follows the inherited nodeIconVisible flag as it is when the marker is added.
        addStationMarker(new MarkerOptions()
                .position(latLng)
                .title("方向:" + driveStep.getAction() + "\n道路:"
                        + driveStep.getRoad()).snippet(driveStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(getDriveBitmapDescriptor()));
    }

    /**
     * 初始化线段属性
     */
    private void initPolylineOptions() {
        mPolylineOptions = null;

        mPolylineOptions = new PolylineOptions();
        // Colour comes from the inherited getDriveColor and width from getRouteWidth, so
        // setRouteWidth must come before addToMap to take effect.
        mPolylineOptions.color(getDriveColor()).width(getRouteWidth());

    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);

    }

    private void showcolorPolyline() {
        addPolyLine(mPolylineOptionscolor);
    }

    /*
     * 获取路线起点、终点和途经点所构成的缩放范围。
     */
    @Override
    protected LatLngBounds getLatLngBounds() {
        // The bounds cover only the start, end and through points, not the step vertices, so parts
        // of the drawn route can lie outside the box.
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

    // 把数组中的途经点增加到地图中
    private void addThroughPointMarker() {
        // Null entries are skipped; the created markers are kept so the next addToMap can remove
        // them.
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                LatLng tempLat = throughPointList.get(i);
                if (tempLat != null) {
                    throughPointMarkerList.add(aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(tempLat.latitude, tempLat.longitude))
                            .visible(throughPointMarkerVisible)
                            .icon(getThroughPointBitDes())
                            .title("途经点")));
                }
            }
        }
    }

    // 对途经点设置图标
    private BitmapDescriptor getThroughPointBitDes() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.amap_through);
    }

    /**
     * 计算两点之间的距离（比较准确）
     *
     * @param latLng1
     * @param latLng2
     * @return 单位为米
     */
    public static int calculateDistance(LatLng latLng1, LatLng latLng2) {
        // Arguments are reordered to longitude first to match the four-number overload.
        return calculateDistance(latLng1.longitude, latLng1.latitude, latLng2.longitude, latLng2.latitude);
    }

    /**
     * 以地球直径和两点在单位球上的弦长，计算地表近似距离<br>
     * 返回结果以米为单位
     */
    public static int calculateDistance(double lng_a, double lat_a, double lng_b, double lat_b) {
        // Degrees become radians. Each point is then the unit vector (cos lat·cos lng, cos lat·sin
        // lng, sin lat), and the chord is the difference of the two vectors.
        double a1 = lng_a * 0.01745329251994329;
        double a2 = lat_a * 0.01745329251994329;
        double b1 = lng_b * 0.01745329251994329;
        double b2 = 0.01745329251994329 * lat_b;
        double sinA1 = Math.sin(a1);
        double sinA2 = Math.sin(a2);
        double cosA1 = Math.cos(a1);
        double cosA2 = Math.cos(a2);
        double sinB1 = Math.sin(b1);
        double sinB2 = Math.sin(b2);
        double cosB1 = Math.cos(b1);
        double cosB2 = Math.cos(b2);
        double[] chord = {cosA1 * cosA2 - cosB1 * cosB2, cosA2 * sinA1 - cosB2 * sinB1, sinA2 - sinB2};
        // asin(chord/2) is half the central angle, so multiplying by the Earth's diameter gives
        // the arc length in metres, truncated to int. Example: from 0°,0° to 1°,0° the chord is
        // ≈0.017453, the half-angle ≈0.0087266, and the result is 111194 m.
        return (int) (Math.asin(Math.sqrt(chord[0] * chord[0] + chord[1] * chord[1] + chord[2] * chord[2]) / 2.0) * 1.27420015798544E07);
    }

    /**
     * 计算从起点朝终点方向、距起点m米处的点的经纬度
     *
     * @param m          距起点的距离(米)
     * @param orignPoint 起点
     * @param destnPoint 终点
     */
    public static LatLng getPointForDis(LatLng orignPoint, LatLng destnPoint, double m) {
        // Interpolates linearly in degrees by the fraction m/dis. Example: m = 500 and dis = 1000
        // give scale 0.5, the midpoint. m larger than dis lands beyond the end point, and equal
        // points make dis 0, so scale becomes infinite or NaN.
        int dis = calculateDistance(orignPoint, destnPoint);
        double scale = m / dis;
        double x = orignPoint.latitude + scale * (destnPoint.latitude - orignPoint.latitude);
        double y = orignPoint.longitude + scale * (destnPoint.longitude - orignPoint.longitude);
        return new LatLng(x, y);
    }

    @Override
    public void removeFromMap() {
        // AMap.clear removes every marker and line on the map, not only those this overlay added.
        aMap.clear();
    }
}
