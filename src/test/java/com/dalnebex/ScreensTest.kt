/*
 * Checks the screens around the news: the splash leading to home and its tabs, only one home start
 * when a splash is rotated or left, and the drawer's two screens. It also checks
 * Tools.setSubstring. The local NewsServer runs with a key for every test here.
 */
package com.dalnebex

import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.view.menu.MenuBuilder
import android.view.ViewGroup
import android.widget.TextView
import com.dalnebex.home.DetailDevActivity
import com.dalnebex.home.DetailInfoActivity
import com.dalnebex.home.HomeActivity
import com.dalnebex.start.SplashScreen
import com.dalnebex.utils.Tools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.NewsServer

/**
 * Robolectric runs the activities on the JVM with a controlled main looper.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private lateinit var server: NewsServer

    @Before
    fun startNews() {
        // Runs before each test, so news.base.url and news.api.key are set before any presenter
        // builds its client.
        server = AppHost.startNews("test-key")
    }

    @After
    fun stopNews() = server.stop()

    @Test
    fun splashOpensHomeWithFourTabs() {
        val tabs = AppHost.launch().findViewById<TabLayout>(R.id.tab_layout)!!
        // Tab titles in pager order, which NewsTest's category lists follow.
        assertEquals(listOf("Home", "Trending", "Bisnis", "Health"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
    }

    /**
     * One splash is recreated as on rotation, and another is left with back and destroyed. Exactly
     * one HomeActivity start may follow, from the recreated splash.
     */
    @Test
    fun splashOpensHomeOnlyFromTheSplashStillShown() {
        val app = RuntimeEnvironment.getApplication()
        val rotated = Robolectric.buildActivity(SplashScreen::class.java).setup().recreate()
        val left = Robolectric.buildActivity(SplashScreen::class.java).setup()
        left.get().onBackPressed()
        left.pause().stop().destroy()
        AppHost.waitFor("the rotated splash to start home and close") { rotated.get().isFinishing }
        // A further second of real time lets a late start from the destroyed splash show up before
        // the checks.
        Thread.sleep(1000)
        // The first start recorded must be HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // No second start may be recorded.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun drawerOpensProfileAndAbout() {
        val home = AppHost.launch()
        val app = RuntimeEnvironment.getApplication()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val menu = home.findViewById<NavigationView>(R.id.nav_view)!!.menu as MenuBuilder
        for ((title, screen, text) in listOf(
                Triple("profile", DetailDevActivity::class.java, R.string.dev_profile),
                Triple("aboute", DetailInfoActivity::class.java, R.string.app_info))) {
            // The toolbar's home button opens the drawer.
            shadowOf(home).clickMenuItem(android.R.id.home)
            // computeScroll drives the drawer's slide, which the looper alone does not finish
            // here.
            AppHost.waitFor("the drawer to open") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
            // The item is found by its title and its action run as a tap would.
            menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }, 0)
            AppHost.waitFor("the drawer to close") { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
            // Starting is recorded, not performed, so the test starts the recorded intent itself.
            val opened = AppHost.start(shadowOf(app).nextStartedActivity)
            assertEquals(screen, opened.javaClass)
            // Each screen's layout has a TextView as its first child, showing the expected string
            // resource.
            assertEquals(app.getString(text), (opened.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun setSubstringKeepsAtMostLength() {
        // Text longer than length is cut to its first length characters, and shorter text comes
        // back whole.
        assertEquals("Berita", Tools.setSubstring(6, "Berita hari ini"))
        assertEquals("Berita", Tools.setSubstring(45, "Berita"))
    }
}
