/*
 * Shows a paged article list in a RecyclerView with pull-to-refresh and load-more on scroll.
 * onCreateView builds the adapter and presenter, requests page 1 with status 1, and wires the
 * listeners. Scrolling to the end increments curenPage and requests that page with status 2. The
 * firstPage and nextPage callbacks append articles and then either add a loading footer or set
 * isLoading to stop further requests; isLoading and curenPage are the state these parts share.
 */
package com.dalnebex.home.fragmant

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast

import com.dalnebex.R
import com.dalnebex.home.HomeActivity
import com.dalnebex.home.adapter.BisnisAdapter
import com.dalnebex.home.contract.BisnisFragmantContract
import com.dalnebex.home.model.NewsList
import com.dalnebex.home.presenter.BisnisFragmantPresenter

import kotlin.properties.Delegates

class BisnisFragment : Fragment(), BisnisFragmantContract.View {

    companion object {
        private var ARG_SECTION_NUMBER = "section_number"
        /**
         * Puts sectionNumber into the arguments Bundle under ARG_SECTION_NUMBER, so it survives
         * re-creation of the fragment.
         */
        fun newInstance(sectionNumber: Int): BisnisFragment {
            val fragment = BisnisFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }

    internal lateinit var presenter: BisnisFragmantPresenter
    lateinit var listData: ArrayList<NewsList.Articel>
    lateinit var listViewType: ArrayList<Int>
    internal lateinit var adapter: BisnisAdapter
    private val PAGE_SIZE = 10
    var curenPage = 1
    /**
     * Delegates.notNull throws if this is read before it is first set; onCreateView sets it before
     * any listener can read it.
     */
    var isLoading: Boolean by Delegates.notNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.trending_fragment, container, false)
        isLoading = false
        listData = ArrayList()
        listViewType = ArrayList()
        // Both !! calls throw NullPointerException if the fragment has no context or activity
        // attached.
        adapter = context?.let { BisnisAdapter(it) }!!
        presenter = BisnisFragmantPresenter(this, activity!!)
        presenter.getData(PAGE_SIZE, 1, 1)
        setActionView(view)
        return view
    }

    @SuppressLint("WrongConstant")
    override fun showMessage(message: String) {
        Toast.makeText(context, message, 2000).show()
    }

    override fun showLoading(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_loading)
        dialog.setCancelable(false)
        var params = WindowManager.LayoutParams()
        var loaderProgres = dialog.findViewById<ProgressBar>(R.id.progress_horizontal)
        loaderProgres.getProgressDrawable().setColorFilter(dialog.context.getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN)
        // Starts from the window's current attributes and changes only the size, to wrap content;
        // the result is written back after show().
        params.copyFrom(dialog.window!!.attributes)
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = params
    }

    override fun hideLoading(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun setActionView(rootView: View) {
        val swipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener {
            adapter.clear() //remove list data lama
            isLoading = false // untuk set loadmore, agar bisa loadmore data
            curenPage = 1 //reset / kembalikan halaman ke halaman awwal
            presenter.getData(PAGE_SIZE, 1, 1)
            // The spinner is cleared as soon as getData returns, not when firstPage runs.
            hideReresh()
        }
        //layout untuk recycler view
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recycler_id).layoutManager = linearLayoutManager
        rootView.findViewById<RecyclerView>(R.id.recycler_id).adapter = adapter
        //set action lord more data untuk recycler view
        rootView.findViewById<RecyclerView>(R.id.recycler_id).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = linearLayoutManager.childCount //mengecek item yang terlihat
                val totalItemCount = linearLayoutManager.itemCount //mengambil total dari list data yang di tampilkan
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition() //mendapatkan posisi data yang terlihat
                if (!isLoading) {// jika data belum  di load
                    // Fires once the last item is on screen; e.g. first visible position 4 plus 7
                    // visible children reaches 11 items (10 articles plus the footer). An empty
                    // list gives position -1, which the second check rejects.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                        // Set before the request, so further scroll events do nothing until
                        // nextPage clears it.
                        isLoading = true
                        curenPage++
                        presenter.getData(PAGE_SIZE, curenPage, 2)
                    }
                }
            }
        })
    }

    override fun firstPage(newsList: ArrayList<NewsList.Articel>, totalPage: Int) {
        adapter.addAll(newsList)
        // Adds the footer only while pages remain and this page had articles; e.g. totalPage 3 at
        // page 1 adds it, while totalPage 1 sets isLoading, so no more pages are requested until a
        // refresh.
        if (curenPage < totalPage && newsList.size != 0) adapter.addLoadingFooter()
        else {
            isLoading = true
        }
    }

    override fun nextPage(newsList: ArrayList<NewsList.Articel>, totalPage: Int) {
        // Removes the footer added for the previous page before appending, then clears isLoading.
        adapter.removeLoadingFooter()
        isLoading = false
        adapter.addAll(newsList)
        // Uses != rather than <; e.g. curenPage 3 with totalPage 3 stops loading, and an empty
        // page also stops it.
        if (curenPage != totalPage && newsList.size != 0) adapter.addLoadingFooter()
        else {
            isLoading = true
        }
    }

    override fun getDetail() {
        // Opens HomeActivity with no extras.
        startActivity(Intent(context, HomeActivity::class.java))
    }

    override fun setHome() {
    }

    override fun hideReresh() {
        // view!! throws if this is called after the fragment's view is destroyed.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
    }
}
