/*
 * Holds integer identifiers for layout resources; onCreateViewHolder in ExamPagingAdapter inflates
 * item_question for each question row.
 */
package com.quavirex;

public final class R$layout {
    public static final int abs_title_layout = 2131427356;
    public static final int activity_exam = 2131427360;
    public static final int activity_exam_main = 2131427361;
    public static final int activity_top_title_layout = 2131427374;
    public static final int dialog_picker = 2131427469;
    public static final int fragment_abs_title_layout = 2131427472;
    public static final int fragment_exam_main = 2131427473;
    public static final int item_question = 2131427482;
    public static final int loading_dialog = 2131427645;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private R$layout() {
    }
}
