/*
 * Shows the chosen vehicle type and subject with the saved study progress for that pair, and opens
 * ExamActivity in study, exam or wrong-answer mode. onCreate binds the views, restores the pair
 * from ExamSelectionPrefs (else C1 and "1"), opens the database and then wires the listeners.
 * Tapping a selector fills categories from a fixed JSON list and opens a picker popup; confirming
 * writes the picked state into carType or subject, saves it and reads progress again. categoryType
 * carries which selector opened the popup from loadCategories into onViewCreated.
 */
package com.quavirex.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavirex.R$id;
import com.quavirex.R$layout;
import com.quavirex.util.picker.PickerScrollView;
import com.quavirex.util.statusbar.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Random;

import model.CategoryResponse;
import prefs.ExamSelectionPrefs;
import db.ExamDatabaseHelper;
import logging.LogUtil;
import popup.PopupWindowBuilder;

/**
 * Implements the popup listener so showPicker can hand the activity to the builder and receive the
 * inflated picker view in onViewCreated.
 */
public class ExamMainActivity extends AppCompatActivity implements PopupWindowBuilder.PopupViewListener {
    /**
     * The activity itself; the anonymous listeners use it as the Intent and prefs context.
     */
    public Context context = this;

    public Button startStudyButton;
    public LinearLayout carTypeLayout;
    public TextView carTypeText;
    /**
     * State key of the first vehicle entry; it stays the default when prefs hold an empty or null
     * value.
     */
    public String carType = "C1";
    /**
     * Subject state key, defaulting to the first subject entry's state.
     */
    public String subject = "1";
    public LinearLayout subjectLayout;
    public TextView subjectText;
    public TextView progressText;
    public LinearLayout simulateLayout;
    public LinearLayout wrongLayout;

    public SQLiteDatabase database;
    public ExamDatabaseHelper dbHelper;
    /**
     * Both counters keep the values of the last matching row and are not reset when a later query
     * finds none.
     */
    public int currentQuestion;
    public int totalQuestion;

    /**
     * 1 means the vehicle selector and any other value means the subject selector; it is written
     * by loadCategories and read again when the popup is built and when confirm is pressed.
     */
    public int categoryType;
    /** Runs the delayed progress read that onResume posts; onDestroy drops it. */
    public Handler handler = new Handler();

    /**
     * Reads progress for the current carType and subject pair and needs database to be open, which
     * holds only between initData and onDestroy. If several rows match, the loop leaves the last
     * one's values. For example, a row with cur_question 25 and total_question 300 shows "25/300";
     * no row shows the fixed "0/1590".
     */
    public final void loadProgress() {
        LogUtil.log("----car:" + carType);
        LogUtil.log("----sub:" + subject);
        Cursor cursor = database.rawQuery("select * from TABLE_NAME_PROGRESS where car=? and subject=?"
                , new String[]{carType, subject});

        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                currentQuestion = cursor.getInt(cursor.getColumnIndex("cur_question"));
                totalQuestion = cursor.getInt(cursor.getColumnIndex("total_question"));
            }
            cursor.close();
            progressText.setText(currentQuestion + "/" + totalQuestion);
        } else {
            cursor.close();
            progressText.setText("0/1590");
        }
    }

    /**
     * The popup is full width and 30% of the screen height, for example Math.round(2340 * 0.3f) =
     * 702 pixels, and it drops below the tapped selector. loadCategories must run first, because
     * onViewCreated reads categories and categoryType.
     */
    public final void showPicker(View anchor) {
        int height = getResources().getDisplayMetrics().heightPixels;
        PopupWindowBuilder.create()
                .setContentView(R$layout.dialog_picker)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.3f))
                .setViewListener(this)
                .setFocusable(true)
                .setDimAmount(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .setContext(this)
                .showAsDropDown(anchor);
    }


    public List categories;
    public String categoryName;
    public String categoryState;

    /**
     * Parses a fixed JSON list with Gson. Type 1 yields two vehicle entries with states C1 and A1,
     * and any other type yields two subject entries with states 1 and 4. The state, not the
     * display name, is what ends up in carType or subject.
     */
    public final void loadCategories(int type) {
        categoryType = type;
        if (categoryType == 1) {
            CategoryResponse categoryResponse = new Gson().fromJson("{\"ret\":0,\"msg\":\"success\",\"datas\":[{\"ID\":\"0\",\"categoryName\":\"小车(C1/C2/C3)\",\"state\":\"C1\"},{\"ID\":\"1\",\"categoryName\":\"货车(A1/A3/B1)\",\"state\":\"A1\"}]}", CategoryResponse.class);
            categories = categoryResponse.getDatas();
        } else {
            CategoryResponse categoryResponse = new Gson().fromJson("{\"ret\":0,\"msg\":\"success\",\"datas\":[{\"ID\":\"0\",\"categoryName\":\"科目一\",\"state\":\"1\"},{\"ID\":\"1\",\"categoryName\":\"科目四\",\"state\":\"4\"}]}", CategoryResponse.class);
            categories = categoryResponse.getDatas();
        }
    }

    @Override
    public void onViewCreated(final PopupWindow popupWindow, View v, int layoutId) {
        // Only the picker layout is handled, so other layouts passed to this listener are ignored.
        if (layoutId == R$layout.dialog_picker) {
            TextView tvTitle = v.findViewById(R$id.tv_title);
            Button btnConfirm = v.findViewById(R$id.btn_confirm);
            Button btnCancel = v.findViewById(R$id.btn_finish);
            PickerScrollView pickerView = v.findViewById(R$id.picker_view);
            if (categoryType == 1) {
                tvTitle.setText("选择车辆类型");
            } else {
                tvTitle.setText("选择科目类别");
            }
            pickerView.setData(categories);
            // setSelected runs before the select listener is attached, so the preselected first
            // entry does not set categoryState on its own.
            pickerView.setSelected(0);
            // A choice made in an earlier popup must not be applied by this one.
            categoryState = null;
            pickerView.setOnSelectListener(new PickerScrollView.OnSelectListener() {
                @Override
                public void onSelect(CategoryResponse.CategoryItem item) {
                    categoryName = item.getCategoryName();
                    categoryState = item.getState();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes on confirm whether or not a choice was made.
                    popupWindow.dismiss();

                    // If no selection happened in this popup, confirm changes nothing and no
                    // progress read follows.
                    if (categoryState != null) {
                        if (categoryType == 1) {

                            carTypeText.setText(categoryName);
                            // The state key becomes the query value and Intent extra, while the
                            // display name only goes to the label.
                            carType = categoryState;
                            //保存车辆类型
                            ExamSelectionPrefs.getInstance(context).saveCarType(carType);
                        } else {
                            LogUtil.log("----categoryStatus:" + categoryState);

                            subjectText.setText(categoryName);
                            subject = categoryState;
                            //保存科目类型
                            ExamSelectionPrefs.getInstance(context).saveSubject(subject);
                        }
                        // Reads progress again so the count matches the newly chosen pair.
                        loadProgress();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.apply(this);
        setContentView(R$layout.activity_exam_main);
        // bindViews must come first because initData sets the label texts. Listeners are wired
        // last, so no tap can reach loadProgress before the database is open.
        bindViews();
        initData();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending progress read is dropped, the handle closed once and the references dropped:
        // loadProgress must not run after this point.
        handler.removeCallbacksAndMessages(null);
        if (database != null && database.isOpen()) database.close();
        database = null;
        dbHelper = null;


    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress is read 600 ms after each resume. Handler() binds to the looper of the thread
        // that built the activity, so the read runs on the UI thread where progressText may be
        // updated.
        handler.postDelayed(new Runnable() {
            public void run() {
                loadProgress();
            }
        }, 600);
    }

    public final void initData() {
        // TextUtils.isEmpty treats null as empty, so only a stored non-empty value replaces the
        // default.
        if (!TextUtils.isEmpty(ExamSelectionPrefs.getInstance(context).getCarType())) {
            carType = ExamSelectionPrefs.getInstance(context).getCarType();
            LogUtil.log("selectCarType:" + carType);
        }
        if (!TextUtils.isEmpty(ExamSelectionPrefs.getInstance(context).getSubject())) {
            subject = ExamSelectionPrefs.getInstance(context).getSubject();
            LogUtil.log("selectSubject:" + subject);
        }



        // Only "C1" selects the first vehicle label; any other state, such as A1, shows the
        // second.
        if (carType.equals("C1")) {
            carTypeText.setText("小车(C1/C2/C3)");
        } else {
            carTypeText.setText("货车(A1/A3/B1)");
        }
        // Only "1" selects the first subject label; "4" or any other value shows the second.
        if (subject.equals("1")) {
            subjectText.setText("科目一");
        } else {
            subjectText.setText("科目四");
        }
        // The handle is kept in the field for loadProgress and closed in onDestroy.
        dbHelper = new ExamDatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
    }

    public final void setListeners() {
        carTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories(1);
                showPicker(view);
            }
        });
        subjectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories(2);
                showPicker(view);
            }
        });

        // Every launch mode passes the current pair with sort "normal"; only type and the exam
        // count differ.
        startStudyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("selectCarType", carType);
                intent.putExtra("selectSubject", subject);
                intent.putExtra("sort", "normal");
                intent.putExtra("type", "study");
                startActivity(intent);
            }
        });
        simulateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Random rand = new Random();
                // nextInt(41) returns 0 to 40, so randomNumber ranges from 10 to 50 inclusive (0
                // gives 10, 40 gives 50), and it is sent as a string extra.
                int randomNumber = rand.nextInt(41) + 10;
                LogUtil.log("----randomNumber" + randomNumber);
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("selectCarType", carType);
                intent.putExtra("selectSubject", subject);
                intent.putExtra("sort", "normal");
                intent.putExtra("type", "exam");
                intent.putExtra("randomNumber", randomNumber + "");

                startActivity(intent);
            }
        });
        wrongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("selectCarType", carType);
                intent.putExtra("selectSubject", subject);
                intent.putExtra("sort", "normal");
                intent.putExtra("type", "wrong");

                startActivity(intent);
            }
        });
    }

    /**
     * Looks views up in the activity's own layout, so it must run after setContentView.
     */
    public final void bindViews() {
        startStudyButton = findViewById(R$id.btn_start_study);
        carTypeLayout = findViewById(R$id.layout_car_type);
        carTypeText = findViewById(R$id.tv_car_type);
        subjectLayout = findViewById(R$id.layout_subject);
        subjectText = findViewById(R$id.tv_subject);
        progressText = findViewById(R$id.tv_progress);
        simulateLayout = findViewById(R$id.layout_simulate);
        wrongLayout = findViewById(R$id.layout_wrong);
    }

}
