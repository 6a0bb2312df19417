/*
 * Declares the paged-list view–presenter pair: getData takes page size, page number and status,
 * and the view gets results through firstPage, nextPage, loading-dialog, message and refresh
 * callbacks.
 */
package com.dalnebex.home.contract

import android.app.Dialog
import com.dalnebex.home.model.NewsList

interface KesehatanFragmantContract {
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
