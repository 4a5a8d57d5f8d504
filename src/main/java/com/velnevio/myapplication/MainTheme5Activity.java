/*
 * Runs a three-page bottom tab screen on which only the first and last tabs have an icon whose
 * selected state is tracked. Tab clicks and a sticky EventBean of type "tab" switch pages through
 * a FragmentTabAdapter. The adapter's change listener then clears both icons and selects the one
 * matching the new page. onCreate builds the adapter and listener before registering with
 * EventBus, and onDestroy unregisters. Back presses are consumed, and the activity closes only on
 * a second press within two seconds.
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

import com.velnevio.myapplication.adapter.FragmentTabAdapter;
import com.velnevio.myapplication.base.BaseActivity;
import com.velnevio.myapplication.bean.EventBean;
import com.velnevio.myapplication.fragment.IndexTheme5Fragment;
import com.velnevio.myapplication.fragment.InquiryFragment;
import com.velnevio.myapplication.fragment.MineFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTheme5Activity extends BaseActivity {
    @BindView(R.id.iv_tab_one)
    ImageView ivTabOne;
    @BindView(R.id.iv_tab_five)
    ImageView ivTabFive;

    private ArrayList<Fragment> fragments;
    private FragmentTabAdapter tabAdapter;
    /**
     * Time of the last hint-showing back press, compared against the current time on each press.
     */
    private long exitTime = 0;

    private int selectIndex = 0;

    //获取其他页面消息：切换到第二个tab
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMessage(EventBean event) {
        // Only the "tab" type switches to page 1, and it is removed from the sticky store first.
        // Other types pass through untouched.
        if ("tab".equals(event.getType())) {
            // Handled once: an activity made again later must not switch again.
            EventBus.getDefault().removeStickyEvent(event);
            tabAdapter.setCurrentTab(1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_theme5;
    }

    @OnClick({R.id.ll_tab_one, R.id.ll_tab_three, R.id.ll_tab_five})
    public void onClicked(View view) {
        // ll_tab_one, ll_tab_three and ll_tab_five open pages 0, 1 and 2 respectively.
        switch (view.getId()) {
            case R.id.ll_tab_one:
                tabAdapter.setCurrentTab(0);
                break;
            case R.id.ll_tab_three:
                tabAdapter.setCurrentTab(1);
                break;
            case R.id.ll_tab_five:
                tabAdapter.setCurrentTab(2);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initTabs needs ivTabOne, which ButterKnife.bind has just filled.
        initTabs();
        initTabListener();
        // The adapter and its listener are made first, because a sticky event may be delivered
        // during registration and getMessage switches the tab through them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and could still
        // call getMessage.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with exitTime 5000, a press at 6200 gives 1200 ≤ 2000 and finishes. A press
            // at 8000 gives 3000, so the hint shows again and exitTime becomes 8000.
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

    /**
     * 监听tab切换，重置底部tab选中状态
     */
    public void initTabListener() {
        // Position 0 selects ivTabOne and position 2 selects ivTabFive. Position 1 leaves both
        // cleared, since the middle tab has no bound icon.
        tabAdapter.setOnTabChangeListener(new FragmentTabAdapter.OnTabChangeListener() {
            @Override
            public void onTabChanged(int position) {
                //全部设置为未选中
                ivTabOne.setSelected(false);
                ivTabFive.setSelected(false);

                switch (position) {
                    case 0:
                        ivTabOne.setSelected(true);
                        break;
                    case 2:
                        ivTabFive.setSelected(true);
                        break;
                }
            }
        });
    }

    public final void initTabs() {
        fragments = new ArrayList<>();
        // Order fixes the page index: IndexTheme5Fragment is 0, InquiryFragment 1, MineFragment 2.
        fragments.add(IndexTheme5Fragment.newInstance());
        fragments.add(InquiryFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_layout);
        // Set directly because the change listener is only attached afterwards, in
        // initTabListener.
        ivTabOne.setSelected(true);
    }
}
