/*
 * Binds each CatItem to an item_thumb_title row showing its image with rounded corners and its
 * name, and passes the tapped CatItem to onItemClicked. The backing list can be swapped through
 * notifyList, and currentList exposes whichever list is held now.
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
import com.belladex.data.local.model.CatItem
import com.belladex.utils.loadImageWithRadius
import com.belladex.utils.toNonNullString

/**
 * The category row: each category's image and name; a tap hands back the category.
 */
class StatusByCategoryAdapter(
    context: Context,
    private var list: ArrayList<CatItem>,
    private val onItemClicked: (CatItem) -> Unit
) : RecyclerView.Adapter<StatusByCategoryAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * Returns the held list itself, not a copy, so the caller sees the same object the adapter
     * binds from.
     */
    fun currentList(): List<CatItem> = list

    /** Replaces the whole list. */
    fun notifyList(items: ArrayList<CatItem>) {
        list = items
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.item_thumb_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.img.loadImageWithRadius(item.category_image.toNonNullString())
        holder.title.text = item.category_name
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.img_thumb)
        val title: TextView = itemView.findViewById(R.id.txt_thumb_title)
    }
}
