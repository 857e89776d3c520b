/*
 * Shows one category's statuses in a two-column grid that loads further pages on scroll. setupUI
 * reads the category, builds the adapter and requests page 1. setupObserver appends each page and
 * turns share taps into shares. A Share or WhatsApp tap is held in sharing while a download-status
 * request runs, and the answer tells shareStatus whether the file must be downloaded first.
 */
package com.belladex.ui.category_detail

import android.app.DownloadManager
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.belladex.BR
import com.belladex.R
import com.belladex.data.local.model.CatItem
import com.belladex.data.local.model.SliderList
import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.data.remote.Status
import com.belladex.databinding.FragmentCategoryDetailBinding
import com.belladex.ui.CommonVideoPhotosAdapter
import com.belladex.ui.base.BaseFragment
import com.belladex.ui.destinations.shareStatus
import com.belladex.ui.home.LoadMoreForGridView
import com.belladex.utils.getScreenWidthHeight
import com.belladex.utils.loadImageWithRadius
import com.belladex.utils.somethingWentToWrong
import com.belladex.utils.toNonNullString
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The category stored in MyPreferences.categoryModel: its image, its name and its statuses, a page at a time. */
@AndroidEntryPoint(BaseFragment::class)
class CategoryDetail : Hilt_CategoryDetail<FragmentCategoryDetailBinding, CategoryDetailViewModel>(), CategoryDetailNavigator {
    @Inject lateinit var myPreferences: MyPreferences
    private val categoryDetailViewModel: CategoryDetailViewModel by viewModels()
    private lateinit var adapter: CommonVideoPhotosAdapter
    private var category = CatItem()
    /**
     * The number of the last page asked for. onLoadMore raises it before each further request, so
     * page 2 follows page 1.
     */
    var currentIndex = 1
    /**
     * Set when a page comes back empty or without a list; after that, onLoadMore asks for nothing.
     */
    var isLastRecord = false
    /** The status and button of a share tap, until its download status arrives. */
    private var sharing: Pair<SliderList, String>? = null

    override fun getBindingVariable() = BR.categoryDetailViewModel
    override fun getLayoutId() = R.layout.fragment_category_detail
    /**
     * Sets the navigator on every read. BaseFragment reads this in each onViewCreated, so each new
     * view registers this fragment as navigator again.
     */
    override val viewModel: CategoryDetailViewModel
        get() {
            categoryDetailViewModel.setNavigator(this)
            return categoryDetailViewModel
        }

    override fun setupUI() {
        // fromJson can return null, and an empty CatItem is used in that case.
        category = Gson().fromJson(myPreferences.getCategoryModel(), CatItem::class.java) ?: CatItem()
        viewDataBinding!!.txtTitle.text = category.category_name
        viewDataBinding!!.txtTitleCategoryName.text = category.category_name
        viewDataBinding!!.imgCategory.loadImageWithRadius(category.category_image.toNonNullString())
        // A tap opens the status's details; Share and WhatsApp first ask its download status, as Home's grid does.
        adapter = CommonVideoPhotosAdapter(requireContext(), requireActivity(), false, ArrayList(), getScreenWidthHeight(requireActivity())) { item, action ->
            if (action == "status_clicked") {
                myPreferences.setStatusModel(Gson().toJson(item))
                findNavController().navigate(R.id.statusDetailsDialog)
            } else {
                sharing = item to action
                categoryDetailViewModel.executeDownloadStatusByIdApiCal(item.id.toNonNullString())
            }
        }
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Videos take one of the two columns, and everything else, ad rows included, takes the
            // whole row, which fits the adapter's half-width video thumbnails.
            override fun getSpanSize(position: Int) = if (adapter.currentList()[position].status_type == "video") 1 else 2
        }
        viewDataBinding!!.rvCommonStatus.layoutManager = layoutManager
        viewDataBinding!!.rvCommonStatus.adapter = adapter
        viewDataBinding!!.rvCommonStatus.addOnScrollListener(object : LoadMoreForGridView(layoutManager) {
            override fun onLoadMore() {
                // Pre-increment, so with currentIndex at 1 the request is for page 2.
                if (!isLastRecord) categoryDetailViewModel.executeCategoryDetailByIdApiCal(++currentIndex, category.cid.toNonNullString())
            }
        })
        categoryDetailViewModel.executeCategoryDetailByIdApiCal(currentIndex, category.cid.toNonNullString())
    }

    override fun setupObserver() {
        // Owned by the fragment rather than the view, and registered once, since BaseFragment runs
        // setupObserver only on the first onViewCreated.
        categoryDetailViewModel.lvCategoryDetailByIdApiCal.observe(this) {
            viewDataBinding!!.progressCommonStatus.visibility = if (it.status == Status.LOADING) View.VISIBLE else View.GONE
            when (it.status) {
                Status.SUCCESS -> {
                    // A null or empty list marks the last page; that empty page still goes through
                    // notifyList, which then adds nothing.
                    isLastRecord = it.data?.statusList.isNullOrEmpty()
                    adapter.notifyList(it.data?.statusList.orEmpty(), myPreferences.isAdmobEnabled())
                    // The count is the adapter's rows, so any kept NativeAd entries are counted
                    // too.
                    viewDataBinding!!.txtTitleCategoryCount.text = adapter.itemCount.toString()
                }
                Status.ERROR -> requireContext().somethingWentToWrong(it)
                else -> {}
            }
        }
        // A downloaded status is shared from its file, another is downloaded first; only a pending tap shares.
        categoryDetailViewModel.lvDownloadStatusByIdApiCal.observe(this) {
            // Answers that arrive with no tap pending are ignored.
            val (item, action) = sharing ?: return@observe
            // LOADING keeps the tap pending until the final answer arrives.
            if (it.status == Status.LOADING) return@observe
            // Cleared before sharing, so a repeated answer cannot share the same tap again.
            sharing = null
            // Counts as saved only when the reported status is
            // android.app.DownloadManager.STATUS_SUCCESSFUL. An error answer has no data, so
            // shareStatus downloads first.
            shareStatus(item, action, myPreferences, it.data?.downloadStatus == DownloadManager.STATUS_SUCCESSFUL)
        }
    }

    override fun onBackClicked() {
        findNavController().navigateUp()
    }
}
