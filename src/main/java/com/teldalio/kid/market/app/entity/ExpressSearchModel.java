/*
 * One read-only tracking entry. All three fields are strings with no setters, and ftime is kept as
 * text rather than parsed here.
 */
package com.teldalio.kid.market.app.entity;

/**
 * 物流轨迹的一条：内容、时间（yyyy-MM-dd HH:mm:ss）和状态（揽收、在途、派件、签收）。
 */
public class ExpressSearchModel {

    private String context;
    private String ftime;
    private String status;

    public String getContext() {
        return context;
    }

    public String getFtime() {
        return ftime;
    }

    public String getStatus() {
        return status;
    }
}
