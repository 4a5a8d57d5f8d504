package com.velnevio.myapplication;

import android.app.Application;

import com.velnevio.myapplication.ad.CommonDataCacheUtils;

/**
 * Hands the cache its context before any screen reads it.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CommonDataCacheUtils.init(this);
    }
}
