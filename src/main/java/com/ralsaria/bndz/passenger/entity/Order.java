/*
 * Serializable order record with ids, integer state codes, string timestamps, passenger and driver
 * contact fields, coordinates, a price and several flags. Almost all members are plain getters and
 * setters. getNo is the exception: it rewrites the stored number by removing "L" characters and
 * then builds a shortened display number. Because of that, the field's content depends on whether
 * getNo has already been called. toString reports only the raw number field.
 */
package com.ralsaria.bndz.passenger.entity;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized Order instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -7398577051942926150L;

    //调度跳单次数
    private int isRePut;

    /**
     * state and driver_state are integer codes. The history adapter labels state 1–5 and
     * driver_state 0–6, and for states 1 and 4 it uses driver_state.
     */
    private int id;
    private int type;
    private int category;
    private int state;
    private int driver_state;
    private int evaluate;
    private int passenger_id;

    private String no;

    /**
     * Timestamps are plain strings; nothing in this class parses or checks their format, so any
     * ordering or time arithmetic must parse them first.
     */
    private String create_timestamp;
    private String vie_timestamp;
    private String comp_timestamp;
    private String passenger_phone;
    private String src_desc;
    private String dst_desc;
    private int driver_id;
    private String driver_true_name;
    private String driver_phone;
    private String car_license_no;
    private int billing_state;

    /**
     * audio_text and audio are stored and returned unchanged; this class does no decoding or
     * playback.
     */
    private String audio_text;
    private String audio;

    private double vie_location_x;
    private double vie_location_y;
    private String vie_location_desc;
    /**
     * Coordinates default to 0.0, so an order whose locations were never set cannot be told apart
     * from one at 0,0 by these fields alone.
     */
    private double src_lon;
    private double src_lat;
    private double dst_lon;
    private double dst_lat;
    /**
     * cost_price is a double, so amounts carry binary floating-point rounding; distanceStr holds
     * the distance as preformatted text.
     */
    private double cost_price;
    private String distanceStr;

    private boolean is3 = false;
    private String payment_method;
    private int isRobot;// 是否客户端刷单 0 不刷 1 刷单 2 服务端刷单

    /**
     * playCount, localBuiledTime and driver_all_total start at zero and change only through their
     * setters.
     */
    private int playCount = 0;

    private long localBuiledTime = 0;

    private double passenger_points;

    private int driver_all_total = 0;
    // 获取短订单号（去掉前缀L后的前8位加后4位）

    public String getNo() {
        // replace removes every "L" in the number, not only a leading one. It assigns the result
        // back to the field, so later calls and toString see the stripped value.
        if (no.startsWith("L")) {
            this.no = no.replace("L", "");
        }
        // Needs at least eight characters after stripping or substring throws, and a null number
        // throws at startsWith. For example, "LABCDEFGHIJKLMN" becomes "ABCDEFGHIJKLMN", which
        // gives "ABCDEFGH" plus "KLMN" and the result "No.ABCDEFGHKLMN".
        String no1 = no.substring(0, 8);
        String no2 = no.substring(no.length() - 4);
        return "No." + no1 + no2;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public int getDriver_all_total() {
        return driver_all_total;
    }

    public void setDriver_all_total(int driver_all_total) {
        this.driver_all_total = driver_all_total;
    }

    public double getPassenger_points() {
        return passenger_points;
    }

    public void setPassenger_points(double passenger_points) {
        this.passenger_points = passenger_points;
    }

    public int getPlayCount() {

        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getLocalBuiledTime() {
        return localBuiledTime;
    }

    public void setLocalBuiledTime(long localBuiledTime) {
        this.localBuiledTime = localBuiledTime;
    }

    public boolean isIs3() {
        return is3;
    }

    public void setIs3(boolean is3) {
        this.is3 = is3;
    }

    /**
     * Stores the number exactly as given; any "L" characters are removed only when getNo runs.
     */
    public void setNo(String no) {
        this.no = no;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public double getVie_location_x() {
        return vie_location_x;
    }

    public void setVie_location_x(double vie_location_x) {
        this.vie_location_x = vie_location_x;
    }

    public double getVie_location_y() {
        return vie_location_y;
    }

    public void setVie_location_y(double vie_location_y) {
        this.vie_location_y = vie_location_y;
    }

    public String getVie_location_desc() {
        return vie_location_desc;
    }

    public void setVie_location_desc(String vie_location_desc) {
        this.vie_location_desc = vie_location_desc;
    }

    public String getSrc_desc() {
        return src_desc;
    }

    public String getAudio_text() {
        return audio_text;
    }

    public void setAudio_text(String audio_text) {
        this.audio_text = audio_text;
    }

    public void setSrc_desc(String src_desc) {
        this.src_desc = src_desc;
    }

    public int getIsRePut() {
        return isRePut;
    }

    public void setIsRePut(int isRePut) {
        this.isRePut = isRePut;
    }

    public String getDst_desc() {
        return dst_desc;
    }

    public void setDst_desc(String dst_desc) {
        this.dst_desc = dst_desc;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDriver_state() {
        return driver_state;
    }

    public void setDriver_state(int driver_state) {
        this.driver_state = driver_state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public int getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(int passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public String getPassenger_phone() {
        return passenger_phone;
    }

    public void setPassenger_phone(String passenger_phone) {
        this.passenger_phone = passenger_phone;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_true_name() {
        return driver_true_name;
    }

    public void setDriver_true_name(String driver_true_name) {
        this.driver_true_name = driver_true_name;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public String getCar_license_no() {
        return car_license_no;
    }

    public void setCar_license_no(String car_license_no) {
        this.car_license_no = car_license_no;
    }

    public String getVie_timestamp() {
        return vie_timestamp;
    }

    public void setVie_timestamp(String vie_timestamp) {
        this.vie_timestamp = vie_timestamp;
    }

    public String getComp_timestamp() {
        return comp_timestamp;
    }

    public void setComp_timestamp(String comp_timestamp) {
        this.comp_timestamp = comp_timestamp;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getSrc_lon() {
        return src_lon;
    }

    public void setSrc_lon(double src_lon) {
        this.src_lon = src_lon;
    }

    public double getSrc_lat() {
        return src_lat;
    }

    public void setSrc_lat(double src_lat) {
        this.src_lat = src_lat;
    }

    public double getDst_lon() {
        return dst_lon;
    }

    public void setDst_lon(double dst_lon) {
        this.dst_lon = dst_lon;
    }

    public double getCost_price() {
        return cost_price;
    }

    public void setCost_price(double cost_price) {
        this.cost_price = cost_price;
    }

    public int getBilling_state() {
        return billing_state;
    }

    public void setBilling_state(int billing_state) {
        this.billing_state = billing_state;
    }

    public double getDst_lat() {
        return dst_lat;
    }

    public void setDst_lat(double dst_lat) {
        this.dst_lat = dst_lat;
    }

    /**
     * Reads the field directly rather than through getNo, so short or null numbers never throw
     * here. The output shows the unshortened number, or "null", after a leading newline.
     */
    @Override
    public String toString() {
        String orderStr = "";

        orderStr += "\n" + " no: " + no;


        return orderStr;
    }

}
