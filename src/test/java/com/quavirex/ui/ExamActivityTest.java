/*
 * Drives the quiz home under Robolectric to start the exam screen in its study, mock exam and
 * wrong-answer modes. It then clicks answers in the question list and checks the grading icons,
 * the right and wrong counters, the saved progress and the wrong-answer table. Each test starts
 * from cleared selection prefs and a fresh home, then builds ExamActivity from the intent that the
 * home's entry click produced. Question rows are read through the RecyclerView after idling the
 * main looper. Expected questions come straight from the bundled questions.json, and stored rows
 * are seeded or counted with SQL through ExamDatabaseHelper.
 */
package com.quavirex.ui;

import static com.quavirex.ui.ExamMainTest.open;
import static com.quavirex.ui.ExamMainTest.text;
import static com.quavirex.ui.ExamMainTest.waitForResume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavirex.R$drawable;
import com.quavirex.R$id;
import com.quavirex.adapter.ExamPagingAdapter;
import com.quavirex.bean.Questions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import db.ExamDatabaseHelper;

/**
 * Study, mock exam and wrong answers, started from the quiz home as the app starts them, and the
 * rules of the adapter that shows the questions.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {
    /**
     * The Robolectric application, whose assets and database the helpers below read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ExamMainActivity> home;

    @Before
    public void startHome() throws Exception {
        // Clears the prefs singleton before the home is built, so the home reads this test's state
        // and not prefs bound to an earlier application.
        ExamMainTest.forgetTheLastRunsPrefs();
        home = Robolectric.buildActivity(ExamMainActivity.class).setup();
    }

    @Test
    public void studyGradesTheBankInOrderCountsAndSavesProgressAndWrongAnswers() throws Exception {
        // With nothing saved, the home's study entry sends C1 and subject 1, which is why C1/1 is
        // the expected bank throughout.
        ExamActivity exam = openExam(R$id.btn_start_study);
        assertEquals("顺序练习", text(exam, R$id.activity_top_title_text));
        assertEquals(texts(bank("C1", "1")), texts(exam.questions));

        // The first two are choice questions with answer B, the third a true/false one with 对.
        ExamPagingAdapter.ExamViewHolder holder = holder(exam, 0);
        holder.option2Button.performClick();
        assertGraded(exam, holder, holder.option2Button, R$drawable.icon_true);
        // The counters are TextViews, so counts are compared as strings.
        assertEquals("1", text(exam, R$id.tv_num_true));

        holder = next(exam, 1);
        holder.option1Button.performClick();
        assertGraded(exam, holder, holder.option1Button, R$drawable.icon_false);
        assertEquals("1", text(exam, R$id.tv_num_false));

        holder = next(exam, 2);
        assertEquals(View.VISIBLE, holder.judgeGroup.getVisibility());
        holder.judgeTrueButton.performClick();
        assertGraded(exam, holder, holder.judgeTrueButton, R$drawable.icon_true);
        assertEquals("2", text(exam, R$id.tv_num_true));

        exam.findViewById(R$id.activity_top_title_back).performClick();
        assertTrue(exam.isFinishing());
        // Takes the home through stop, restart and resume so that it reads progress again;
        // waitForResume then idles past its delayed read.
        home.pause().stop().restart().start().resume();
        waitForResume();
        // Three of the four questions in this bank were answered, one of them wrongly.
        assertEquals("3/4", text(home.get(), R$id.tv_progress));

        ExamActivity wrong = openExam(R$id.layout_wrong);
        // Only the second question was answered wrongly above, and subList(1, 2) picks exactly
        // that one.
        assertEquals(texts(bank("C1", "1").subList(1, 2)), texts(wrong.questions));
    }

    @Test
    public void aMockExamDrawsItsQuestionsFromTheBankAndGradesThem() throws Exception {
        ExamActivity exam = openExam(R$id.layout_simulate);
        assertEquals("模拟考试", text(exam, R$id.activity_top_title_text));
        // The home asks for at least 10, more than the bank holds: all of them come.
        assertEquals(new HashSet<>(texts(bank("C1", "1"))), new HashSet<>(texts(exam.questions)));

        ExamPagingAdapter.ExamViewHolder holder = holder(exam, 0);
        // Picks a button meant to be wrong: the false button when the question has no option1, B
        // when the answer is A, and A otherwise.
        RadioButton wrongChoice = exam.questions.get(0).getOption1() == null ? holder.judgeFalseButton
                : "A".equals(exam.questions.get(0).getAnswer()) ? holder.option2Button : holder.option1Button;
        wrongChoice.performClick();
        assertGraded(exam, holder, wrongChoice, R$drawable.icon_false);
        assertEquals("1", text(exam, R$id.tv_num_false));
        // The wrong answer must be stored under the exam's car and subject, and one row is
        // expected for C1/1.
        assertEquals(1, wrongAnswers("C1", "1"));

        // A second exam, built from a hand-made intent, asks for only 2 questions from the A1/4
        // bank.
        Intent few = new Intent(app, ExamActivity.class).putExtra("selectCarType", "A1").putExtra("selectSubject", "4")
                .putExtra("type", "exam").putExtra("randomNumber", "2");
        List<String> drawn = texts(Robolectric.buildActivity(ExamActivity.class, few).setup().get().questions);
        // Comparing as a set catches a question drawn twice.
        assertEquals(2, new HashSet<>(drawn).size());
        assertTrue(texts(bank("A1", "4")).containsAll(drawn));
    }

    @Test
    public void wrongAnswersShowThoseOfTheCarAndSubjectOnlyAndGradeThemAgain() throws Exception {
        // Nothing is stored yet, so the wrong-answer list starts empty.
        assertEquals(0, openExam(R$id.layout_wrong).questions.size());

        Questions.Result.Question kept = bank("C1", "1").get(0);
        keepWrong("C1", "1", kept);
        // A wrong row for another car with the same subject must not show in the C1/1 list.
        keepWrong("A1", "1", bank("A1", "1").get(0));
        ExamActivity wrong = openExam(R$id.layout_wrong);
        assertEquals("错题本", text(wrong, R$id.activity_top_title_text));
        assertEquals(texts(List.of(kept)), texts(wrong.questions));

        ExamPagingAdapter.ExamViewHolder holder = holder(wrong, 0);
        // B is the right answer to the first C1/1 question, so this click is graded as correct.
        holder.option2Button.performClick();
        assertGraded(wrong, holder, holder.option2Button, R$drawable.icon_true);
        assertEquals("1", text(wrong, R$id.tv_num_true));
    }

    @Test
    public void aRecycledRowIsResetAndOnlyTheFirstAnswerIsGraded() throws Exception {
        ExamActivity exam = openExam(R$id.btn_start_study);
        ExamPagingAdapter.ExamViewHolder holder = holder(exam, 0);
        holder.option2Button.performClick();
        // A second click on an answered question must not be graded again: the counters stay at 1
        // and 0, and the new choice gets no icon.
        holder.option1Button.performClick();
        assertEquals("1", text(exam, R$id.tv_num_true));
        assertEquals("0", text(exam, R$id.tv_num_false));
        assertNull(holder.option1Button.getCompoundDrawables()[2]);

        // The fourth question has a picture, the third is a true/false one without.
        ExamPagingAdapter adapter = (ExamPagingAdapter) exam.recyclerView.getAdapter();
        // Rebinding one holder to other positions imitates recycling, so every view state left
        // from the last question must be reset.
        adapter.onBindViewHolder(holder, 3);
        assertEquals(View.VISIBLE, holder.picture.getVisibility());
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.picture.getVisibility());
        assertEquals(View.GONE, holder.analysisLayout.getVisibility());
        assertEquals(View.GONE, holder.choiceGroup.getVisibility());
        // RadioGroup returns -1 when no button is checked.
        assertEquals(-1, holder.choiceGroup.getCheckedRadioButtonId());
        assertNull(holder.option2Button.getCompoundDrawables()[2]);
        assertEquals(bank("C1", "1").get(2).getQuestion(), holder.questionText.getText().toString());

        // Scrolled back to, the answered question keeps its choice and isn't answered again.
        adapter.onBindViewHolder(holder, 0);
        assertTrue(holder.option2Button.isChecked());
        holder.option1Button.performClick();
        assertEquals("0", text(exam, R$id.tv_num_false));
    }

    /**
     * Clicks an entry on the home, takes the ExamActivity intent it started and runs a new
     * activity from it through create, start and resume.
     */
    private ExamActivity openExam(int entryId) {
        Intent intent = open(home.get(), entryId);
        return Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
    }

    private static ExamPagingAdapter.ExamViewHolder holder(ExamActivity exam, int position) {
        // Idles the main looper first so that pending layout and scrolling finish and the row for
        // the position is attached; the cast assumes the adapter's own holder type.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = exam.recyclerView.findViewHolderForAdapterPosition(position);
        return (ExamPagingAdapter.ExamViewHolder) holder;
    }

    /**
     * Presses Next and requires the list to have scrolled so that the given position is the first
     * visible row.
     */
    private static ExamPagingAdapter.ExamViewHolder next(ExamActivity exam, int position) {
        exam.findViewById(R$id.btn_next).performClick();
        ExamPagingAdapter.ExamViewHolder holder = holder(exam, position);
        assertEquals(position, exam.layoutManager.findFirstVisibleItemPosition());
        return holder;
    }

    /** The chosen button carries the icon, and the answer and its explanation show. */
    private static void assertGraded(ExamActivity exam, ExamPagingAdapter.ExamViewHolder holder, RadioButton chosen, int icon) {
        Questions.Result.Question question = exam.questions.get(holder.getAdapterPosition());
        // Compares constant states because getDrawable builds a new Drawable object on each call;
        // index 2 of getCompoundDrawables is the right-hand drawable.
        assertSame(exam.getDrawable(icon).getConstantState(), chosen.getCompoundDrawables()[2].getConstantState());
        assertEquals(View.VISIBLE, holder.analysisLayout.getVisibility());
        assertEquals("正确答案：" + question.getAnswer(), holder.answerText.getText().toString());
        assertEquals(question.getExplain(), holder.analysisText.getText().toString());
    }

    /**
     * Parses questions.json from the assets with Gson on each call and returns the list whose type
     * and subject match, failing the test when none does.
     */
    private List<Questions.Result.Question> bank(String car, String subject) throws Exception {
        Questions questions = new Gson().fromJson(new InputStreamReader(app.getAssets().open("questions.json"), "UTF-8"), Questions.class);
        for (Questions.Result result : questions.getResult()) {
            if (result.getType().equals(car) && result.getSubject().equals(subject)) {
                return result.getList();
            }
        }
        throw new AssertionError("no bank for " + car + subject);
    }

    private static List<String> texts(List<Questions.Result.Question> questions) {
        List<String> texts = new ArrayList<>();
        for (Questions.Result.Question question : questions) {
            texts.add(question.getQuestion());
        }
        return texts;
    }

    /**
     * Each call builds a new helper; the assertions rely on it opening the same database the app
     * writes.
     */
    private SQLiteDatabase database() {
        return new ExamDatabaseHelper(app).getWritableDatabase();
    }

    /**
     * Counts the rows stored for one car and subject in the wrong-answer table.
     */
    private int wrongAnswers(String car, String subject) {
        Cursor cursor = database().rawQuery("select * from TABLE_NAME_WRONG where car=? and subject=?", new String[]{car, subject});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private void keepWrong(String car, String subject, Questions.Result.Question q) {
        // Writes a question's fields straight into the wrong-answer table, as if it had been
        // answered wrongly under that car and subject.
        database().execSQL("insert into TABLE_NAME_WRONG (car, subject, question, option1, option2, option3, option4,"
                + " answer, explain, pic) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{car, subject, q.getQuestion(),
                q.getOption1(), q.getOption2(), q.getOption3(), q.getOption4(), q.getAnswer(), q.getExplain(), q.getPic()});
    }
}
