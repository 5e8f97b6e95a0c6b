/*
 * One past order as read-only values. There are no setters or constructor, so fields keep Java
 * defaults (null, 0, 0.0) unless written by reflection. It is Serializable with a fixed
 * serialVersionUID, so it can go whole into an Intent or Bundle.
 */
package com.ralsaria.bndz.passenger.entity;

import java.io.Serializable;

/**
 * 历史订单
 */
public class HistoryOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    private String no;
    private String create_timestamp;
    private String state_name;
    private String src_desc;
    private String dst_desc;
    private String driver_true_name;
    private String cname;
    private String car_license_no;
    private String driver_phone;
    private int driver_all_total;
    /**
     * A double, so amounts are binary fractions and need rounding when formatted.
     */
    private double cost_price;

    public String getNo() {
        return no;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public String getState_name() {
        return state_name;
    }

    public String getSrc_desc() {
        return src_desc;
    }

    public String getDst_desc() {
        return dst_desc;
    }

    public String getDriver_true_name() {
        return driver_true_name;
    }

    public String getCname() {
        return cname;
    }

    public String getCar_license_no() {
        return car_license_no;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public int getDriver_all_total() {
        return driver_all_total;
    }

    public double getCost_price() {
        return cost_price;
    }
}
