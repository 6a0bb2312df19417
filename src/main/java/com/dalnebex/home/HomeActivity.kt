/*
 * Shows the home screen: on creation it inflates the layout, hands itself to HomePresenter as the
 * HomeContract view and calls getHome, while setHome is the contract callback that builds the
 * toolbar, colours the status bar and fills a tabbed ViewPager with four section fragments. The
 * navigation drawer is not built up front; each tap on the toolbar's navigation icon creates a
 * fresh drawer toggle and item listener and then opens the drawer. Drawer items are told apart by
 * their title text and open the profile or info screens.
 */
package com.dalnebex.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.dalnebex.R
import com.dalnebex.home.adapter.SectionsPagerAdapter
import com.dalnebex.home.contract.HomeContract
import com.dalnebex.home.fragmant.BisnisFragment
import com.dalnebex.home.fragmant.HomeFragment
import com.dalnebex.home.fragmant.KesehatanFragment
import com.dalnebex.home.fragmant.TrendingFragment
import com.dalnebex.home.presenter.HomePresenter
import com.dalnebex.utils.Tools

class HomeActivity : AppCompatActivity(), HomeContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)
        HomePresenter(this).getHome()
    }

    /**
     * The annotation marks setHome as needing API level 23 (M) or later.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun setHome() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_dehaze)
        setSupportActionBar(toolbar)
        // The non-null assertions hold only because setSupportActionBar runs on the line above;
        // moving these calls earlier would throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("")
        // colour the status bar
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // The tab strip is linked to the same ViewPager that receives the adapter at the end of
        // this method, looked up again by the same id.
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))

        val fm = supportFragmentManager
        val adapter =  SectionsPagerAdapter(fm)
        // Page order here fixes tab order, and the index passed to each newInstance matches its
        // position, 0 to 3.
        adapter.addFragment(HomeFragment.newInstance(0), "Home")
        adapter.addFragment(TrendingFragment.newInstance(1), "Trending")
        adapter.addFragment(BisnisFragment.newInstance(2), "Bisnis")
        adapter.addFragment(KesehatanFragment.newInstance(3), "Health")
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id delivered for the navigation icon set on the toolbar in
        // setHome.
        if (item.itemId == android.R.id.home) {
            // The drawer toggle and listener are rebuilt on every tap rather than once in setHome.
            initNavigationMenu()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initNavigationMenu() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = object : ActionBarDrawerToggle(this, drawer, findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }
        }

        // syncState brings the toolbar indicator in line with the drawer's current open or closed
        // state.
        toggle.syncState()

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Matching is on exact title text, so any other title only closes the drawer.
                if (item.title == "profile"){
                    val intent = Intent(this@HomeActivity, DetailDevActivity::class.java)
                    this@HomeActivity.startActivity(intent)
                }else if (item.title == "aboute"){
                    val intent = Intent(this@HomeActivity, DetailInfoActivity::class.java)
                    this@HomeActivity.startActivity(intent)
                }
                drawer.closeDrawers()
                return true
            }
        })
        // Gravity.START opens the drawer from the layout-start edge.
        drawer.openDrawer(Gravity.START)
    }
}
