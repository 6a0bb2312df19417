/*
 * Shows a list of news articles in a RecyclerView and opens DetailBeritaActivity with the tapped
 * article's fields passed in a Bundle. Items live in one list, and an adapter position is the same
 * as the list index. Paging adds a loading row by appending an empty placeholder article and
 * setting isLoadingAdded, so getItemViewType marks only the last position as the loading view.
 * Callers should use addLoadingFooter while a page loads and removeLoadingFooter before adding the
 * next page with addAll; clear empties everything and resets the flag.
 */
package com.dalnebex.home.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.balysv.materialripple.MaterialRippleLayout
import com.dalnebex.R
import com.dalnebex.home.DetailBeritaActivity
import com.dalnebex.home.model.NewsList
import com.dalnebex.utils.Tools
import com.squareup.picasso.Picasso

import java.util.ArrayList

class KesehatanAdapter(ctx: Context) : RecyclerView.Adapter<KesehatanAdapter.ViewHolder>() {

    /**
     * Holds the content articles and, while the footer is on, one trailing placeholder.
     */
    private var articelList: ArrayList<NewsList.Articel>? = ArrayList()
    private var ctx: Context = ctx
    /**
     * Read by getItemViewType; true only while the last list element stands for the loading row.
     */
    private var isLoadingAdded = false

    private var ITEM_VIEW_TYPE_CONTENT = 0
    private val ITEM_VIEW_TYPE_LOADING = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KesehatanAdapter.ViewHolder{
        val view: View
        val inflater = LayoutInflater.from(parent.context)
        // The field is replaced by the parent's context, which Picasso and getDetailNews then use.
        ctx = parent.context
        val viewHolder: ViewHolder
        // viewType comes from getItemViewType, and any value other than content gets the loading
        // layout.
        if (viewType == ITEM_VIEW_TYPE_CONTENT) {
            view = inflater.inflate(R.layout.item_bisnis_news, parent, false)
            viewHolder = ViewHolderContent(view)
        } else {
            view = inflater.inflate(R.layout.item_data_loading, parent, false)
            viewHolder = ViewHolderLoading(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: KesehatanAdapter.ViewHolder, position: Int) {
        val txtTittle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val txtDescription = holder.itemView.findViewById<TextView>(R.id.tv_desc)
        val txtName = holder.itemView.findViewById<TextView>(R.id.tv_author)
        val img = holder.itemView.findViewById<ImageView>(R.id.img_berita)
        val txtTime = holder.itemView.findViewById<TextView>(R.id.tv_time)
        val lay = holder.itemView.findViewById<MaterialRippleLayout>(R.id.lrlt_inbox_item)

        // Views are looked up by id on every bind, but only content rows are filled in.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_CONTENT){
            // A null field shows as empty text, and "..." is appended whether or not the text
            // was shortened.
            txtTittle.text = Tools.setSubstring(45, articelList?.get(position)?.title.orEmpty()) + "..."
            txtDescription.text = Tools.setSubstring(300,  articelList?.get(position)?.description.orEmpty()) + "..."
            // Unlike the title and description, the author gets no trailing "...".
            txtName.text = Tools.setSubstring(7,  articelList?.get(position)?.author.orEmpty())
            txtTime.text = articelList?.get(position)?.publishedAt
            Picasso.with(ctx)
                .load(articelList?.get(position)?.urlToImage)
                .fit()
                .into(img)

            // The listener captures the bind-time position and reads the article fields only when
            // clicked.
            lay.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("title", articelList?.get(position)?.title.orEmpty())
                bundle.putString("descr", articelList?.get(position)?.description.orEmpty())
                bundle.putString("author", articelList?.get(position)?.author.orEmpty())
                // Kotlin's toString on a null value gives the text "null" here, unlike the orEmpty
                // fields above.
                bundle.putString("urlToImage", articelList?.get(position)?.urlToImage.toString())
                bundle.putString("publishedAt", articelList?.get(position)?.publishedAt.toString())
                bundle.putString("url", articelList?.get(position)?.url.toString())
                getDetailNews(bundle)
            }
        }
    }

    fun getArticelList(): ArrayList<NewsList.Articel>? {
        return articelList
    }

    fun getDetailNews(dataBundel : Bundle) {
        val intent = Intent(ctx, DetailBeritaActivity::class.java)
        intent.putExtras(dataBundel)
        ctx.startActivity(intent)
    }

    override fun getItemCount(): Int {
        return articelList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with 11 elements and the flag set, position 10 is the loading row and
        // positions 0 to 9 are content.
        return if (position == articelList!!.size - 1 && isLoadingAdded) ITEM_VIEW_TYPE_LOADING else ITEM_VIEW_TYPE_CONTENT
    }

    fun add(r: NewsList.Articel) {
        articelList?.add(r)
        // The notification follows the add so the reported index is the new last one.
        notifyItemInserted(articelList!!.size - 1)
    }

    /**
     * The parameter shadows the field, and each article triggers its own insert notification.
     */
    fun addAll(articelList: ArrayList<NewsList.Articel>) {
        for (articel in articelList) {
            add(articel)
        }
    }

    fun remove(r: NewsList.Articel) {
        // indexOf matches by equals, so only the first equal article is removed.
        val position = articelList?.indexOf(r)
        if (position != null && position > -1) {
            articelList?.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        isLoadingAdded = false
        // Removes index 0 until the list is empty, sending one removal notification each time.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun isEmpty(): Boolean {
        return itemCount == 0
    }

    // An empty placeholder item at the end is rendered as the loading row
    fun addLoadingFooter() {
        // The flag is set before the add so the new last position reports the loading type.
        isLoadingAdded = true
        add(NewsList.Articel())
    }

    fun removeLoadingFooter() {
        // The flag is cleared first, and then the last element is dropped whatever it holds.
        isLoadingAdded = false
        val position = articelList?.size?.minus(1)
        if (position != null && getItem(position) != null) {
            articelList?.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun getItem(position: Int): NewsList.Articel {
        return articelList?.get(position)!!
    }

    fun hideLoader(){
        // Only clears the flag, so a placeholder still in the list is then bound as a content row.
        isLoadingAdded = false
    }

    inner class ViewHolderContent(itemView: View) : KesehatanAdapter.ViewHolder(itemView)

    internal inner class ViewHolderLoading(itemView: View?) : KesehatanAdapter.ViewHolder(itemView)

    /**
     * A common base so onCreateViewHolder can return either holder type.
     */
    open class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

}
