/*
 * Shows a paged list of news articles in a RecyclerView, fetching pages through the presenter and
 * appending them to the adapter. onCreateView builds the adapter and presenter, requests page 1,
 * then wires swipe-to-refresh and the scroll listener, and the presenter answers through firstPage
 * or nextPage. curenPage and isLoading are shared by the scroll listener and those callbacks:
 * isLoading blocks new requests while a page is pending or once no page remains.
 */
package com.dalnebex.home.fragmant

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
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
import com.dalnebex.home.adapter.TrendingAdapter
import com.dalnebex.home.contract.TrendingFragmantContract
import com.dalnebex.home.model.NewsList
import com.dalnebex.home.presenter.TrendingFragmantPresenter

import kotlin.properties.Delegates

@Suppress("DEPRECATION")
class TrendingFragment : Fragment(), TrendingFragmantContract.View {
    private val PAGE_SIZE = 10
    internal lateinit var adapter: TrendingAdapter
    lateinit var listData: ArrayList<NewsList.Articel>
    lateinit var listViewType: ArrayList<Int>
    internal lateinit var presenter: TrendingFragmantPresenter
    var curenPage: Int = 1
    /**
     * Delegates.notNull throws if this is read before onCreateView first assigns it.
     */
    var isLoading: Boolean by Delegates.notNull()
    companion object {

        private var ARG_SECTION_NUMBER: String = "section_number"

        fun newInstance(sectionNumber: Int): TrendingFragment {
            val fragment = TrendingFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.trending_fragment, container, false)
        isLoading = false
        listData = ArrayList()
        listViewType = ArrayList()
        // The adapter must exist before setActionView attaches it to the RecyclerView.
        adapter = TrendingAdapter(context!!)
        presenter = TrendingFragmantPresenter(this, activity!!)
        presenter.getData(PAGE_SIZE, 1, 1)
        setActionView(rootView)
        return rootView
    }

    @SuppressLint("WrongConstant")
    override fun showMessage(message: String) {
        Toast.makeText(getContext(), message, 2000).show()
    }

    /**
     * Title removal and content view are set before show, and the WRAP_CONTENT sizing is applied
     * to the window after show; copyFrom keeps the other window attributes unchanged.
     */
    override fun showLoading(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_loading)
        dialog.setCancelable(false)
        val layoutParams = WindowManager.LayoutParams()
        val progressBar = dialog.findViewById<ProgressBar>(R.id.progress_horizontal)
        progressBar.progressDrawable.setColorFilter(
                dialog.context.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.getWindow()!!.setAttributes(layoutParams)
    }

    override fun hideLoading(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun setActionView(rootView: View) {
        // Clearing the adapter and resetting curenPage to 1 keeps the refreshed first page from
        // being appended after the old items.
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            adapter.clear()
            isLoading = false
            curenPage = 1
            presenter.getData(PAGE_SIZE, 1, 1)
            // The spinner is stopped right after the request is sent, not when its data arrives.
            hideReresh()
        })
        val linearLayoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recycler_id).layoutManager = linearLayoutManager
        rootView.findViewById<RecyclerView>(R.id.recycler_id).adapter = adapter
        // Loads the next page once the last item becomes visible
        rootView.findViewById<RecyclerView>(R.id.recycler_id).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.getItemCount()
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                if (!isLoading) {
                    // The last item counts as visible when the visible count plus the first
                    // position reaches the total: 5 visible from position 5 with 10 items gives 10
                    // >= 10. The position check skips -1, returned when nothing is laid out.
                    // isLoading is set first so later scroll events do not request the same page
                    // again.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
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
        // A footer is added only while pages remain: curenPage 1 with totalPage 3 adds one;
        // totalPage 1 or an empty list sets isLoading, which stops scroll loading.
        if (curenPage < totalPage && newsList.size != 0) adapter.addLoadingFooter()
        else isLoading = true
    }

    override fun nextPage(newsList: ArrayList<NewsList.Articel>, totalPage: Int) {
        // The footer is removed before appending so new articles follow the last real item;
        // isLoading is cleared, then set again on the last page, as when curenPage 3 equals
        // totalPage 3.
        adapter.removeLoadingFooter()
        isLoading = false
        adapter.addAll(newsList)
        if (curenPage != totalPage && newsList.size != 0) adapter.addLoadingFooter()
        else isLoading = true
    }


    override fun getDetail() {
        startActivity(Intent(getContext(), HomeActivity::class.java))
    }
    override fun hideReresh() {
        // view!! throws if this runs after the fragment's view is destroyed.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false

    }
    override fun setHome() {

    }

}
