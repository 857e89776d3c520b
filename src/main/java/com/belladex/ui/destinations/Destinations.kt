/*
 * Holds small screens and the share helper they use. ListScreen gives its subclasses a titled
 * ListView, filled either from a list in hand (show) or from a repository LiveData (load).
 * AllCategory, LanguageSelection, MoreAppsList and Downloads each fill it in onViewCreated.
 * ViewAllPortraitShorts and StatusDetailsDialog show statuses through CommonVideoPhotosAdapter,
 * and their share taps go to shareStatus. shareStatus sends a saved file at once, or downloads it
 * first and sends it when the download reports 100.
 */
package com.belladex.ui.destinations

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belladex.R
import com.belladex.data.local.model.SliderList
import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.data.remote.Resource
import com.belladex.data.remote.Status
import com.belladex.data.remote.repo.HomeRepo
import com.belladex.ui.CommonVideoPhotosAdapter
import com.belladex.ui.home.LoadMoreForGridView
import com.belladex.utils.DownloadManager
import com.belladex.utils.OnVideoProgressUpdateListener
import com.belladex.utils.getFilePath
import com.belladex.utils.getScreenWidthHeight
import com.belladex.utils.image_path
import com.belladex.utils.shareStatusWhatsapp
import com.belladex.utils.showShareCustomDialog
import com.belladex.utils.showToast
import com.belladex.utils.somethingWentToWrong
import com.belladex.utils.toNonNullString
import com.belladex.utils.video_path
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/** The plain list screens reached from Home (fragment_list): a title, the list, an empty state and one button. */
open class ListScreen : Fragment(R.layout.fragment_list) {
    @Inject lateinit var homeRepo: HomeRepo
    @Inject lateinit var myPreferences: MyPreferences
    /**
     * Looked up through requireView on each use, so reading it while there is no view throws.
     */
    val listView: ListView get() = requireView().findViewById(R.id.list)
    val button: Button get() = requireView().findViewById(R.id.btn_action)

    /** Shows the names of items under title, the empty state when there are none; a tap hands back the item. */
    fun <I> show(title: Int, items: List<I>, name: (I) -> String?, itemLayout: Int = android.R.layout.simple_list_item_1, onTap: (I) -> Unit = {}) {
        // title is a string resource id.
        requireView().findViewById<TextView>(R.id.txt_title).setText(title)
        requireView().findViewById<View>(R.id.txt_no_data).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // The names keep the order of items, so the tap listener can index items by row position
        // directly.
        listView.adapter = ArrayAdapter(requireContext(), itemLayout, items.map { name(it).toNonNullString() })
        listView.setOnItemClickListener { _, _, position, _ -> onTap(items[position]) }
    }

    /** Shows the answer's items once it arrives; an error answer is told. */
    fun <T, I> load(title: Int, answer: LiveData<Resource<T>>, items: (T) -> List<I>?, name: (I) -> String?, itemLayout: Int = android.R.layout.simple_list_item_1, onTap: (I) -> Unit = {}, then: (List<I>) -> Unit = {}) {
        // Tied to the view's lifecycle, so it stops with the view. Every SUCCESS with data redraws
        // the list and runs then again, while LOADING and answers without data change nothing.
        answer.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS && it.data != null) {
                // items may return null, which shows the empty state.
                val list = items(it.data).orEmpty()
                show(title, list, name, itemLayout, onTap)
                then(list)
            } else if (it.status == Status.ERROR) requireContext().somethingWentToWrong(it)
        }
    }
}

/** The category list; a tap opens the category's details as Home's category row does. */
@AndroidEntryPoint(ListScreen::class)
class AllCategory : Hilt_AllCategory() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The tapped category goes to MyPreferences as JSON, and CategoryDetail's setupUI reads it
        // back from there.
        load(R.string.all_categories, homeRepo.callCategoryListApi(), { it.categoryList }, { it.category_name }, onTap = {
            myPreferences.setCategoryModel(Gson().toJson(it))
            findNavController().navigate(R.id.categoryDetail, bundleOf("trendingSearchValue" to "", "isFromTrendingSearch" to false))
        })
    }
}

/** The languages to choose from; Save stores the chosen ids, which later requests send as lang_ids. */
@AndroidEntryPoint(ListScreen::class)
class LanguageSelection : Hilt_LanguageSelection() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the rows arrive, so taps toggle checks from the first load.
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        // then receives the same list that was shown, so index i is row i for setItemChecked and
        // isItemChecked.
        load(R.string.language, homeRepo.callLanguageListApi(), { it.languageList }, { it.language_name }, android.R.layout.simple_list_item_multiple_choice, then = { languages ->
            val saved = myPreferences.getLanguageIds().split(",")
            languages.forEachIndexed { i, language -> listView.setItemChecked(i, language.id in saved) }
            button.setText(R.string.save)
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                // Stores the checked ids in list order, joined by commas. Rows 0 and 2 checked
                // with ids 3 and 7 give "3,7", the same form that is split above to pre-check
                // rows.
                myPreferences.setLanguageIds(languages.filterIndexed { i, _ -> listView.isItemChecked(i) }.joinToString(",") { it.id.toNonNullString() })
                findNavController().navigateUp()
            }
        })
    }
}

/** The promotional apps; a tap opens the app's link. Opened by Home's Back (isFromExitApps), it also offers leaving the app. */
@AndroidEntryPoint(ListScreen::class)
class MoreAppsList : Hilt_MoreAppsList() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list sits one level down, under the answer's data.
        load(R.string.more_apps, homeRepo.callGetPromotionalAppApi(), { it.data?.categoryList }, { it.appname }, onTap = {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.applink)))
        })
        // requireArguments throws when the fragment was opened without arguments; a bundle that
        // lacks the key reads as false and leaves the button untouched.
        if (requireArguments().getBoolean("isFromExitApps")) {
            button.setText(R.string.exit)
            button.visibility = View.VISIBLE
            // finish ends the whole activity, not just this screen.
            button.setOnClickListener { requireActivity().finish() }
        }
    }
}

/** The files the downloader saved (its video and image folders). */
class Downloads : ListScreen() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // listFiles returns null for a folder that is missing or unreadable, which is read here as
        // empty. Subfolders are skipped, and videos come before images.
        val files = listOf(video_path, image_path).flatMap { File(it).listFiles()?.filter { f -> f.isFile }.orEmpty() }
        // No onTap is passed, so taps do nothing.
        show(R.string.download, files, { it.name })
    }
}

/** The portrait statuses, a page at a time until an empty page. */
@AndroidEntryPoint(Fragment::class)
class ViewAllPortraitShorts : Hilt_ViewAllPortraitShorts() {
    @Inject lateinit var homeRepo: HomeRepo
    @Inject lateinit var myPreferences: MyPreferences
    /**
     * Paging state, as in CategoryDetail: the last page asked for, and whether an empty page has
     * arrived.
     */
    var currentIndex = 1
    var isLastRecord = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Built in code with no layout file; the list itself is the fragment's view.
        val list = RecyclerView(requireContext())
        // A tap opens the status's details, Share and WhatsApp share it, as Home's grid does.
        val adapter = CommonVideoPhotosAdapter(requireContext(), requireActivity(), false, ArrayList(), getScreenWidthHeight(requireActivity())) { item, action ->
            if (action == "status_clicked") {
                myPreferences.setStatusModel(Gson().toJson(item))
                findNavController().navigate(R.id.statusDetailsDialog)
            } else shareStatus(item, action, myPreferences)
        }
        val layoutManager = GridLayoutManager(requireContext(), 2)
        list.layoutManager = layoutManager
        list.adapter = adapter
        // Each call observes a fresh LiveData for the page in currentIndex at the time of the
        // call, tied to the view's lifecycle.
        val loadPage = {
            homeRepo.callStatusApi(currentIndex, "", "Portrait").observe(viewLifecycleOwner) {
                if (it.status == Status.SUCCESS) {
                    isLastRecord = it.data?.statusList.isNullOrEmpty()
                    adapter.notifyList(it.data?.statusList.orEmpty(), myPreferences.isAdmobEnabled())
                } else if (it.status == Status.ERROR) requireContext().somethingWentToWrong(it)
            }
        }
        list.addOnScrollListener(object : LoadMoreForGridView(layoutManager) {
            override fun onLoadMore() {
                // currentIndex++ yields the old value, but the field has already been raised when
                // also runs, so loadPage reads the new page. Starting from 1, page 2 is requested.
                if (!isLastRecord) currentIndex++.also { loadPage() }
            }
        })
        // Deferred until the list is attached, after onCreateView has returned, so
        // viewLifecycleOwner exists when loadPage observes.
        list.post { loadPage() }
        return list
    }
}

/** The YouTube embed page of videoIdYoutube in a WebView. */
class YoutubeEmbeddedPlayerView : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(requireContext())
        // The embed player needs JavaScript, and a plain WebViewClient keeps navigation inside
        // this WebView.
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        // requireArguments throws when the fragment was opened without arguments.
        web.loadUrl("https://www.youtube.com/embed/" + requireArguments().getString("videoIdYoutube").toNonNullString())
        return web
    }
}

/** The status stored in MyPreferences.statusModel: its type, and its card (thumbnail, title, share actions as Home's). */
@AndroidEntryPoint(DialogFragment::class)
class StatusDetailsDialog : Hilt_StatusDetailsDialog() {
    @Inject lateinit var myPreferences: MyPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the status JSON that the tap handlers stored before navigating to
        // statusDetailsDialog.
        val status = Gson().fromJson(myPreferences.getStatusModel(), SliderList::class.java)
        val view = LinearLayout(requireContext())
        view.orientation = LinearLayout.VERTICAL
        view.addView(TextView(requireContext()).apply { text = status.status_type })
        val card = RecyclerView(requireContext())
        card.layoutManager = LinearLayoutManager(requireContext())
        // A one-item adapter reuses the grid card. status_clicked taps are ignored here; only
        // Share and WhatsApp act.
        card.adapter = CommonVideoPhotosAdapter(requireContext(), requireActivity(), false, arrayListOf(status), getScreenWidthHeight(requireActivity())) { item, action ->
            if (action == "Share" || action == "share_whatsapp") shareStatus(item, action, myPreferences)
        }
        view.addView(card)
        return view
    }
}

/** Shares the status's file ("Share" or "share_whatsapp"), downloading it first when it is not saved yet (saved: by default, when its file exists). */
fun Fragment.shareStatus(item: SliderList, action: String, myPreferences: MyPreferences, saved: Boolean = getFilePath(item).exists()) {
    // The same getFilePath result that saved defaults to checking; its name becomes the download's
    // file name.
    val file = getFilePath(item)
    val send = {
        if (action == "Share") showShareCustomDialog(item, file, myPreferences)
        else shareStatusWhatsapp(file, item.status_type.toNonNullString(), myPreferences)
    }
    // A saved file is sent at once, and no download starts.
    if (saved) return send()
    // The check ignores case, so "Video" downloads video_url, while the adapter's layout checks
    // match only "video". Other types download status_thumbnail_b.
    val url = if (item.status_type.equals("video", true)) item.video_url else item.status_thumbnail_b
    DownloadManager().downloadFile(item.id.toNonNullString(), file.name, item.status_layout.toNonNullString(), item.status_type.toNonNullString(), "", url,
        item.status_thumbnail_s.toNonNullString(), requireContext(), object : OnVideoProgressUpdateListener {
            // A non-empty message means failure and only shows a toast; otherwise, progress 100
            // sends the file. Both are posted to the UI thread, and nothing happens once the
            // fragment has no activity.
            override fun onVideoProgressUpdate(progress: Int, url: String?, message: String) {
                if (message != "") activity?.runOnUiThread { requireContext().showToast("Download Failed, Please try again") }
                else if (progress == 100) activity?.runOnUiThread { send() }
            }
        })
}
