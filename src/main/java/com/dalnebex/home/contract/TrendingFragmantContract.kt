/*
 * Declares a view–presenter pair for a paged article list: getData(size, page, status) on the
 * presenter pairs with firstPage or nextPage on the view, alongside loading, message and refresh
 * callbacks.
 */
package com.dalnebex.home.contract

import android.app.Dialog
import com.dalnebex.home.model.NewsList

interface TrendingFragmantContract {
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
