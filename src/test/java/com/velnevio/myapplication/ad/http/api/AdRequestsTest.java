/*
 * Checks the path string and body type of each ad request object without sending anything. The two
 * config requests build their path with the oaid stored under "local_oaid" in the
 * "common_data_cache" preferences. Instances created after that value is written include it in
 * their path.
 */
package com.velnevio.myapplication.ad.http.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hjq.http.model.BodyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each request names its path and body type; the config requests carry the cached oaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestsTest {
    @Test
    public void eachRequestNamesItsPathAndBodyType() {
        assertEquals("event/data/upload.do", new AdReportApi().getApi());
        assertEquals(BodyType.FORM, new AdReportApi().getBodyType());
        assertEquals("review/reviewRecord.do", new ReviewRecordApi().getApi());
        assertEquals(BodyType.FORM, new ReviewRecordApi().getBodyType());
        assertEquals(BodyType.JSON, new AdUnitApi().getBodyType());
        assertEquals(BodyType.JSON, new SwitchJieKo().getBodyType());
    }

    @Test
    public void theConfigRequestsCarryTheCachedOaid() {
        // With no oaid cached, the path ends in an empty "oaid=". AdUnitApi appends
        // "&configType=1" after the oaid value.
        String base = "config/getCommonConfig.do?vestId=YOUR_VEST_ID&version=19&oaid=";
        assertEquals(base, new SwitchJieKo().getApi());
        assertEquals(base + "&configType=1", new AdUnitApi().getApi());

        // Written with commit() before the new instances below are built, so their paths already
        // carry "oaid-42".
        RuntimeEnvironment.getApplication().getSharedPreferences("common_data_cache", Context.MODE_PRIVATE)
                .edit().putString("local_oaid", "oaid-42").commit();
        assertEquals(base + "oaid-42", new SwitchJieKo().getApi());
        assertEquals(base + "oaid-42&configType=1", new AdUnitApi().getApi());
    }
}
