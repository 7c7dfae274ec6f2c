/*
 * Loads service sites into a three-column grid. Name, image and link lines from three asset files
 * are saved through DBHelper with the "service" tag, then all rows with that tag are read back for
 * ImgAdapter. The fragment also acts as the adapter's click listener, opening WebViewActivity on
 * the tapped row's link. It attaches its filter to the app-wide search box each time it becomes
 * the visible page.
 */
package com.jalvivia.Social_media_apps_bundle.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ServiceFragment extends Fragment implements ImgAdapter.RecyclerViewListener {

    RecyclerView recyclerView;
    ImgAdapter adapter;
    Model model;
    ArrayList<Model> list = new ArrayList<>();
    DBHelper dbHelper;

    public ServiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view =  inflater.inflate(R.layout.fragment_service, container, false);
        // Used for both the asset writes and the tagged read below.
        dbHelper = new DBHelper(getContext());
        recyclerView = view.findViewById(R.id.edRecyclerView);
        recyclerView.setHasFixedSize(true);
        list = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        try (BufferedReader nameReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("servicename.txt")));
             BufferedReader imageReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("serviceimage.txt")));
             BufferedReader linkReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("servicesites.txt"))))
        {

            String name, link, image;

            // One pass per site: name, image and link come from the same line number in their
            // files. The loop ends at the first file to run dry, so 12, 12 and 11 lines give 11
            // sites.
            while ((name = nameReader.readLine()) != null && (image = imageReader.readLine()) != null && (link=linkReader.readLine())!=null)
            {
                // This tag must match the one passed to getAllSites, or these rows never reach
                // this grid.
                model = new Model(name, image, link, "0", "service");
                // Runs again on every view creation, whether or not these sites were saved before.
                dbHelper.addSite(model);
            }
        }catch (IOException e)
        {
            // Logged only; the page still builds from the database.
            e.printStackTrace();
        }

        // Holds every "service" row, and onClick indexes it.
        list=dbHelper.getAllSites("service");

        adapter = new ImgAdapter(list, getContext(), this);
        recyclerView.setAdapter(adapter);
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When false nothing is changed, so the listener stays with this page until another
        // visible page sets its own.
        if(isVisibleToUser)
        {
            MainActivity.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    adapter.getFilter().filter(s);
                    // false is returned from both callbacks, so the search view's default handling
                    // is left in place.
                    return false;
                }
            });

        }

    }
    @Override
    public void onClick(int position) {
        Model model = list.get(position);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("link", model.getLink());
        startActivity(intent);
    }
}
