/*
 * Keeps the caller's ArrayList as its backing list and edits it in place. Rows come in two types
 * keyed by layout id, and thumbnail sizes are worked out on each bind from the screen width.
 */
package com.belladex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belladex.R
import com.belladex.data.local.model.SliderList
import com.belladex.utils.loadImageWithReSizeCenterCrop
import com.belladex.utils.toNonNullString
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * The status grid: a thumbnail (videos half the screen wide and portrait, the rest full width),
 * the title, and Share / WhatsApp buttons. Taps come back as (item, "status_clicked" | "Share" |
 * "share_whatsapp"); from Search (isFromSearch) the rows show no share buttons. Pages are appended;
 * native-ad entries are kept only while AdMob is enabled and drawn as ad slots (the ads SDK's NativeAdView).
 */
class CommonVideoPhotosAdapter(
    context: Context,
    private val activity: FragmentActivity,
    private val isFromSearch: Boolean,
    private val list: ArrayList<SliderList>,
    private val screenWidthHeight: Pair<Int, Int>,
    private val onItemClicked: (SliderList, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * Returns the live backing list, not a copy; CategoryDetail's span lookup indexes it by
     * adapter position.
     */
    fun currentList(): List<SliderList> = list

    fun clearList() {
        list.clear()
        notifyDataSetChanged()
    }

    /** Empties the list, as clearList does. */
    fun onlyClearList() = clearList()

    fun notifyList(items: List<SliderList>, isAdmobEnabled: Boolean) {
        // The size is taken before adding, so the notified range covers only new rows. For
        // example, 10 rows plus a page of 6 that holds one NativeAd, with AdMob off, adds 5 and
        // notifies (10, 5).
        val start = list.size
        list.addAll(items.filter { isAdmobEnabled || it.status_type != "NativeAd" })
        notifyItemRangeInserted(start, list.size - start)
    }

    override fun getItemCount() = list.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int) =
        if (list[position].status_type == "NativeAd") R.layout.item_native_ad else R.layout.item_common_status

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(viewType, parent, false)
        return if (viewType == R.layout.item_native_ad) object : RecyclerView.ViewHolder(view) {} else ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad rows have a bare holder and get nothing bound.
        if (holder !is ViewHolder) return
        val item = list[position]
        val isVideo = item.status_type == "video"
        // On a 1080-wide screen a video cell is 540 by 720 (3:4 portrait), and any other cell is
        // 1080 by 607 (1080 * 9 / 16 in integer division).
        val width = screenWidthHeight.first / (if (isVideo) 2 else 1)
        val height = if (isVideo) width * 4 / 3 else width * 9 / 16
        holder.imgStatus.layoutParams.height = height
        // maxPixel is the side of a square with the same area, rounded up: 540 * 720 = 388800,
        // whose root is about 623.5, gives 624.
        holder.imgStatus.loadImageWithReSizeCenterCrop(
            item.status_thumbnail_s.toNonNullString(),
            maxPixel = ceil(sqrt(width.toDouble() * height)).toInt(), width = width, height = height,
            radius = activity.resources.getDimension(R.dimen._16mdp)
        )
        holder.txtTitle.text = item.status_title
        // Listeners are set on every bind, so a recycled holder reports the item now at its
        // position.
        holder.itemView.setOnClickListener { onItemClicked(item, "status_clicked") }
        holder.txtShare.setOnClickListener { onItemClicked(item, "Share") }
        holder.txtShareWhatsapp.setOnClickListener { onItemClicked(item, "share_whatsapp") }
        // Never set back to visible, which works because isFromSearch is fixed for the adapter's
        // life, so all rows agree.
        if (isFromSearch) (holder.txtShare.parent as View).visibility = View.GONE
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgStatus: ImageView = itemView.findViewById(R.id.img_status)
        val txtTitle: TextView = itemView.findViewById(R.id.txt_status_title)
        val txtShare: TextView = itemView.findViewById(R.id.txt_share)
        val txtShareWhatsapp: TextView = itemView.findViewById(R.id.txt_share_whatsapp)
    }
}
