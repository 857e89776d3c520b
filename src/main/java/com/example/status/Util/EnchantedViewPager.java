package com.example.status.Util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose side pages can be shown smaller than the current one. */
public class EnchantedViewPager extends ViewPager {
    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pages away from the centre shrink, down to 85% one page away. */
    public void useScale() {
        setPageTransformer(false, (page, position) -> {
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        });
    }
}
