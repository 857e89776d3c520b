/*
 * Runs the home screen: a banner carousel, trending tag chips, a category row, a Makkah live tile
 * and a paged two-column grid of statuses, plus a share path that downloads a status before
 * sharing it. setupUI builds the adapters and listeners and fires the view-model requests, and
 * setupObserver reacts to the resulting LiveData by filling adapters, toggling shimmers and the
 * refresh spinner, and showing suspend dialogs when a response carries a status. Grid paging lives
 * in currentIndex and isLastRecord, and swipe refresh resets both. A share tap stores the item in
 * statusLists and the action in strWhichButtonClicked, asks for its download status, then goes
 * through the permission and interstitial steps to actionClickIntAd. That step either shares an
 * existing file or opens the progress dialog, which starts the download, and onVideoProgressUpdate
 * shares once progress reaches 100.
 */
package com.belladex.ui.home

import android.Manifest
import android.app.Dialog
import android.app.DownloadManager.STATUS_SUCCESSFUL
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.belladex.BR
import com.belladex.R
import com.belladex.data.DownloadStatus
import com.belladex.data.local.model.SliderList
import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.data.remote.PhotoVideoModel
import com.belladex.data.remote.Status
import com.belladex.databinding.FragmentHomeBinding
import com.belladex.ui.CommonVideoPhotosAdapter
import com.belladex.ui.base.BaseFragment
import com.belladex.ui.base.MainActivity
import com.belladex.ui.dots_indicator.ZoomOutPageTransformer
import com.belladex.ui.status_view_detail.ActionClickIntAd
import com.belladex.utils.DownloadManager
import com.belladex.utils.IS_FROM_MENU_SCREEN
import com.belladex.utils.InterstitialAdUtils
import com.belladex.utils.OnVideoProgressUpdateListener
import com.belladex.utils.checkForAdsConsent
import com.belladex.utils.getCurrentVersionCode
import com.belladex.utils.getFilePath
import com.belladex.utils.getScreenWidthHeight
import com.belladex.utils.isNetworkAvailable
import com.belladex.utils.loadImageWithReSizeCenterCrop
import com.belladex.utils.redirectToPlayStore
import com.belladex.utils.safelyNavigate
import com.belladex.utils.shareStatusWhatsapp
import com.belladex.utils.showAppUpdateDialog
import com.belladex.utils.showAppUpdateSnackBar
import com.belladex.utils.showCommonDialog
import com.belladex.utils.showShareCustomDialog
import com.belladex.utils.showSuspendDialog
import com.belladex.utils.showToast
import com.belladex.utils.somethingWentToWrong
import com.belladex.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import javax.inject.Inject
import java.util.TimerTask
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Home fragment that implements HomeNavigator, so the view model can route button clicks back to
 * the navigation methods here.
 */
@AndroidEntryPoint(BaseFragment::class)
class Home : Hilt_Home<FragmentHomeBinding, HomeViewModel>(), HomeNavigator {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and serves all
     * the observers below.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    override fun getBindingVariable(): Int {
        return BR.homeViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Each read sets this fragment as the navigator again before returning, so whoever reads
     * viewModel gets one that can call back into the current fragment.
     */
    override val viewModel: HomeViewModel
        get() {
            homeViewModel.setNavigator(this)
            return homeViewModel
        }

    /**
     * Injected store for feature flags and login state, and a hand-off for models passed to other
     * screens as JSON strings.
     */
    @Inject lateinit var myPreferences: MyPreferences
    /**
     * Assigned in initBannerAdapter; the home page observer reads its itemCount to decide whether
     * banners still need loading.
     */
    lateinit var bannerViewAdapter: BannerViewAdapter
    private lateinit var exploreShortsAdapter: ExploreShortsAdapter
    private lateinit var statusByCategoryAdapter: StatusByCategoryAdapter
    private lateinit var commonVideoPhotosAdapter: CommonVideoPhotosAdapter

    /**
     * Filled in commonPhotoVideoAdapter; the live link observer only sizes the thumbnail when this
     * is non-null.
     */
    private var screenWidthHeight: Pair<Int, Int>? = null
    /**
     * Drives banner auto-scroll; onDestroyView cancels it.
     */
    private var timer: Timer? = null
    /**
     * The first auto-scroll waits 5000 ms.
     */
    private val DELAY_MS: Long = 5000
    /**
     * After the first, the banner advances every 5000 ms.
     */
    private val PERIOD_MS: Long = 5000
    /**
     * Registered in loadPermissionRequestNotification, which only runs on Android 13 (API 33) and
     * above.
     */
    lateinit var notificationPermissionRequest: ActivityResultLauncher<String>

    /**
     * Turns on pull-to-refresh and takes over the back button for as long as this fragment is
     * alive.
     */
    private fun setOffsetChangedListener() {
        viewDataBinding!!.swipeHomeRefresh.isEnabled = true
        // The callback is bound to this fragment's lifecycle. Back opens the more-apps list with
        // isFromExitApps = true instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController()
                        .safelyNavigate(HomeDirections.actionHome2ToMoreAppsList(isFromExitApps = true))
                }
            })
    }

    /**
     * Requests the banner/home page data only with a network; offline it shows a dialog whose
     * buttons only close it.
     */
    private fun callHomePageData() {
        if (requireActivity().isNetworkAvailable()) {
            homePageApiCall()
        } else {
            requireActivity().showCommonDialog(
                title = null,
                message = resources.getString(R.string.internet_connection),
                positiveClick = {},
                negativeClick = {}

            )
        }
    }

    /**
     * Page number for the status grid, starting at 1; onLoadMore increments it before requesting,
     * and refresh puts it back to 1.
     */
    var currentIndex: Int = 1
    /**
     * Becomes true when a page comes back with an empty list, which stops onLoadMore from asking
     * for more.
     */
    var isLastRecord = false
    /**
     * Same network gate as callHomePageData, but requests the status page held in currentIndex.
     */
    internal fun callStatusApi() {
        if (requireActivity().isNetworkAvailable()) {
            statusApiCall()
        } else {
            requireActivity().showCommonDialog(
                title = null,
                message = resources.getString(R.string.internet_connection),
                positiveClick = {},
                negativeClick = {}

            )
        }
    }

    /**
     * Setup runs the update check and interstitial helper first, then, only when online, hides the
     * activity's no-internet card, wires listeners, creates adapters and fires the requests. When
     * offline it shows the empty-state image and text and creates no adapters. The notification
     * permission and live link requests run in both cases.
     */
    override fun setupUI() {
        // Clears any status model left over from an earlier visit before the feed loads.
        myPreferences.setStatusModel("")
        checkUpdate()
        // Must exist before any tap reaches redirectToDetail or a permission callback, because
        // both call into it.
        interstitialAdUtils = InterstitialAdUtils(myPreferences, requireContext())
        (requireActivity() as MainActivity).homePageSelect()
        (requireActivity() as MainActivity).changeStatusBarColor(false)
        if (requireActivity().isNetworkAvailable()) {
            (requireActivity() as MainActivity).getMainActivityMainBinding()?.cardNoInternet?.visibility =
                View.GONE
            // initHome is called before the adapters exist; its offline branch reads them and is
            // only reached later, through the refresh button.
            initHome()
            viewDataBinding!!.coordiMainView.visibility = View.VISIBLE
            viewDataBinding!!.txtNoDownloadLandscape.visibility = View.GONE
            viewDataBinding!!.imgNoData.visibility = View.GONE
            // The span lookup installed here reads commonVideoPhotosAdapter, which is created
            // further down. That works because the lookup only runs at layout time, after setup
            // has finished.
            loadMoreListener()
            // Created before callHomePageData so the home page observer always finds
            // bannerViewAdapter initialised.
            initBannerAdapter()
            homeViewModel.executeSearchTagList("2")
            callHomePageData()
            callStatusApi()
            initStatusByCategoryAdapter()
            initExploreShortsAdapter()
            commonPhotoVideoAdapter()
            commonNekHidayatAdapter()
            // Activity result launchers have to be registered before the fragment is started, so
            // registration happens here during setup rather than on the first share tap.
            loadPermissionRequest()
        } else {
            viewDataBinding!!.txtNoDownloadLandscape.visibility = View.VISIBLE
            viewDataBinding!!.imgNoData.visibility = View.VISIBLE
            viewDataBinding!!.coordiMainView.visibility = View.GONE
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            loadPermissionRequestNotification()
        }
        // Both branches request the live link, and the lvLiveLink observer uses isHomeEnable to
        // decide whether the result feeds the home tile or the more-page video id.
        if (myPreferences.isLiveYoutubeHomeEnabled()) {
            homeViewModel.executeLiveLink()
        } else {
            homeViewModel.executeLiveLink("0")
        }
    }

    private lateinit var interstitialAdUtils: InterstitialAdUtils
    /**
     * Installs back handling, requests app config when online, and wires the "view all" category
     * button; btnRefreshHome calls it again.
     */
    private fun initHome() {
        setOffsetChangedListener()

        if (requireActivity().isNetworkAvailable()) {
            // The current version code goes with the request; the lvAppConfigSettingApiCal
            // observer handles suspension, messages and update prompts.
            homeViewModel.executeAppConfigSettingApiCal(requireActivity().getCurrentVersionCode())
        } else {
            // The no-internet panel only appears when both lists are empty, so content that is
            // already loaded stays visible offline.
            if (commonVideoPhotosAdapter.currentList().isEmpty() && statusByCategoryAdapter.currentList().isEmpty()) {
                viewDataBinding!!.constNoInternetConnection.visibility = View.VISIBLE
            }
            if (viewDataBinding!!.swipeHomeRefresh.isRefreshing) {
                viewDataBinding!!.swipeHomeRefresh.isRefreshing = false
            }
        }
        // Clears the stored category model before opening the all-category list.
        viewDataBinding!!.includeHome.includeViewAllStatus.root.setOnClickListener {
            myPreferences.setCategoryModel("")
            onViewAllCategoryButtonClicked()
        }
    }


    /**
     * The status the user last chose to share. The share, filename and download code read it with
     * !!, so a Share or share_whatsapp tap must set it before that flow starts.
     */
    private var statusLists: SliderList? = null
    private fun loadMoreListener() {
        // Chip tags come from the trending list in the search tag observer; a chip without a tag
        // does nothing when checked, and a tagged one opens search with its tag and text.
        viewDataBinding!!.includeHome.includeTrHome.chipTrendingTopic.setOnCheckedChangeListener { group, checkedId ->
            val chip = group.findViewById<Chip>(checkedId)
            if (chip.tag != null) {
                findNavController().navigate(
                    HomeDirections.actionHome2ToSearch(chip.tag.toString(), chip.text.toString())
                )
            }
        }
        // Guards against double navigation: further taps are ignored until the coroutine clears
        // the flag one second later.
        viewDataBinding!!.includeHome.constMakkahLive.setOnClickListener {
            // Ignore repeated taps until the coroutine releases the flag
            if (!isClickMakkahButton) {
                isClickMakkahButton = true
                onMakkahLiveButtonClicked()
                lifecycleScope.launch {
                    delay(1000)
                    isClickMakkahButton = false
                }
            }
        }

        // Offline, the refresh swaps to the empty state and stops the spinner. Online, it resets
        // paging (clears the grid, page 1, not last) before requesting, so the fresh first page is
        // not added after stale items.
        viewDataBinding!!.swipeHomeRefresh.setOnRefreshListener {
            if (!requireActivity().isNetworkAvailable()) {
                viewDataBinding!!.txtNoDownloadLandscape.visibility = View.VISIBLE
                viewDataBinding!!.imgNoData.visibility = View.VISIBLE
                viewDataBinding!!.coordiMainView.visibility = View.GONE
                viewDataBinding!!.swipeHomeRefresh.isRefreshing = false
            } else {
                homeViewModel.executeSearchTagList("2")
                (requireActivity() as MainActivity).getMainActivityMainBinding()?.cardNoInternet?.visibility =
                    View.GONE
                viewDataBinding!!.coordiMainView.visibility = View.VISIBLE
                viewDataBinding!!.txtNoDownloadLandscape.visibility = View.GONE
                viewDataBinding!!.imgNoData.visibility = View.GONE
                commonVideoPhotosAdapter.clearList()
                currentIndex = 1
                isLastRecord = false
                // Categories are only fetched again when the home category flag is on, matching
                // initStatusByCategoryAdapter.
                if (myPreferences.isHomeCategory()) {
                    if (requireActivity().isNetworkAvailable()) homeViewModel.executeCategoryList()
                }
                callHomePageData()
                callStatusApi()
            }
        }
        // Retries the config request and re-shows the no-internet panel if still offline.
        viewDataBinding!!.btnRefreshHome.setOnClickListener {
            initHome()
        }
        // Two spans per row; the lookup below chooses one or two spans per item.
        val mLayoutManager = GridLayoutManager(requireContext(), 2)
        // Videos take one column, every other item spans the full row
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // By status_type: a "video" item takes one span, so two videos share a row, while
                // an image or any other type takes both spans and fills the row alone.
                return when (commonVideoPhotosAdapter.currentList()[position].status_type) {
                    "video" -> {
                        1
                    }

                    else -> {
                        2
                    }
                }
            }
        }
        // Adding an item gets no animation time, so appended pages do not fade in.
        viewDataBinding!!.rvCommonStatus.itemAnimator?.addDuration = 0
        viewDataBinding!!.rvCommonStatus.layoutManager = mLayoutManager
        // LoadMoreForGridView calls onLoadMore. When allowed, currentIndex goes from, say, 1 to 2
        // before statusApiCall, so page 2 is requested, and the bottom progress bar stays up until
        // the status observer hides it.
        viewDataBinding!!.rvCommonStatus.addOnScrollListener(object :
            LoadMoreForGridView(mLayoutManager) {
            override fun onLoadMore() {
                if (!isLastRecord && requireActivity().isNetworkAvailable()) {
                    currentIndex++
                    statusApiCall()
                    viewDataBinding!!.progressCommonStatus.visibility = View.VISIBLE
                }
            }
        })
    }


    /**
     * A tapped category is stored in preferences as Gson JSON, and the detail screen opens with an
     * empty trending value and isFromTrendingSearch false.
     */
    private fun initStatusByCategoryAdapter() {
        statusByCategoryAdapter =
            StatusByCategoryAdapter(requireContext(), ArrayList()) { it ->
                myPreferences.setCategoryModel(Gson().toJson(it))
                val action =
                    HomeDirections.actionHome2ToCategoryDetail(
                        trendingSearchValue = "",
                        isFromTrendingSearch = false
                    )
                findNavController().safelyNavigate(action)
            }
        viewDataBinding!!.includeHome.rvStatusByCategory.adapter = statusByCategoryAdapter
        // With the home category flag off, the shimmer, group and heading are hidden and no
        // request is made; with it on, the request still needs a network.
        if (myPreferences.isHomeCategory()) {
            if (requireActivity().isNetworkAvailable()) homeViewModel.executeCategoryList()
        } else {
            viewDataBinding!!.includeHome.shimmerCategory.visibility = View.GONE
            viewDataBinding!!.includeHome.groupCategory.visibility = View.GONE
            viewDataBinding!!.includeHome.txtStatusByCategory.visibility = View.GONE
        }
    }

    private fun commonNekHidayatAdapter() {
    }

    private val nekHidayatList = ArrayList<PhotoVideoModel>()
    /**
     * The adapter gets the screen size for sizing items, and its click callback passes the item
     * plus an action string.
     */
    private fun commonPhotoVideoAdapter() {
        screenWidthHeight = requireActivity().getScreenWidthHeight()

        commonVideoPhotosAdapter =
            CommonVideoPhotosAdapter(
                requireContext(),
                requireActivity(),
                false,
                ArrayList<SliderList>(),
                screenWidthHeight!!,
            ) { it, strWhichClicked ->
                strWhichButtonClicked = strWhichClicked.toNonNullString()
                // "status_clicked" opens the detail unless an interstitial round from an earlier
                // tap is still pending. Both share actions store the item, set isClickedOnButton
                // and request the item's download status; the lvDownloadStatusByIdApiCal observer
                // carries on from there.
                when (strWhichClicked) {
                    "status_clicked" -> {
                        if (!isClickAdsButton) {
                            redirectToDetail(it)
                        }
                    }

                    "Share" -> {
                        isClickedOnButton = true
                        statusLists = it
                        homeViewModel.executeDownloadStatusByIdApiCal(id = statusLists?.id.toNonNullString())
                    }

                    "share_whatsapp" -> {
                        isClickedOnButton = true
                        statusLists = it
                        homeViewModel.executeDownloadStatusByIdApiCal(id = statusLists?.id.toNonNullString())
                    }
                }
            }


        viewDataBinding!!.rvCommonStatus.adapter = commonVideoPhotosAdapter
        // Removing the animator after attaching the adapter stops changed items from flashing when
        // pages are added.
        viewDataBinding!!.rvCommonStatus.itemAnimator = null
        viewDataBinding!!.rvCommonStatus.layoutAnimation = null
    }

    /**
     * Last download-status result; actionClickIntAd treats a downloadStatus of STATUS_SUCCESSFUL
     * as "already on disk, share directly".
     */
    private var downloadStatus: DownloadStatus? = null
    /**
     * Marks that the next download-status result comes from a tap. It is cleared after each
     * SUCCESS or ERROR, so a later delivery of the same LiveData value does not start the share
     * flow again.
     */
    private var isClickedOnButton = false
    override fun onViewAllShortsButtonClicked() {
        findNavController()
            .safelyNavigate(HomeDirections.actionHome2ToViewAllPortraitShorts())
    }

    /**
     * Every observer uses this fragment as its lifecycle owner, so results only arrive while it is
     * started.
     */
    override fun setupObserver() {
        // The trending shimmer hides on every emission and comes back only for LOADING.
        homeViewModel.lvSearchTagList.observe(this) { it ->
            viewDataBinding!!.includeHome.includeTrHome.shimmerTrendingTopic.visibility = View.GONE
            when (it.status) {
                Status.SUCCESS -> {
                    // Chips are removed and rebuilt on each success, so a refresh does not
                    // duplicate them; each chip gets the tag's title as text and its tag as the
                    // view tag.
                    if (it.data != null && it.data.searchTag.trending != null) {
                        viewDataBinding!!.includeHome.includeTrHome.chipTrendingTopic.removeAllViews()
                        for (i in it.data.searchTag.trending.indices) {
                            val chip = Chip(requireContext())
                            chip.text = it.data.searchTag.trending[i].title
                            chip.tag = it.data.searchTag.trending[i].tag
                            viewDataBinding!!.includeHome.includeTrHome.chipTrendingTopic.addView(chip)
                        }
                    }
                }

                Status.LOADING -> {
                    viewDataBinding!!.includeHome.includeTrHome.shimmerTrendingTopic.visibility =
                        View.VISIBLE
                }

                Status.ERROR -> {
                    requireContext().somethingWentToWrong(it)
                }
            }
        }


        // Every SUCCESS or ERROR calls loadAds when isClickedOnButton is set. On SUCCESS with
        // data, downloadStatus keeps that data, and on null data or ERROR it becomes null; that
        // value later decides between sharing directly and downloading first.
        homeViewModel.lvDownloadStatusByIdApiCal.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data != null) {
                        downloadStatus = it.data
                        if (it.data.downloadStatus != null) {
                            if (it.data.downloadStatus != null && it.data.downloadStatus == STATUS_SUCCESSFUL) {
                                if (isClickedOnButton) {
                                    loadAds(strWhichButtonClicked)
                                }
                                isClickedOnButton = false
                            } else {
                                if (isClickedOnButton) {
                                    loadAds(strWhichButtonClicked)
                                }
                                isClickedOnButton = false
                            }
                        } else {
                            if (isClickedOnButton) {
                                loadAds(strWhichButtonClicked)
                            }
                            isClickedOnButton = false
                        }
                    } else {
                        downloadStatus = null
                        if (isClickedOnButton) {
                            loadAds(strWhichButtonClicked)
                        }
                        isClickedOnButton = false
                    }
                }

                Status.LOADING -> {
                }

                Status.ERROR -> {
                    downloadStatus = null
                    if (isClickedOnButton) {
                        loadAds(strWhichButtonClicked)
                    }
                    isClickedOnButton = false
                }
            }
        }

        // A non-null status means an error reply: "-2" logs the user out and shows the suspend
        // dialog, and any other status shows its message with a try-again button. Otherwise,
        // success "1" drives the update prompts.
        homeViewModel.lvAppConfigSettingApiCal.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.status != null) {
                        if (it.data?.status == "-2") {
                            if (myPreferences.isLogin()) {
                                myPreferences.setLogin(false)
                            }
                            requireActivity().showSuspendDialog(it.data?.message)
                        } else {
                            requireActivity().showCommonDialog(
                                title = null,
                                message = it.data?.message,
                                okButton = getString(R.string.try_again),
                                positiveClick = {},
                                negativeClick = {}
                            )
                        }
                    } else if (it.data?.appConfigSetting?.success.toNonNullString() == "1") {
                        // Any non-empty new_app_url shows an update dialog, whatever the isUpdate
                        // flag says.
                        if (it.data?.appConfigSetting?.new_app_url.toNonNullString() != "") {
                            requireActivity().showAppUpdateDialog(
                                configUrl = it.data?.appConfigSetting?.new_app_url.toNonNullString()
                            )
                        }
                        // A forced update shows a blocking dialog with update wording, and an
                        // optional one a snackbar. The ads consent check is only reached on this
                        // isUpdate path, and only when both ad flags are on.
                        if (it.data?.appConfigSetting!!.isUpdate) {
                            if (it.data.appConfigSetting.isForceUpdate) {
                                requireActivity().showAppUpdateDialog(
                                    configUrl = it.data.appConfigSetting.new_app_url.toNonNullString(),
                                    okButton = getString(R.string.update_now),
                                    title = getString(R.string.update_to_latest_version)
                                )
                            } else {
                                requireActivity().showAppUpdateSnackBar(viewDataBinding!!.root)
                            }
                            if (myPreferences.isAdsEnabled() && myPreferences.isAdmobEnabled()) {
                                requireActivity().checkForAdsConsent(myPreferences)
                            }
                        }
                    }
                }

                else -> {
                }
            }
        }


        // The bottom progress bar hides on each emission and is shown again only for LOADING, so
        // it never stays up after a result.
        homeViewModel.lvStatusApiCal.observe(this) {
            viewDataBinding!!.progressCommonStatus.visibility = View.GONE
            when (it.status) {
                Status.SUCCESS -> {
                    val activityMainBinding = (requireActivity() as MainActivity)
                        .getMainActivityMainBinding()
                    // The activity's bottom bar is made visible on both SUCCESS and ERROR.
                    activityMainBinding?.constBottom?.visibility = View.VISIBLE
                    if (viewDataBinding!!.swipeHomeRefresh.isRefreshing) {
                        viewDataBinding!!.swipeHomeRefresh.isRefreshing = false
                    }
                    // Any non-null status shows the suspend dialog with the server message, but
                    // only "-2" also clears the login flag.
                    if (it.data?.status != null) {
                        if (it.data?.status == "-2") {
                            // suspended
                            if (myPreferences.isLogin()) {
                                myPreferences.setLogin(false)
                            }
                        }
                        requireActivity().showSuspendDialog(it.data?.message)
                    } else if (it.data?.statusList != null && it.data.statusList.isNotEmpty()) {
                        // The page goes to the adapter along with the AdMob flag, and native ads
                        // are preloaded only when AdMob is enabled.
                        commonVideoPhotosAdapter.notifyList(
                            it.data.statusList,
                            myPreferences.isAdmobEnabled()
                        )
                        if (myPreferences.isAdmobEnabled())
                            (requireActivity() as MainActivity).preloadAdmobNative()
                    } else if (it.data?.statusList != null && it.data.statusList.isEmpty()) {
                        isLastRecord = true
                    }
                }

                Status.LOADING -> {
                    viewDataBinding!!.progressCommonStatus.visibility = View.VISIBLE
                }

                Status.ERROR -> {
                    val activityMainBinding = (requireActivity() as MainActivity)
                        .getMainActivityMainBinding()
                    activityMainBinding?.constBottom?.visibility = View.VISIBLE
                    if (viewDataBinding!!.swipeHomeRefresh.isRefreshing) {
                        viewDataBinding!!.swipeHomeRefresh.isRefreshing = false
                    }
                    requireContext().somethingWentToWrong(it)
                }
            }
        }

        // Category results stop the refresh spinner and the category shimmer, then either show the
        // suspend dialog or fill the row.
        homeViewModel.lvCategoryList.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (viewDataBinding!!.swipeHomeRefresh.isRefreshing) {
                        viewDataBinding!!.swipeHomeRefresh.isRefreshing = false
                    }
                    viewDataBinding!!.includeHome.shimmerCategory.visibility = View.GONE
                    if (it.data?.status != null) {
                        if (it.data?.status == "-2") {
                            // suspended
                            if (myPreferences.isLogin()) {
                                myPreferences.setLogin(false)
                            }
                        }
                        requireActivity().showSuspendDialog(it.data?.message)
                    } else if (it.data?.categoryList != null && it.data.categoryList.isNotEmpty()) {
                        // Shuffled in place before display, so the category order changes on every
                        // load.
                        it.data.categoryList.shuffle()
                        statusByCategoryAdapter.notifyList(it.data.categoryList)
                        viewDataBinding!!.includeHome.groupCategory.visibility = View.VISIBLE
                    }
                }

                Status.LOADING -> {
                    viewDataBinding!!.includeHome.shimmerCategory.visibility = View.VISIBLE
                }

                Status.ERROR -> {
                    if (viewDataBinding!!.swipeHomeRefresh.isRefreshing) {
                        viewDataBinding!!.swipeHomeRefresh.isRefreshing = false
                    }
                    requireContext().somethingWentToWrong(it)
                }


            }
        }

        // The banner shimmer hides on each emission and returns only for LOADING.
        homeViewModel.lvHomePageData.observe(this) {
            viewDataBinding!!.includeHome.shimmerBanner.visibility = View.GONE
            when (it.status) {
                Status.SUCCESS -> {
                    if (viewDataBinding!!.swipeHomeRefresh.isRefreshing) {
                        viewDataBinding!!.swipeHomeRefresh.isRefreshing = false
                    }
                    if (it.data?.status != null) {
                        if (it.data?.status == "-2") {
                            // suspended
                            if (myPreferences.isLogin()) {
                                myPreferences.setLogin(false)
                            }
                        }
                        requireActivity().showSuspendDialog(it.data?.message)
                    } else if (
                        (it.data?.homePageModel?.bannerList != null && it.data.homePageModel.bannerList.isNotEmpty())
                    ) {
                        // Banners only load while the adapter is empty, so a refresh neither
                        // resets the carousel nor starts a second timer.
                        if (bannerViewAdapter.itemCount == 0) {
                            // With one banner the dot indicator is hidden, and autoScrollSlider
                            // does not schedule scrolling either.
                            if (it.data.homePageModel.bannerList.size == 1) {
                                viewDataBinding!!.includeHome.constTab.visibility = View.GONE
                            }
                            bannerViewAdapter.notifyList(
                                it.data.homePageModel.bannerList
                            )

                            // Start auto-scrolling
                            autoScrollSlider()
                        }
                    } else {
                        // With no banners the pager and indicator are both hidden.
                        viewDataBinding!!.includeHome.viewPagerBanner.visibility = View.GONE
                        viewDataBinding!!.includeHome.constTab.visibility = View.GONE
                    }
                }

                Status.LOADING -> {
                    viewDataBinding!!.includeHome.shimmerBanner.visibility = View.VISIBLE
                }

                Status.ERROR -> {
                    if (viewDataBinding!!.swipeHomeRefresh.isRefreshing) {
                        viewDataBinding!!.swipeHomeRefresh.isRefreshing = false
                    }
                    requireContext().somethingWentToWrong(it)
                }
            }
        }
        // The live link result feeds either the home tile or the more-page video id, chosen by
        // isHomeEnable.
        homeViewModel.lvLiveLink.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.status != null) {
                        if (it.data?.status == "-2") {
                            // suspended
                            if (myPreferences.isLogin()) {
                                myPreferences.setLogin(false)
                            }
                        }
                        requireActivity().showSuspendDialog(it.data?.message)
                    } else if (it.data?.data?.categoryList != null) {
                        if (it.data.data.categoryList.isNotEmpty()) {
                            // With home enabled ("1") the stored home video id and thumbnail are
                            // cleared and the link is requested again with "0"; otherwise only the
                            // more-page id is cleared. Values are then stored only when the first
                            // entry has both an image and a video link.
                            if (homeViewModel.isHomeEnable().toNonNullString() == "1") {
                                myPreferences.setMakkahLiveVideoId("")
                                myPreferences.setMakkahLivethumbNail("")
                                homeViewModel.executeLiveLink("0")
                            } else {
                                myPreferences.setMakkahLiveMorePageVideoId("")
                            }
                            if (it.data.data.categoryList[0].image_link.toNonNullString() != "" && it.data.data.categoryList[0].video_link.toNonNullString() != "" && screenWidthHeight != null) {
                                if (homeViewModel.isHomeEnable().toNonNullString() == "1") {
                                    myPreferences.setMakkahLiveVideoId(it.data.data.categoryList[0].video_link)
                                    myPreferences.setMakkahLivethumbNail(it.data.data.categoryList[0].image_link)
                                    // Thumbnail width is the second value of the screen pair minus
                                    // _40mdp, and height is _196mdp. For example, 1080 minus 100
                                    // px gives 980 wide, and with a height of 500 px the product
                                    // is 490000, whose square root gives maxPixel 700.
                                    val imgWidth =
                                        screenWidthHeight!!.second.toFloat() - viewDataBinding!!.includeHome.imgVideos.resources.getDimension(
                                            com.belladex.R.dimen._40mdp
                                        )
                                    val imgHeight =
                                        resources.getDimension(com.belladex.R.dimen._196mdp)

                                    val maxPixel =
                                        kotlin.math.ceil(
                                            sqrt(
                                                (imgWidth.toInt() * imgHeight.toInt()).toDouble()
                                            )
                                        ).toInt()

                                    // The thumbnail loads from the value just stored in
                                    // preferences, centre-cropped to those sizes with a _16mdp
                                    // corner radius.
                                    viewDataBinding!!.includeHome.imgVideos.loadImageWithReSizeCenterCrop(
                                        myPreferences.getMakkahLivethumbNail(),
                                        maxPixel = maxPixel,
                                        width = imgWidth.toInt(),
                                        height = imgHeight.toInt(),
                                        radius = resources.getDimension(
                                            com.belladex.R.dimen._16mdp
                                        )
                                    )

                                    // The live badge, caption and tile only become visible once a
                                    // thumbnail has been loaded.
                                    viewDataBinding!!.includeHome.imgLive.visibility = View.VISIBLE
                                    viewDataBinding!!.includeHome.txtWatchMakkahLive.visibility =
                                        View.VISIBLE
                                    viewDataBinding!!.includeHome.constMakkahLive.visibility =
                                        View.VISIBLE
                                } else {
                                    myPreferences.setMakkahLiveMorePageVideoId(
                                        it.data.data.categoryList[0].video_link
                                    )
                                }
                            }
                        }
                    }
                }

                Status.LOADING -> {
                }

                // On error the same clearing as the success path runs, so no stale live id or
                // thumbnail is kept.
                Status.ERROR -> {
                    if (homeViewModel.isHomeEnable().toNonNullString() == "1") {
                        myPreferences.setMakkahLiveVideoId("")
                        myPreferences.setMakkahLivethumbNail("")
                        homeViewModel.executeLiveLink("0")
                    } else {
                        myPreferences.setMakkahLiveMorePageVideoId("")
                    }
                }
            }
        }
    }

    override fun onSearchButtonClicked() {
        findNavController().safelyNavigate(HomeDirections.actionHome2ToSearch())
    }

    override fun onDownloadButtonClicked() {
        findNavController()
            .safelyNavigate(HomeDirections.actionHome2ToDownloads())
    }

    override fun onViewAllCategoryButtonClicked() {
        findNavController().safelyNavigate(HomeDirections.actionHome2ToAllCategory())
    }

    override fun onLanguageChangeButtonClicked() {
        findNavController()
            .safelyNavigate(HomeDirections.actionHome2ToLanguageSelection(IS_FROM_MENU_SCREEN))
    }

    /**
     * Opens the embedded player with the stored live video id, or an empty string when none was
     * saved.
     */
    override fun onMakkahLiveButtonClicked() {
        findNavController()
            .safelyNavigate(
                HomeDirections.actionHome2ToYoutubeEmbeddedPlayerView(
                    myPreferences.getMakkahLiveVideoId().toNonNullString()
                )
            )
    }

    /**
     * Scrolling only starts with two or more banners. TimerTask runs off the main thread, so each
     * tick posts to the UI thread and returns early once the view binding is gone.
     */
    private fun autoScrollSlider() {
        if (bannerViewAdapter.itemCount > 1) {
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        activity?.runOnUiThread {
                            val binding = viewDataBinding ?: return@runOnUiThread
                            val viewPagerBanner = binding.includeHome.viewPagerBanner
                            // Wraps around at the end: with 3 banners, item 2 moves to (2 + 1) % 3
                            // = 0.
                            viewPagerBanner.currentItem =
                                (viewPagerBanner.currentItem + 1) % bannerViewAdapter.itemCount
                        }
                    }
                }, DELAY_MS, PERIOD_MS)
            }
        }
    }

    /**
     * Cancelling here stops ticks from touching a pager whose view no longer exists.
     */
    override fun onDestroyView() {
        // The banner timer ends with the view that started it.
        timer?.cancel()
        super.onDestroyView()
    }

    private fun homePageApiCall() {
        homeViewModel.executeHomePageData()
    }

    private fun statusApiCall() {
        homeViewModel.executeStatusApiCal(currentIndex)
    }

    /**
     * Play Core update check: an update already in progress is resumed, and an available update
     * starts only if the IMMEDIATE type is allowed.
     */
    private fun checkUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity())

        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                startUpdateFlow(appUpdateInfo)
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request an app update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Start an intent to show the update dialog.
                    startUpdateFlow(appUpdateInfo)
                }
            }
        }
    }

    /**
     * Called back after the interstitial step. If the last download status was STATUS_SUCCESSFUL,
     * the file already on disk is shared through the custom dialog or WhatsApp; otherwise the
     * progress dialog opens, and the download starts once it is shown.
     */
    private val actionClickIntAd = object : ActionClickIntAd {
        override fun actionClickAfterIntAd(strWhichClicked: String?, position: Int?) {
            strWhichButtonClicked = strWhichClicked.toNonNullString()
            if (strWhichClicked == "Share" || strWhichClicked == "share_whatsapp") {
                if (downloadStatus != null && downloadStatus?.downloadStatus != null && downloadStatus?.downloadStatus == STATUS_SUCCESSFUL && (strWhichClicked == "Share" || strWhichClicked == "share_whatsapp")) {
                    if (strWhichButtonClicked == "Share") {
                        this@Home.showShareCustomDialog(
                            statusLists!!,
                            this@Home.getFilePath(statusLists!!),
                            myPreferences
                        )
                    } else if (strWhichButtonClicked == "share_whatsapp") {
                        this@Home.shareStatusWhatsapp(
                            this@Home.getFilePath(statusLists!!),
                            statusLists!!.status_type.toNonNullString(),
                            myPreferences
                        )
                    }
                } else {
                    showDownloadAndShareDialog(this@Home)
                }

            }
        }
    }

    /**
     * Registered in loadPermissionRequest; requestGalleryPermission launches it on versions below
     * Android 13.
     */
    lateinit var galleryPermissionRequest: ActivityResultLauncher<Array<String>>
    /**
     * Action of the current share flow ("Share" or "share_whatsapp"), read by the permission
     * callbacks and the progress handler.
     */
    var strWhichButtonClicked: String = ""

    /**
     * Continues the share flow with the permission step.
     */
    private fun loadAds(strWhichClicked: String) {
        requestGalleryPermission()
    }

    /**
     * On Android 13+ both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be granted; below that, both
     * storage permissions. When they are, the interstitial helper runs with the stored action and
     * position 0; if either is refused, a toast is shown and the flow ends.
     */
    private fun loadPermissionRequest() {
        val per =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (permissions.getOrDefault(Manifest.permission.READ_MEDIA_IMAGES, false) &&
                        permissions.getOrDefault(Manifest.permission.READ_MEDIA_VIDEO, false)
                    ) {
                        interstitialAdUtils.onItemActionClick(
                            requireContext(),
                            requireActivity(),
                            strWhichButtonClicked,
                            0,
                            myPreferences,
                            actionClickIntAd
                        )
                    } else {
                        requireContext().showToast("Permission denied")
                    }
                } else {
                    if (permissions.getOrDefault(Manifest.permission.WRITE_EXTERNAL_STORAGE, false) &&
                        permissions.getOrDefault(Manifest.permission.READ_EXTERNAL_STORAGE, false)
                    ) {
                        interstitialAdUtils.onItemActionClick(
                            requireContext(),
                            requireActivity(),
                            strWhichButtonClicked,
                            0,
                            myPreferences,
                            actionClickIntAd
                        )
                    } else {
                        requireContext().showToast("Permission denied")
                    }
                }
            }
        galleryPermissionRequest = per
    }


    /**
     * If notifications are already allowed, nothing happens. If a rationale is due, the custom
     * dialog shows instead of the system prompt; otherwise the system prompt launches, and a
     * refusal there also opens the custom dialog.
     */
    private fun loadPermissionRequestNotification() {
        val per =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                Log.e("TAG", "onCreate: loadPermissionRequestNotification $isGranted")
                if (!isGranted) {
                    showAskNotificationDialog()
                }
            }

        notificationPermissionRequest = per
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission already granted
            Log.e("TAG", "onCreate: PERMISSION GRANTED")
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            Log.e("TAG", "onCreate: shouldShowRequestPermissionRationale")
            showAskNotificationDialog()
        } else {
            Log.e("TAG", "onCreate: notificationPermissionRequest")
            notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Dialog whose tap area opens this app's system settings page, built with a package URI, so
     * the user can enable notifications there.
     */
    private fun showAskNotificationDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(com.belladex.R.layout.dialog_notification_permission)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window!!
        val wlp = window.attributes
        val constShare = dialog.findViewById<ConstraintLayout>(com.belladex.R.id.const_share)
        window.setGravity(Gravity.CENTER)
        // FLAG_ACTIVITY_NEW_TASK lets settings open as its own task; the dialog closes after
        // launching.
        constShare!!.setOnClickListener {
            val myAppSettingsIntent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = Uri.fromParts("package", requireActivity().packageName, null)
                }
            startActivity(myAppSettingsIntent)
            dialog.dismiss()
        }

        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setOnShowListener { _ ->

        }
        dialog.show()
    }


    /**
     * On Android 13+ no permission is requested here and the interstitial step runs at once; older
     * versions launch the storage request first, and its callback continues the flow.
     */
    private fun requestGalleryPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            interstitialAdUtils.onItemActionClick(
                requireContext(),
                requireActivity(),
                strWhichButtonClicked,
                0,
                myPreferences,
                actionClickIntAd
            )
        } else {

            galleryPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            )
        }
    }

    /**
     * The download dialog and its views are set by showDownloadAndShareDialog and updated from
     * onVideoProgressUpdate.
     */
    var dialog: Dialog? = null
    var progressbar: ProgressBar? = null
    var txtPreparingOfDownloading: TextView? = null
    var txtPreparingDownloading: TextView? = null
    var txtTitle: TextView? = null

    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Starts the immediate update flow on the activity, whose result comes back to the activity
     * under request code 20.
     */
    private fun startUpdateFlow(info: AppUpdateInfo) {
        // Request the update.
        appUpdateManager?.startUpdateFlowForResult(
            // Pass the intent that is returned by 'getAppUpdateInfo()'.
            info,
            AppUpdateType.IMMEDIATE,
            // The current activity making the update request.
            requireActivity(),
            // Include a request code to later monitor this update request.
            20
        )
    }


    /**
     * True from a detail tap until the interstitial callback runs; while set, more detail taps are
     * ignored.
     */
    var isClickAdsButton = false
    /**
     * Debounce flag for the Makkah live tile, released one second after a tap.
     */
    var isClickMakkahButton = false

    /**
     * Shorts taps open the detail through the same interstitial path as grid taps.
     */
    private fun initExploreShortsAdapter() {
        exploreShortsAdapter =
            ExploreShortsAdapter(requireContext(), ArrayList<SliderList>()) { it ->
                if (!isClickAdsButton) {
                    redirectToDetail(it)
                }
            }
    }

    /**
     * A banner tap passes its external_link to redirectToPlayStore; the pager gets the adapter
     * before its transformer and indicator are set up.
     */
    private fun initBannerAdapter() {
        bannerViewAdapter = BannerViewAdapter(
            requireContext(),
            ArrayList()
        ) {
            requireActivity().redirectToPlayStore(it.external_link)
        }
        viewDataBinding!!.includeHome.viewPagerBanner.adapter = bannerViewAdapter
        setUpBannerViewPager()
    }


    /**
     * A non-empty message means the download failed: a toast shows and the dialog closes on the
     * main dispatcher. Otherwise the bar and percent label update on the UI thread, and at exactly
     * 100 the dialog closes and the file is shared as the stored action asks. Updates are ignored
     * while no dialog exists.
     */
    fun onVideoProgressUpdate(
        progress: Int,
        urlGifOrImageOrVideo: String?,
        message: String
    ) {
        Log.e("onVideoProgressUpdate", "onVideoProgressUpdate $progress dialog $dialog")
        if (message.toNonNullString() != "") {
            lifecycleScope.launch(Dispatchers.Main) {
                requireContext().showToast("Download Failed, Please try again")
                dialog?.dismiss()
            }
        } else {
            if (activity != null) {
                requireActivity().runOnUiThread(java.lang.Runnable {
                    if (dialog != null) {
                        progressbar?.visibility = View.VISIBLE
                        txtPreparingOfDownloading?.visibility = View.VISIBLE
                        progressbar?.progress = progress
                        txtPreparingOfDownloading?.text = "$progress%"
                        if (progress == 100) {
                            dialog!!.dismiss()
                            if (strWhichButtonClicked == "Share") {
                                showShareCustomDialog(
                                    statusLists!!,
                                    getFilePath(statusLists!!),
                                    myPreferences
                                )
                            } else if (strWhichButtonClicked == "share_whatsapp") {
                                shareStatusWhatsapp(
                                    getFilePath(statusLists!!),
                                    statusLists!!.status_type.toNonNullString(),
                                    myPreferences
                                )
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Builds the non-cancellable progress dialog and keeps its views in fields. The download only
     * starts from the show listener, so the first progress update always finds a dialog to write
     * to.
     */
    fun showDownloadAndShareDialog(fragment: Fragment, title: String = fragment.getString(R.string.downloading)) {
        dialog = Dialog(fragment.requireContext())
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(com.belladex.R.layout.dialog_download_share)
        dialog!!.setCanceledOnTouchOutside(false)

        val window = dialog!!.window!!
        val wlp = window.attributes

        txtTitle = dialog!!.findViewById(com.belladex.R.id.txtTitle)
        txtPreparingOfDownloading = dialog!!.findViewById(com.belladex.R.id.txtPreparingDownloadingProgress)
        txtPreparingDownloading = dialog!!.findViewById(com.belladex.R.id.txtPreparingDownloading)
        progressbar = dialog!!.findViewById(com.belladex.R.id.progressbar)
        txtTitle!!.text = title
        window.setGravity(Gravity.CENTER)

        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog!!.setOnShowListener { _ ->
            startDownloadService()
        }
        dialog!!.show()
    }

    /**
     * One download helper for the fragment's lifetime, reused by every share.
     */
    val downloadManager = DownloadManager()
    private fun startDownloadService() {
        // File name by type, ignoring case: video gives title.mp4, image or wallpapers give
        // title.jpg, and GIF uses the id, so an id of 42 gives "42.gif". Any other type gives an
        // empty name.
        val title = when {
            statusLists?.status_type.equals("video", true) -> "${statusLists!!.status_title.toNonNullString()}.mp4"
            statusLists?.status_type.equals("image", true) || statusLists?.status_type.equals("GIF", true) ||
                    statusLists?.status_type.equals("wallpapers", true) -> {
                if (statusLists?.status_type.equals("image", true) || statusLists?.status_type.equals("wallpapers", true))
                    "${statusLists!!.status_title.toNonNullString()}.jpg"
                else
                    "${statusLists!!.id}.gif"
            }
            else -> ""
        }
        // Videos download from video_url and every other type from status_thumbnail_b. Progress is
        // passed on to onVideoProgressUpdate.
        downloadManager.downloadFile(
            id = statusLists!!.id.toNonNullString(),
            title = title,
            layoutType = statusLists!!.status_layout.toNonNullString(),
            type = statusLists!!.status_type.toNonNullString(),
            category = "",
            url = if (statusLists?.status_type.equals("video", true)) {
                statusLists!!.video_url
            } else {
                statusLists!!.status_thumbnail_b
            },
            status_thumbnail_s = statusLists!!.status_thumbnail_s.toNonNullString(),
            context = requireContext(),
            onVideoProgressUpdateListener = object : OnVideoProgressUpdateListener {
                override fun onVideoProgressUpdate(
                    progress: Int,
                    url: String?,
                    message: String
                ) {
                    this@Home.onVideoProgressUpdate(progress, url, message)
                }

            }
        )
    }

    /**
     * Sets the click-blocking flag and waits for the interstitial helper. Its callback clears the
     * flag, stores the status as JSON for the details dialog, then navigates.
     */
    private fun redirectToDetail(it: SliderList) {
        isClickAdsButton = true
        interstitialAdUtils.onClickData(object : OnClick {
            override fun position(
                clickPosition: Int,
                layoutType: String?,
                statusLayout: String?,
                isFromWhichPage: String?,
                from: String?,
                statusImage: String?
            ) {
                isClickAdsButton = false
                myPreferences.setStatusModel(Gson().toJson(it))
                val action = HomeDirections.actionHome2ToStatusDetailsDialog()

                findNavController().safelyNavigate(action)
            }

        }, requireActivity(), 0, "", "", "", "", "")
    }

    /**
     * Every banner page goes through the zoom-out transformer, and the dot indicator is attached
     * to the pager.
     */
    private fun setUpBannerViewPager() {
        val zoomOutPageTransformer = ZoomOutPageTransformer()
        viewDataBinding!!.includeHome.viewPagerBanner.setPageTransformer { page, position ->
            zoomOutPageTransformer.transformPage(page, position)
        }

        viewDataBinding!!.includeHome.tabLayout.attachTo(viewDataBinding!!.includeHome.viewPagerBanner)
    }
}
