/*
 * Shows the detail_info_activity layout; ScreensTest opens this screen from the drawer's "aboute"
 * item.
 */
package com.dalnebex.home

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.dalnebex.R

class DetailInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_info_activity)
    }
}
