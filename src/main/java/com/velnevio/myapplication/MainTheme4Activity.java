/*
 * Hosts a three-page bottom tab screen: initTabs builds the page list and a FragmentTabAdapter
 * over R.id.fl_layout. Clicks on the three tab layouts and a sticky EventBean of type "tab" both
 * switch pages through that adapter. The adapter's change listener then updates the selected state
 * of the first and last tabs' icon and label. onCreate must bind the views, build the adapter and
 * attach the listener before registering with EventBus, and onDestroy unregisters. A back press is
 * always consumed, and it closes the activity only when it follows an earlier press within two
 * seconds.
 */
package com.velnevio.myapplication;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevio.myapplication.adapter.FragmentTabAdapter;
import com.velnevio.myapplication.base.BaseActivity;
import com.velnevio.myapplication.bean.EventBean;
import com.velnevio.myapplication.fragment.IndexTheme4Fragment;
import com.velnevio.myapplication.fragment.InquiryFragment;
import com.velnevio.myapplication.fragment.MineFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTheme4Activity extends BaseActivity {
    @BindView(R.id.iv_tab_one)
    ImageView ivTabOne;
    @BindView(R.id.tv_tab_one)
    TextView tvTabOne;
    @BindView(R.id.iv_tab_five)
    ImageView ivTabFive;
    @BindView(R.id.tv_tab_five)
    TextView tvTabFive;

    private ArrayList<Fragment> fragments;
    private FragmentTabAdapter tabAdapter;
    /**
     * Time of the last back press that showed the hint; starting at 0 means the first press always
     * shows it.
     */
    private long exitTime = 0;

    private int selectIndex = 0;

    //获取其他页面消息：切换到第二个tab
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMessage(EventBean event) {
        // ThreadMode.MAIN delivers this on the main thread, and sticky delivery means an EventBean
        // posted before this activity registered still arrives here. Events of any other type are
        // ignored and stay on the bus.
        if ("tab".equals(event.getType())) {
            // Handled once: an activity made again later must not switch again.
            EventBus.getDefault().removeStickyEvent(event);
            tabAdapter.setCurrentTab(1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_theme4;
    }

    @OnClick({R.id.ll_tab_one, R.id.ll_tab_three, R.id.ll_tab_five})
    public void onClicked(View view) {
        // Each tab layout maps to one adapter index; the middle layout, ll_tab_three, opens index
        // 1.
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
        // Binding comes before initTabs, which sets selection on the bound views and would
        // otherwise hit null fields.
        ButterKnife.bind(this);
        initTabs();
        initTabListener();
        // tabAdapter and its listener must exist before registering, because a sticky event may
        // arrive during registration and getMessage switches the tab through them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling into this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so the hint shows
            // and exitTime becomes 10000. A press at 11500 gives 1500, so the activity finishes. A
            // gap of exactly 2000 also finishes.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes both presses, so the default back handling never runs for
            // them.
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
        // Each change first clears both tabs and then highlights only the one at position. For
        // position 1 both stay cleared, because only the first and last tabs have bound views
        // here.
        tabAdapter.setOnTabChangeListener(new FragmentTabAdapter.OnTabChangeListener() {
            @Override
            public void onTabChanged(int position) {
                //全部设置为未选中
                tvTabOne.setSelected(false);
                tvTabFive.setSelected(false);

                ivTabOne.setSelected(false);
                ivTabFive.setSelected(false);

                switch (position) {
                    case 0:
                        tvTabOne.setSelected(true);
                        ivTabOne.setSelected(true);
                        break;
                    case 2:
                        tvTabFive.setSelected(true);
                        ivTabFive.setSelected(true);
                        break;
                }
            }
        });
    }

    public final void initTabs() {
        // List order is the tab index: 0 is the IndexTheme4Fragment page, 1 the InquiryFragment
        // page, 2 the MineFragment page.
        fragments = new ArrayList<>();
        fragments.add(IndexTheme4Fragment.newInstance());
        fragments.add(InquiryFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_layout);
        // The listener is attached only after this method, so the first tab's starting selection
        // is set directly here.
        tvTabOne.setSelected(true);
        ivTabOne.setSelected(true);
    }
}
