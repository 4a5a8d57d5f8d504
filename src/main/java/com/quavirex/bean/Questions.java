package com.quavirex.bean;

import java.util.List;

/**
 * The question bank as read from assets/questions.json: one Result per car type and subject.
 */
public class Questions {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        /** The car type: "C1" or "A1". */
        private String type;
        /** The subject: "1" or "4". */
        private String subject;
        private List<Question> list;

        public String getType() {
            return type;
        }

        public String getSubject() {
            return subject;
        }

        public List<Question> getList() {
            return list;
        }

        /**
         * A choice question has option1 to option4 and an answer "A" to "D"; a true/false
         * question has no options and the answer "对" or "错". pic is null when there is no
         * picture.
         */
        public static class Question {
            private String question;
            private String option1;
            private String option2;
            private String option3;
            private String option4;
            private String answer;
            private String explain;
            private String pic;
            private String selectedOption;

            public Question(String question, String option1, String option2, String option3, String option4,
                            String answer, String explain, String pic) {
                this.question = question;
                this.option1 = option1;
                this.option2 = option2;
                this.option3 = option3;
                this.option4 = option4;
                this.answer = answer;
                this.explain = explain;
                this.pic = pic;
            }

            public String getQuestion() {
                return question;
            }

            public String getOption1() {
                return option1;
            }

            public String getOption2() {
                return option2;
            }

            public String getOption3() {
                return option3;
            }

            public String getOption4() {
                return option4;
            }

            public String getAnswer() {
                return answer;
            }

            public String getExplain() {
                return explain;
            }

            public String getPic() {
                return pic;
            }

            public String getSelectedOption() {
                return selectedOption;
            }

            public void setSelectedOption(String selectedOption) {
                this.selectedOption = selectedOption;
            }
        }
    }
}
