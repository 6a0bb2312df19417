/*
 * Feeds a RecyclerView with news articles plus an optional loading footer row. Articles live in
 * articelList; the footer is a blank Articel appended at the end, and while isLoadingAdded is set,
 * getItemViewType reports the last position as a loading row, which onCreateViewHolder inflates
 * with a different layout. Content rows get truncated text and a Picasso-loaded image, and a click
 * packs the article into a Bundle and starts DetailBeritaActivity through getDetailNews. Every
 * mutator notifies the RecyclerView one position at a time.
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

class BisnisAdapter(private var ctx: Context) : RecyclerView.Adapter<BisnisAdapter.ViewHolder>() {
    /**
     * View type 0 is a content row and 1 a loading row; onCreateViewHolder and onBindViewHolder
     * branch on these values.
     */
    private var ITEM_VIEW_TYPE_CONTENT: Int = 0
    private var isLoadingAdded: Boolean = false
    private val ITEM_VIEW_TYPE_LOADING = 1

    /**
     * Readable from outside but only changed through add, remove and the footer methods; it starts
     * empty, not null.
     */
    var articelList: ArrayList<NewsList.Articel>? = ArrayList()
        private set


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BisnisAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The context is replaced by the parent's, which Picasso and getDetailNews then use.
        this.ctx = parent.context
        val holder: BisnisAdapter.ViewHolder
        if (viewType == ITEM_VIEW_TYPE_CONTENT) {
            val view = inflater.inflate(R.layout.item_bisnis_news, parent, false)
            holder = ViewHolderContent(view)
        } else {
            val view = inflater.inflate(R.layout.item_data_loading, parent, false)
            holder = ViewHolderLoading(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: BisnisAdapter.ViewHolder, position: Int) {
        // On a loading row these lookups find no views, which is harmless because they are only
        // used in the content branch.
        val tv_title = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val tv_desc= holder.itemView.findViewById<TextView>(R.id.tv_desc)
        val tv_author = holder.itemView.findViewById<TextView>(R.id.tv_author)
        val img_berita = holder.itemView.findViewById<ImageView>(R.id.img_berita)
        val tv_time = holder.itemView.findViewById<TextView>(R.id.tv_time)
        val lyt_parent = holder.itemView.findViewById<MaterialRippleLayout>(R.id.lrlt_inbox_item)

        if (getItemViewType(position) == ITEM_VIEW_TYPE_CONTENT) {
            // Title, description and author are cut by Tools.setSubstring with limits 45, 300 and
            // 7; the ellipsis is added to title and description whatever their length.
            tv_title.text = Tools.setSubstring(45, articelList?.get(position)?.title.orEmpty())  + "..."
            tv_desc.text = Tools.setSubstring(300, articelList?.get(position)?.description.orEmpty())  + "..."
            tv_author.text = Tools.setSubstring(7, articelList?.get(position)?.author.orEmpty())
            tv_time.text = articelList?.get(position)?.publishedAt
            Picasso.with(ctx)
                    .load(articelList?.get(position)?.urlToImage)
                    .fit()
                    .into(img_berita);
            lyt_parent.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // The keys title, descr, author, urlToImage, publishedAt and url carry the
                    // article's fields to the detail screen.
                    val detail_data = Bundle()
                    detail_data.putString("title", articelList?.get(position)?.title.orEmpty())
                    detail_data.putString("descr", articelList?.get(position)?.description.orEmpty())
                    detail_data.putString("author", articelList?.get(position)?.author.orEmpty())
                    detail_data.putString("urlToImage", articelList?.get(position)?.urlToImage.toString())
                    detail_data.putString("publishedAt", articelList?.get(position)?.publishedAt.toString())
                    detail_data.putString("url", articelList?.get(position)?.url.toString())
                    getDetailNews(detail_data)
                }
            })
        }
    }

    fun getDetailNews(dataBundel: Bundle) {
        val intent = Intent(ctx, DetailBeritaActivity::class.java)
        intent.putExtras(dataBundel)
        ctx.startActivity(intent)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return if (articelList == null) 0 else articelList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the final row can be a loader, and only while the flag is set; with ten rows and a
        // footer, position 9 is loading and 0 to 8 are content.
        return if (position == articelList!!.size - 1 && isLoadingAdded) ITEM_VIEW_TYPE_LOADING else ITEM_VIEW_TYPE_CONTENT
    }

    fun add(r: NewsList.Articel) {
        articelList?.add(r)
        // The new item is always at the end, so its index is size minus one.
        notifyItemInserted(articelList!!.size - 1)
    }

    /**
     * The parameter shadows the property; each article goes through add and gets its own insert
     * notification.
     */
    fun addAll(articelList : ArrayList<NewsList.Articel>) {
        for (articel in articelList) {
            add(articel)
        }
    }

    /**
     * indexOf relies on equals, so only the first matching article is removed; an absent one gives
     * -1 and nothing changes.
     */
    fun remove(r: NewsList.Articel) {
        val position = articelList?.indexOf(r)
        if (position != null) {
            if (position > -1) {
                articelList?.removeAt(position)
                notifyItemRemoved(position)
            }
        }

    }

    fun clear() {
        // The flag is cleared first so the last row stops being treated as a footer while items
        // are removed one by one from index 0.
        isLoadingAdded = false
        while (getItemCount() > 0) {
            remove(getItem(0))
        }
    }

    fun isEmpty() : Boolean {
        return itemCount == 0
    }

        fun addLoadingFooter() {
        // The flag is set before the placeholder is added so that the new last row binds as a
        // loading row.
        isLoadingAdded = true
        add(NewsList.Articel())
    }

    fun removeLoadingFooter() {
        // The last row is dropped, on the assumption that it is the placeholder added by
        // addLoadingFooter.
        isLoadingAdded = false

        articelList?.size?.minus(1)?.let { position ->
            articelList?.let {
                if (getItem(position) != null) {
                    articelList!!.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        }


    }

    fun getItem(position: Int): NewsList.Articel {
        // Throws if the list is null or the position is out of range.
        return articelList?.get(position)!!
    }

    /**
     * Shared base type, so onCreateViewHolder can return either the content or the loading holder.
     */
    open class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    }


    inner class ViewHolderContent(itemView: View) : BisnisAdapter.ViewHolder(itemView) {

    }

    inner class ViewHolderLoading(itemView: View?) : BisnisAdapter.ViewHolder(itemView) {

    }

    /**
     * Unlike removeLoadingFooter, this only clears the flag; the placeholder row stays and binds
     * as content the next time it is drawn.
     */
    fun hideLoader() {
        isLoadingAdded = false
    }
}
