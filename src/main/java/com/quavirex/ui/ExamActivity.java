/*
 * Reads the car type, subject and mode from the intent, loads the matching questions and shows
 * them one per page in a horizontal list that snaps to a page. The list comes either from the
 * bundled JSON bank or, in "wrong" mode, from the wrong-answer table. The adapter calls onAnswered
 * after each answer. That updates the right and wrong counters, saves a wrongly answered question,
 * and in study mode saves the progress. One database is opened in onCreate, shared by loading and
 * saving, and closed in onDestroy.
 */
package com.quavirex.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavirex.R$id;
import com.quavirex.R$layout;
import com.quavirex.adapter.ExamPagingAdapter;
import com.quavirex.bean.Questions;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import db.ExamDatabaseHelper;

/**
 * One question a page for the car type and subject chosen on the home screen: the bank in order
 * ("study"), randomNumber questions drawn from it ("exam"), or those answered wrongly ("wrong").
 */
public class ExamActivity extends AppCompatActivity implements ExamPagingAdapter.OnAnswerListener {
    public String carType;
    public String subject;
    public String type;
    public List<Questions.Result.Question> questions;
    public SQLiteDatabase database;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TextView trueText;
    public TextView falseText;
    public int trueCount;
    public int falseCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.activity_exam);
        carType = getIntent().getStringExtra("selectCarType");
        subject = getIntent().getStringExtra("selectSubject");
        type = getIntent().getStringExtra("type");
        // The database must be opened before the next line, because loadWrongQuestions queries it.
        database = new ExamDatabaseHelper(this).getWritableDatabase();
        // Only "wrong" reads the table; any other type, including a null extra, reads the JSON
        // bank.
        questions = "wrong".equals(type) ? loadWrongQuestions() : loadBank();

        TextView titleText = findViewById(R$id.activity_top_title_text);
        // Any type other than "study" or "exam", including null, gets the wrong-answer title.
        titleText.setText("study".equals(type) ? "顺序练习" : "exam".equals(type) ? "模拟考试" : "错题本");
        trueText = findViewById(R$id.tv_num_true);
        falseText = findViewById(R$id.tv_num_false);
        recyclerView = findViewById(R$id.recycler_view);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each swipe settle on exactly one question page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new ExamPagingAdapter(questions, this).setOnAnswerListener(this));

        findViewById(R$id.activity_top_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R$id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page nothing happens: with 10 questions, position 9 gives next 10,
                // which fails the size check.
                int next = layoutManager.findFirstVisibleItemPosition() + 1;
                if (next < questions.size()) {
                    layoutManager.scrollToPositionWithOffset(next, 0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The database opened in onCreate is closed here, so nothing should use it after this.
        database.close();
    }

    /**
     * The bank's questions of this car type and subject, in its order; for an exam, randomNumber
     * of them drawn at random, or all of them when the bank has fewer.
     */
    public final List<Questions.Result.Question> loadBank() {
        List<Questions.Result.Question> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(getAssets().open("questions.json"), "UTF-8")) {
            for (Questions.Result result : new Gson().fromJson(reader, Questions.class).getResult()) {
                // Matching is exact string equality, so a null car type or subject from the intent
                // matches nothing and leaves the list empty.
                if (result.getType().equals(carType) && result.getSubject().equals(subject)) {
                    list.addAll(result.getList());
                }
            }
        } catch (IOException e) {
            // A read failure becomes an unchecked exception that leaves onCreate, instead of
            // showing an empty bank.
            throw new IllegalStateException("The question bank can't be read", e);
        }
        if ("exam".equals(type)) {
            // Shuffling first makes the kept prefix a random draw: 100 matching questions with
            // randomNumber "20" keep 20, and a bank of 15 keeps all 15, in shuffled order.
            Collections.shuffle(list);
            // Integer.parseInt throws NumberFormatException when the extra is missing or not a
            // whole number.
            int count = Integer.parseInt(getIntent().getStringExtra("randomNumber"));
            // subList is only a view of the shuffled list, so it is copied into a list of its own.
            list = new ArrayList<>(list.subList(0, Math.min(count, list.size())));
        }
        return list;
    }

    public final List<Questions.Result.Question> loadWrongQuestions() {
        List<Questions.Result.Question> list = new ArrayList<>();
        // The car type and subject are bound as arguments, so only rows of this pair come back.
        Cursor cursor = database.rawQuery("select * from " + ExamDatabaseHelper.TABLE_WRONG + " where car=? and subject=?",
                new String[]{carType, subject});
        while (cursor.moveToNext()) {
            list.add(new Questions.Result.Question(
                    cursor.getString(cursor.getColumnIndexOrThrow("question")),
                    cursor.getString(cursor.getColumnIndexOrThrow("option1")),
                    cursor.getString(cursor.getColumnIndexOrThrow("option2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("option3")),
                    cursor.getString(cursor.getColumnIndexOrThrow("option4")),
                    cursor.getString(cursor.getColumnIndexOrThrow("answer")),
                    cursor.getString(cursor.getColumnIndexOrThrow("explain")),
                    cursor.getString(cursor.getColumnIndexOrThrow("pic"))));
        }
        // The cursor is closed only after every row has been copied into Question objects.
        cursor.close();
        return list;
    }

    @Override
    public void onAnswered(int adapterPosition, String question, String option1, String option2, String option3,
                           String option4, String answer, String explain, String pic, boolean isCorrect) {
        // Both counters start at zero each time the activity is created; they are never saved.
        if (isCorrect) {
            trueCount++;
            trueText.setText(String.valueOf(trueCount));
        } else {
            falseCount++;
            falseText.setText(String.valueOf(falseCount));
        }
        // In wrong mode the question already comes from the wrong table, so it is not written
        // again.
        if (!isCorrect && !"wrong".equals(type)) {
            ContentValues values = new ContentValues();
            values.put("car", carType);
            values.put("subject", subject);
            values.put("question", question);
            values.put("option1", option1);
            values.put("option2", option2);
            values.put("option3", option3);
            values.put("option4", option4);
            values.put("answer", answer);
            values.put("explain", explain);
            values.put("pic", pic);
            // Kept once: the same question answered wrongly again is ignored.
            database.insertWithOnConflict(ExamDatabaseHelper.TABLE_WRONG, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        if ("study".equals(type)) {
            ContentValues values = new ContentValues();
            values.put("car", carType);
            values.put("subject", subject);
            // The adapter position counts from 0 and the stored value from 1: answering page
            // position 4 saves 5, with the total set to questions.size().
            values.put("cur_question", adapterPosition + 1);
            values.put("total_question", questions.size());
            // The unique (car, subject) key together with REPLACE keeps one progress row per pair,
            // holding whatever page was answered last, even an earlier one.
            database.insertWithOnConflict(ExamDatabaseHelper.TABLE_PROGRESS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
