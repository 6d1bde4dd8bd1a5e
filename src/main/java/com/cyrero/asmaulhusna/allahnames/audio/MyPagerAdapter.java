/*
 * Feeds a ViewPager one page per drawable id in the given array. Each page is inflated from the
 * adapterview layout and has its ImageView set to the image at that position. The inflated View is
 * added to the container and returned as the page key. isViewFromObject therefore compares by
 * identity, and destroyItem removes that same View.
 */
package com.cyrero.asmaulhusna.allahnames.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class MyPagerAdapter extends PagerAdapter {
    private final int[] allahName;

    MyPagerAdapter(int[] allahName) {
        this.allahName = allahName;
    }

    @Override
    public int getCount() {
        return allahName.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the view is added explicitly below and returned as
        // the key.
        View view = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.adapterview, container, false);
        ((ImageView) view.findViewById(R.id.slideShow1)).setImageResource(allahName[position]);
        container.addView(view);
        return view;
    }
}
