/*
 * Holds three string settings: a wx_passapp_appid value, the passenger APK version and the APK
 * download URL. The getters and setters store and return these values unchanged, with no
 * validation or defaults.
 */
package com.ralsaria.bndz.passenger.entity;

public class Configs {
    private String wx_passapp_appid;
    private String passenger_apk_version;
    private String passenger_apk_url;

    public String getWx_passapp_appid() {
        return wx_passapp_appid;
    }

    public void setWx_passapp_appid(String wx_passapp_appid) {
        this.wx_passapp_appid = wx_passapp_appid;
    }

    public String getPassenger_apk_version() {
        return passenger_apk_version;
    }

    public void setPassenger_apk_version(String passenger_apk_version) {
        this.passenger_apk_version = passenger_apk_version;
    }

    public String getPassenger_apk_url() {
        return passenger_apk_url;
    }

    public void setPassenger_apk_url(String passenger_apk_url) {
        this.passenger_apk_url = passenger_apk_url;
    }
}
