/*
 * Declares the view–presenter pair for a paged article list: getData takes page size, page number
 * and a status flag, and the view receives pages through firstPage or nextPage with a total page
 * count.
 */
package com.dalnebex.home.contract

import android.app.Dialog
import com.dalnebex.home.model.NewsList

interface BisnisFragmantContract {
    interface View {
        fun showMessage(message: String)
        fun showLoading(dialog: Dialog)
        fun hideLoading(dialog: Dialog)
        fun setActionView(rootView: android.view.View)
        fun getDetail()
        fun firstPage(newsList: ArrayList<NewsList.Articel>, totalPage: Int)
        fun nextPage(newsList: ArrayList<NewsList.Articel>, totalPage: Int)
        fun setHome()
        fun hideReresh()
    }

    interface Presenter {
        fun getData(pageSoze: Int,page: Int,status: Int)
    }

}
