/*
 * Binds each SliderList in the given list to an item_thumb_title row showing the small thumbnail
 * with rounded corners and the status title. A tap on a row passes that row's SliderList to
 * onItemClicked. The adapter never changes the list it holds, so the caller owns any changes and
 * their notification.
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
import com.belladex.utils.loadImageWithRadius
import com.belladex.utils.toNonNullString

/**
 * Portrait shorts: each one's thumbnail and title; a tap hands back the status.
 */
class ExploreShortsAdapter(
    context: Context,
    private val list: ArrayList<SliderList>,
    private val onItemClicked: (SliderList) -> Unit
) : RecyclerView.Adapter<ExploreShortsAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.item_thumb_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.img.loadImageWithRadius(item.status_thumbnail_s.toNonNullString())
        holder.title.text = item.status_title
        // The listener is set on every bind, so a recycled row reports the item it now shows, not
        // the one it was created for.
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.img_thumb)
        val title: TextView = itemView.findViewById(R.id.txt_thumb_title)
    }
}
