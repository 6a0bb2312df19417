/*
 * Loads health-category headlines, passing loading, messages and each page straight to the view's
 * matching methods.
 */
package com.dalnebex.home.presenter

import android.app.Activity
import com.dalnebex.home.contract.KesehatanFragmantContract

class KesehatanFragmantPresenter(view: KesehatanFragmantContract.View, activity: Activity) : NewsPresenter(
        activity, "health",
        view::showLoading, view::hideLoading, view::showMessage, view::firstPage, view::nextPage
), KesehatanFragmantContract.Presenter
