/*
 * Feeds a RecyclerView from an in-memory list of news articles, drawing each entry either as a
 * content row (title, description, author, time and two images) or as a loading row. The
 * isLoadingAdded flag picks the view type: while it is set, the last list entry uses the loading
 * layout, so addLoadingFooter appends an empty article and removeLoadingFooter drops the last one.
 * Tapping a content row packs its fields into a Bundle and opens DetailBeritaActivity with it.
 * Callers change the list through add, addAll, remove and clear, and each of these notifies the
 * adapter of the positions it changed.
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

class TrendingAdapter(ctx: Context): RecyclerView.Adapter<TrendingAdapter.ViewHolder>() {

    /**
     * Outside code can read the list but not replace it, because the setter is private.
     */
    var articelList: ArrayList<NewsList.Articel>? = ArrayList()
        private set
    private var isLoadingAdded = false

    private var ITEM_VIEW_TYPE_CONTENT = 0
    private val ITEM_VIEW_TYPE_LOADING = 1
    private var ctx = ctx

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder:ViewHolder
        // The parent's context replaces the constructor context; later Picasso loads and
        // startActivity calls both use it.
        this.ctx = parent.context
        if (viewType == ITEM_VIEW_TYPE_CONTENT) {
            val view = inflater.inflate(R.layout.item_trending_news, parent, false)
            holder = ViewHolderContent(view)
        } else {
            val view =
                inflater.inflate(R.layout.item_data_loading, parent, false)
            holder = ViewHolderLoading(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val tvDesc = holder.itemView.findViewById<TextView>(R.id.tv_desc)
        val tvAuthor = holder.itemView.findViewById<TextView>(R.id.tv_author)
        val imgBerita = holder.itemView.findViewById<ImageView>(R.id.img_berita)
        val tvTime = holder.itemView.findViewById<TextView>(R.id.tv_time)
        val imgTop = holder.itemView.findViewById<ImageView>(R.id.img_top)
        val layout = holder.itemView.findViewById<MaterialRippleLayout>(R.id.lrlt_inbox_item)

        // The views are looked up for every row, but only content rows are filled in.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_CONTENT) {
            Picasso.with(ctx).load(articelList?.get(position)?.urlToImage).fit().into(imgTop)
            // Title and description get "..." appended after Tools.setSubstring with limits 45 and
            // 300, while the author uses a limit of 7 and gets no suffix.
            tvTitle.text = Tools.setSubstring(45, articelList?.get(position)?.title.orEmpty())+"..."
            tvDesc.text = Tools.setSubstring(300, articelList?.get(position)?.description.orEmpty())+"..."
            tvAuthor.text = Tools.setSubstring(7, articelList?.get(position)?.author.orEmpty())
            tvTime.text = articelList?.get(position)?.publishedAt
            Picasso.with(ctx).load(articelList?.get(position)?.urlToImage).fit().into(imgBerita)
            // The listener reads the article at the position captured at bind time, and the Bundle
            // keys below are the extras the detail screen receives.
            layout.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("title",articelList?.get(position)?.title.orEmpty())
                bundle.putString("descr",articelList?.get(position)?.description.orEmpty())
                bundle.putString("author",articelList?.get(position)?.author.orEmpty())
                // Unlike orEmpty above, toString on a null value yields the text "null" rather
                // than an empty string.
                bundle.putString("urlToImage",articelList?.get(position)?.urlToImage.toString())
                bundle.putString("publishedAt",articelList?.get(position)?.publishedAt.toString())
                bundle.putString("url",articelList?.get(position)?.url.toString())
                getDetailNews(bundle)
            }
        }
    }

    fun getDetailNews(dataBundel:Bundle){
        val intent = Intent(ctx, DetailBeritaActivity::class.java)
        intent.putExtras(dataBundel)
        ctx.startActivity(intent)
    }

    open class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
    inner class ViewHolderContent(itemView: View) : TrendingAdapter.ViewHolder(itemView)

    inner class ViewHolderLoading(itemView: View?) : TrendingAdapter.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return if (articelList == null) 0 else articelList!!.size
    }

    override fun getItemViewType(position: Int): Int {
         // For example, with 5 entries and the flag set, position 4 is the loading row and
         // positions 0 to 3 are content rows.
         return if (position == articelList!!.size - 1 && isLoadingAdded) ITEM_VIEW_TYPE_LOADING else ITEM_VIEW_TYPE_CONTENT
    }

    fun add(r: NewsList.Articel) {
        articelList?.add(r)
        // The new item's index is the size after appending, minus one; growing from 3 to 4 entries
        // notifies position 3.
        notifyItemInserted(articelList!!.size - 1)
    }

    fun addAll(articelList: ArrayList<NewsList.Articel>){
        for (articel in articelList){
            add(articel)
        }
    }

    fun remove(r: NewsList.Articel) {
        // indexOf compares with equals, so only the first matching article is removed.
        val index = articelList?.indexOf(r)
        if (index != null) {
            if (index > -1) {
                articelList?.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    fun clear() {
        isLoadingAdded = false
        // Entries are removed one at a time from index 0 until the count reaches zero, and each
        // removal is notified separately.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun isEmpty(): Boolean {
        return itemCount == 0
    }

    // An empty article at the end of the list serves as the loading row
    fun addLoadingFooter() {
        // The flag is set before the append, so the newly inserted last entry is bound as the
        // loading row.
        isLoadingAdded = true
        add(NewsList.Articel())
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        val last = articelList?.size?.minus( 1)
        if (last != null) {
            val item = getItem(last)
            if (item != null) {
                articelList?.removeAt(last)
                notifyItemRemoved(last)
            }
        }
    }

    fun getItem(position: Int): NewsList.Articel {
        return articelList!![position]
    }

    fun hideLoader(){
        // Only the flag is cleared here; the empty article stays in the list and is then bound as
        // a content row.
        isLoadingAdded = false
    }

}
