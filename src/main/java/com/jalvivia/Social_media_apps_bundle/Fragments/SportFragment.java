/*
 * Builds the sport tab. It reads sportname, sportimage and sportsites in step, turns each trio of
 * lines into a Model tagged "sport" and saves it with DBHelper.addSite. It then loads the "sport"
 * rows from getAllSites into an ImgAdapter on a three-column grid. When shown, the tab hooks the
 * shared MainActivity search box to that adapter's filter, and tapping a cell launches
 * WebViewActivity with the row's link. The adapter exists only after onCreateView has run.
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

public class SportFragment extends Fragment implements ImgAdapter.RecyclerViewListener {
    RecyclerView recyclerView;
    ImgAdapter adapter;
    ArrayList<Model> list = new ArrayList<>();
    DBHelper dbHelper;
    /**
     * Holds the last Model built during loading; onClick declares its own local of the same name
     * instead.
     */
    Model model;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport, container, false);
        dbHelper =new DBHelper(getContext());

        // Get The Recycler Id
        recyclerView = view.findViewById(R.id.edRecyclerView);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        // Create New ArrayList
        list = new ArrayList<>();

        // Set reLayout Manger Span Count 3
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("sportname.txt")));
             BufferedReader bufferedReaderImg = new BufferedReader(new InputStreamReader(getContext().getAssets().open("sportimage.txt")));
             BufferedReader bufferedReaderLink = new BufferedReader(new InputStreamReader(getContext().getAssets().open("sportsites.txt")))) {
            String name,img,link;
            // Each pass consumes one line from every file in order, so the loop ends as soon as
            // any file runs out; 5 names with 4 links give 4 stored sites.
            while (true){
                name = bufferedReader.readLine();
                if (name==null){
                    break;
                }
                img = bufferedReaderImg.readLine();
                if (img==null){
                    break;
                }
                link = bufferedReaderLink.readLine();
                if (link==null){
                    break;
                }
                // "sport" is the category getAllSites filters on below.
                model=new Model(name,img,link,"0","sport");
                dbHelper.addSite(model);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Set Data Into To ArrayList
        list =dbHelper.getAllSites("sport");

        // Passing this routes cell taps to onClick below.
        adapter = new ImgAdapter(list,getContext(),this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MainActivity.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView itself.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filtering runs on every text change, not only on submit.
                    adapter.getFilter().filter(newText);
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(int position) {
        Model model=list.get(position);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("link",model.getLink());
        startActivity(intent);
    }
}
