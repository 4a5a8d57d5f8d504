/*
 * Tests the quiz home, ExamMainActivity, both on its own and as the fourth tab of
 * MainTheme6Activity. It covers the labels shown for the saved car type and subject, the progress
 * read from the database after a delay, the wheel pickers in popups that change the choice, and
 * the intents that the three entries start. Static helpers here, also used by ExamActivityTest,
 * reset the prefs singleton, seed progress rows, idle the looper past the delayed read, read a
 * TextView's text and capture a started intent. The controller field holds whichever activity a
 * test built, so tearDown can destroy it.
 */
package com.quavirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavirex.R$id;
import com.velnevio.myapplication.MainTheme6Activity;
import com.velnevio.myapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import db.ExamDatabaseHelper;
import prefs.ExamSelectionPrefs;

/**
 * The quiz home, as its own screen and as the fourth tab of the four-tab home.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamMainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test assigns this before tearDown dereferences it.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        forgetTheLastRunsPrefs();
    }

    /**
     * Sets the private static field to null by reflection, so the next getInstance opens the prefs
     * from the current test's application.
     */
    static void forgetTheLastRunsPrefs() throws Exception {
        // The prefs singleton outlives a test's application.
        Field instance = ExamSelectionPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Some tests destroy their activity themselves, and this check keeps it from being
        // destroyed twice.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    @Test
    public void withNothingSavedItShowsTheDefaultsAndNoProgress() {
        Activity home = startHome();
        // With no saved choice, the home shows the C1 and subject-one labels, matching the C1 and
        // 1 extras that the study entry sends.
        assertEquals("小车(C1/C2/C3)", text(home, R$id.tv_car_type));
        assertEquals("科目一", text(home, R$id.tv_subject));
        waitForResume();
        // No progress row exists yet, so the current count is 0.
        assertEquals("0/1590", text(home, R$id.tv_progress));
    }

    @Test
    public void itShowsTheSavedChoiceAndItsProgress() {
        // The codes A1 and 4 are saved, and the home must map them to their display labels.
        ExamSelectionPrefs.getInstance(app).saveCarType("A1");
        ExamSelectionPrefs.getInstance(app).saveSubject("4");
        // Seeds a progress row for the saved pair, which the home shows as cur/total after its
        // delayed read.
        saveProgress("A1", "4", 3, 4);
        Activity home = startHome();
        assertEquals("货车(A1/A3/B1)", text(home, R$id.tv_car_type));
        assertEquals("科目四", text(home, R$id.tv_subject));
        waitForResume();
        assertEquals("3/4", text(home, R$id.tv_progress));
    }

    @Test
    public void confirmingAPickedCarTypeRelabelsSavesAndReloadsProgress() {
        // Progress exists only for A1 with subject 1, so after A1 is confirmed, the reload must
        // find 2/4 while the subject stays at its default.
        saveProgress("A1", "1", 2, 4);
        Activity home = startHome();
        PopupWindow popup = openPicker(home, R$id.layout_car_type);
        assertEquals("选择车辆类型", text(popup.getContentView(), R$id.tv_title));
        // The popup's window parameters are read from the root of its content view to check the
        // dim behind it.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertEquals(0.7f, params.dimAmount, 0f);

        // Moves the wheel from the first entry to the second, which for car types is the A1 group.
        dragToTheSecondItem(popup);
        popup.getContentView().findViewById(R$id.btn_confirm).performClick();
        assertFalse(popup.isShowing());
        assertEquals("货车(A1/A3/B1)", text(home, R$id.tv_car_type));
        assertEquals("2/4", text(home, R$id.tv_progress));

        controller.destroy();
        // A new home built after destroy shows the confirmed car type, so confirming saved it to
        // the prefs.
        assertEquals("货车(A1/A3/B1)", text(startHome(), R$id.tv_car_type));
    }

    @Test
    public void cancelOrConfirmWithNothingChosenChangesNothing() {
        Activity home = startHome();
        PopupWindow popup = openPicker(home, R$id.layout_subject);
        assertEquals("选择科目类别", text(popup.getContentView(), R$id.tv_title));
        dragToTheSecondItem(popup);
        // btn_finish closes the popup without applying the dragged choice.
        popup.getContentView().findViewById(R$id.btn_finish).performClick();
        assertFalse(popup.isShowing());
        assertEquals("科目一", text(home, R$id.tv_subject));

        // A car type chosen before doesn't carry over into the next popup.
        popup = openPicker(home, R$id.layout_car_type);
        dragToTheSecondItem(popup);
        popup.getContentView().findViewById(R$id.btn_confirm).performClick();
        popup = openPicker(home, R$id.layout_subject);
        // Confirming the subject popup without dragging must leave the subject unchanged and
        // unsaved, so the prefs still return "".
        popup.getContentView().findViewById(R$id.btn_confirm).performClick();
        assertEquals("科目一", text(home, R$id.tv_subject));
        assertEquals("", ExamSelectionPrefs.getInstance(app).getSubject());
    }

    @Test
    public void theThreeEntriesOpenTheExamScreen() {
        Activity home = startHome();
        Intent study = open(home, R$id.btn_start_study);
        assertEquals("study", study.getStringExtra("type"));
        assertEquals("C1", study.getStringExtra("selectCarType"));
        assertEquals("1", study.getStringExtra("selectSubject"));
        assertEquals("normal", study.getStringExtra("sort"));

        Intent exam = open(home, R$id.layout_simulate);
        assertEquals("exam", exam.getStringExtra("type"));
        // randomNumber travels as a string extra and must fall within 10 to 50.
        int randomNumber = Integer.parseInt(exam.getStringExtra("randomNumber"));
        assertTrue(randomNumber >= 10 && randomNumber <= 50);

        assertEquals("wrong", open(home, R$id.layout_wrong).getStringExtra("type"));
    }

    @Test
    public void theFourthTabOfTheFourTabHomeIsTheSameQuizHome() {
        saveProgress("A1", "4", 1, 4);
        // Builds the four-tab home; the quiz home only appears once the fourth tab is clicked.
        controller = Robolectric.buildActivity(MainTheme6Activity.class).setup();
        Activity activity = controller.get();
        activity.findViewById(R.id.ll_tab_four).performClick();
        waitForResume();
        assertEquals("小车(C1/C2/C3)", text(activity, R$id.tv_car_type));
        // Progress exists only for A1/4, so the default C1 with subject one shows no progress.
        assertEquals("0/1590", text(activity, R$id.tv_progress));

        // A car type chosen before doesn't carry over into the next popup.
        PopupWindow popup = openPicker(activity, R$id.layout_car_type);
        dragToTheSecondItem(popup);
        popup.getContentView().findViewById(R$id.btn_confirm).performClick();
        openPicker(activity, R$id.layout_subject).getContentView().findViewById(R$id.btn_confirm).performClick();
        assertEquals("科目一", text(activity, R$id.tv_subject));

        popup = openPicker(activity, R$id.layout_subject);
        dragToTheSecondItem(popup);
        popup.getContentView().findViewById(R$id.btn_confirm).performClick();
        assertEquals("科目四", text(activity, R$id.tv_subject));
        assertEquals("4", ExamSelectionPrefs.getInstance(app).getSubject());
        // 1/4 matches the A1/4 row seeded at the start, so the car type confirmed earlier in this
        // test was kept when the subject changed.
        assertEquals("1/4", text(activity, R$id.tv_progress));
        assertEquals("study", open(activity, R$id.btn_start_study).getStringExtra("type"));
    }

    @Test
    public void leavingWithinTheDelayOfTheProgressReadIsSafe() {
        startHome();
        controller.destroy();
        controller = Robolectric.buildActivity(MainTheme6Activity.class).setup();
        controller.get().findViewById(R.id.ll_tab_four).performClick();
        controller.destroy();
        // Idling past the delay after both homes are destroyed must run the pending progress read
        // without throwing.
        waitForResume();
    }

    /**
     * Writes one progress row straight into the table the home reads; cur and total appear as
     * cur/total.
     */
    static void saveProgress(String car, String subject, int cur, int total) {
        new ExamDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into TABLE_NAME_PROGRESS (car, subject, cur_question, total_question) values (?, ?, ?, ?)",
                new Object[]{car, subject, cur, total});
    }

    /**
     * Advances the main looper clock by 600 ms, running every task due by then, including the
     * home's delayed progress read.
     */
    static void waitForResume() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Looks the id up in an activity or under a view and casts the result, so the id must belong
     * to a TextView.
     */
    static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Clicks the entry and returns the ExamActivity intent it started. */
    static Intent open(Activity home, int id) {
        home.findViewById(id).performClick();
        // Robolectric records started activities instead of launching them; this takes the next
        // recorded one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Activity startHome() {
        controller = Robolectric.buildActivity(ExamMainActivity.class).setup();
        return controller.get();
    }

    /**
     * Clicks the entry and idles so the popup is shown, then returns the latest popup Robolectric
     * recorded.
     */
    private PopupWindow openPicker(Activity home, int entryId) {
        home.findViewById(entryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Drags the wheel up by more than half an item and lets go. */
    private static void dragToTheSecondItem(PopupWindow popup) {
        View picker = popup.getContentView().findViewById(R$id.picker_view);
        // Takes one wheel item to be 44 dp tall, converted to pixels with the screen density.
        float itemHeight = 44 * picker.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // Pressing at two item heights and releasing at 1.2 moves the finger up 0.8 of an item,
        // more than the half needed to settle on the next one.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 2 * itemHeight, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 1.2f * itemHeight, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 1.2f * itemHeight, 0));
    }
}
