/*
 * Binds a list of exam questions to item_question rows in a RecyclerView and grades each answer as
 * the user picks it. A question with a non-null option1 shows four lettered choices; any other
 * question shows a two-button right/wrong group. Picking a button does four things: it stores the
 * choice with setSelectedOption, restyles that button by comparing the choice with getAnswer(),
 * reveals the answer and explanation, and calls the OnAnswerListener. When a row is bound again,
 * the stored choice is replayed without arming a listener. The isCorrect field and the listener
 * are shared by all rows.
 */
package com.quavirex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavirex.R$drawable;
import com.quavirex.R$id;
import com.quavirex.R$layout;
import com.quavirex.bean.Questions;

import java.util.List;

import logging.LogUtil;

public class ExamPagingAdapter extends RecyclerView.Adapter<ExamPagingAdapter.ExamViewHolder> {

    /**
     * Elements are cast to Questions.Result.Question on every access. The list is held by
     * reference, so selections written by the listeners land on the caller's objects, and
     * getItemCount() reads the list's current size.
     */
    public List questions;
    /**
     * Shared by every row: each graded answer overwrites it, so it holds only the result of the
     * most recent answer, and it is false before any answer.
     */
    public boolean isCorrect;
    public ExamPagingAdapter.OnAnswerListener listener;

    public Context context;
    /**
     * Converts dp to pixels with the context's display density, truncating toward zero: at density
     * 1.5, dpToPx(23) gives 34.5, which is cast to 34.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    public ExamPagingAdapter(List questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    @Override
    public ExamPagingAdapter.ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R$layout.item_question, parent, false);
        return new ExamPagingAdapter.ExamViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExamPagingAdapter.ExamViewHolder holder, int position) {

        // Holders are reused, so an analysis block shown for an earlier question is hidden first;
        // it appears again only if this question has an answer.
        holder.analysisLayout.setVisibility(View.GONE);

        Questions.Result.Question question = (Questions.Result.Question) questions.get(position);

        if (question.getPic() != null) {
            holder.picture.setVisibility(View.VISIBLE);
            // skipMemoryCache(true) makes Glide bypass its in-memory cache for this image, so each
            // bind loads the image again.
            Glide.with(context).load(question.getPic()).skipMemoryCache(true).into(holder.picture);
        } else {
            holder.picture.setVisibility(View.GONE);
        }
        holder.questionText.setText(question.getQuestion());

        // A non-null option1 is the only test for a multiple-choice question; when it is null, the
        // option texts are not set and the right/wrong group is shown instead.
        if (question.getOption1() != null) {
            holder.typeText.setText("选择题");
            holder.choiceGroup.setVisibility(View.VISIBLE);
            holder.judgeGroup.setVisibility(View.GONE);

            holder.option1Button.setText(question.getOption1());
            holder.option2Button.setText(question.getOption2());
            holder.option3Button.setText(question.getOption3());
            holder.option4Button.setText(question.getOption4());
        } else {
            holder.typeText.setText("判断题");
            holder.judgeGroup.setVisibility(View.VISIBLE);
            holder.choiceGroup.setVisibility(View.GONE);
        }

        // All six buttons are reset, whichever group is visible, so that no border or icon from
        // another question carries over to a reused holder.
        resetButtonStyle(holder.option1Button);
        resetButtonStyle(holder.option2Button);
        resetButtonStyle(holder.option3Button);
        resetButtonStyle(holder.option4Button);
        resetButtonStyle(holder.judgeTrueButton);
        resetButtonStyle(holder.judgeFalseButton);


        // Listeners are removed before clearCheck() and before the saved answer is re-checked
        // below. Calling setChecked on a grouped button fires the group's listener, which would
        // grade and report the answer again.
        holder.choiceGroup.setOnCheckedChangeListener(null);
        holder.choiceGroup.clearCheck();
        holder.judgeGroup.setOnCheckedChangeListener(null);
        holder.judgeGroup.clearCheck();

        if (question.getSelectedOption() != null) {
            String selectedOption = question.getSelectedOption();
            // 设置选择题答案
            switch (selectedOption) {
                // Both switches run on the same string. The choice letters "A" to "D" and the
                // judgment values "对" and "错" don't overlap, so at most one button is checked.
                // E.g. "B" checks option2Button, and any other value checks none.
                case "A":
                    holder.option1Button.setChecked(true);
                    break;
                case "B":
                    holder.option2Button.setChecked(true);
                    break;
                case "C":
                    holder.option3Button.setChecked(true);
                    break;
                case "D":
                    holder.option4Button.setChecked(true);
                    break;
            }
            // 设置判断题答案
            switch (selectedOption) {
                case "对":
                    holder.judgeTrueButton.setChecked(true);
                    break;
                case "错":
                    holder.judgeFalseButton.setChecked(true);
                    break;
            }
            // An answered question shows its grading again, and no listener is armed, so it isn't
            // graded a second time.
            RadioGroup shownGroup = question.getOption1() != null ? holder.choiceGroup : holder.judgeGroup;
            // getCheckedRadioButtonId() is -1 when nothing is checked, and findViewById then
            // yields null; styling is skipped, but the answer and explanation still show.
            RadioButton selectedRadioButton = shownGroup.findViewById(shownGroup.getCheckedRadioButtonId());
            if (selectedRadioButton != null) {
                // getAnswer() must be non-null here and in both listeners, since equals is called
                // on it.
                boolean right = question.getAnswer().equals(selectedOption);
                applyCheckedStyle(selectedRadioButton, Color.parseColor(right ? "#43CF7C" : "#D43030"),
                        right ? R$drawable.icon_true : R$drawable.icon_false);
            }
            holder.analysisLayout.setVisibility(View.VISIBLE);
            holder.answerText.setText("正确答案：" + question.getAnswer());
            holder.analysisText.setText(question.getExplain());
            return;
        }

        holder.choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // getAdapterPosition() is read at click time rather than using the bind-time
                // position, which goes stale when items move. It is NO_POSITION when the holder
                // has no valid position, and then nothing is stored, graded or reported.
                int adapterPosition = holder.getAdapterPosition();

                LogUtil.log("-----adapterPosition:" + adapterPosition);

                if (adapterPosition != RecyclerView.NO_POSITION) { // 确保 position 有效

                    LogUtil.log("-----adapterPosition:" + adapterPosition);

                    // The choice is stored on the item now at adapterPosition, while grading and
                    // the listener's arguments use question, captured when this holder was bound.
                    Questions.Result.Question currentQuestion = (Questions.Result.Question) questions.get(adapterPosition);

                    // Maps the checked button to a letter: radio_option1 to radio_option4 give "A"
                    // to "D", and any other id leaves the empty string.
                    String selectedOption = "";
                    if (checkedId == R$id.radio_option1) {
                        selectedOption = "A";
                    } else if (checkedId == R$id.radio_option2) {
                        selectedOption = "B";
                    } else if (checkedId == R$id.radio_option3) {
                        selectedOption = "C";
                    } else if (checkedId == R$id.radio_option4) {
                        selectedOption = "D";
                    }
                    currentQuestion.setSelectedOption(selectedOption);

                    RadioButton selectedRadioButton = group.findViewById(checkedId);
                    // E.g. with answer "C", checking radio_option3 gives "C", so the button gets
                    // the right-answer stroke and icon_true and isCorrect becomes true. Checking
                    // radio_option1 gives "A", which brings the wrong-answer stroke and
                    // icon_false.
                    if (question.getAnswer().equals(selectedOption)) {
                        if (selectedRadioButton != null) {
                            applyCheckedStyle(selectedRadioButton, Color.parseColor("#43CF7C"), R$drawable.icon_true);
                        }
                        isCorrect = true;
                    } else {
                        if (selectedRadioButton != null) {
                            applyCheckedStyle(selectedRadioButton, Color.parseColor("#D43030"), R$drawable.icon_false);
                        }

                        isCorrect = false;
                    }

                    holder.analysisLayout.setVisibility(View.VISIBLE);
                    holder.answerText.setText("正确答案：" + question.getAnswer());
                    holder.analysisText.setText(question.getExplain());

                    // The listener gets the bind-time question's fields and the isCorrect value
                    // just set; without a listener, the row is still graded and shown.
                    if (listener != null) {
                        listener.onAnswered(adapterPosition,
                                question.getQuestion(),
                                question.getOption1(),
                                question.getOption2(),
                                question.getOption3(),
                                question.getOption4(),
                                question.getAnswer(),
                                question.getExplain(),
                                question.getPic(),
                                isCorrect);
                    }
                }

                // This runs even when the position was invalid. After the first change the group
                // stops listening, so later taps move the check without grading, storing or
                // reporting; a later bind re-arms the listener only if no answer was stored.
                group.setOnCheckedChangeListener(null);

            }
        });


        // Same flow as the choice listener, for the judgment group: radio_judge1 stores "对" and
        // radio_judge2 stores "错", and each is compared with getAnswer() the same way.
        holder.judgeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int adapterPosition = holder.getAdapterPosition();

                LogUtil.log("-----layoutJudge:" + adapterPosition);

                if (adapterPosition != RecyclerView.NO_POSITION) { // 确保 position 有效

                    LogUtil.log("-----layoutJudge:" + adapterPosition);

                    Questions.Result.Question currentQuestion = (Questions.Result.Question) questions.get(adapterPosition);

                    String selectedOption = "";
                    if (checkedId == R$id.radio_judge1) {
                        selectedOption = "对";
                    } else if (checkedId == R$id.radio_judge2) {
                        selectedOption = "错";
                    }
                    currentQuestion.setSelectedOption(selectedOption);

                    RadioButton selectedRadioButton = group.findViewById(checkedId);
                    if (question.getAnswer().equals(selectedOption)) {
                        if (selectedRadioButton != null) {
                            applyCheckedStyle(selectedRadioButton, Color.parseColor("#43CF7C"), R$drawable.icon_true);
                        }
                        isCorrect = true;
                    } else {
                        if (selectedRadioButton != null) {
                            applyCheckedStyle(selectedRadioButton, Color.parseColor("#D43030"), R$drawable.icon_false);
                        }

                        isCorrect = false;
                    }

                    holder.analysisLayout.setVisibility(View.VISIBLE);
                    holder.answerText.setText("正确答案：" + question.getAnswer());
                    holder.analysisText.setText(question.getExplain());

                    if (listener != null) {
                        listener.onAnswered(adapterPosition,
                                question.getQuestion(),
                                question.getOption1(),
                                question.getOption2(),
                                question.getOption3(),
                                question.getOption4(),
                                question.getAnswer(),
                                question.getExplain(),
                                question.getPic(),
                                isCorrect);
                    }
                }

                // Same one-shot removal as in the choice group.
                group.setOnCheckedChangeListener(null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list at call time, so questions must be non-null.
        return questions.size();
    }

    /**
     * Looks up each child view once, when the row is created, so every bind reuses the references;
     * onCreateViewHolder builds it from an inflated item_question.
     */
    public static class ExamViewHolder extends RecyclerView.ViewHolder {
        public TextView typeText, questionText, answerText, analysisText;
        public RadioGroup choiceGroup, judgeGroup;
        public RadioButton option1Button, option2Button, option3Button, option4Button;
        public RadioButton judgeTrueButton, judgeFalseButton;
        public ImageView picture;
        public LinearLayout analysisLayout;

        public ExamViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R$id.question_type);
            picture = itemView.findViewById(R$id.iv_question);
            questionText = itemView.findViewById(R$id.question_text);
            choiceGroup = itemView.findViewById(R$id.layout_choice);
            option1Button = itemView.findViewById(R$id.radio_option1);
            option2Button = itemView.findViewById(R$id.radio_option2);
            option3Button = itemView.findViewById(R$id.radio_option3);
            option4Button = itemView.findViewById(R$id.radio_option4);
            judgeGroup = itemView.findViewById(R$id.layout_judge);
            judgeTrueButton = itemView.findViewById(R$id.radio_judge1);
            judgeFalseButton = itemView.findViewById(R$id.radio_judge2);
            analysisLayout = itemView.findViewById(R$id.layout_analysis);
            answerText = itemView.findViewById(R$id.tv_answer_true);
            analysisText = itemView.findViewById(R$id.tv_answer_analysis);
        }
    }

    /**
     * The final argument is the same value as the adapter's isCorrect field.
     */
    public interface OnAnswerListener {
        void onAnswered(int adapterPosition, String question, String option1, String option2, String option3, String option4, String answer, String explain, String pic, boolean isCorrect);
    }

    /**
     * Returns the adapter for chaining; passing null stops reports, because both listeners check
     * for null before calling it.
     */
    public ExamPagingAdapter setOnAnswerListener(ExamPagingAdapter.OnAnswerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds a new white background on each call, with a 2dp stroke in color and 10dp corners, and
     * places icon at the button's right end, 23dp square with 20dp padding. setBounds is needed
     * because setCompoundDrawables draws at the drawable's own bounds rather than its intrinsic
     * size.
     */
    public final void applyCheckedStyle(RadioButton button, int color, int icon) {
        // 设置背景样式
        GradientDrawable background = new GradientDrawable();
        background.setStroke(dpToPx(2), color);
        background.setCornerRadius(dpToPx(10));
        background.setColor(Color.parseColor("#FFFFFF"));
        button.setBackground(background);

        // 设置图标
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        drawable.setBounds(0, 0, dpToPx(23), dpToPx(23));
        button.setCompoundDrawablePadding(dpToPx(20));
        button.setCompoundDrawables(null, null, drawable, null);
    }
    /**
     * Uses the same white fill and corner radius as applyCheckedStyle, but with no stroke and no
     * icon, so the button looks unanswered.
     */
    public final void resetButtonStyle(RadioButton button) {
        // Reset the background
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFFFFF"));
        background.setCornerRadius(dpToPx(10));
        button.setBackground(background);

        // Reset compound drawables
        button.setCompoundDrawables(null, null, null, null);
    }
}
