/*
 * Keeps each pending task as one row of a single table keyed by its text id, so a task is added
 * once and deleted once by that id. HyperTaskingService reads the full rows to post them and
 * deletes each one the server answered. The msisdn and id readers return one column in the same
 * order as the full read, so for an unchanged table their positions match. Every read and write
 * opens the database on demand through SQLiteOpenHelper.
 */
package com.evvodex.tunedealer2.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvodex.tunedealer2.Model.SQL.TaskEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline queue: registrations, port-ins and SIM replacements made without a network, kept
 * until HyperTaskingService has submitted them.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "TuneDealer.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_TASK = "task";
    /**
     * Text primary key: a second addTask with the same id is refused, and deleteTask removes at
     * most one row.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_MSISDN = "msisdn";
    private static final String COLUMN_USERNAME = "username";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_JSON = "json";
    private static final String COLUMN_INSERT_DATE = "insert_date";

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate only when the database file does not exist yet, so this
        // table is built once per install.
        db.execSQL("CREATE TABLE " + TABLE_TASK + " ("
                + COLUMN_ID + " TEXT PRIMARY KEY, "
                + COLUMN_MSISDN + " TEXT, "
                + COLUMN_USERNAME + " TEXT, "
                + COLUMN_TYPE + " INTEGER, "
                + COLUMN_JSON + " TEXT, "
                + COLUMN_INSERT_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns false when the row could not be inserted (e.g. a duplicate id).
     */
    public boolean addTask(TaskEntity task) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, task.getId());
        values.put(COLUMN_MSISDN, task.getMSISDN());
        values.put(COLUMN_USERNAME, task.getUsername());
        values.put(COLUMN_TYPE, task.getType());
        values.put(COLUMN_JSON, task.getJSON());
        values.put(COLUMN_INSERT_DATE, task.getInsertDate());
        // SQLiteDatabase.insert signals a failed insert, such as a primary-key clash, by returning
        // -1 rather than by throwing.
        return getWritableDatabase().insert(TABLE_TASK, null, values) != -1;
    }

    /**
     * Every queued task, newest first.
     */
    public List<TaskEntity> readTaskList() {
        List<TaskEntity> tasks = new ArrayList<>();
        // Sorted by comparing insert_date as text. Try-with-resources closes the cursor even when
        // a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE_TASK, null, null, null, null, null,
                COLUMN_INSERT_DATE + " DESC")) {
            // An empty table ends the loop at once and returns an empty list, which makes
            // HyperTaskingService stop itself.
            while (cursor.moveToNext()) {
                tasks.add(new TaskEntity()
                        .setId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID)))
                        .setMSISDNn(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MSISDN)))
                        .setUsername(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USERNAME)))
                        .setType(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TYPE)))
                        .setJSON(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_JSON)))
                        .setInsertDate(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_INSERT_DATE))));
            }
        }
        return tasks;
    }

    /**
     * One entry per queued task: its mobile number.
     */
    public List<String> readPendingTask() {
        return readColumn(COLUMN_MSISDN);
    }

    /**
     * One entry per queued task: its id.
     */
    public List<String> readPendingTaskById() {
        return readColumn(COLUMN_ID);
    }

    public boolean deleteTask(String id) {
        // True only when a row with that id existed. An unknown or already deleted id gives false.
        return getWritableDatabase().delete(TABLE_TASK, COLUMN_ID + " = ?", new String[]{id}) > 0;
    }

    private List<String> readColumn(String column) {
        List<String> values = new ArrayList<>();
        // Projects only the requested column, so it sits at index 0, and uses the same order as
        // readTaskList.
        try (Cursor cursor = getReadableDatabase().query(TABLE_TASK, new String[]{column}, null, null,
                null, null, COLUMN_INSERT_DATE + " DESC")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
