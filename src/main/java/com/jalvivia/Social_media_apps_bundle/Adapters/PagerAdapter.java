/*
 * Supplies the main tab pager with fragments and builds each tab's icon and label. addFragment
 * appends a fragment and its title to two parallel lists that share indexes, and getItem, getCount
 * and getTabView read them by position. Icons come from the fixed imageResId array by the same
 * position, so the order in which fragments are added must match the icon order.
 */
package com.jalvivia.Social_media_apps_bundle.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvivia.Social_media_apps_bundle.R;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> myFragments = new ArrayList<>();
    private final List<String> myFragmentTitles = new ArrayList<>();

    /**
     * Fourteen icons, one per tab position; a position of 14 or more has no icon and throws
     * ArrayIndexOutOfBoundsException in getTabView or getPageTitle.
     */
    private int[] imageResId = {
            R.drawable.education,
            R.drawable.email,
            R.drawable.jobseeker,
            R.drawable.networking,
            R.drawable.newspaper,
            R.drawable.searchengine,
            R.drawable.service,
            R.drawable.shopping,
            R.drawable.sports,
            R.drawable.travel,
            R.drawable.visualcontent,
            R.drawable.food,
            R.drawable.health,
            R.drawable.entertain};

    private Context context;

    public PagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public View getTabView(int position) {

        // Inflated without a parent; this method does not attach the returned view anywhere.
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_tablayout, null);

        TextView textname = itemView.findViewById(R.id.tab_item_txt);
        textname.setText(myFragmentTitles.get(position));

        ImageView imageView = itemView.findViewById(R.id.tab_item_view);
        imageView.setImageResource(imageResId[position]);
        return itemView;
    }

    public void addFragment(Fragment fragment, String title) {
        myFragments.add(fragment);
        myFragmentTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return myFragments.get(position);
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Drawable image = context.getResources().getDrawable(imageResId[position]);
        // An ImageSpan sizes itself from the drawable's bounds, so without setBounds the icon
        // would take no space.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // Two spaces with the icon span over the first, so the page title shows only the image and
        // no text.
        SpannableString sb = new SpannableString("  ");
        ImageSpan imageSpan = new ImageSpan(image, DynamicDrawableSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
