package com.dalnebex

import android.app.Activity
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.dalnebex.home.HomeActivity
import com.dalnebex.home.adapter.SectionsPagerAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.NewsServer
import java.time.Duration

/**
 * The host's part for the tests and the start: the news stand-in, the launcher, and the tabs.
 */
object AppHost {

    /** Starts the news stand-in and points the app's settings at it. */
    fun startNews(apiKey: String?): NewsServer {
        val server = NewsServer()
        System.setProperty("news.base.url", server.baseUrl)
        if (apiKey == null) System.clearProperty("news.api.key") else System.setProperty("news.api.key", apiKey)
        return server
    }

    /** Steps the main looper and its clock until condition holds, ten seconds at most. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /** Starts the activity that an intent names, as Android would. */
    fun start(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Starts the manifest's launcher, waits out the splash and brings up what it started. */
    fun launch(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        waitFor("the splash to start home and close") {
            shadowOf(app).peekNextStartedActivity() != null && splash.isFinishing
        }
        return start(shadowOf(app).nextStartedActivity) as HomeActivity
    }

    /** Selects a tab and returns its list once its first answer has come. */
    fun tab(home: HomeActivity, position: Int): RecyclerView {
        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = position
        val fragment = (pager.adapter as SectionsPagerAdapter).getItem(position)
        waitFor("tab $position") { fragment.view != null }
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.recycler_id)
        waitFor("tab $position's rows") { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        return list
    }
}
