/*
 * Holds integer identifiers for views in the app's layouts. ExamViewHolder looks its views up by
 * these ids once. The adapter's radio-group listeners compare the checked id with radio_option1 to
 * radio_option4 and with radio_judge1 and radio_judge2 to decide which answer was picked.
 */
package com.quavirex;

public final class R$id {
    public static final int act_top_title_layout = 2131230768;
    public static final int activity_top_title_back = 2131230789;
    public static final int activity_top_title_text = 2131230790;
    public static final int btn_confirm = 2131230825;
    public static final int btn_finish = 2131230826;
    public static final int btn_next = 2131230827;
    public static final int btn_start_study = 2131230828;
    public static final int content_layout = 2131230866;
    public static final int dialog_view = 2131230911;
    public static final int img = 2131231011;
    public static final int iv_question = 2131231034;
    /**
     * layout_analysis is the block the adapter hides on each bind and shows once a question has an
     * answer.
     */
    public static final int layout_analysis = 2131231658;
    public static final int layout_car_type = 2131231660;
    public static final int layout_choice = 2131231661;
    public static final int layout_judge = 2131231662;
    public static final int layout_simulate = 2131231665;
    public static final int layout_subject = 2131231666;
    public static final int layout_wrong = 2131231667;
    public static final int picker_view = 2131231808;
    public static final int question_text = 2131231830;
    public static final int question_type = 2131231831;
    /**
     * In the judgment listener, radio_judge1 maps to the answer "对" and radio_judge2 to "错"; a
     * checked id matching neither leaves the answer empty.
     */
    public static final int radio_judge1 = 2131231833;
    public static final int radio_judge2 = 2131231834;
    /**
     * radio_option1 to radio_option4 map in order to the answers "A" to "D"; the adapter also
     * finds the button to restyle from the same checked id.
     */
    public static final int radio_option1 = 2131231835;
    public static final int radio_option2 = 2131231836;
    public static final int radio_option3 = 2131231837;
    public static final int radio_option4 = 2131231838;
    public static final int recycler_view = 2131231842;
    public static final int root_layout = 2131231858;
    public static final int tipTextView = 2131231976;
    public static final int tv_answer_analysis = 2131232015;
    public static final int tv_answer_true = 2131232016;
    public static final int tv_car_type = 2131232026;
    public static final int tv_num_false = 2131232052;
    public static final int tv_num_true = 2131232053;
    public static final int tv_progress = 2131232058;
    public static final int tv_right_title = 2131232062;
    public static final int tv_subject = 2131232067;
    public static final int tv_title = 2131232123;
    public static final int twy_content_layout = 2131232130;
    public static final int twy_root_layout = 2131232131;
    public static final int view_top = 2131232149;

    private R$id() {
    }
}
