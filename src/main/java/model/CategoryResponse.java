package model;

import java.util.List;

/**
 * A list of car types or subjects for the picker, as {"ret", "msg", "datas"} in JSON.
 */
public class CategoryResponse {
    private int ret;
    private String msg;
    private List<CategoryItem> datas;

    public List<CategoryItem> getDatas() {
        return datas;
    }

    /**
     * categoryName is shown; state is the value kept for the choice ("C1", "A1", "1", "4").
     */
    public static class CategoryItem {
        private String ID;
        private String categoryName;
        private String state;

        public String getCategoryName() {
            return categoryName;
        }

        public String getState() {
            return state;
        }
    }
}
