package com.dalnebex.home.presenter

import android.app.Activity
import android.app.Dialog
import com.dalnebex.home.model.NewsList
import com.dalnebex.home.model.NewsService
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the news service for pages of one category and hands them to its tab's view on the main
 * thread. Status 1 (first load, refresh) shows a loading dialog and ends in firstPage; status 2
 * (scrolling) ends in nextPage. A failure ends in showMessage.
 */
open class NewsPresenter(
        private val activity: Activity,
        private val category: String,
        private val showLoading: (Dialog) -> Unit,
        private val hideLoading: (Dialog) -> Unit,
        private val showMessage: (String) -> Unit,
        private val firstPage: (ArrayList<NewsList.Articel>, Int) -> Unit,
        private val nextPage: (ArrayList<NewsList.Articel>, Int) -> Unit
) {
    private val service = NewsService.create()

    fun getData(pageSoze: Int, page: Int, status: Int) {
        val dialog = if (status == 1) Dialog(activity).also(showLoading) else null
        service.topHeadlines("id", category, pageSoze, page, System.getProperty("news.api.key"))
                .enqueue(object : Callback<NewsList> {
                    override fun onResponse(call: Call<NewsList>, response: Response<NewsList>) {
                        val news = response.body()
                        // An error answer's body is {status, code, message}.
                        val error = if (news != null) null else runCatching {
                            Gson().fromJson(response.errorBody()!!.charStream(), NewsList::class.java).message
                        }.getOrNull() ?: "HTTP ${response.code()}"
                        activity.runOnUiThread {
                            dialog?.let(hideLoading)
                            if (news == null) {
                                showMessage(error!!)
                            } else {
                                val list = news.articles ?: ArrayList()
                                // Pages of pageSoze that totalResults fills, the last one partly.
                                val totalPage = (news.totalResults + pageSoze - 1) / pageSoze
                                if (status == 1) firstPage(list, totalPage) else nextPage(list, totalPage)
                            }
                        }
                    }

                    override fun onFailure(call: Call<NewsList>, t: Throwable) {
                        activity.runOnUiThread {
                            dialog?.let(hideLoading)
                            showMessage(t.message ?: t.toString())
                        }
                    }
                })
    }
}
