/*
 * A passenger account record with a getter and setter for each of its seven fields. Unlike
 * HistoryOrder it is not Serializable. The test base fills it from a Gson reply and stores it with
 * AppUtils.savePassengerInfo.
 */
package com.ralsaria.bndz.passenger.entity;

/**
 * 乘客
 */
public class Passenger {
    /**
     * Ints default to 0, so an unset id or cid reads as 0.
     */
    private int id;
    private int cid;
    private String true_name;
    private String account;
    private String passwd;
    private String weixin_qrcode;
    private String alipay_qrcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getWeixin_qrcode() {
        return weixin_qrcode;
    }

    public void setWeixin_qrcode(String weixin_qrcode) {
        this.weixin_qrcode = weixin_qrcode;
    }

    public String getAlipay_qrcode() {
        return alipay_qrcode;
    }

    public void setAlipay_qrcode(String alipay_qrcode) {
        this.alipay_qrcode = alipay_qrcode;
    }
}
