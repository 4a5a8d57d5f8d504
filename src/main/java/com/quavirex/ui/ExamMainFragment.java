/*
 * Gives the same selection, progress and launch flow as ExamMainActivity in a Fragment.
 * onCreateView inflates the layout, takes the context, binds the views, restores carType and
 * subject from ExamSelectionPrefs, opens the database and wires the listeners, in that order.
 * Progress is read through the static reloadProgress, both from the picker's confirm button and
 * from a task posted 600 ms after each resume. categoryType and categories pass from
 * loadCategories to onViewCreated, which fills and titles the picker. The database closes in
 * onDestroy, and each view creation closes any handle the last one left open before opening a new
 * one.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavirex.R$id;
import com.quavirex.R$layout;
import com.quavirex.util.picker.PickerScrollView;
import com.google.gson.Gson;

import java.util.List;
import java.util.Random;

import model.CategoryResponse;
import prefs.ExamSelectionPrefs;
import db.ExamDatabaseHelper;
import logging.LogUtil;
import popup.PopupWindowBuilder;

/**
 * 练车 Fragment
 */
public class ExamMainFragment extends Fragment implements PopupWindowBuilder.PopupViewListener {

    /**
     * Taken from getContext in onCreateView, so it is null until the view is first created. The
     * prefs, the database helper, the popup and the Intents all depend on it.
     */
    public Context context;
    public Button btnStartStudy;
    public LinearLayout carTypeLayout, subjectLayout, layoutSimulate, layoutWrong;
    public TextView carTypeText, subjectText, progressText;

    /**
     * State key of the first vehicle entry, kept when prefs hold nothing.
     */
    public String carType = "C1";
    public String subject = "1";

    public SQLiteDatabase database;
    public ExamDatabaseHelper dbHelper;
    /**
     * Last values read by loadProgress; they are not cleared when no row matches.
     */
    public int currentQuestion;
    public int totalQuestion;

    /**
     * 1 for the vehicle selector, anything else for the subject selector.
     */
    public int categoryType;
    /** Runs the delayed progress read that onResume posts; onDestroy drops it. */
    public Handler handler = new Handler();
    public List categories;
    public String categoryName;
    public String categoryState;

    /**
     * Static entry point that forwards to loadProgress on the given fragment; both the confirm
     * button and the resume task go through it.
     */
    public static void reloadProgress(ExamMainFragment fragment) {
        fragment.loadProgress();
    }

    /**
     * Needs database to be open and progressText bound. When rows match, the last one wins; for
     * example cur_question 12 and total_question 80 shows "12/80". No match shows the fixed
     * "0/1590".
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
     * Height is 30% of the display, for example Math.round(1920 * 0.3f) = 576 pixels. It passes
     * the stored context, not the fragment, to the builder, and anchors the popup below the tapped
     * selector.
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
                .setContext(context)
                .showAsDropDown(anchor);
    }

    /**
     * Builds categories from a fixed JSON list. Type 1 gives vehicle entries with states C1 and
     * A1, and other types give subject entries with states 1 and 4. It must run before showPicker.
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
        // Ignores any layout other than the picker.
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
            // The select listener is attached after this call, so preselecting the first entry
            // does not fill categoryState.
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
                    // Dismissed on every confirm, even when nothing was picked.
                    popupWindow.dismiss();
                    if (categoryState != null) {
                        if (categoryType == 1) {
                            carTypeText.setText(categoryName);
                            // The state key, not the shown name, drives the progress query and the
                            // launch extras.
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
                        // Reads progress again for the new pair only when a choice was applied.
                        reloadProgress(ExamMainFragment.this);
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

    /**
     * Order matters: context must be set before initData uses prefs and the helper, and bindViews
     * must precede initData, which sets the labels. The inflated view is not attached here because
     * attachToRoot is false, and it is returned to the fragment manager.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R$layout.fragment_exam_main, container, false);
        context = getContext();
        bindViews(view);
        initData();
        setListeners();
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        // Drops the pending progress read, closes the database and drops the references: progress
        // must not be loaded after this point.
        handler.removeCallbacksAndMessages(null);
        if (database != null && database.isOpen()) database.close();
        database = null;
        dbHelper = null;
    }

    public void onResume() {
        super.onResume();
        // Progress is read again 600 ms after each resume, on the thread whose looper the Handler
        // captured when the fragment was constructed.
        handler.postDelayed(new Runnable() {
            public void run() {
                reloadProgress(ExamMainFragment.this);
            }
        }, 600);
    }

    public final void initData() {
        // A null or empty stored value leaves the default in place.
        if (!TextUtils.isEmpty(ExamSelectionPrefs.getInstance(context).getCarType())) {
            carType = ExamSelectionPrefs.getInstance(context).getCarType();
            LogUtil.log("selectCarType:" + carType);
        }
        if (!TextUtils.isEmpty(ExamSelectionPrefs.getInstance(context).getSubject())) {
            subject = ExamSelectionPrefs.getInstance(context).getSubject();
            LogUtil.log("selectSubject:" + subject);
        }
        // Only "C1" gets the first vehicle label; any other state shows the second.
        if (carType.equals("C1")) {
            carTypeText.setText("小车(C1/C2/C3)");
        } else {
            carTypeText.setText("货车(A1/A3/B1)");
        }
        // Only "1" gets the first subject label; "4" or anything else shows the second.
        if (subject.equals("1")) {
            subjectText.setText("科目一");
        } else {
            subjectText.setText("科目四");
        }
        // Opens the database that loadProgress reads and onDestroy closes. A view made again
        // closes the handle that the last one opened.
        if (database != null && database.isOpen()) database.close();
        dbHelper = new ExamDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Each tap handler reads carType and subject when it runs, so launches use the latest
     * confirmed pair.
     */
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

        // Study launch with type "study"; the exam and wrong-answer launches differ only in type
        // and the exam's count.
        btnStartStudy.setOnClickListener(new View.OnClickListener() {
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
        layoutSimulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Random rand = new Random();
                // nextInt(41) gives 0 to 40, so the count sent is 10 to 50 inclusive, as a string.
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
        layoutWrong.setOnClickListener(new View.OnClickListener() {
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
     * Looks views up in the inflated fragment view passed in, not in the host activity, so it must
     * run before initData and setListeners.
     */
    public final void bindViews(View view) {
        btnStartStudy = view.findViewById(R$id.btn_start_study);
        carTypeLayout = view.findViewById(R$id.layout_car_type);
        carTypeText = view.findViewById(R$id.tv_car_type);
        subjectLayout = view.findViewById(R$id.layout_subject);
        subjectText = view.findViewById(R$id.tv_subject);
        progressText = view.findViewById(R$id.tv_progress);
        layoutSimulate = view.findViewById(R$id.layout_simulate);
        layoutWrong = view.findViewById(R$id.layout_wrong);
    }

}
