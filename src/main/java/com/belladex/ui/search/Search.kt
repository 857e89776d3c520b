/*
 * Runs the search screen: it shows tag chips for suggestions and trending topics, runs a paged
 * status search and lists the results in a two-column grid. A query can come from the keyboard
 * action, a chip, the search button or the navigation arguments. Each of these goes through
 * searchData, which stores the query and resets the page to 1 before it calls the view model. The
 * lvStatusApiCal observer then clears or appends adapter items and switches the progress, title
 * and no-data views. Scrolling near the end raises currentIndex and repeats the same searchQuery
 * until an empty page sets isLastRecord.
 */
package com.belladex.ui.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.belladex.utils.somethingWentToWrong
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.belladex.BR
import com.belladex.R
import com.belladex.data.local.model.SliderList
import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.data.remote.Status
import com.belladex.databinding.FragmentSearchBinding
import com.belladex.ui.CommonVideoPhotosAdapter
import com.belladex.ui.base.BaseFragment
import com.belladex.ui.base.MainActivity
import com.belladex.ui.home.ExploreShortsAdapter
import com.belladex.utils.EndlessRecyclerViewScrollListener
import com.belladex.utils.getScreenWidthHeight
import com.belladex.utils.hideKeyboard
import com.belladex.utils.isNetworkAvailable
import com.belladex.utils.loadAdView
import com.belladex.utils.safelyNavigate
import com.belladex.utils.showCommonDialog
import com.belladex.utils.showSuspendDialog
import com.belladex.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_Search as a subclass of BaseFragment, so this class gets injection and the
 * base fragment's binding setup through that generated parent.
 */
@AndroidEntryPoint(BaseFragment::class)
class Search : Hilt_Search<FragmentSearchBinding, SearchViewModel>(),
    SearchNavigator {

    /**
     * Read for the login and AdMob flags, and written with the clicked item as JSON before the
     * details dialog opens.
     */
    @Inject
    lateinit var myPreferences: MyPreferences

    private lateinit var commonVideoPhotosAdapter: CommonVideoPhotosAdapter
    private lateinit var exploreShortsAdapter: ExploreShortsAdapter
    /**
     * The last query passed to searchData; load-more requests reuse it so every page belongs to
     * the same search.
     */
    var searchQuery: String = ""
    private val searchViewModel: SearchViewModel by viewModels()
    private var isSearchListDataGet = false
    private var isCategoryListDataGet = false
    /**
     * Only when both searchTag and searchText are non-empty does setupUI start a search
     * automatically.
     */
    private val args: SearchArgs by navArgs()

    override fun getBindingVariable() = BR.searchViewModel
    override fun getLayoutId() = R.layout.fragment_search

    /**
     * Each read of this property registers the fragment as the navigator again and then returns
     * the same viewModels() instance, so the button callbacks below reach this fragment.
     */
    override val viewModel: SearchViewModel get() {
        searchViewModel.setNavigator(this)
        return searchViewModel
    }

    override fun setupObserver() {
        this.searchViewModel.lvSearchTagList.observe(this, Observer {
            // Both shimmers are hidden first, so every state except LOADING leaves them hidden.
            viewDataBinding!!.includeSearch.shimmerSuggestion.visibility = View.GONE
            viewDataBinding!!.includeSearch.shimmerTrendingTopic.visibility = View.GONE
            when (it.status) {
                // Shimmers show unless both arguments are non-empty, which is exactly the case
                // where setupUI skipped its automatic search.
                Status.LOADING -> if (args.searchTag.toNonNullString() == "" || args.searchText.toNonNullString() == "") {
                    viewDataBinding!!.includeSearch.shimmerSuggestion.visibility = View.VISIBLE
                    viewDataBinding!!.includeSearch.shimmerTrendingTopic.visibility = View.VISIBLE
                }
                Status.SUCCESS -> if (it.data != null) {
                    // Each chip keeps its title as the visible text and its tag as the view tag;
                    // the selection listeners send that tag as the query.
                    if (it.data.searchTag.suggetion != null) {
                        val list = it.data.searchTag.suggetion
                        for (i in list.indices) {
                            val chip = Chip(requireContext(), null)
                            chip.text = list[i].title
                            chip.tag = list[i].tag
                            viewDataBinding!!.includeSearch.chipSuggestion.addView(chip)
                        }
                    }

                    if (it.data.searchTag.trending != null) {
                        val list = it.data.searchTag.trending
                        for (i in list.indices) {
                            val chip = Chip(requireContext(), null)
                            chip.text = list[i].title
                            chip.tag = list[i].tag
                            viewDataBinding!!.includeSearch.chipTrendingTopic.addView(chip)
                        }
                    }
                }
                else -> {
                    // Any status other than LOADING or SUCCESS is passed whole to the shared error
                    // helper.
                    requireContext().somethingWentToWrong(it)
                }
            }
        })

        this.searchViewModel.lvStatusApiCal.observe(this, Observer {
            // Every emission first resets the no-data views and the progress bar, so each state
            // below only has to turn on what it needs.
            viewDataBinding!!.imgNoData.visibility = View.GONE
            viewDataBinding!!.txtNoDownloadLandscape.visibility = View.GONE
            isSearchListDataGet = false
            viewDataBinding!!.progressCommonStatus.visibility = View.GONE
            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.progressCommonStatus.visibility = View.VISIBLE
                    // Only the first page hides the grid while it loads, so old results are not
                    // shown under a new query; later pages keep the grid visible.
                    if (currentIndex == 1) viewDataBinding!!.rvCommonStatus.visibility=View.GONE
                }
                // A non-null status field means no list is processed: a status of "-2" also clears
                // the stored login flag, and any such status shows the suspend dialog with the
                // server message.
                Status.SUCCESS -> if (it.data?.status != null) {
                    if (it.data.status == "-2" && myPreferences.isLogin) {
                        myPreferences.isLogin = false
                    }
                    requireActivity().showSuspendDialog(it.data.message)
                } else {
                    // An empty page stops the scroll listener from asking for more; a null list
                    // leaves isLastRecord as it was.
                    if (it.data?.statusList != null && it.data.statusList.isEmpty()) isLastRecord =
                        true
                    viewDataBinding!!.includeSearch.txtCommonCategoryTitle.visibility = View.VISIBLE
                    // Example: page 1 of a new query returning 20 items clears the adapter and
                    // adds 20; page 2 then appends its items after them.
                    if (it.data?.statusList != null && it.data.statusList.isNotEmpty()) {
                        isLastRecord = false
                        // A new query's first page replaces the old results.
                        if (currentIndex == 1) commonVideoPhotosAdapter.onlyClearList()
                        commonVideoPhotosAdapter.notifyList(
                            it.data.statusList,
                            myPreferences.isAdmobEnabled
                        )
                        // The cast requires the host activity to be MainActivity; any other host
                        // throws ClassCastException here.
                        if (myPreferences.isAdmobEnabled)
                            (requireActivity() as MainActivity).preloadAdmobNative()
                        viewDataBinding!!.rvCommonStatus.visibility=View.VISIBLE
                        viewDataBinding!!.imgNoData.visibility = View.GONE
                        viewDataBinding!!.txtNoDownloadLandscape.visibility = View.GONE
                    } else {
                        // For an empty or null page, the title is hidden when the adapter holds
                        // nothing or when this is page 1, whose old results are cleared on the
                        // next line.
                        if (commonVideoPhotosAdapter.currentList().isEmpty())
                            viewDataBinding!!.includeSearch.txtCommonCategoryTitle.visibility = View.GONE
                        if (currentIndex == 1) viewDataBinding!!.includeSearch.txtCommonCategoryTitle.visibility = View.GONE
                        if (currentIndex == 1) commonVideoPhotosAdapter.onlyClearList()
                        commonVideoPhotosAdapter.notifyList(
                            ArrayList(),
                            myPreferences.isAdmobEnabled
                        )
                        // Example: a new query whose page 1 returns [] clears the grid, hides the
                        // title and shows the no-data image and text, because the explore adapter
                        // holds no items.
                        if (isCategoryListDataGet) {
                            if (exploreShortsAdapter.itemCount == 0) {
                                viewDataBinding!!.imgNoData.visibility = View.VISIBLE
                                viewDataBinding!!.txtNoDownloadLandscape.visibility = View.VISIBLE
                            }
                        }
                    }

                    isSearchListDataGet = true
                }
                else -> {
                    // On failure a first-page request still empties the grid, so stale results of
                    // an earlier query are not left on screen.
                    viewDataBinding!!.includeSearch.txtCommonCategoryTitle.visibility = View.GONE
                    if (currentIndex == 1) commonVideoPhotosAdapter.onlyClearList()
                    commonVideoPhotosAdapter.notifyList(
                        ArrayList(),
                        myPreferences.isAdmobEnabled
                    )
                    requireContext().somethingWentToWrong(it)
                }
            }
        })
    }


    override fun setupUI() {

        loadAdView(viewDataBinding!!.llAdsView, myPreferences, requireActivity())
        setOnEdittextListener()
        // The span lookup set here reads commonVideoPhotosAdapter only during layout, so creating
        // that adapter a few lines later is fine as long as both happen before the first layout.
        loadMoreListener()
        setOffsetChangedListener()
        setListener()
        initExploreShortsAdapter()
        commonPhotoVideoAdapter()
        searchViewModel.executeSearchTagList("2")

        // setText fires the text watcher, which clears the field's tag; searchData must run
        // afterwards so the tag it sets is the one kept.
        if (args.searchTag.toNonNullString() != "" && args.searchText.toNonNullString() != "") {
            viewDataBinding!!.edtSearch.setText(args.searchText)
            searchData(args.searchTag.toNonNullString())
        }
    }


    private fun setOnEdittextListener() {
        // Only the Done action starts a search, using the visible text; other actions return false
        // so the default handling still runs.
        viewDataBinding!!.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchData(viewDataBinding!!.edtSearch.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun setOffsetChangedListener() {
    }

    private fun setListener() {
        viewDataBinding!!.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                // Any edit drops the stored query tag, so the search button sends the text shown.
                viewDataBinding!!.edtSearch.tag = null
                // Empty text brings back the suggestion group and hides the grid and title, but
                // the adapter keeps its items for the next search to replace.
                if (s!!.isEmpty()) {
                    viewDataBinding!!.includeSearch.groupSuggestion.visibility = View.VISIBLE
                    viewDataBinding!!.imgClear.visibility = View.GONE
                    viewDataBinding!!.rvCommonStatus.visibility = View.GONE
                    viewDataBinding!!.includeSearch.txtCommonCategoryTitle.visibility = View.GONE
                } else {
                    viewDataBinding!!.includeSearch.groupSuggestion.visibility = View.GONE
                    viewDataBinding!!.imgClear.visibility = View.VISIBLE
                }
            }


        })

        // The chip text fills the box first (which clears the tag), then searchData sets the
        // chip's tag as the query; a chip without a tag only fills the box.
        viewDataBinding!!.includeSearch.chipSuggestion.setOnCheckedChangeListener { group, checkedId ->
            val view = group.findViewById<Chip>(checkedId)
            viewDataBinding!!.edtSearch.setText(view.text)
            if (view.tag != null) {
                searchData(view.tag.toString())
            }
        }

        // Trending chips follow the same order as suggestion chips: box text first, then a search
        // with the chip's tag.
        viewDataBinding!!.includeSearch.chipTrendingTopic.setOnCheckedChangeListener { group, checkedId ->
            val view = group.findViewById<Chip>(checkedId)
            viewDataBinding!!.edtSearch.setText(
                group.findViewById<Chip>(
                    checkedId
                ).text
            )
            if (view.tag != null) {
                searchData(view.tag.toString())
            }
        }
    }

    private fun searchData(searchQuery: String) {
        // The query is also kept on the field's tag. Once it is set, onSearchButtonClicked sends
        // this tag instead of the visible text, until the text is edited.
        viewDataBinding!!.edtSearch.tag = searchQuery
        this.searchQuery = searchQuery
        viewDataBinding!!.edtSearch.hideKeyboard(requireActivity())
        // This path does not check isLastRecord, so a new search always asks for page 1; a
        // non-empty page then resets the flag.
        currentIndex = 1
        viewDataBinding!!.includeSearch.groupSuggestion.visibility = View.GONE
        callStatusApi(searchQuery)
    }

    /**
     * The page number sent to the API; the value 1 tells the observer to replace the list instead
     * of appending.
     */
    var currentIndex = 1
    var isLastRecord = false

    private fun loadMoreListener() {
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // Videos take one column, everything else spans the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The position indexes currentList, so the adapter's list must line up with grid
                // positions; video items pair two to a row.
                return if (commonVideoPhotosAdapter.currentList()[position].status_type == "video") 1 else 2
            }
        }
        viewDataBinding!!.rvCommonStatus.layoutManager = gridLayoutManager
        viewDataBinding!!.rvCommonStatus.addOnScrollListener(object : EndlessRecyclerViewScrollListener(gridLayoutManager) {
            // The listener's own page and totalItemsCount are ignored; paging follows
            // currentIndex, for example 1 to 2 on the first load-more.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (!isLastRecord) {
                    currentIndex += 1
                    callStatusApi(searchQuery)
                }
            }
        })
    }



    private fun commonPhotoVideoAdapter() {
        commonVideoPhotosAdapter = CommonVideoPhotosAdapter(
            requireContext(),
            requireActivity(),
            true,
            ArrayList(),
            getScreenWidthHeight(requireActivity())
        ) { model: SliderList, from: String ->
            when (from) {
                "status_clicked" -> {
                    // The clicked item travels to the details dialog as JSON in preferences, since
                    // the navigation action carries no arguments.
                    myPreferences.statusModel = Gson().toJson(model)
                    findNavController().safelyNavigate(SearchDirections.actionSearchToStatusDetailsDialog())
                }
                "Share" -> {
                }
                "download" -> {
                }
            }
        }
        viewDataBinding!!.rvCommonStatus.adapter = commonVideoPhotosAdapter
    }

    private fun initExploreShortsAdapter() {
        exploreShortsAdapter = ExploreShortsAdapter(
            requireContext(), ArrayList()
        ) {
            // Explore items take the same route as grid items: serialized into preferences, then
            // the same details action.
            myPreferences.statusModel = Gson().toJson(it)
            findNavController().safelyNavigate(SearchDirections.actionSearchToStatusDetailsDialog())
        }
        // This screen loads no explore list: it stays empty, so an empty result shows the no-data views.
        isCategoryListDataGet = true
    }

    fun callStatusApi(query: String) {
        // When offline, only a dialog is shown and no request is sent.
        if (requireActivity().isNetworkAvailable()) {
            statusApiCall(query)
        } else {
            requireActivity().showCommonDialog(
                null,
                resources.getString(R.string.internet_connection),
                positiveClick = {},
                negativeClick = {}
            )
        }
    }

    private fun statusApiCall(query: String) {
        // Sends the current page together with the query, so the observer can tell a first page
        // from a load-more.
        searchViewModel.executeStatusApiCal(currentIndex, query)
    }

    override fun onBackButtonClicked() {
        findNavController().navigateUp()
    }

    override fun onClearButtonClicked() {
        // Clearing the text also triggers the watcher, which drops the stored tag, shows
        // suggestions and hides the grid.
        viewDataBinding!!.imgNoData.visibility = View.GONE
        viewDataBinding!!.txtNoDownloadLandscape.visibility = View.GONE
        viewDataBinding!!.edtSearch.setText("")
    }

    override fun onSearchButtonClicked() {
        // A stored tag from a chip, a nav argument or an earlier search takes precedence over
        // unedited text. For example, after tapping a chip with tag "t1", pressing search sends
        // "t1"; once the box is edited, the edited text is sent.
        val tag =
            if (viewDataBinding!!.edtSearch.tag != null) viewDataBinding!!.edtSearch.tag else viewDataBinding!!.edtSearch.text
        searchData(tag.toString())
    }
}
