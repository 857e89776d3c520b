package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.status.Util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.home.HomeFragment;
import khwaja.garib.nawaz.ajmer.status.video.R;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void pointAtServer() {
        AppConstants.SERVER_URL = TestServer.url();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void startShowsHomeWithSliderPortraitsCategoriesAndPagedLandscapes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof HomeFragment);
        assertEquals("Khwaja Garib Nawaz Status", ((TextView) activity.findViewById(R.id.textView_name_nav)).getText().toString());
        RecyclerView landscapes = activity.findViewById(R.id.recyclerView_landscape_home);
        RecyclerView categories = activity.findViewById(R.id.recyclerView_home_main_fragment);
        ViewPager slider = activity.findViewById(R.id.slider_home);
        waitFor(() -> count(landscapes) == 11 && count(categories) > 0 && slider.getAdapter() != null);
        assertEquals(6, slider.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageIndicatorView).getVisibility());
    }
}
