/*
 * Loads business-category headlines, passing loading, messages and each page straight to the
 * view's matching methods.
 */
package com.dalnebex.home.presenter

import android.app.Activity
import com.dalnebex.home.contract.BisnisFragmantContract

class BisnisFragmantPresenter(view: BisnisFragmantContract.View, activity: Activity) : NewsPresenter(
        activity, "business",
        view::showLoading, view::hideLoading, view::showMessage, view::firstPage, view::nextPage
), BisnisFragmantContract.Presenter
