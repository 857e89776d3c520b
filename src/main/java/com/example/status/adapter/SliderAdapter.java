/*
 * Builds one page per StatusItem for a ViewPager. instantiateItem inflates item_slider, fills the
 * title and large thumbnail, wires the tap and adds the page to the container. The returned page
 * view is itself the key that isViewFromObject and destroyItem use.
 */
package com.example.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppHelper;

import java.util.List;

import app.listener.StatusClickListener;
import app.model.StatusItem;
import khwaja.garib.nawaz.ajmer.status.video.R;

/** The home slider's pages: a status thumbnail with its title; a tap opens the status. */
public class SliderAdapter extends PagerAdapter {
    private final Activity activity;
    private final String type;
    private final List<StatusItem> items;
    private final StatusClickListener listener;

    public SliderAdapter(AppHelper appHelper, Activity activity, String type, List<StatusItem> items, StatusClickListener listener) {
        this.activity = activity;
        this.type = type;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StatusItem item = items.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.item_slider, container, false);
        ((TextView) page.findViewById(R.id.textView_slider)).setText(item.getStatusTitle());
        Glide.with(activity).load(item.getThumbnailB()).into((ImageView) page.findViewById(R.id.imageView_slider));
        // Unlike the list adapters, this passes the item's external link as the last argument
        // instead of its layout.
        page.setOnClickListener(v -> listener.onItemClick(position, item.getStatusTitle(), type, item.getStatusType(), item.getId(), item.getExternalLink()));
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes a page the pager no longer keeps, matching the addView in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key is the page view returned by instantiateItem.
        return view == object;
    }
}
