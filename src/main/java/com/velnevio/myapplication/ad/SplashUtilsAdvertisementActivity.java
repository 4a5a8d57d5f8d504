/*
 * Runs a splash screen that hands the fl_ad container and a callback to KaipingFactory, then moves
 * on to MainTheme6Activity. onCreate loads the layout, binds the views and calls init to build the
 * factory. When the ad shows, the loading image is hidden; when the ad closes or fails, the home
 * screen opens. onStop sets mForceGoMain, which onResume reads, so coming back after leaving skips
 * the ad. onDestroy releases the factory.
 */
package com.velnevio.myapplication.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.myapplication.MainTheme6Activity;
import com.velnevio.myapplication.R;
import com.velnevio.myapplication.tools.Utils;

public class SplashUtilsAdvertisementActivity extends AppCompatActivity {
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad; //ad
    private ImageView loadingImg;
    private KaipingFactory kaipingFactory;

    /**
     * 强制跳转Main页面
     */
    private boolean mForceGoMain;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as an Application or
     * Service, start this screen.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, SplashUtilsAdvertisementActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initActivity(this);
        setContentView(R.layout.activity_advertisement);
        // Binding must come after setContentView so fl_ad can be found, and before init, which
        // passes fl_ad to the factory.
        ButterKnife.bind(this);
        loadingImg = findViewById(R.id.loading);

        init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != kaipingFactory) {
            kaipingFactory.release();
        }
    }


    /**
     * 初始化广告
     */
    public void init() {
        // The factory keeps this activity and fl_ad, so it is released in onDestroy.
        kaipingFactory = new KaipingFactory(this, fl_ad, new KaipingFactory.KaipingAdCallBack() {
            @Override
            public void onAdClosed() {
                goToMain();
            }

            @Override
            public void onAdShown() {
                loadingImg.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed() {
                goToMain();
            }
        });
    }

    public final void goToMain() {
        startActivity(new Intent(this, MainTheme6Activity.class));
        // Finishing takes the splash off the back stack, so Back from the home screen does not
        // return here.
        finish();
    }

    @Override
    public void onResume() {
        // Set once the splash has been stopped, for example by another screen covering it, so
        // coming back goes on to the home screen instead of showing the splash again.
        if (mForceGoMain) {
            goToMain();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        mForceGoMain = true;
    }
}
