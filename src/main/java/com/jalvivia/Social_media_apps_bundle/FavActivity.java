package com.jalvivia.Social_media_apps_bundle;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivia.Social_media_apps_bundle.Adapters.FavAdapter;
import com.jalvivia.Social_media_apps_bundle.Models.Model;

import java.util.ArrayList;

/**
 * The favourites screen: the sites hearted in the category grids, in a three-column grid.
 */
public class FavActivity extends AppCompatActivity implements FavAdapter.RecyclerViewListener {

    // Shared with the category grids, which add and remove the sites whose heart is tapped.
    public static ArrayList<Model> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);

        RecyclerView recyclerView = findViewById(R.id.favRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new FavAdapter(list, this, this));
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("link", list.get(position).getLink());
        startActivity(intent);
    }
}
