/*
 * Builds the launcher screen. It publishes the search box through a static field and opens
 * FavActivity from the favourites button. It then fills a PagerAdapter with one fragment and title
 * per category and links the pager to the tabs. The order of steps matters: searchView is set
 * before the pager gets its adapter, and the tabs get their custom views only after the TabLayout
 * has been linked to the pager.
 */
package com.jalvivia.Social_media_apps_bundle;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvivia.Social_media_apps_bundle.Adapters.PagerAdapter;
import com.jalvivia.Social_media_apps_bundle.Fragments.EducationFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.EmailFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.EntertianmentFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.FoodFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.HealthFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.JobSeekerFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.NetworkFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.NewsFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.SearchEnginesFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.ServiceFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.ShoppingFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.SportFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.TravelFragment;
import com.jalvivia.Social_media_apps_bundle.Fragments.VisualContentFragment;

/**
 * The launcher: a search box shared by all tabs, a button to the favourites and the 14 category
 * tabs over a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    // Set before the pager shows its first page: the visible fragment takes over its listener.
    public static SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A static field holds only the latest MainActivity's box; each new instance overwrites
        // it.
        searchView = findViewById(R.id.searchView);
        // Each click starts a new FavActivity, which reads the shared favourites list when it is
        // created.
        findViewById(R.id.favButton).setOnClickListener(v -> startActivity(new Intent(this, FavActivity.class)));

        // Added in the order of PagerAdapter's icon array.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), this);
        // The add order is the tab order: Education is page 0 and is shown first. Each title is
        // the text its tab displays.
        adapter.addFragment(new EducationFragment(), "Education");
        adapter.addFragment(new EmailFragment(), "Email");
        adapter.addFragment(new JobSeekerFragment(), "Job Seeker");
        adapter.addFragment(new NetworkFragment(), "Networking");
        adapter.addFragment(new NewsFragment(), "News");
        adapter.addFragment(new SearchEnginesFragment(), "Search Engines");
        adapter.addFragment(new ServiceFragment(), "Service");
        adapter.addFragment(new ShoppingFragment(), "Shopping");
        adapter.addFragment(new SportFragment(), "Sports");
        adapter.addFragment(new TravelFragment(), "Travel");
        adapter.addFragment(new VisualContentFragment(), "Visual Content");
        adapter.addFragment(new FoodFragment(), "Food");
        adapter.addFragment(new HealthFragment(), "Health");
        adapter.addFragment(new EntertianmentFragment(), "Entertainment");

        // The adapter is attached only after all 14 pages are added, so the pager sees the full
        // set at once.
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Linking rebuilds the tabs from the adapter's pages, so a custom view set before this
        // call would be lost; that is why the loop below comes after it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Index i lines up with the addFragment order, so tab i gets the view for page i;
            // getTabAt cannot return null here because i stays below getTabCount.
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }
}
