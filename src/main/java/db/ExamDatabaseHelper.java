package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Study progress (one row per car type and subject) and the questions answered wrongly (each
 * kept once per car type and subject).
 */
public class ExamDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_PROGRESS = "TABLE_NAME_PROGRESS";
    public static final String TABLE_WRONG = "TABLE_NAME_WRONG";

    public ExamDatabaseHelper(Context context) {
        super(context, "exam.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_PROGRESS + " (car text, subject text, cur_question integer,"
                + " total_question integer, unique (car, subject))");
        db.execSQL("create table " + TABLE_WRONG + " (car text, subject text, question text, option1 text,"
                + " option2 text, option3 text, option4 text, answer text, explain text, pic text,"
                + " unique (car, subject, question))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
