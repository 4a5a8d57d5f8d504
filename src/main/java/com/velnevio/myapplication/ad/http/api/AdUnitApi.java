/*
 * Requests the common config as JSON, with vestId, version, oaid and configType=1 in the query
 * string. oaid is read from the cache on each getApi call and becomes empty if local_oaid is
 * missing.
 */
package com.velnevio.myapplication.ad.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.velnevio.myapplication.ad.CommonDataCacheUtils;

public final class AdUnitApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "config/getCommonConfig.do?vestId=" + "YOUR_VEST_ID" + "&version=" + "19" + "&oaid=" + CommonDataCacheUtils.getString("local_oaid", "") + "&configType=1";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
