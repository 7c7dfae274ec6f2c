/*
 * Shows the favourite sites in a grid, each cell holding an image, a name and a heart icon. Every
 * bind queries DBHelper.checkFav by the site name, caches the returned fav_status string on the
 * Model and picks the filled or empty heart from it. Tapping the heart flips that cached flag and
 * writes the change through addFavourite or removeFavourite; un-favouriting also drops the item
 * from list and redraws the whole grid. Tapping elsewhere in a cell hands its adapter position to
 * the RecyclerViewListener.
 */
package com.jalvivia.Social_media_apps_bundle.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvivia.DataBase.DBHelper;
import com.jalvivia.Social_media_apps_bundle.Models.Model;
import com.jalvivia.Social_media_apps_bundle.R;

import java.util.ArrayList;

public class FavAdapter extends RecyclerView.Adapter {

    /**
     * Backing items, held by reference to the caller's list, so removals made here show up in the
     * caller's list too.
     */
    ArrayList<Model> list;
    Context context;
    RecyclerViewListener listener;
    DBHelper dbHelper;

    public FavAdapter(ArrayList<Model> list, Context context, RecyclerViewListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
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

        // The flag is read from the database on every bind rather than taken from the model, so
        // the icon follows the stored value; the read expects checkFav to return at least one row
        // for the name.
        Cursor cursor = dbHelper.checkFav(id);
        cursor.moveToFirst();
        String fav_status = cursor.getString(cursor.getColumnIndex("fav_status"));
        cursor.close();
        // Cached so the heart click can choose between add and remove without another query.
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
                    // The getName() value is the key for every favourite call here: the same string
                    // goes to checkFav, addFavourite and removeFavourite.
                    String id = model.getName();

                    // Any flag other than "0" is treated as favourited and takes the remove
                    // branch.
                    if (model.getFavourite().equals("0")) {
                        model.setFavourite("1");
                        dbHelper.addFavourite(id);
                        imgFav.setBackgroundResource(R.drawable.ic_favorite);
                        Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT).show();
                    } else {
                        model.setFavourite("0");
                        dbHelper.removeFavourite(id);
                        // Removing shifts later items down one place, e.g. un-favouriting position
                        // 1 of 3 moves the old position 2 to 1; notifyDataSetChanged rebinds every
                        // cell so positions and icons line up again.
                        list.remove(pos);
                        notifyDataSetChanged();
                        imgFav.setBackgroundResource(R.drawable.ic_un_favorite);
                        Toast.makeText(context, "Remove from Favourite", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Only the position is sent; the listener has to resolve it against the same list this
            // adapter shows.
            listener.onClick(getAdapterPosition());
        }

    }

    public interface RecyclerViewListener {
        void onClick(int position);
    }
}
