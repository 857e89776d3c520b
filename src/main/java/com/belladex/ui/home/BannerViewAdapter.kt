/*
 * Shows each SliderList as a row with its status title and a rounded thumbnail, and passes the
 * tapped item to onItemClicked. notifyList swaps in a whole new list and redraws every row.
 */
package com.belladex.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belladex.R
import com.belladex.data.local.model.SliderList
import com.belladex.utils.loadImageWithReSizeFitXy
import com.belladex.utils.toNonNullString

class BannerViewAdapter(context: Context, var bannerList : List<SliderList>, var onItemClicked: ((SliderList) -> Unit)
) : RecyclerView.Adapter<BannerViewAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)


    // binds the data to the views in each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The lambda captures the bind-time position, so a click reports the item that sat at that
        // index when this row was bound.
        holder.itemView.rootView.setOnClickListener {
            onItemClicked.invoke(bannerList[position])
        }

        holder.tvAds.text = bannerList[position].status_title

        // Posting waits until the image view is laid out so its width is measured. The load size
        // is the ceiling of the square root of width times the fixed height; for example, width
        // 1000 and height 300 give area 300000, root about 547.7, size 548.
        holder.imgBanner.post {
            val width = holder.imgBanner.width
            val height = holder.imgBanner.resources.getDimension(R.dimen._150mdp).toInt()

            val area = width * height
            val sqrt = Math.sqrt(area.toDouble())
            val size = Math.ceil(sqrt).toInt()

            holder.imgBanner.loadImageWithReSizeFitXy(bannerList[position].status_thumbnail_s.toNonNullString(),
                size = size, width = width, height = height, radius = holder.imgBanner.context.resources.getDimension(R.dimen._16mdp))
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_banner_view_pager, parent, false)
        return ViewHolder(view)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return bannerList.size
    }

    /**
     * The new list replaces the old one by reference, and every row is rebound because no change
     * range is given.
     */
    fun notifyList(bannerList : List<SliderList>) {
        this.bannerList = bannerList
        notifyDataSetChanged()
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var tvAds: TextView = itemView.findViewById(R.id.tvAds)
        var imgBanner: ImageView = itemView.findViewById(R.id.img_banner)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
        }
    }
}
