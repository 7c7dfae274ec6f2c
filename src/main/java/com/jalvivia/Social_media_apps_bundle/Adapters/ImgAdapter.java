/*
 * Shows one category's sites in a grid with a heart toggle and a name search. Each bind reads the
 * site's favourite flag from DBHelper by name and caches it on the model; the heart click flips
 * the cached flag, writes the change through addFavourite or removeFavourite and mirrors it in the
 * static FavActivity.list so the favourites screen sees it. Unlike the favourites adapter,
 * un-favouriting keeps the item on screen. Row taps pass the adapter position to the listener, and
 * the hosting fragment indexes its own list, which is the same object this adapter filters in
 * place.
 */
package com.jalvivia.Social_media_apps_bundle.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvivia.DataBase.DBHelper;
import com.jalvivia.Social_media_apps_bundle.FavActivity;
import com.jalvivia.Social_media_apps_bundle.Models.Model;
import com.jalvivia.Social_media_apps_bundle.R;

import java.util.ArrayList;

/**
 * Category grid adapter with search. list holds the sites on screen and is changed in place by the
 * filter; searchList is the full set the filter always starts from.
 */
public class ImgAdapter extends RecyclerView.Adapter implements Filterable {

    ArrayList<Model> list;
    ArrayList<Model> searchList;
    Context context;
    RecyclerViewListener listener;
    DBHelper dbHelper;

    public ImgAdapter(ArrayList<Model> list, Context context, RecyclerViewListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
        // The copy is taken once, here. Each query therefore filters the full original set, not
        // the previous result. Items added to the list later are not searchable.
        searchList = new ArrayList<>(list);
        dbHelper = new DBHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_layout, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Model model = list.get(position);
        String id = model.getName();

        // As in the favourites grid, the stored flag rather than the model's decides the icon, and
        // a row for the name is expected to exist.
        Cursor cursor = dbHelper.checkFav(id);
        cursor.moveToFirst();
        String fav_status = cursor.getString(cursor.getColumnIndex("fav_status"));
        cursor.close();
        // Caching it here lets the heart handler below toggle without another query.
        model.setFavourite(fav_status);

        if (fav_status.equals("1")) {
            viewHolder.imgFav.setBackgroundResource(R.drawable.ic_favorite);
        } else {
            viewHolder.imgFav.setBackgroundResource(R.drawable.ic_un_favorite);
        }

        viewHolder.title.setText(model.getName());
        Glide.with(viewHolder.imageView.getContext()).load(model.getImage()).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView, imgFav;
        TextView title;
        RecyclerViewListener listener;

        public ViewHolder(View itemView, RecyclerViewListener listener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.id_imageView);
            title = itemView.findViewById(R.id.id_textView);
            imgFav = itemView.findViewById(R.id.fav_ImageView);
            this.listener = listener;
            itemView.setOnClickListener(this);

            imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    Model model = list.get(pos);
                    String id = model.getName();

                    // A flag of "0" adds the favourite; any other value removes it.
                    if (model.getFavourite().equals("0")) {
                        model.setFavourite("1");
                        dbHelper.addFavourite(id);
                        imgFav.setBackgroundResource(R.drawable.ic_favorite);

                        // The contains check keeps a model from being listed twice in the static
                        // favourites list; equality is whatever Model.equals defines.
                        if (!FavActivity.list.contains(model))
                            FavActivity.list.add(model);
                        Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT).show();

                    } else {
                        model.setFavourite("0");
                        dbHelper.removeFavourite(id);
                        // Unlike FavAdapter, the item stays in this grid; only the icon and the
                        // favourites list change.
                        imgFav.setBackgroundResource(R.drawable.ic_un_favorite);

                        FavActivity.list.remove(model);
                        Toast.makeText(context, "Remove from Favourite", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The position is in the filtered list, e.g. after searching "mail" position 0 is the
            // first match, not the first site of the category.
            listener.onClick(getAdapterPosition());
        }

    }

    public interface RecyclerViewListener {
        void onClick(int position);
    }

    @Override
    public Filter getFilter() {
        // Returns the shared filter field, so successive queries go through one Filter object.
        return filter;
    }

    Filter filter = new Filter() {
        // performFiltering runs on a worker thread, so it only builds a new list; the shown list is
        // touched only in publishResults, which runs on the main thread.
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            ArrayList<Model> filterList = new ArrayList<>();

            // An empty query restores the full set. Otherwise matching is a case-insensitive
            // substring test on getName(), e.g. query "BC" matches "abcd".
            if (query.toString().isEmpty()) {
                filterList.addAll(searchList);
            } else {
                for (Model model : searchList) {
                    if (model.getName().toLowerCase().contains(query.toString().toLowerCase())) {
                        filterList.add(model);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filterList;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // list is cleared and refilled rather than replaced because the hosting fragment holds
            // this same ArrayList and looks up clicked positions in it; getItemCount then reports
            // the filtered size.
            list.clear();
            list.addAll((ArrayList<Model>) results.values);
            notifyDataSetChanged();
        }
    };
}
