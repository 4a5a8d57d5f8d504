/*
 * Keeps a car type and a subject as two strings in one private SharedPreferences file, reached
 * through a lazily created singleton. Each save writes its key with apply, and each getter returns
 * "" until that key has been saved.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The car type and subject chosen on the quiz home; both read as "" until saved.
 */
public class ExamSelectionPrefs {
    private static ExamSelectionPrefs instance;
    private final SharedPreferences preferences;

    private ExamSelectionPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("exam_selection", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads can't both see null and build two instances. Only the first
     * caller's context is used, and only its application context, to open the file; the context
     * itself isn't stored.
     */
    public static synchronized ExamSelectionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ExamSelectionPrefs(context);
        }
        return instance;
    }

    public void saveCarType(String carType) {
        preferences.edit().putString("car_type", carType).apply();
    }

    public String getCarType() {
        return preferences.getString("car_type", "");
    }

    public void saveSubject(String subject) {
        preferences.edit().putString("subject", subject).apply();
    }

    public String getSubject() {
        return preferences.getString("subject", "");
    }
}
