package com.velnevio.myapplication.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout that the subclass names, so the subclass can bind its views right after
 * super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
