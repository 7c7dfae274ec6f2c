/*
 * Checks DBHelper against Robolectric's SQLite on the application context. Each test seeds its own
 * rows and reads them back through getAllSites or checkFav. The row counts assume every test
 * starts with an empty table: the order test expects exactly two edu rows, although another test
 * also stores Coursera under edu.
 */
package com.jalvivia.DataBase;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.jalvivia.Social_media_apps_bundle.Models.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    private String favStatus(String name) {
        try (Cursor cursor = db.checkFav(name)) {
            cursor.moveToFirst();
            // Reads only the first row; each name used here exists in a single category, so there
            // is exactly one.
            return cursor.getString(cursor.getColumnIndex("fav_status"));
        }
    }

    @Test
    public void seedingAgainKeepsOneRowAndItsStoredFavourite() {
        db.addSite(new Model("Coursera", "img", "https://www.coursera.org/", "0", "edu"));
        db.addFavourite("Coursera");
        // The repeat insert carries "0" but is ignored under UNIQUE (name, category), so the
        // stored "1" survives.
        db.addSite(new Model("Coursera", "img", "https://www.coursera.org/", "0", "edu"));

        ArrayList<Model> rows = db.getAllSites("edu");
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getFavourite());
    }

    @Test
    public void getAllSitesReturnsOnlyItsCategoryInStoredOrder() {
        db.addSite(new Model("Udemy", "i1", "l1", "0", "edu"));
        db.addSite(new Model("Gmail", "i2", "l2", "0", "email"));
        // Coursera gets a higher id than Udemy, so ordering by id puts Udemy first, though
        // alphabetical order would not.
        db.addSite(new Model("Coursera", "i3", "l3", "0", "edu"));

        ArrayList<Model> rows = db.getAllSites("edu");
        assertEquals(2, rows.size());
        assertEquals("Udemy", rows.get(0).getName());
        assertEquals("Coursera", rows.get(1).getName());
        assertEquals("l3", rows.get(1).getLink());
    }

    @Test
    public void checkFavFollowsAddAndRemoveFavourite() {
        db.addSite(new Model("Gmail", "img", "link", "0", "email"));
        assertEquals("0", favStatus("Gmail"));
        db.addFavourite("Gmail");
        assertEquals("1", favStatus("Gmail"));
        db.removeFavourite("Gmail");
        assertEquals("0", favStatus("Gmail"));
    }
}
