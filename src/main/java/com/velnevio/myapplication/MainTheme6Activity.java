/*
 * Runs a four-page bottom tab screen that shows selection by swapping each tab icon's drawable,
 * and that creates ChaPinFactory objects when cached boolean flags allow it. Tab clicks and a
 * sticky "tab" EventBean first reset all four icons through resetTabIcons, then set the chosen
 * icon's select drawable and switch the FragmentTabAdapter page. Switches to the first three pages
 * also call initOtherPageAd. onCreate builds the pages before registering with EventBus and then
 * calls initMainPageAd. onDestroy unregisters and destroys whichever factories exist.
 */
package com.velnevio.myapplication;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavirex.ui.ExamMainFragment;
import com.velnevio.myapplication.ad.ChaPinFactory;
import com.velnevio.myapplication.ad.CommonDataCacheUtils;
import com.velnevio.myapplication.adapter.FragmentTabAdapter;
import com.velnevio.myapplication.base.BaseActivity;
import com.velnevio.myapplication.bean.EventBean;
import com.velnevio.myapplication.fragment.IndexTheme6Fragment;
import com.velnevio.myapplication.fragment.InquiryFragment;
import com.velnevio.myapplication.fragment.MineFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTheme6Activity extends BaseActivity {
    @BindView(R.id.iv_tab_one)
    ImageView iv_tab_one;
    @BindView(R.id.iv_tab_three)
    ImageView iv_tab_three;
    @BindView(R.id.iv_tab_four)
    ImageView iv_tab_four;
    @BindView(R.id.iv_tab_five)
    ImageView iv_tab_five;

    private ArrayList<Fragment> fragments;
    private FragmentTabAdapter tabAdapter;
    private long exitTime = 0;

    private int selectIndex = 0;
    /**
     * mCreateAdChaPinFactory is made at most once, in onCreate, while mCreateAdChaPinFactory2 is
     * replaced on page switches. Either may stay null while its flag is off, which is why
     * onDestroy checks both.
     */
    private ChaPinFactory mCreateAdChaPinFactory, mCreateAdChaPinFactory2;

    //获取其他页面消息：切换到第二个tab
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMessage(EventBean event) {
        // Does the same as a click on ll_tab_three: it resets the icons, sets the select drawable
        // on iv_tab_three, opens page 1 and calls initOtherPageAd.
        if ("tab".equals(event.getType())) {
            // Handled once: an activity made again later must not switch again.
            EventBus.getDefault().removeStickyEvent(event);
            resetTabIcons();
            iv_tab_three.setImageResource(R.drawable.tab_index_select_theme3);
            tabAdapter.setCurrentTab(1);
            initOtherPageAd();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_theme6;
    }

    @OnClick({R.id.ll_tab_one, R.id.ll_tab_three, R.id.ll_tab_four, R.id.ll_tab_five})
    public void onClicked(View view) {
        //刷新tab图标
        resetTabIcons();
        // Mapping: ll_tab_one opens 0, ll_tab_three opens 1, ll_tab_four opens 2
        // (ExamMainFragment), and ll_tab_five opens 3 (MineFragment).
        switch (view.getId()) {
            case R.id.ll_tab_one:
                iv_tab_one.setImageResource(R.drawable.tab_home_select_theme3);
                tabAdapter.setCurrentTab(0);
                initOtherPageAd();
                break;
            case R.id.ll_tab_three:
                iv_tab_three.setImageResource(R.drawable.tab_index_select_theme3);
                tabAdapter.setCurrentTab(1);
                initOtherPageAd();
                break;
            case R.id.ll_tab_four:
                iv_tab_four.setImageResource(R.drawable.tab_dati_select_theme3);
                tabAdapter.setCurrentTab(2);
                initOtherPageAd();
                break;
            case R.id.ll_tab_five:
                iv_tab_five.setImageResource(R.drawable.tab_mine_select_theme3);
                // This tab switches pages without calling initOtherPageAd, so any existing
                // mCreateAdChaPinFactory2 is kept as is.
                tabAdapter.setCurrentTab(3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initFragments runs before register because a sticky event delivered during registration
        // goes straight to getMessage, which needs tabAdapter and the bound iv_tab_three.
        initFragments();
        EventBus.getDefault().register(this);
        setupExtra();
        initMainPageAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each factory exists only if its flag was true when it was due, so null is an expected
        // state here.
        if (mCreateAdChaPinFactory != null) {
            mCreateAdChaPinFactory.destroy();
        }
        if (mCreateAdChaPinFactory2 != null) {
            mCreateAdChaPinFactory2.destroy();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With a press at 3000 after one at 1500, the gap is 1500 ≤ 2000 and the activity
            // finishes; a gap above 2000 shows the hint and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void initMainPageAd() {
        // false is passed as the fallback, so a factory is created only when the cached value is
        // true. The second constructor argument is 0 here and 2 in initOtherPageAd.
        if (CommonDataCacheUtils.getBoolean("MainPageWindowA_bool", false)) {
            mCreateAdChaPinFactory = new ChaPinFactory(this, 0);
        }
    }

    public final void initOtherPageAd() {
        // When the flag is false nothing changes, and a factory made by an earlier switch stays in
        // place until onDestroy.
        if (CommonDataCacheUtils.getBoolean("OtherPageWindowC_bool", false)) {
            // The one made on the last switch is destroyed before it is replaced.
            if (mCreateAdChaPinFactory2 != null) {
                mCreateAdChaPinFactory2.destroy();
            }
            mCreateAdChaPinFactory2 = new ChaPinFactory(this, 2);
        }
    }

    public void setupExtra() {

    }

    public final void initFragments() {
        fragments = new ArrayList<>();
        // Order fixes the page index used by onClicked: IndexTheme6Fragment 0, InquiryFragment 1,
        // ExamMainFragment 2, MineFragment 3.
        fragments.add(IndexTheme6Fragment.newInstance());
        fragments.add(InquiryFragment.newInstance());

        fragments.add(new ExamMainFragment());
        fragments.add(MineFragment.newInstance());
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_layout);
    }

    public final void resetTabIcons() {
        // Puts all four icons back to their unselected drawables. Each caller then sets one select
        // drawable, so exactly one tab looks chosen after a switch.
        iv_tab_one.setImageResource(R.drawable.tab_home_theme3);
        iv_tab_three.setImageResource(R.drawable.tab_index_theme3);
        iv_tab_four.setImageResource(R.drawable.tab_dati_theme3);
        iv_tab_five.setImageResource(R.drawable.tab_mine_theme3);
    }
}
