/*
 * Shows a paged list of news articles in a RecyclerView, with pull-to-refresh and loading of
 * further pages on scroll. onCreateView builds the adapter and presenter and asks for page 1 with
 * mode 1; the presenter's results come back through firstPage or nextPage, which append items and
 * add or remove a loading footer. The scroll listener, the refresh listener and both page
 * callbacks share curenPage and isLoading. isLoading blocks new requests until nextPage clears it,
 * and stays true once the last page or an empty page arrives.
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
import com.dalnebex.home.adapter.KesehatanAdapter
import com.dalnebex.home.contract.KesehatanFragmantContract
import com.dalnebex.home.model.NewsList
import com.dalnebex.home.presenter.KesehatanFragmantPresenter

import kotlin.properties.Delegates

class KesehatanFragment : Fragment(), KesehatanFragmantContract.View {
    lateinit var listData     : ArrayList<NewsList.Articel>
    lateinit var listViewType : ArrayList<Int>
    internal lateinit var presenter    : KesehatanFragmantPresenter
    internal lateinit var adapter      : KesehatanAdapter

    private val PAGE_SIZE = 10
    var curenPage : Int = 1
    /**
     * Reading this before it is assigned throws, so onCreateView sets it before any listener is
     * attached.
     */
    var isLoading     : Boolean by Delegates.notNull()

    override fun onCreateView(
            inflater : LayoutInflater,
            container : ViewGroup?,
            savedInstanceState : Bundle?
    ): View? {
        val rootView : View = inflater.inflate(R.layout.trending_fragment, container, false)
        isLoading = false
        listData      = ArrayList()
        listViewType  = ArrayList()
        // context!! and activity!! throw if the fragment is not attached.
        adapter       = KesehatanAdapter(context!!)
        presenter     = KesehatanFragmantPresenter(this,activity!!)
        presenter.getData(PAGE_SIZE,1,1)
        this.setActionView(rootView)
        return rootView
    }
    @SuppressLint("WrongConstant")
    override fun showMessage(message: String) {
        Toast.makeText(context, message, 2000).show()
    }

    override fun showLoading(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_loading)
        dialog.setCancelable(false)
        val LP  = WindowManager.LayoutParams()
        val mProgressBar: ProgressBar = dialog.findViewById(R.id.progress_horizontal)
        val progressDrawable = mProgressBar.progressDrawable
        progressDrawable.setColorFilter(dialog.context.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
        // LP starts as a copy of the current window attributes, so only width and height change;
        // it is applied after show().
        LP.copyFrom(dialog.window!!.attributes)
        LP.width  = WindowManager.LayoutParams.WRAP_CONTENT
        LP.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = LP
    }

    override fun hideLoading(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun setActionView(rootView : View) {
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refresh empties the adapter and resets paging to page 1 with mode 1, then stops
                // the spinner without waiting for the presenter's result.
                adapter.clear()
                isLoading = false
                curenPage = 1
                presenter.getData(PAGE_SIZE,1,1)
                hideReresh()
            }
        })
        val linearLayoutManager : LinearLayoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false);
        rootView.findViewById<RecyclerView>(R.id.recycler_id).layoutManager         = linearLayoutManager
        rootView.findViewById<RecyclerView>(R.id.recycler_id).adapter               = adapter
        rootView.findViewById<RecyclerView>(R.id.recycler_id).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView : RecyclerView, dx : Int, dy : Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childCount : Int  = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItemPositions : Int =  linearLayoutManager.findFirstVisibleItemPosition()
                // Example: 10 items loaded, 6 visible starting at position 4, so 6 + 4 = 10 >= 10
                // and page 2 is requested. A position of -1, returned when nothing is visible,
                // fails the >= 0 check.
                if (!isLoading){
                    if ((childCount + firstVisibleItemPositions) >= totalItemCount && firstVisibleItemPositions >= 0) {
                        // isLoading is set before the request, so the many onScrolled calls during
                        // one fling ask for the next page only once.
                        isLoading = true
                        curenPage += 1
                        presenter.getData(PAGE_SIZE,curenPage, 2)
                    }
                }
            }
        })
    }

    override  fun firstPage(newsList : ArrayList<NewsList.Articel> , totalPage : Int){
        adapter.addAll(newsList)
        // Example: curenPage 1 and totalPage 3 add a footer. If no pages remain or the page is
        // empty, isLoading stays true and scrolling requests nothing more.
        if (curenPage < totalPage && newsList.size != 0){
            adapter.addLoadingFooter()
        }else{
            isLoading = true
        }
    }

    override  fun nextPage(newsList : ArrayList<NewsList.Articel> , totalPage : Int){
        // The old footer is removed before appending, so the new items go above any new footer.
        adapter.removeLoadingFooter() // removing loading dari bawah
        isLoading = false
        adapter.addAll(newsList)
        // The check here is != rather than <, so curenPage 3 with totalPage 3 ends paging.
        if (curenPage != totalPage && newsList.size != 0) {
            adapter.addLoadingFooter()
        } else{
            isLoading = true
        }
    }

    override fun getDetail(){
        startActivity(Intent(context, HomeActivity::class.java))
    }

    override fun hideReresh(){
        // view!! throws if this runs after the fragment's view is destroyed.
        val swipe : SwipeRefreshLayout  =  view!!.findViewById(R.id.swipe_refresh_layout)
        swipe.isRefreshing = false
    }

    override fun setHome(){

    }

    companion object {
        /**
         * This is the argument key under which newInstance stores the section number.
         */
        private var ARG_SECTION_NUMBER = "section_number"
        fun newInstance(sectionNumber: Int): KesehatanFragment {
            val fragment = KesehatanFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.setArguments(args)
            return fragment
        }
    }



}
