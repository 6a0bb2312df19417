package com.dalnebex.start

import android.content.Intent
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import com.dalnebex.R
import com.dalnebex.home.HomeActivity
import com.dalnebex.utils.Tools

class SplashScreen : AppCompatActivity(), SplashContract.View {

    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashscreen_activity)
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark)

        // The presenter holds this activity and calls getHome after the delay; a splash closed or
        // recreated by then opens nothing.
        val presenter = SplashPresenter(this)
        presenter.delaySplash()

    }

    override fun getHome() {
        if (isFinishing || isDestroyed) return
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes the splash, so going back from home does not return here.
        finish()
    }

}
