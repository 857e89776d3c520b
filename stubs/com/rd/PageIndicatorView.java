// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served here): one dot per
// page of the ViewPager named by the layout attribute app:piv_viewPager, the current page's dot filled.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import khwaja.garib.nawaz.ajmer.status.video.R;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pagerId;
    private final float density;
    private int radius = 6, padding = 8;
    private ViewPager pager;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        pagerId = a.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, View.NO_ID);
        a.recycle();
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Dot radius in dp. */
    public void setRadius(int radiusDp) {
        radius = radiusDp;
        invalidate();
    }

    /** Space between dots in dp. */
    public void setPadding(int paddingDp) {
        padding = paddingDp;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View found = getRootView().findViewById(pagerId);
        if (found instanceof ViewPager) {
            pager = (ViewPager) found;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    invalidate();
                }
            });
            pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> invalidate());
        }
    }

    /**
     * Draws fixed white and gray dots with no animation and takes its size only from the layout,
     * unlike the library, which uses its colour attributes, animates the selection and measures
     * itself from the dot count.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) return;
        float r = radius * density, step = 2 * r + padding * density;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(getPaddingLeft() + r + i * step, getHeight() / 2f, r, paint);
        }
    }
}
