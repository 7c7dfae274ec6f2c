/*
 * Stores every category's sites in one SQLite table and hands them back as Model objects. addSite
 * inserts a row unless that name and category already exist, and getAllSites reads one category
 * back in insertion order. checkFav, addFavourite and removeFavourite match on name alone, so they
 * read or write the row of that name in every category. checkFav returns its cursor open, so the
 * caller has to close it.
 */
package com.jalvivia.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvivia.Social_media_apps_bundle.Models.Model;

import java.util.ArrayList;

/**
 * The sites table behind every grid and every heart. A site is stored once per category, and its
 * fav_status ("1" or "0") is kept when the fragments seed the same site again.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "sites.db";
    private static final String TABLE = "sites";

    public DBHelper(Context context) {
        // Version 1: raising this number makes onUpgrade drop the table, and with it every stored
        // heart.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE pair is what lets addSite ignore a repeat, and the AUTOINCREMENT id is the
        // order that getAllSites sorts by.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, "
                + "image TEXT, link TEXT, fav_status TEXT NOT NULL DEFAULT '0', category TEXT NOT NULL, "
                + "UNIQUE (name, category))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All rows are lost, favourites included; the table comes back empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addSite(Model model) {
        ContentValues values = new ContentValues();
        values.put("name", model.getName());
        values.put("image", model.getImage());
        values.put("link", model.getLink());
        values.put("fav_status", model.getFavourite());
        values.put("category", model.getCategory());
        // CONFLICT_IGNORE skips a repeated name and category without an error and leaves the
        // stored row alone. So seeding Coursera/edu with "0" after it was hearted keeps "1": the
        // model's favourite only counts on the first insert.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<Model> getAllSites(String category) {
        ArrayList<Model> models = new ArrayList<>();
        // Columns 0 to 3 are name, image, link and fav_status, in that order; the cursor is closed
        // on exit, and a category with no rows gives an empty list.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name", "image", "link", "fav_status"},
                "category = ?", new String[]{category}, null, null, "id")) {
            while (cursor.moveToNext()) {
                // The category is not read back; the argument is reused.
                models.add(new Model(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), category));
            }
        }
        return models;
    }

    public Cursor checkFav(String name) {
        // Can match several rows when one name sits in several categories.
        return getReadableDatabase().query(TABLE, new String[]{"fav_status"}, "name = ?", new String[]{name},
                null, null, null);
    }

    public void addFavourite(String name) {
        setFavourite(name, "1");
    }

    public void removeFavourite(String name) {
        setFavourite(name, "0");
    }

    private void setFavourite(String name, String status) {
        ContentValues values = new ContentValues();
        values.put("fav_status", status);
        // Updates every row with this name whatever its category; an unknown name changes nothing.
        getWritableDatabase().update(TABLE, values, "name = ?", new String[]{name});
    }
}
