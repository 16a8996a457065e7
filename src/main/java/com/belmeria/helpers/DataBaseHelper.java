/*
 * Creates the database file on first open by running a SQL script from the app's assets, one
 * statement per non-blank line, and reuses the file on later opens. SQLiteOpenHelper calls
 * onCreate lazily, from the first getReadableDatabase or getWritableDatabase, not from the
 * constructor.
 */
package com.belmeria.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app's database. On first open it creates and fills the messages and MainCategory
 * tables from the SQL file in assets, one statement per line.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "urdusms.db";
    private static final int DB_VERSION = 1;
    private static final String DB_ASSET = "urdusms.sql";
    /**
     * Kept because onCreate runs later than the constructor, when the database is first opened.
     */
    private Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(DB_ASSET), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped; a statement split over several lines would reach
                // execSQL in pieces and fail.
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + DB_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
