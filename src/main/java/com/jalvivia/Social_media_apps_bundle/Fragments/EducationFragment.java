/*
 * Builds the education tab: it seeds the database from three asset text files read in step, loads
 * the sites tagged "edu" back from DBHelper and shows them in a three-column grid through
 * ImgAdapter. While the tab is visible it owns the shared MainActivity search box, whose text
 * feeds the adapter's filter. A cell tap opens the site's link in WebViewActivity.
 */
package com.jalvivia.Social_media_apps_bundle.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivia.DataBase.DBHelper;
import com.jalvivia.Social_media_apps_bundle.Adapters.ImgAdapter;
import com.jalvivia.Social_media_apps_bundle.MainActivity;
import com.jalvivia.Social_media_apps_bundle.Models.Model;
import com.jalvivia.Social_media_apps_bundle.R;
import com.jalvivia.Social_media_apps_bundle.WebViewActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class EducationFragment extends Fragment implements ImgAdapter.RecyclerViewListener {

    RecyclerView recyclerView;
    ImgAdapter adapter;
    Model model;
    DBHelper dbHelper;
    ArrayList<Model> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_education, container, false);

        dbHelper = new DBHelper(getContext());
        recyclerView = view.findViewById(R.id.edRecyclerView);
        recyclerView.setHasFixedSize(true);
        list = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Line n of each file describes the same site: name, image address, link. The loop stops
        // at the first file to run out, so with 20 names, 20 images and 19 links only 19 sites are
        // added.
        try (BufferedReader nameReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("siteNames.txt")));
             BufferedReader imgReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("siteImgLinks.txt")));
             BufferedReader linkReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("sitelinks.txt")))) {

            while (true) {

                String name = nameReader.readLine();
                if (name == null) {
                    break;
                }

                String img = imgReader.readLine();
                if (img == null) {
                    break;
                }

                String link = linkReader.readLine();
                if (link == null) {
                    break;
                }

                // Seeded entries start with favourite flag "0". "edu" must match the tag passed to
                // getAllSites below.
                model = new Model(name, img, link, "0", "edu");
                dbHelper.addSite(model);
            }

            // Called only when all three files open and read without error; after an IOException
            // no adapter is attached and adapter stays null.
            getAdapterReady();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    private void getAdapterReady() {
        // The grid shows whatever the database holds for "edu", not only the lines just read.
        list = dbHelper.getAllSites("edu");
        adapter = new ImgAdapter(list, getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // The search box is static and shared by every tab, so each fragment rebinds it when
            // it becomes visible and queries then filter only the visible tab's grid. Returning
            // false leaves SearchView's default handling in place.
            MainActivity.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    adapter.getFilter().filter(newText);
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(int position) {
        // list is the same object ImgAdapter filters in place, so the position indexes the
        // currently filtered sites.
        Model model = list.get(position);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("link", model.getLink());
        startActivity(intent);
    }
}
