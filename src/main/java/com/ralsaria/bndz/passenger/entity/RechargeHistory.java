/*
 * One top-up record, read-only. The amount in anount is kept as text, and state defaults to 0.
 */
package com.ralsaria.bndz.passenger.entity;

/**
 * 充值记录
 */
public class RechargeHistory {
    private String no;
    private String anount;
    private String create_timestamp;
    private int state;

    public String getNo() {
        return no;
    }

    public String getAnount() {
        return anount;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public int getState() {
        return state;
    }
}
