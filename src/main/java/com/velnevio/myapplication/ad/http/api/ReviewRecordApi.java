/*
 * Describes a form-encoded post to review/reviewRecord.do carrying a fixed vestId and version.
 * oaid stays null until setOaid is called, so it should be set before the request is sent.
 */
package com.velnevio.myapplication.ad.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ReviewRecordApi implements IRequestApi, IRequestType {
    private String vestId = "YOUR_VEST_ID";
    private String oaid;
    private String version = "19";

    @NonNull
    @Override
    public String getApi() {
        return "review/reviewRecord.do";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
