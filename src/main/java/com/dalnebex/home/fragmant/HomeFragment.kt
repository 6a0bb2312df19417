/*
 * Shows a paged news list with swipe-to-refresh and an image slider, while the presenter does the
 * loading and calls back into the view. onCreateView creates the adapter and presenter, requests
 * page one, and then wires the views in setActionView. The presenter answers through firstPage,
 * nextPage, setSlide and the dialog and message callbacks. curenPage and isLoading are shared by
 * the refresh listener, the scroll listener and the page callbacks. isLoading is true while a next
 * page is being fetched, and also once no more pages remain.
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
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast

import com.daimajia.slider.library.Animations.DescriptionAnimation
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.TextSliderView
import com.dalnebex.R
import com.dalnebex.home.HomeActivity
import com.dalnebex.home.adapter.HomeAdapter
import com.dalnebex.home.contract.HomeFragmantContract
import com.dalnebex.home.model.NewsList
import com.dalnebex.home.presenter.HomeFragmantPresenter

import kotlin.properties.Delegates

class HomeFragment : Fragment(), HomeFragmantContract.View {

    internal lateinit var adapter: HomeAdapter

    internal lateinit var presenter: HomeFragmantPresenter

    lateinit var listData: ArrayList<NewsList.Articel>

    lateinit var listViewType: ArrayList<Int>
    /**
     * Sent as the page size with every getData request.
     */
    private val PAGE_SIZE= 10
    /**
     * One-based page number. The scroll listener increments it before each next-page request, and
     * refresh resets it to 1.
     */
    var curenPage: Int = 1
    /**
     * Delegates.notNull throws if this is read before it is assigned, so onCreateView sets it
     * before any listener can read it.
     */
    var isLoading: Boolean by Delegates.notNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.home_fragment, container, false)
        isLoading = false

        listData = ArrayList()
        listViewType = ArrayList()

        adapter = HomeAdapter(context!!)

        presenter = HomeFragmantPresenter(this, activity!!)
        // The first request is sent before setActionView attaches the adapter to the RecyclerView.
        // This works because the adapter already exists to receive the results. The third argument
        // is 1 here and on refresh, and 2 for scroll paging.
        presenter.getData(PAGE_SIZE,1,1)

        setActionView(root)
        return root
    }

    override fun setActionView(rootView: View) {

        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                //Consider the page load to be complete immediately
                adapter.clear()
                isLoading = false
                curenPage = 1
                presenter.getData(PAGE_SIZE,1,1)
                // The spinner is stopped right after the request is sent, without waiting for the
                // reply.
                hideReresh()
            }
        })
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recycler_id).layoutManager = linearLayoutManager
        rootView.findViewById<RecyclerView>(R.id.recycler_id).adapter = adapter
        rootView.findViewById<RecyclerView>(R.id.recycler_id)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()

                // Load the next page once the last item is visible
                if (!isLoading) {
                    // Example: with 10 items, first visible position 7 and 3 children on screen, 7
                    // + 3 >= 10, so the next page is requested. The >= 0 check skips the -1 that
                    // is returned when nothing is laid out.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        // Setting this before the request stops later scroll events from sending
                        // duplicate requests for the same page.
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
        // An empty page or the last page adds no footer and leaves isLoading true. That
        // stops scroll paging until a refresh resets it.
        if ((curenPage < totalPage) && (newsList.size  != 0))
            // Example: curenPage 1 and totalPage 3 add a footer, so scrolling can load page 2.
            adapter.addLoadingFooter()
        else
            isLoading=true
    }

    override fun nextPage(newsList: ArrayList<NewsList.Articel>, totalPage: Int) {
        // The old footer is removed before appending, so at most one footer exists and it stays
        // last.
        adapter.removeLoadingFooter()
        isLoading = false
        adapter.addAll(newsList)

        // Example: curenPage 3 and totalPage 3 add no footer, and isLoading stays true, so
        // scrolling stops asking for pages.
        if (curenPage != totalPage && newsList.size  != 0)
            adapter.addLoadingFooter()
        else
            isLoading = true

    }

    override fun setSlide(urlMap: HashMap<String, String>) {
        // Existing slides are cleared first, so repeated calls do not stack duplicate slides.
        view!!.findViewById<SliderLayout>(R.id.slider).removeAllSliders()
        // Each map key becomes a slide caption and its value the image URL. The slide order
        // follows HashMap iteration order, not the order in which entries were put.
        for (name in urlMap.keys) {
            val textSliderView = TextSliderView(activity!!)
            textSliderView
                .description(name)
                .image(urlMap[name]!!)
                .setScaleType(BaseSliderView.ScaleType.Fit)
            view!!.findViewById<SliderLayout>(R.id.slider).addSlider(textSliderView)
        }

        view!!.findViewById<SliderLayout>(R.id.slider).setPresetTransformer(SliderLayout.Transformer.Accordion)
        view!!.findViewById<SliderLayout>(R.id.slider).setPresetIndicator(SliderLayout.PresetIndicators.Left_Bottom)
        view!!.findViewById<SliderLayout>(R.id.slider).setCustomAnimation(DescriptionAnimation())
        // Each slide is shown for 4000 ms before the transition.
        view!!.findViewById<SliderLayout>(R.id.slider).setDuration(4000)
    }

    @SuppressLint("WrongConstant")
    override fun showMessage(message: String) {
        // A raw 2000 is passed as the duration instead of the LENGTH_ constants, which is what the
        // lint suppression covers.
        Toast.makeText(context, message, 2000).show()
    }

    override fun showLoading(dialog: Dialog) {
        dialog.setContentView(R.layout.item_loading)
        dialog.setCancelable(false)
        val layoutParams = WindowManager.LayoutParams()
        dialog.findViewById<ProgressBar>(R.id.progress_horizontal).progressDrawable.setColorFilter(
            dialog.context.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN
        )
        // The window's current attributes are copied with only the size changed to WRAP_CONTENT,
        // and they are applied after show().
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = layoutParams
    }

    override fun hideLoading(dialog: Dialog) {
        // The caller owns the dialog and must pass the same instance it gave to showLoading.
        dialog.dismiss()
    }

    override fun getDetail() {
        val detail = Intent(context, HomeActivity::class.java)
        startActivity(detail)
    }

    override fun hideReresh() {
        // view!! requires this to run only while the fragment's view exists.
        val  swipeView = view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeView.setRefreshing(false)
    }

    companion object {
        private val ARG_SECTION_NUMBER = "section_number"
        /**
         * The section number is stored in the arguments bundle under ARG_SECTION_NUMBER.
         */
        fun newInstance(sectionNumber: Int): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
