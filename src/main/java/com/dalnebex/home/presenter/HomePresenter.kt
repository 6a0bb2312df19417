/*
 * Answers getHome by telling the view to set up its home.
 */
package com.dalnebex.home.presenter

import com.dalnebex.home.contract.HomeContract

class HomePresenter(private val view: HomeContract.View) : HomeContract.Presenter {
    override fun getHome() {
        view.setHome()
    }
}
