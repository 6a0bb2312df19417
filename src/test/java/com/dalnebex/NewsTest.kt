/*
 * Drives the whole app through AppHost against the local NewsServer. The tests check each tab's
 * first page, paging, pull-to-refresh, failure messages and opening an article. Each test starts
 * the server with its own key setting and launches from the splash, and the @After stops the
 * server. Tabs are visited in pager order, and categories and totals follow that order by index.
 */
package com.dalnebex

import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.balysv.materialripple.MaterialRippleLayout
import com.daimajia.slider.library.SliderLayout
import com.dalnebex.home.DetailBeritaActivity
import com.dalnebex.home.adapter.HomeAdapter
import com.dalnebex.utils.Tools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.NewsServer
import java.time.Duration

/**
 * The four tabs against the news stand-in; its news.json has 13 general, 14 technology, 15 business
 * and 12 health articles, so each tab has two pages of ten.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Categories are in tab order: index 0 is Home, then Trending, Bisnis and Health.
     */
    private val categories = listOf("general", "technology", "business", "health")
    /**
     * Article counts per category in news.json. With pages of ten, NewsPresenter's totalPage for
     * 13 is (13+9)/10 = 2.
     */
    private val totals = listOf(13, 14, 15, 12)
    /**
     * Each test assigns this before launching; stopNews fails if a test never set it.
     */
    private lateinit var server: NewsServer

    @After
    fun stopNews() = server.stop()

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so position
     * must be on screen.
     */
    private fun title(list: RecyclerView, position: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_title)!!.text.toString()

    @Test
    fun eachTabShowsItsFirstPageAndHomeItsHeadlines() {
        server = AppHost.startNews("test-key")
        val home = AppHost.launch()
        val firsts = listOf("Jakarta opens three", "Local startup releases", "Rupiah steady", "Measles vaccination")
        for (tab in 0..3) {
            val list = AppHost.tab(home, tab)
            assertEquals(11, list.adapter!!.itemCount) // ten articles and the loading footer
            assertEquals(1, list.adapter!!.getItemViewType(10))
            // Row titles may be cut to 45 characters plus "...", so only the start is compared.
            assertTrue(title(list, 0), title(list, 0).startsWith(firsts[tab]))
            if (tab == 0) {
                // The list sits in a SwipeRefreshLayout whose parent also holds the slider. The
                // slide shown must be titled after one of the loaded articles.
                val slide = (list.parent.parent as android.view.View).findViewById<SliderLayout>(R.id.slider)!!.currentSlider
                assertTrue((list.adapter as HomeAdapter).getArticelList()!!.any { it.title == slide.description })
            }
        }
        // Every loading dialog opened by a status-1 load must have been hidden once its answer
        // came.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun scrollingLoadsTheNextPageAndStopsAfterTheLast() {
        server = AppHost.startNews("test-key")
        val home = AppHost.launch()
        for (tab in 0..3) {
            val list = AppHost.tab(home, tab)
            list.scrollToPosition(10)
            // Scrolling to the footer asks for page 2. The count then equals the total, with the
            // three to five new rows added and no footer left.
            AppHost.waitFor("page 2 of tab $tab") { list.adapter!!.itemCount == totals[tab] }
            list.scrollToPosition(totals[tab] - 1)
            // A request past the last page would drop the last article with the footer.
            repeat(30) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
            assertEquals(totals[tab], list.adapter!!.itemCount)
            // View type 0 at the last position means an article row, not the footer.
            assertEquals(0, list.adapter!!.getItemViewType(totals[tab] - 1))
        }
    }

    @Test
    fun pullToRefreshReloadsPageOne() {
        server = AppHost.startNews("test-key")
        val home = AppHost.launch()
        // Setting isRefreshing alone does not call the listener, so the test reads the private
        // listener and calls it itself.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        for (tab in 0..3) {
            val list = AppHost.tab(home, tab)
            val swipe = list.parent as SwipeRefreshLayout
            swipe.isRefreshing = true
            (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // A refresh must empty the list at once, before the answer arrives.
            assertEquals(0, list.adapter!!.itemCount)
            AppHost.waitFor("page 1 of tab $tab again") { list.adapter!!.itemCount == 11 }
            // The refresh indicator must be cleared once page one is back.
            assertTrue(!swipe.isRefreshing)
        }
    }

    @Test
    fun failuresShowAMessageAndLeaveNoDialog() {
        // With no key, the request carries no apiKey, and the server answers 401 with its error
        // JSON. NewsPresenter reads the message from that error body.
        server = AppHost.startNews(null)
        AppHost.launch()
        AppHost.waitFor("the missing key's message") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("API key is missing"))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        // The second half keeps a valid key but stops the server, so the request fails to connect
        // and ends in onFailure's message.
        System.setProperty("news.api.key", "test-key")
        server.stop()
        // Resetting toasts and dialogs means the checks below see only the second launch.
        ShadowToast.reset()
        ShadowDialog.reset()
        AppHost.launch()
        AppHost.waitFor("the connection's failure") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun tappingARowOpensItsArticle() {
        server = AppHost.startNews("test-key")
        val home = AppHost.launch()
        val app = RuntimeEnvironment.getApplication()
        for (tab in 0..3) {
            val list = AppHost.tab(home, tab)
            // The ripple hands its click listener to its child.
            val ripple = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<MaterialRippleLayout>(R.id.lrlt_inbox_item)!!
            // Row 1 is used so the test does not depend on the first row.
            ripple.getChildView<android.view.View>().performClick()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals("https://news.example/${categories[tab]}/2", intent.getStringExtra("url"))
            // The row shows the title cut by setSubstring to 45 characters plus "...". The intent
            // must carry the full title.
            assertEquals(title(list, 1), Tools.setSubstring(45, intent.getStringExtra("title")!!) + "...")
            val detail = AppHost.start(intent) as DetailBeritaActivity
            assertEquals(intent.getStringExtra("title"), detail.findViewById<TextView>(R.id.tv_title)!!.text.toString())
            // The url text must hold exactly one link span, pointing at the article's address.
            assertEquals(intent.getStringExtra("url"), detail.findViewById<TextView>(R.id.tv_url)!!.urls.single().url)
        }
    }
}
