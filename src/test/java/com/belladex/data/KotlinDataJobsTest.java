/*
 * Robolectric tests of the Home, CategoryDetail and Search view models, each built by
 * HiltViewModels and talking to TestServer. Every test triggers an execute call and checks what
 * the matching LiveData emits. The checks cover id lists per page, native-ad slots, settings, live
 * links, download status, error answers, the MD5 signing helper and file name shortening. Expected
 * counts and ids come from the test server's data, and the ad settings are written into the same
 * shared preferences file the app reads, before the view model is built.
 */
package com.belladex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belladex.data.local.model.AppConfigSetting;
import com.belladex.data.local.model.CatItem;
import com.belladex.data.local.model.SliderList;
import com.belladex.data.local.model.StatusListResponse;
import com.belladex.data.local.model.TagItem;
import com.belladex.data.local.my_preferences.MyPreferences;
import com.belladex.data.remote.ApiEndPoints;
import com.belladex.data.remote.Resource;
import com.belladex.data.remote.Status;
import com.belladex.data.HiltViewModels.Watch;
import com.belladex.ui.base.Application;
import com.belladex.ui.category_detail.CategoryDetailViewModel;
import com.belladex.ui.home.HomeViewModel;
import com.belladex.ui.search.SearchViewModel;
import com.belladex.utils.ExtensionKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class KotlinDataJobsTest {

    private static List<String> ids(List<SliderList> list) {
        // Native ad entries become "AD" so a list's ad slots can be compared as plain strings.
        return list.stream().map(s -> "NativeAd".equals(s.getStatus_type()) ? "AD" : s.getId()).collect(Collectors.toList());
    }

    private static void adsEvery(String count) {
        // commit writes synchronously, so the values are stored before the view model is created
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(ApiEndPoints.IS_ADS_ENABLED, true).putBoolean(ApiEndPoints.IS_NATIVE, true)
                .putString(ApiEndPoints.NATIVE_AD_AFTER_ITEM_COUNT, count).commit();
    }

    @Test
    public void homeFeedGivesBannersPagesCategoriesAndTrendingTags() throws Exception {
        HomeViewModel vm = HiltViewModels.get(HomeViewModel.class);
        List<? extends Resource<?>> banners = new Watch<>(vm.getLvHomePageData()).after(vm::executeHomePageData);
        // The first emission after the trigger is LOADING; the final one carries the data.
        assertEquals(Status.LOADING, banners.get(0).getStatus());
        assertEquals(6, ((com.belladex.data.local.model.HomePageDataResponse) banners.get(banners.size() - 1).getData()).getHomePageModel().getBannerList().size());

        Watch<StatusListResponse> statuses = new Watch<>(vm.getLvStatusApiCal());
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), ids(statuses.last(() -> vm.executeStatusApiCal(1)).statusList));
        // Page 4 holds six statuses and page 5 none, so the data totals 36 (3 × 10 + 6), and an
        // empty page marks the end.
        assertEquals(6, statuses.last(() -> vm.executeStatusApiCal(4)).statusList.size());
        assertTrue(statuses.last(() -> vm.executeStatusApiCal(5)).statusList.isEmpty());

        ArrayList<CatItem> categories = new Watch<>(vm.getLvCategoryList()).last(vm::executeCategoryList).getCategoryList();
        assertEquals("Khwaja Garib Nawaz", categories.get(0).getCategory_name());
        assertEquals(6, categories.size());
        List<TagItem> trending = new Watch<>(vm.getLvSearchTagList()).last(() -> vm.executeSearchTagList("2")).getSearchTag().getTrending();
        assertEquals("Khwaja", trending.get(0).getTitle());
        assertEquals("khwaja", trending.get(0).getTag());
    }

    @Test
    public void nativeAdPlacesCountFromOneAndOnAcrossPages() throws Exception {
        adsEvery("4");
        HomeViewModel vm = HiltViewModels.get(HomeViewModel.class);
        Watch<StatusListResponse> statuses = new Watch<>(vm.getLvStatusApiCal());
        // Count "4" makes every fourth slot an ad: slots 4, 8 and 12, that is, indices 3, 7 and
        // 11, so page 1 has 13 entries.
        assertEquals(List.of("1", "2", "3", "AD", "4", "5", "6", "AD", "7", "8", "9", "AD", "10"), ids(statuses.last(() -> vm.executeStatusApiCal(1)).statusList));
        // The count carries across pages. Page 1 ended at slot 13, so slots 14 and 15 hold 11 and
        // 12, and slot 16 is the ad at index 2.
        assertEquals(List.of("11", "12", "AD", "13", "14", "15", "AD", "16", "17", "18", "AD", "19", "20"), ids(statuses.last(() -> vm.executeStatusApiCal(2)).statusList));
        // Requesting page 1 again resets the count, so the first ad is back at index 3.
        assertEquals("page 1 starts the count again", "AD", ids(statuses.last(() -> vm.executeStatusApiCal(1)).statusList).get(3));
    }

    @Test
    public void liveLinkAppSettingsAndDownloadStatus() throws Exception {
        HomeViewModel vm = HiltViewModels.get(HomeViewModel.class);
        Watch<com.belladex.data.local.model.AppPromotionListModel> live = new Watch<>(vm.getLvLiveLink());
        List<String> answers = new ArrayList<>();
        // Mirrors Home's own observer: a successful answer with the home flag "1" chains a request
        // with "0". The flag is recorded before and after that call.
        vm.getLvLiveLink().observeForever(r -> { // as Home does: the home card's answer chains the "more" page's request
            if (r.getStatus() != Status.SUCCESS) return;
            String flag = vm.isHomeEnable();
            if ("1".equals(flag)) vm.executeLiveLink("0");
            answers.add(flag + " " + vm.isHomeEnable() + " " + r.getData().getData().getCategoryList().get(0).getVideo_link());
        });
        live.after(() -> vm.executeLiveLink("1"));
        // The empty trigger waits for the chained "0" answer that the observer started.
        live.after(() -> {});
        // About a second of idling confirms the "0" answer does not chain a third request, since
        // only "1" does.
        for (int i = 0; i < 50; i++, Thread.sleep(20)) shadowOf(android.os.Looper.getMainLooper()).idle(); // no third request
        // Starting the chained request leaves the flag at "1" for the first answer, and the second
        // answer reports "0".
        assertEquals(List.of("1 1 makkahLive1", "0 0 makkahLive1"), answers);
        assertEquals(3, live.seen.get(live.seen.size() - 1).getData().getData().getCategoryList().size());

        Watch<com.belladex.data.local.model.AppSettingConfigResponse> config = new Watch<>(vm.getLvAppConfigSettingApiCal());
        // Argument 1 yields an optional update with an empty new app URL; argument 16 below yields
        // none.
        AppConfigSetting old = config.last(() -> vm.executeAppConfigSettingApiCal(1)).getAppConfigSetting();
        assertTrue(old.isUpdate());
        assertFalse(old.isForceUpdate());
        assertEquals("", old.getNew_app_url());
        assertFalse(config.last(() -> vm.executeAppConfigSettingApiCal(16)).getAppConfigSetting().isUpdate());
        // The settings answer is also stored on the Application instance and its API URL in
        // preferences.
        assertEquals("pub-0000000000000000", Application.Companion.getInstance().getAppConfigSetting().getPublisher_id());
        assertTrue(new MyPreferences(RuntimeEnvironment.getApplication()).getApiUrl().endsWith("/api.php/"));

        Watch<DownloadStatus> download = new Watch<>(vm.getLvDownloadStatusByIdApiCal());
        // Nothing has been enqueued yet, so no status is found for "7".
        assertNull(download.last(() -> vm.executeDownloadStatusByIdApiCal("7")).getDownloadStatus());
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The description "7" is what the lookup below matches the enqueued download by.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(TestServer.url() + "../media/status_7.mp4")).setDescription("7");
        manager.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(Integer.valueOf(DownloadManager.STATUS_SUCCESSFUL), download.last(() -> vm.executeDownloadStatusByIdApiCal("7")).getDownloadStatus());
    }

    @Test
    public void statusZeroAnswerIsAnErrorAndNoNetworkFailsBeforeTheServer() throws Exception {
        CategoryDetailViewModel vm = HiltViewModels.get(CategoryDetailViewModel.class);
        Watch<StatusListResponse> byCategory = new Watch<>(vm.getLvCategoryDetailByIdApiCal());
        // An empty category id gets an error answer from the server, which surfaces as ERROR
        // carrying the server's message.
        Resource<StatusListResponse> refused = last(byCategory.after(() -> vm.executeCategoryDetailByIdApiCal(1, "")));
        assertEquals(Status.ERROR, refused.getStatus());
        assertEquals("cat_id is required", refused.getMessage());

        List<Boolean> online = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra counts as online, so only an explicit false is recorded as
                // offline.
                online.add(intent.getBooleanExtra("IS_HAS_THE_INTERNET", true));
            }
        }, new IntentFilter("INTERNET_RECEIVER"));
        // With no active network, the next call fails before any request is made.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Resource<StatusListResponse> offline = last(byCategory.after(() -> vm.executeCategoryDetailByIdApiCal(1, "1")));
        assertEquals(Status.ERROR, offline.getStatus());
        assertEquals("No internet connection", offline.getMessage());
        // Exactly one broadcast is sent, and it reports no internet.
        assertEquals(List.of(false), online);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, such as after a timed-out wait.
     */
    private static <T> Resource<T> last(List<Resource<T>> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void categoryDetailPagesPortraitWithAdsDownloadStatusAndSearch() throws Exception {
        adsEvery("4");
        CategoryDetailViewModel vm = HiltViewModels.get(CategoryDetailViewModel.class);
        Watch<StatusListResponse> byCategory = new Watch<>(vm.getLvCategoryDetailByIdApiCal());
        List<SliderList> page1 = byCategory.last(() -> vm.executeCategoryDetailByIdApiCal(1, "1")).statusList;
        assertEquals(10, page1.size());
        assertTrue(page1.stream().allMatch(s -> "1".equals(s.getCat_id())));
        // Category 1 holds 14 statuses: 10 on page 1 and 4 on page 2.
        assertEquals(4, byCategory.last(() -> vm.executeCategoryDetailByIdApiCal(2, "1")).statusList.size());

        Watch<StatusListResponse> portrait = new Watch<>(vm.getLvCategoryDetailByIdApiPortraitCal());
        List<SliderList> p1 = portrait.last(() -> vm.executeCategoryDetailByIdPortraitApiCal(1, "1")).statusList;
        // With ads every four slots, page 1's ads sit at indices 3, 7 and 11, and the count
        // continues on page 2 with an ad at index 2.
        assertEquals(List.of(3, 7, 11), adPositions(p1));
        // Ad entries have no layout, and every other entry is Portrait.
        assertTrue(p1.stream().allMatch(s -> s.getStatus_layout() == null || s.getStatus_layout().equals("Portrait")));
        assertEquals(List.of(2), adPositions(portrait.last(() -> vm.executeCategoryDetailByIdPortraitApiCal(2, "1")).statusList));

        assertNull(new Watch<>(vm.getLvDownloadStatusByIdApiCal()).last(() -> vm.executeDownloadStatusByIdApiCal("3")).getDownloadStatus());
        List<SliderList> found = new Watch<>(vm.getLvStatusApiCal()).last(() -> vm.executeStatusApiCal(2, "khwaja")).statusList;
        // Page 2 of the "khwaja" search holds one status, the same as in the Search view model
        // below.
        assertEquals(List.of("26"), ids(found));
    }

    private static List<Integer> adPositions(List<SliderList> list) {
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) if ("NativeAd".equals(list.get(i).getStatus_type())) at.add(i);
        return at;
    }

    @Test
    public void searchGivesTagsAndTheQuerysPages() throws Exception {
        SearchViewModel vm = HiltViewModels.get(SearchViewModel.class);
        Watch<com.belladex.data.local.model.SearchTagResponse> tags = new Watch<>(vm.getLvSearchTagList());
        List<TagItem> suggestions = tags.last(() -> vm.executeSearchTagList("2")).getSearchTag().getSuggetion();
        assertEquals("naat", suggestions.get(0).getTag());
        Watch<StatusListResponse> results = new Watch<>(vm.getLvStatusApiCal());
        // Page 1 lists only the statuses that match the tag, so some ids such as 4 and 5 are
        // skipped.
        assertEquals(List.of("1", "2", "3", "6", "7", "8", "10", "11", "12", "13"), ids(results.last(() -> vm.executeStatusApiCal(1, "khwaja")).statusList));
        assertEquals(List.of("26"), ids(results.last(() -> vm.executeStatusApiCal(2, "khwaja")).statusList));
        assertTrue(results.last(() -> vm.executeStatusApiCal(1, "no such status")).statusList.isEmpty());
    }

    @Test
    public void signedRequestsCarryTheSavedLanguages() throws Exception {
        for (int salt = 0; salt < 900; salt++) {
            // BigInteger drops leading zeros, so %032x pads the digest back to 32 hex digits
            // before comparing it with generateMd5 over 900 salted inputs.
            String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(("SIGN_KEY_PLACEHOLDER" + salt).getBytes("UTF-8"))));
            assertEquals(sign, ExtensionKt.generateMd5("SIGN_KEY_PLACEHOLDER" + salt));
        }
        // The stored language id "2" narrows the categories, statuses and portrait lists below.
        new MyPreferences(RuntimeEnvironment.getApplication()).setLanguageIds("2");
        HomeViewModel home = HiltViewModels.get(HomeViewModel.class);
        assertEquals(List.of("1", "2", "5", "6"), new Watch<>(home.getLvCategoryList()).last(home::executeCategoryList).getCategoryList()
                .stream().map(CatItem::getCid).collect(Collectors.toList()));
        assertEquals(List.of("4", "8", "14", "16", "19", "29", "30", "32", "34", "36"),
                ids(new Watch<>(home.getLvStatusApiCal()).last(() -> home.executeStatusApiCal(1)).statusList));
        assertEquals("makkahLive1", new Watch<>(home.getLvLiveLink()).last(() -> home.executeLiveLink("1")).getData().getCategoryList().get(0).getVideo_link());
        CategoryDetailViewModel category = HiltViewModels.get(CategoryDetailViewModel.class);
        assertEquals(List.of("4", "8"), ids(new Watch<>(category.getLvCategoryDetailByIdApiPortraitCal())
                .last(() -> category.executeCategoryDetailByIdPortraitApiCal(1, "1")).statusList));
    }

    @Test
    public void aLiveLinkCallThatFailsBeforeTheServerEndsInAnError() throws Exception {
        // With language ids "2," the live link call emits ERROR as its last emission.
        new MyPreferences(RuntimeEnvironment.getApplication()).setLanguageIds("2,");
        HomeViewModel home = HiltViewModels.get(HomeViewModel.class);
        assertEquals(Status.ERROR, last(new Watch<>(home.getLvLiveLink()).after(() -> home.executeLiveLink("1"))).getStatus());
    }

    @Test
    public void fileNamesKeepShortNamesAndCutLongOnesTo26() {
        // Names of 22 characters or fewer, such as these, are kept unchanged.
        assertEquals("abc.mp4", ExtensionKt.formatFileName("abc.mp4"));
        assertEquals("Mere Khwaja Status.mp4", ExtensionKt.formatFileName("Mere Khwaja Status.mp4"));
        // The 31-character name comes back as 26 characters, extension included.
        assertEquals("Khwaja Garib Nawaz Kan.mp4", ExtensionKt.formatFileName("Khwaja Garib Nawaz Ki Shaan.mp4"));
    }
}
