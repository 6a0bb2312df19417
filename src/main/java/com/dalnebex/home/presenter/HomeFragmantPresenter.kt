/*
 * Loads general-category headlines for its view. On each first page it also builds the slider's
 * map from article titles to image addresses.
 */
package com.dalnebex.home.presenter

import android.app.Activity
import com.dalnebex.home.contract.HomeFragmantContract

/**
 * The Home tab's first page also fills the headline slider: title to image address.
 */
class HomeFragmantPresenter(view: HomeFragmantContract.View, activity: Activity) : NewsPresenter(
        activity, "general",
        view::showLoading, view::hideLoading, view::showMessage,
        { newsList, totalPage ->
            view.firstPage(newsList, totalPage)
            /**
             * Articles without a title or image are skipped. When two articles share a title, the
             * later one's image wins.
             */
            val urlMap = HashMap<String, String>()
            for (articel in newsList) {
                if (articel.title != null && articel.urlToImage != null) urlMap[articel.title!!] = articel.urlToImage!!
            }
            view.setSlide(urlMap)
        },
        view::nextPage
), HomeFragmantContract.Presenter
