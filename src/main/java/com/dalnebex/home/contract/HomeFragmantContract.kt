/*
 * Declares the view–presenter pair for a paged article list with a slider: setSlide receives a
 * string-to-string map, and pages arrive through firstPage or nextPage with a total page count
 * after getData(size, page, status).
 */
package com.dalnebex.home.contract

import android.app.Dialog
import com.dalnebex.home.model.NewsList

interface HomeFragmantContract {
    interface View {
        fun showMessage(message: String)
        fun showLoading(dialog: Dialog)
        fun hideLoading(dialog: Dialog)
        fun setActionView(rootView: android.view.View)
        fun setSlide(urlMap: HashMap<String, String>)
        fun getDetail()
        fun firstPage(newsList: ArrayList<NewsList.Articel>, totalPage: Int)
        fun nextPage(newsList: ArrayList<NewsList.Articel>, totalPage: Int)
        fun hideReresh()
    }

    interface Presenter {
        fun getData(pageSoze: Int,page: Int,status: Int)
    }

}
