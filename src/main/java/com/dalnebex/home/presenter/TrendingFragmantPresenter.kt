/*
 * Loads technology-category headlines, passing loading, messages and each page straight to the
 * view's matching methods.
 */
package com.dalnebex.home.presenter

import android.app.Activity
import com.dalnebex.home.contract.TrendingFragmantContract

class TrendingFragmantPresenter(view: TrendingFragmantContract.View, activity: Activity) : NewsPresenter(
        activity, "technology",
        view::showLoading, view::hideLoading, view::showMessage, view::firstPage, view::nextPage
), TrendingFragmantContract.Presenter
