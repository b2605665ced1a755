/*
 * Feeds banner pictures to a ViewPager that appears endless. Each page builds an ImageView for its
 * banner, loads the picture through CXImageLoader, and adds the view to the container. destroyItem
 * removes that same view again, and isViewFromObject matches by identity because instantiateItem
 * returns the view itself.
 */
package com.obveza.driver.main.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obveza.driver.main.banner.model.Banner;

import java.util.ArrayList;

import cloudcar.yunchexing.com.cloudlibrary.CXImageLoader;

/**
 * Banner pictures on an endless pager: page n shows banner n modulo their count.
 */
public class ViewPagerHeaderAdapter extends PagerAdapter {

    public interface OnItemPageClickListener {
        void onClick(int position);
    }

    private final Context context;
    /**
     * Starts empty rather than null, so getCount works before setList. setList keeps the list it
     * is given and calls notifyDataSetChanged so the pager rebuilds.
     */
    private ArrayList<Banner> list = new ArrayList<>();
    private OnItemPageClickListener listener;

    public ViewPagerHeaderAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<Banner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemPageClickListener(OnItemPageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, so instantiateItem never takes a modulo by zero. Any other
        // list gives Integer.MAX_VALUE pages, which lets the user keep swiping in one direction.
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the pager position onto the list: with 3 banners, position 7 gives 7 % 3 = 1, the
        // second banner.
        final int index = position % list.size();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CXImageLoader.getInstance().displayImage(list.get(index).getImageUrl(), imageView);
        // The listener is looked up at click time, so it may be set after pages exist. It receives
        // the banner index in the list, not the pager position.
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(index);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
