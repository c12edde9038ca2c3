/*
 * Opens the app's SQLite database, which holds player progress as integer columns for a level
 * index, a coin count and three more values. onCreate runs when the database does not exist yet.
 * It builds the table and inserts the starting row, so readers that take the first row find one
 * there.
 */
package com.melsazo.guesstheobject;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "guesstheobject.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_DATA = "data";

    public static final String COLUMN_INDEX = "index_clmn";
    public static final String COLUMN_COINS = "coins_clmn";
    public static final String COLUMN_USER_RATE = "user_rate_clmn";
    public static final String COLUMN_ONE = "one_clmn";
    public static final String COLUMN_TWO = "two_clmn";



    /**
     * The database name and version always come from DB_NAME and DB_VERSION, whatever name and
     * version the caller passes.
     */
    public DBHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE " + TABLE_DATA + "(" + COLUMN_INDEX + " INTEGER, " +
                COLUMN_COINS + " INTEGER, " + COLUMN_USER_RATE + " INTEGER, " +
                COLUMN_ONE + " INTEGER, " + COLUMN_TWO + " INTEGER );";
        db.execSQL(query);
        initDefaultData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * This inserts a new row rather than updating one, so each call adds another row; readers use
     * only the first.
     */
    public void initDefaultData(SQLiteDatabase db) {

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_INDEX, 0);
        cv.put(COLUMN_COINS, 200);
        cv.put(COLUMN_USER_RATE, 0);
        cv.put(COLUMN_ONE, 0);
        cv.put(COLUMN_TWO, 0);

        db.insert(TABLE_DATA, null, cv);
    }
}
