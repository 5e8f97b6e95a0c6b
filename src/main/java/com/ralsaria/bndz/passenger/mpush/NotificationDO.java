/*
 * Write-only notification payload: each field has a setter but no getter, so nothing shown reads
 * the values back. extras carries additional data as a JSONObject.
 */
package com.ralsaria.bndz.passenger.mpush;

import org.json.JSONObject;

/**
 * MPush 通知内容
 */
public class NotificationDO {
    private String content;
    private String title;
    private String ticker;
    private int nid;
    private JSONObject extras;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }
}
