/*
 * Mutable holder for seven text parameters of a WeChat payment, each with its own getter and
 * setter. Every field is a String, including timestamp, so each value keeps exactly the text it
 * was set with. It is Serializable with a fixed serialVersionUID, so one object can travel in an
 * Intent extra.
 */
package com.ralsaria.bndz.passenger.entity;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class PaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * package itself is a Java keyword and can't be a field name.
     */
    private String packageStr;
    private String appId;
    private String sign;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timestamp;

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
