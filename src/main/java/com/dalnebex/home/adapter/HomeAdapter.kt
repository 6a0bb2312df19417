/*
 * Backs a news list in a RecyclerView, where one list holds the articles plus, while loading, a
 * blank loading footer at the end. Rows are inflated by view type, and content rows show a
 * shortened title, description and author, the time, and an image loaded with Picasso. Tapping a
 * row packs the article's fields into a Bundle and opens DetailBeritaActivity. For paging, call
 * removeLoadingFooter before addAll: the footer is only known by being last while the flag is set.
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

class HomeAdapter(ctx: Context) : RecyclerView.Adapter<HomeAdapter.ViewHolder>() {

    private var ctx: Context = ctx
    private var isLoadingAdded = false
    private val ITEM_VIEW_TYPE_LOADING = 1
    private var ITEM_VIEW_TYPE_CONTENT = 0

    private var articelList: ArrayList<NewsList.Articel>? = ArrayList()
    open class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
    inner class ViewHolderContent(itemView: View) : ViewHolder(itemView)
    inner class ViewHolderLoading(itemView: View?) : ViewHolder(itemView)

    fun getArticelList(): ArrayList<NewsList.Articel>? {
        return articelList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: ViewHolder
        // The parent's context replaces the constructor's, so later Picasso loads and detail
        // launches use the latest parent's context.
        this.ctx = parent.context
        if (viewType == ITEM_VIEW_TYPE_CONTENT) {
            val view = inflater.inflate(R.layout.item_home_news, parent, false)
            viewHolder = ViewHolderContent(view)
        } else {
            val view = inflater.inflate(R.layout.item_data_loading, parent, false)
            viewHolder = ViewHolderLoading(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val viewTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val txtDesc = holder.itemView.findViewById<TextView>(R.id.tv_desc)
        val txtAuthor = holder.itemView.findViewById<TextView>(R.id.tv_author)
        val imgHeadline = holder.itemView.findViewById<ImageView>(R.id.img_berita)
        val ryItemNews = holder.itemView.findViewById<MaterialRippleLayout>(R.id.lrlt_inbox_item)
        val txtTime = holder.itemView.findViewById<TextView>(R.id.tv_time)
        // Only content rows are filled in, so loading rows stay as inflated.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_CONTENT) {
            // A null field shows as empty text, and the "..." is appended
            // whatever the length.
            viewTitle.text = "${Tools.setSubstring(45,articelList?.get(position)?.title.orEmpty())}..."
            txtDesc.text = "${Tools.setSubstring(300, articelList?.get(position)?.description.orEmpty())}..."
            txtAuthor.text = Tools.setSubstring(7, articelList?.get(position)?.author.orEmpty())
            // The time is shown as stored, with no shortening and no suffix, and !! throws if the
            // list is null.
            txtTime.text = articelList?.get(position)!!.publishedAt
            Picasso.with(ctx)
                    .load(articelList!![position].urlToImage)
                    .fit()
                    .into(imgHeadline)
            // The listener keeps the position from bind time and reads the article at that index
            // when tapped.
            ryItemNews.setOnClickListener{

                val dataBundel : Bundle = Bundle()
                dataBundel.putString("title", articelList!![position].title.orEmpty())
                dataBundel.putString("descr", articelList!![position].description.orEmpty())
                dataBundel.putString("author", articelList!![position].author.orEmpty())
                // toString on a null value gives the text "null", unlike the orEmpty fields above,
                // which give an empty string.
                dataBundel.putString("urlToImage", articelList!![position].urlToImage.toString())
                dataBundel.putString("publishedAt", articelList!![position].publishedAt.toString())
                dataBundel.putString("url", articelList?.get(position)?.url.toString())

                getDetailNews(dataBundel)
            }
            txtAuthor.getAnimation()
        }


    }

    /**
     * The activity is started from ctx, so it follows whichever context onCreateViewHolder set
     * last.
     */
    fun getDetailNews(dataBundel: Bundle)
    {
        var intent : Intent = Intent(this.ctx, DetailBeritaActivity::class.java)
        intent.putExtras(dataBundel)
        this.ctx.startActivity(intent)
    }

    override fun getItemCount(): Int {
        return articelList?.size ?: 0
    }

    // While loading, the last item is the loading footer
    override fun getItemViewType(position: Int): Int {
        // With 10 items and the footer flag set, only position 9 is the loader. The !! throws if
        // the list is null.
        return if (position == articelList?.size!! - 1 && isLoadingAdded)
            ITEM_VIEW_TYPE_LOADING
        else
            ITEM_VIEW_TYPE_CONTENT
    }

    fun add(r: NewsList.Articel) {
        articelList?.add(r)
        // The notified index is the one just appended; for example, a list that grows to 5
        // notifies position 4.
        notifyItemInserted(articelList?.size!! - 1)
    }

    /**
     * The parameter shadows the field, and each element goes through add, so every insert is
     * notified separately.
     */
    fun addAll(articelList: ArrayList<NewsList.Articel>) {
        for (articel in articelList) {
            add(articel)
        }
    }

    fun remove(r: NewsList.Articel) {
        // indexOf matches by equals, so with duplicates only the first match is removed.
        var position = articelList?.indexOf(r)
        if (position != null && position > -1) {
            articelList?.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun hideLoader() {
        isLoadingAdded = false
    }


    fun clear() {
        isLoadingAdded = false
        // Removing item 0 until the count reaches zero notifies each removal, and an empty list
        // skips the loop.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun isEmpty(): Boolean {
        return itemCount == 0
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The footer is a default-constructed article that shows as loading only while the flag is
        // set and it is last.
        add(NewsList.Articel())
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // This removes whatever item is last. On an empty list the position is -1, and getItem
        // throws.
        var position = articelList?.size?.minus(1)
        if (position != null && getItem(position) != null) {
            articelList?.removeAt(position)
            notifyItemRemoved(position)
        }

    }

    fun getItem(position: Int): NewsList.Articel {
        // Throws when the list is null or the position is out of range.
        return articelList?.get(position)!!
    }
}
