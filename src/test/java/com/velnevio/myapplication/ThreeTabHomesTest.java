/*
 * Robolectric tests that run the three-tab homes MainTheme4Activity and MainTheme5Activity through
 * the same checks, reusing the static helpers from MainTheme6ActivityTest. Selection is checked
 * through isSelected() on the views of tab one and tab five, not through drawables. The
 * wildcard-typed controller lets one start() build either activity, and tearDown destroys the last
 * one started and clears sticky events.
 */
package com.velnevio.myapplication;

import static com.velnevio.myapplication.MainTheme6ActivityTest.assertBackTwiceExits;
import static com.velnevio.myapplication.MainTheme6ActivityTest.assertShownFragment;
import static com.velnevio.myapplication.MainTheme6ActivityTest.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.myapplication.bean.EventBean;
import com.velnevio.myapplication.fragment.IndexTheme4Fragment;
import com.velnevio.myapplication.fragment.IndexTheme5Fragment;
import com.velnevio.myapplication.fragment.InquiryFragment;
import com.velnevio.myapplication.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The three-tab homes, with text and icons (theme 4) and icons only (theme 5).
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeTabHomesTest {
    private ActivityController<? extends FragmentActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theme4TabsSwitchFragmentsAndMarkTheSelectedTextAndIcon() {
        FragmentActivity activity = start(MainTheme4Activity.class);
        assertShownFragment(activity, IndexTheme4Fragment.class);
        // Theme 4 marks both the icon and the text, so the ids come in order: tab one's icon and
        // text, then tab five's icon and text.
        assertSelected(activity, true, false, R.id.iv_tab_one, R.id.tv_tab_one, R.id.iv_tab_five, R.id.tv_tab_five);

        click(activity, R.id.ll_tab_five);
        assertShownFragment(activity, MineFragment.class);
        assertSelected(activity, false, true, R.id.iv_tab_one, R.id.tv_tab_one, R.id.iv_tab_five, R.id.tv_tab_five);

        click(activity, R.id.ll_tab_three);
        assertShownFragment(activity, InquiryFragment.class);
        // On tab three, neither tab one nor tab five stays selected; tab three's own views are not
        // checked.
        assertSelected(activity, false, false, R.id.iv_tab_one, R.id.tv_tab_one, R.id.iv_tab_five, R.id.tv_tab_five);

        click(activity, R.id.ll_tab_one);
        assertShownFragment(activity, IndexTheme4Fragment.class);
        assertSelected(activity, true, false, R.id.iv_tab_one, R.id.tv_tab_one, R.id.iv_tab_five, R.id.tv_tab_five);
        // The back-key check runs after returning to tab one, so the earlier switches do not stop
        // the double press from exiting.
        assertBackTwiceExits(activity);
    }

    @Test
    public void theme5TabsSwitchFragmentsAndMarkTheSelectedIcon() {
        FragmentActivity activity = start(MainTheme5Activity.class);
        assertShownFragment(activity, IndexTheme5Fragment.class);
        // Theme 5 has no text, so only the two icons are passed.
        assertSelected(activity, true, false, R.id.iv_tab_one, R.id.iv_tab_five);

        click(activity, R.id.ll_tab_five);
        assertShownFragment(activity, MineFragment.class);
        assertSelected(activity, false, true, R.id.iv_tab_one, R.id.iv_tab_five);

        click(activity, R.id.ll_tab_three);
        assertShownFragment(activity, InquiryFragment.class);
        assertSelected(activity, false, false, R.id.iv_tab_one, R.id.iv_tab_five);
        assertBackTwiceExits(activity);
    }

    @Test
    public void aStickyTabMessageSwitchesBothToTheSecondTab() {
        EventBus.getDefault().postSticky(new EventBean("tab"));
        // The first activity consumes the sticky message while starting.
        assertShownFragment(start(MainTheme4Activity.class), InquiryFragment.class);
        // Destroyed here because start() overwrites the controller, and tearDown only destroys the
        // last one.
        controller.destroy();
        // Handled once, the message is gone.
        assertShownFragment(start(MainTheme4Activity.class), IndexTheme4Fragment.class);
        controller.destroy();
        // Posted again because the theme 4 activity removed the first message; otherwise theme 5
        // would start on tab one.
        EventBus.getDefault().postSticky(new EventBean("tab"));
        assertShownFragment(start(MainTheme5Activity.class), InquiryFragment.class);
    }

    /** The first half of the ids belong to tab one, the second half to tab five. */
    private static void assertSelected(Activity activity, boolean one, boolean five, int... ids) {
        // The ids are split at ids.length / 2. With four ids the split is 2, so ids 0 and 1 are
        // compared to one and ids 2 and 3 to five. With two ids the split is 1. With an odd count,
        // the middle id would be compared to five.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(i < ids.length / 2 ? one : five, activity.findViewById(ids[i]).isSelected());
        }
    }

    private FragmentActivity start(Class<? extends FragmentActivity> type) {
        controller = Robolectric.buildActivity(type).setup();
        return controller.get();
    }
}
