/*
 * Keeps favourite content in a single SQLite table. Each row stores one ContentEntity's name,
 * path, category, type and mp3 path under an autoincrement id. Rows can be added, listed, looked
 * up by exact name and deleted by name. Each method opens the database through
 * getWritableDatabase. AddtoFavorite and RemoveFav close it afterwards. The nested DatabaseManager
 * enum holds one shared writable connection with an open flag.
 */
package com.dorbetor.attacktitanson.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorbetor.attacktitanson.entity.ContentEntity;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "AddtoFav";

	// Favorites table name
	private static final String TABLE_NAME = "Favorite";

	// Favorites Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_CONTENT_NAME = "contentname";
	private static final String KEY_CONTENT_PATH = "contentpath";
	private static final String KEY_CONTENT_CATEGORY = "contentcategory";
	private static final String KEY_CONTENT_TYPE = "contenttype";
	private static final String KEY_CONTENT_MP3PATH = "contentmp3path";

    /**
     * An enum singleton. init creates a new helper on every call but opens a connection only while
     * the flag says closed.
     */
    public enum DatabaseManager {
        INSTANCE;

        DatabaseHandler dbHelper;
        private SQLiteDatabase db;
        private boolean isDbClosed = true;

        public void init(Context ctx) {
            dbHelper = new DatabaseHandler(ctx);
            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        /**
         * Resetting the flag here is what lets the next init open a fresh connection.
         */
        public void closeDatabase() {
            if (!isDbClosed && db!=null) {
                isDbClosed = true;
                db.close();
                dbHelper.close();
            }
        }
    }



	public DatabaseHandler(Context context) {
		// Raising DATABASE_VERSION makes onUpgrade drop and recreate the table, and every stored
		// favourite is lost.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order is id, name, path, category, type, mp3 path. The cursor indexes 0 to 5
		// in getAllData and getFavRow depend on it.
		String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_CONTENT_NAME + " TEXT,"
				+ KEY_CONTENT_PATH + " TEXT," + KEY_CONTENT_CATEGORY + " TEXT," + KEY_CONTENT_TYPE + " TEXT,"+KEY_CONTENT_MP3PATH + " TEXT" +")";
		db.execSQL(CREATE_FAVORITE_TABLE);


	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);


		// Create tables again
		onCreate(db);
	}


	/**
	 * Nothing checks for duplicates, so saving the same name twice gives two rows.
	 */
	public void AddtoFavorite(ContentEntity contentSave) {
			SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_CONTENT_NAME, contentSave.getName());
		values.put(KEY_CONTENT_PATH, contentSave.getPath());
		values.put(KEY_CONTENT_CATEGORY, contentSave.getCategory());
		values.put(KEY_CONTENT_TYPE, contentSave.getType());
		values.put(KEY_CONTENT_MP3PATH, contentSave.getPathMp3());

		// Inserting Row
		db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection
	}

	public ArrayList<ContentEntity> getAllData() {

		ArrayList<ContentEntity> dataFav = new ArrayList<ContentEntity>();

		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_NAME;

			SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ContentEntity data_save = new ContentEntity();
				// The id comes back as text and is parsed. The INTEGER primary key keeps it
				// numeric.
				data_save.setId(Integer.parseInt(cursor.getString(0)));
				data_save.setName(cursor.getString(1));
				data_save.setPath(cursor.getString(2));
				data_save.setCategory(cursor.getString(3));
				data_save.setType(cursor.getString(4));
				data_save.setPathMp3(cursor.getString(5));

				// Adding favorite to list
				dataFav.add(data_save);
			} while (cursor.moveToNext());
		}

		// An empty table skips the loop and returns an empty list, not null.
		cursor.close();
		// return favorites list
		return dataFav;
	}

    /**
     * Returns every row whose name matches exactly, case-sensitively. If nothing matches, the list
     * is empty. A null name becomes the string "null" through String.valueOf.
     */
    public List<ContentEntity> getFavRow(String name) {

		List<ContentEntity> allRow = new ArrayList<ContentEntity>();
		// Select rows matching the given name
		String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_CONTENT_NAME + "=?";

			SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ContentEntity data_save = new ContentEntity();
				data_save.setId(Integer.parseInt(cursor.getString(0)));
				data_save.setName(cursor.getString(1));
				data_save.setPath(cursor.getString(2));
				data_save.setCategory(cursor.getString(3));
				data_save.setType(cursor.getString(4));
				data_save.setPathMp3(cursor.getString(5));

				// Adding favorite to list
				allRow.add(data_save);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return favorites list
		return allRow;
	}

	public void RemoveFav(String name) {
			SQLiteDatabase db = this.getWritableDatabase();

		// Removes every row with this name, so duplicates go together. An unknown name deletes
		// nothing.
		db.delete(TABLE_NAME, KEY_CONTENT_NAME + " = ?",
				new String[]{name});
		db.close(); // Closing database connection


	}

}
