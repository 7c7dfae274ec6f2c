/*
 * Drives the app through Robolectric from the launcher intent, as a user would. Before each test,
 * start() clears the static favourites list and builds MainActivity. Helpers switch tabs, find the
 * visible page's grid, read its cell names and heart icons, and run the main looper, where the
 * app's posted work lands. Tests share state only through FavActivity.list,
 * MainActivity.searchView and the database, which outlives an activity restart within one test.
 */
package com.jalvivia.Social_media_apps_bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvivia.DataBase.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's jobs, each driven from MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The Education grid in display order; tests hearting by position rely on it: 1 is Khan
     * Academy, 3 is Udemy, 4 is Duolingo.
     */
    private static final List<String> EDUCATION =
            Arrays.asList("Coursera", "Khan Academy", "edX", "Udemy", "Duolingo", "Wikipedia");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // The static list outlives activities in the same process, so without this, hearts from an
        // earlier test would leak in.
        FavActivity.list.clear();
        startApp();
    }

    private void startApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() carries the activity through create, start, resume and visible before idle()
        // runs what was posted.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TabLayout tabs() {
        return activity.findViewById(R.id.tabLayout);
    }

    private void selectTab(int position) {
        tabs().getTabAt(position).select();
        // The pager scrolls smoothly and steps its scroll as it is drawn, which the host does not
        // do: step it frame by frame, so that it settles and drops the views of far pages.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Sixty frames of 16 ms step about one second of main-looper time.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        idle();
    }

    private RecyclerView grid() {
        int position = ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
        // The fragment of the current page is found by a tag built from the pager id and the
        // position, and its root view is taken to be the grid itself.
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Only cells laid out as children are read, not every adapter item; the grids here are
        // small enough to lay out all their cells.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.id_textView)).getText().toString());
        }
        return names;
    }

    private static View heart(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.fav_ImageView);
    }

    private static int heartIcon(RecyclerView grid, int position) {
        // Gives the drawable resource the heart's background was created from, so it compares
        // directly with R.drawable ids.
        return shadowOf(heart(grid, position).getBackground()).getCreatedFromResId();
    }

    private List<String> assetLines(String file) throws Exception {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(file)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Has the grid's adapter read the hearts through a helper that keeps each cursor, then rebinds. */
    private static List<Cursor> rebindKeepingCursors(RecyclerView grid) throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        // Swaps the adapter's private dbHelper by reflection; an adapter without that field fails
        // here with NoSuchFieldException. The rebind then asks the helper once per bound cell.
        Field helper = grid.getAdapter().getClass().getDeclaredField("dbHelper");
        helper.setAccessible(true);
        helper.set(grid.getAdapter(), new DBHelper(grid.getContext()) {
            @Override
            public Cursor checkFav(String name) {
                Cursor cursor = super.checkFav(name);
                cursors.add(cursor);
                return cursor;
            }
        });
        grid.getAdapter().notifyDataSetChanged();
        idle();
        return cursors;
    }

    private void search(String query, int expectedCount) throws InterruptedException {
        // false only changes the text, so the text listener filters without a submit.
        MainActivity.searchView.setQuery(query, false);
        // The filter runs on a worker thread and hands its result to the main thread.
        for (int i = 0; i < 200 && grid().getAdapter().getItemCount() != expectedCount; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    @Test
    public void startShowsSearchFavouritesAndFourteenTitledTabsOnEducation() {
        String[] titles = {"Education", "Email", "Job Seeker", "Networking", "News", "Search Engines", "Service",
                "Shopping", "Sports", "Travel", "Visual Content", "Food", "Health", "Entertainment"};
        // The static field must be this activity's own view, not one left from an earlier
        // instance.
        assertEquals(MainActivity.searchView, activity.findViewById(R.id.searchView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favButton).getVisibility());
        assertEquals(titles.length, tabs().getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs().getTabAt(i).getCustomView().findViewById(R.id.tab_item_txt);
            assertEquals(titles[i], title.getText().toString());
        }
        assertEquals(0, tabs().getSelectedTabPosition());
        assertEquals(EDUCATION, names(grid()));
    }

    @Test
    public void eachTabShowsItsOwnSitesInThreeColumns() throws Exception {
        String[] nameFiles = {"siteNames", "emailNames", "jobname", "socialname", "newsname", "searchname",
                "servicename", "shopname", "sportname", "travelname", "visualname", "foodname", "healthname",
                "entertainname"};
        for (int i = 0; i < nameFiles.length; i++) {
            selectTab(i);
            RecyclerView grid = grid();
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // Each tab's expected names come from an asset file, one per line, and the file name
            // is the failure message.
            assertEquals(nameFiles[i], assetLines(nameFiles[i] + ".txt"), names(grid));
        }
    }

    @Test
    public void tappingACellOpensItsLinkInWebViewActivity() {
        selectTab(1);
        // Email's first cell is expected to link to the Gmail address checked below.
        grid().getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://mail.google.com/", started.getStringExtra("link"));

        WebView webView = Robolectric.buildActivity(WebViewActivity.class, started).setup().get()
                .findViewById(R.id.webView);
        assertEquals("https://mail.google.com/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void heartAddsThenRemovesTheFavourite() {
        heart(grid(), 0).performClick();
        // A tap swaps the background drawable, shows a toast and adds the model to the shared
        // list; a second tap reverses all three.
        assertEquals(R.drawable.ic_favorite, heartIcon(grid(), 0));
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, FavActivity.list.size());
        assertEquals("Coursera", FavActivity.list.get(0).getName());

        heart(grid(), 0).performClick();
        assertEquals(R.drawable.ic_un_favorite, heartIcon(grid(), 0));
        assertEquals("Remove from Favourite", ShadowToast.getTextOfLatestToast());
        assertTrue(FavActivity.list.isEmpty());
    }

    @Test
    public void reopenedTabAddsNoRowsAndKeepsItsHeart() {
        heart(grid(), 1).performClick();
        // Moving to a distant tab and back rebuilds the Education grid, which seeds its sites
        // again. The row count then shows that no duplicates were added, and the heart shows that
        // the stored status was kept.
        selectTab(5);
        selectTab(0);

        assertEquals(EDUCATION, names(grid()));
        assertEquals(EDUCATION.size(), grid().getAdapter().getItemCount());
        assertEquals(R.drawable.ic_favorite, heartIcon(grid(), 1));
        assertEquals(R.drawable.ic_un_favorite, heartIcon(grid(), 0));

        // The rebuilt model still finds the one hearted before in the favourites list.
        heart(grid(), 1).performClick();
        // The rebuilt model equals the stored one by name alone, so removing it empties the list.
        assertTrue(FavActivity.list.isEmpty());
    }

    @Test
    public void heartSurvivesARestartOfTheApp() {
        heart(grid(), 2).performClick();
        // The database file survives the destroy; clearing the list mimics a fresh process, so the
        // heart below can only come from the stored row.
        controller.pause().stop().destroy();
        FavActivity.list.clear();

        startApp();
        assertEquals(R.drawable.ic_favorite, heartIcon(grid(), 2));
        assertEquals(R.drawable.ic_un_favorite, heartIcon(grid(), 0));
    }

    @Test
    public void searchFiltersTheVisibleTabAndAnEmptyQueryRestoresIt() throws Exception {
        // Upper case still finds Khan Academy, so the filter must ignore case.
        search("KHAN", 1);
        assertEquals(Arrays.asList("Khan Academy"), names(grid()));

        search("", EDUCATION.size());
        assertEquals(EDUCATION, names(grid()));

        selectTab(1);
        search("mail", 4);
        assertEquals(Arrays.asList("Gmail", "Yahoo Mail", "Proton Mail", "Zoho Mail"), names(grid()));
    }

    @Test
    public void favouritesScreenListsOpensAndDropsHeartedSites() {
        heart(grid(), 3).performClick();
        activity.findViewById(R.id.favButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavActivity.class.getName(), started.getComponent().getClassName());

        FavActivity favActivity = Robolectric.buildActivity(FavActivity.class, started).setup().get();
        idle();
        RecyclerView favGrid = favActivity.findViewById(R.id.favRecyclerView);
        assertEquals(3, ((GridLayoutManager) favGrid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Udemy"), names(favGrid));
        assertEquals(R.drawable.ic_favorite, heartIcon(favGrid, 0));

        favGrid.getChildAt(0).performClick();
        assertEquals("https://www.udemy.com/", shadowOf(favActivity).getNextStartedActivity().getStringExtra("link"));

        heart(favGrid, 0).performClick();
        idle();
        assertEquals(0, favGrid.getChildCount());
        assertTrue(FavActivity.list.isEmpty());
        // getAllSites orders by id, and the fourth edu row is Udemy, which must be stored as "0"
        // again after the heart in the favourites grid is tapped.
        assertEquals("0", new DBHelper(activity).getAllSites("edu").get(3).getFavourite());
    }

    @Test
    public void bothGridsCloseTheCursorOfEachBind() throws Exception {
        heart(grid(), 4).performClick();
        List<Cursor> cursors = rebindKeepingCursors(grid());
        FavActivity favActivity = Robolectric.buildActivity(FavActivity.class).setup().get();
        idle();
        cursors.addAll(rebindKeepingCursors(favActivity.findViewById(R.id.favRecyclerView)));

        // Six Education cells plus the one favourite, Duolingo hearted above, give seven cursors,
        // each of which must be closed.
        assertEquals(EDUCATION.size() + 1, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
