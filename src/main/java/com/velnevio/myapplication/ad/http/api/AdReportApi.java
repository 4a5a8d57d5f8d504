/*
 * Describes a form-encoded upload to event/data/upload.do, whose fields give the form values. Most
 * fields hold fixed values. The caller fills oaid, the ad type, the priority type and the ad's
 * real-time price through the setters before sending. Any int left unset goes out as 0, and oaid
 * stays null until setOaid is called.
 */
package com.velnevio.myapplication.ad.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class AdReportApi implements IRequestApi, IRequestType {
    private String vestId = "YOUR_VEST_ID";
    private String productId = "YOUR_PRODUCT_ID";
    private String version = "19";
    private String channel = "vivo";
    private String oaid;
    private String osType = "android";
    private String eventType = "1";
    private String pkgName = "com.carillegal.bzjw";
    /*
    * 广告类型
    * */
    private int adType;
    /**
     * Like adType, stays 0 unless setPriorityType is called.
     */
    private int priorityType;
    /*
    * 广告实时价格
    * */
    private String adEcpm;

    @NonNull
    @Override
    public String getApi() {
        return "event/data/upload.do";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPriorityType(int priorityType) {
        this.priorityType = priorityType;
    }

    public void setAdEcpm(String adEcpm) {
        this.adEcpm = adEcpm;
    }
}
