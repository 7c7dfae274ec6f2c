/*
 * Builds the email tab the same way as the other category tabs: emailNames.txt, emailImages.txt
 * and emailSites.txt are read line by line in step, each triple is stored via addSite under the
 * "email" tag, and getAllSites("email") fills a three-column ImgAdapter grid. Becoming visible
 * hooks the shared search box to this grid's filter, and a cell tap opens the site's link in
 * WebViewActivity.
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

public class EmailFragment extends Fragment implements ImgAdapter.RecyclerViewListener {

    RecyclerView recyclerView;
    ImgAdapter adapter;
    Model model;
    DBHelper dbHelper;
    ArrayList<Model> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email, container, false);
        dbHelper = new DBHelper(getContext());
        recyclerView = view.findViewById(R.id.edRecyclerView);
        recyclerView.setHasFixedSize(true);
        list = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Lines are paired by index across the three files; reading ends as soon as any file is
        // exhausted, so extra lines in the longer files are ignored.
        try (BufferedReader nameReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("emailNames.txt")));
             BufferedReader imgReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("emailImages.txt")));
             BufferedReader linkReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("emailSites.txt")))) {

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

                // Seeded entries start with favourite flag "0". "email" must match the tag passed
                // to getAllSites below.
                model = new Model(name, img, link, "0", "email");
                dbHelper.addSite(model);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs after the try block, so the grid is built even when an asset fails to open; it then
        // shows only what the database already holds for "email".
        list = dbHelper.getAllSites("email");
        adapter = new ImgAdapter(list, getContext(), this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // Whichever tab became visible last owns the static search box; typing filters this
            // adapter only while this tab holds it.
            MainActivity.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every change, including clearing the box, refilters; an empty string
                    // restores all email sites.
                    adapter.getFilter().filter(newText);
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(int position) {
        // Resolves the position against list, which ImgAdapter narrows in place during a search,
        // e.g. with query "out" position 0 is the first matching email site.
        Model model = list.get(position);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("link", model.getLink());
        startActivity(intent);
    }
}
