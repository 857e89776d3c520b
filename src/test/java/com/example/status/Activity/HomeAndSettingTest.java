package com.example.status.Activity;

import static com.example.status.Activity.MainActivityTest.count;
import static com.example.status.Activity.MainActivityTest.shown;
import static com.example.status.Activity.MainActivityTest.startHome;
import static com.example.status.Activity.MainActivityTest.tapNav;
import static com.example.status.Activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.AppConstants;
import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.home.HomeFragment;
import khwaja.garib.nawaz.ajmer.status.video.R;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingTest {

    @Before
    public void pointAtServer() {
        AppConstants.SERVER_URL = TestServer.url();
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeSearchMenuAndTapsStartTheirScreens() {
        MainActivity activity = startHome();
        Menu menu = ((MaterialToolbar) activity.findViewById(R.id.toolbar_main_title)).getMenu();
        MenuItem search = menu.findItem(R.id.ic_search_lg);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("naat", true);
        Bundle bundle = next(activity, SearchActivity.class).getBundleExtra("bundle");
        assertEquals("naat", bundle.getString("search_menu"));
        assertEquals("Landscape", bundle.getString("typeLayout"));
        assertFalse(search.isActionViewExpanded());

        menu.performIdentifierAction(R.id.ic_download_lg, 0);
        next(activity, DownloadedItemsActivity.class);
        menu.performIdentifierAction(R.id.search_language, 0);
        Intent language = next(activity, Language.class);
        assertEquals("menu", language.getStringExtra("type"));
        Fragment home = shown(activity);
        shadowOf(activity).receiveResult(language, Activity.RESULT_OK, null); // a saved choice reloads the window
        waitFor(() -> shown(activity) instanceof HomeFragment && shown(activity) != home);

        RecyclerView categories = activity.findViewById(R.id.recyclerView_home_main_fragment);
        RecyclerView landscapes = activity.findViewById(R.id.recyclerView_landscape_home);
        waitFor(() -> count(categories) == 5 && count(landscapes) > 1);
        tap(categories, 0);
        Intent category = next(activity, CategoryDetailsActivity.class);
        bundle = category.getBundleExtra("bundle");
        assertEquals(category.getStringExtra("id"), bundle.getString("id"));
        assertEquals(category.getStringExtra("category_name"), bundle.getString("category_name"));
        assertEquals("Landscape", bundle.getString("typeLayout"));
        tap(categories, 4);
        assertEquals("home_category", next(activity, AllCategoriesActivity.class).getBundleExtra("bundle").getString("type"));
        tap(landscapes, 0);
        Intent item = next(activity, ItemDetailsActivity.class);
        bundle = item.getBundleExtra("bundle");
        assertEquals("home_sub", bundle.getString("type"));
        assertEquals(0, bundle.getInt("position"));
        assertFalse(item.getStringExtra("title").isEmpty());
    }

    @Test
    public void settingsShowAndClearTheCacheStoreTheSwitchAndStartEachRow() throws IOException {
        MainActivity activity = startHome();
        File cached = new File(activity.getExternalCacheDir(), "thumb.jpg");
        Files.write(cached.toPath(), new byte[1024 * 1024]);
        tapNav(activity, R.id.setting);
        TextView size = activity.findViewById(R.id.textView_size_setting);
        assertEquals("Size 1 MB", size.getText().toString());
        activity.findViewById(R.id.imageView_clear_setting).performClick();
        assertEquals("Size 0.0 MB", size.getText().toString());
        assertFalse(cached.exists());

        activity.findViewById(R.id.switch_setting).performClick();
        assertFalse(activity.getSharedPreferences("status_app", Context.MODE_PRIVATE).getBoolean("notification", true));

        activity.findViewById(R.id.textView_shareApp_setting).performClick();
        assertEquals("MainActivity", next(activity, ShareAppActivity.class).getStringExtra("From"));
        activity.findViewById(R.id.textView_rateApp_setting).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.textView_moreApp_setting).performClick();
        assertTrue(next(activity, MyAppsActivity.class).getBooleanExtra("MoreApps", false));
        activity.findViewById(R.id.textView_privacy_policy_setting).performClick();
        next(activity, PrivacyPolice.class);
        activity.findViewById(R.id.textView_aboutUs_setting).performClick();
        next(activity, AboutUs.class);
        activity.findViewById(R.id.textView_contactUs_setting).performClick();
        next(activity, ContactUs.class);
        activity.findViewById(R.id.textView_language_setting).performClick();
        assertEquals("setting", next(activity, Language.class).getStringExtra("type"));

        activity.getSharedPreferences("status_app", Context.MODE_PRIVATE).edit().putBoolean("isLanguage", false).commit();
        tapNav(activity, R.id.setting);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.textView_language_setting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_language).getVisibility());
    }
}
