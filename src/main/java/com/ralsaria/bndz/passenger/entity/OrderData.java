/*
 * Serializable holder for a passenger's trip request. It carries start and end LocationInfo
 * values, a flag for whether the start was chosen, a flag for riding immediately, a wait-time
 * string and a pois string. The getters and setters store values unchanged and never check that
 * both locations are set before use. toString reports all six fields for logging.
 */
package com.ralsaria.bndz.passenger.entity;

import java.io.Serializable;

public class OrderData implements Serializable {

    /**
     * Fixed serialization id; changing it makes earlier serialized OrderData instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1485778272178232677L;
    // 是否准备下单
    private boolean isChoseStartLct;
    // 起点定位信息
    private LocationInfo startLct;
    // 终点定位信息
    private LocationInfo endLct;
    // 是否立即打车
    private boolean isWaitOrder;
    // 等待时间
    private String waitTime;
    /**
     * pois is kept as one string; this class neither parses nor validates it.
     */
    private String pois;

    public String getPois() {
        return pois;
    }

    public void setPois(String pois) {
        this.pois = pois;
    }

    public boolean isChoseStartLct() {
        return isChoseStartLct;
    }

    public void setChoseStartLct(boolean isChoseStartLct) {
        this.isChoseStartLct = isChoseStartLct;
    }

    public LocationInfo getStartLct() {
        return startLct;
    }

    public void setStartLct(LocationInfo startLct) {
        this.startLct = startLct;
    }

    public LocationInfo getEndLct() {
        return endLct;
    }

    public void setEndLct(LocationInfo endLct) {
        this.endLct = endLct;
    }

    public boolean isWaitOrder() {
        return isWaitOrder;
    }

    public void setWaitOrder(boolean isWaitOrder) {
        this.isWaitOrder = isWaitOrder;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Lists all six fields in declaration order. The locations print through LocationInfo's own
     * toString, and unset object fields print as "null".
     */
    @Override
    public String toString() {
        return "OrderData [isChoseStartLct=" + isChoseStartLct + ", startLct=" + startLct + ", endLct=" + endLct
                + ", isWaitOrder=" + isWaitOrder + ", waitTime=" + waitTime + ", pois=" + pois + "]";
    }

}
