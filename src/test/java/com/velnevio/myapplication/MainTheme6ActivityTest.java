/*
 * Robolectric tests that drive MainTheme6Activity's four-tab bar and check which fragment is
 * visible, which tab icon shows its selected drawable, when the two interstitial factories get
 * created, how a sticky tab message is handled and how the back key behaves. Each test builds the
 * activity through start(), which keeps the controller so tearDown can destroy it. tearDown also
 * clears sticky EventBus events so none reach the next test. The static helpers click,
 * assertShownFragment and assertBackTwiceExits are reused by ThreeTabHomesTest.
 */
package com.velnevio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.quavirex.ui.ExamMainFragment;
import com.velnevio.myapplication.bean.EventBean;
import com.velnevio.myapplication.fragment.IndexTheme6Fragment;
import com.velnevio.myapplication.fragment.InquiryFragment;
import com.velnevio.myapplication.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The four-tab home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTheme6ActivityTest {
    /**
     * Holds only the most recently started activity, because start() overwrites it, so a test that
     * starts a second activity must destroy the first one itself.
     */
    private ActivityController<MainTheme6Activity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        // A sticky EventBean left behind would be delivered to the next test's activity and switch
        // it away from its first tab.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void eachTabShowsItsFragmentAndItsSelectedIcon() {
        MainTheme6Activity activity = start();
        assertShown(activity, IndexTheme6Fragment.class, R.id.iv_tab_one, R.drawable.tab_home_select_theme3);

        click(activity, R.id.ll_tab_three);
        assertShown(activity, InquiryFragment.class, R.id.iv_tab_three, R.drawable.tab_index_select_theme3);
        // Switching tabs must also put the previous tab's icon back to its unselected drawable.
        assertIcon(activity, R.id.iv_tab_one, R.drawable.tab_home_theme3);

        click(activity, R.id.ll_tab_four);
        assertShown(activity, ExamMainFragment.class, R.id.iv_tab_four, R.drawable.tab_dati_select_theme3);
        assertIcon(activity, R.id.iv_tab_three, R.drawable.tab_index_theme3);

        click(activity, R.id.ll_tab_five);
        assertShown(activity, MineFragment.class, R.id.iv_tab_five, R.drawable.tab_mine_select_theme3);
        assertIcon(activity, R.id.iv_tab_four, R.drawable.tab_dati_theme3);

        click(activity, R.id.ll_tab_one);
        assertShown(activity, IndexTheme6Fragment.class, R.id.iv_tab_one, R.drawable.tab_home_select_theme3);
        assertIcon(activity, R.id.iv_tab_five, R.drawable.tab_mine_theme3);
    }

    @Test
    public void interstitialsAreMadeOnlyWhenTheCacheSwitchesThemOn() throws Exception {
        MainTheme6Activity activity = start();
        click(activity, R.id.ll_tab_three);
        // With neither cache flag set, no interstitial factory exists even after tab three is
        // opened.
        assertNull(field(activity, "mCreateAdChaPinFactory"));
        assertNull(field(activity, "mCreateAdChaPinFactory2"));
        controller.destroy();

        // commit() writes synchronously, so the activity started next already sees both flags.
        cache().edit().putBoolean("MainPageWindowA_bool", true).putBoolean("OtherPageWindowC_bool", true).commit();
        activity = start();
        assertNotNull(field(activity, "mCreateAdChaPinFactory"));
        click(activity, R.id.ll_tab_five);
        // The second factory is not created on tab five; the next step shows that tab four creates
        // it.
        assertNull(field(activity, "mCreateAdChaPinFactory2"));
        click(activity, R.id.ll_tab_four);
        assertNotNull(field(activity, "mCreateAdChaPinFactory2"));
    }

    @Test
    public void aStickyTabMessageSwitchesToTheSecondTab() {
        // Posted before the activity exists, so the activity only receives it as a sticky event
        // once it subscribes during setup.
        EventBus.getDefault().postSticky(new EventBean("tab"));
        MainTheme6Activity activity = start();
        assertShown(activity, InquiryFragment.class, R.id.iv_tab_three, R.drawable.tab_index_select_theme3);
        assertIcon(activity, R.id.iv_tab_one, R.drawable.tab_home_theme3);
    }

    @Test
    public void backOnceShowsTheToastAndTwiceExits() {
        MainTheme6Activity activity = start();
        assertBackTwiceExits(activity);
    }

    /**
     * The same event is sent twice in a row; the first press is consumed and shows the toast
     * without finishing, and the second finishes the activity.
     */
    static void assertBackTwiceExits(android.app.Activity activity) {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }

    /**
     * Takes a plain Activity so the three-tab homes can use it too.
     */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The debouncing click listener takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one visible fragment in fl_layout is of that class. */
    static void assertShownFragment(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        // Counts every fragment held by the support manager that is not hidden and requires that
        // count to be exactly 1, so zero visible fragments also fails.
        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown++;
                assertSame(type, fragment.getClass());
            }
        }
        assertEquals(1, shown);
    }

    private static void assertShown(MainTheme6Activity activity, Class<?> type, int iconId, int drawableId) {
        assertShownFragment(activity, type);
        assertIcon(activity, iconId, drawableId);
    }

    private static void assertIcon(MainTheme6Activity activity, int iconId, int drawableId) {
        ImageView icon = activity.findViewById(iconId);
        // Loading the same resource twice gives two different Drawable objects, so the test
        // compares the ConstantState the two loads share.
        assertSame(activity.getDrawable(drawableId).getConstantState(), icon.getDrawable().getConstantState());
    }

    private MainTheme6Activity start() {
        // setup() runs the activity through create, start and resume, so tab clicks work straight
        // away.
        controller = Robolectric.buildActivity(MainTheme6Activity.class).setup();
        return controller.get();
    }

    private static Object field(MainTheme6Activity activity, String name) throws Exception {
        // A renamed field makes getDeclaredField throw, so the test errors instead of failing an
        // assertion.
        Field field = MainTheme6Activity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    private static android.content.SharedPreferences cache() {
        // Robolectric gives each test a fresh application, so flags written here do not carry over
        // into other tests.
        return RuntimeEnvironment.getApplication().getSharedPreferences("common_data_cache", Context.MODE_PRIVATE);
    }
}
