package com.dalnebex

import android.support.design.widget.TabLayout
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start, not part of the test run: `mvn -B test -Dtest=StartApp -Dnews.api.key=KEY`.
 * Runs the launcher with the news stand-in and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = AppHost.startNews(System.getProperty("news.api.key"))
        val home = AppHost.launch()
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        for (position in 0 until tabs.tabCount) {
            println("== ${tabs.getTabAt(position)!!.text}")
            val list = AppHost.tab(home, position)
            for (row in 0 until minOf(3, list.childCount)) {
                println("  " + list.getChildAt(row).findViewById<TextView>(R.id.tv_title).text)
            }
        }
        server.stop()
    }
}
