// Stand-in for the ad service's interstitial ad (not rebuilt here): there is no ad network, so
// it shows no ad.
package com.velnevio.myapplication.ad;

import android.app.Activity;

public class ChaPinFactory {
    public ChaPinFactory(Activity activity, int type) {
    }

    public void destroy() {
    }
}
