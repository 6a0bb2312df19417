/*
 * Describes the news service's top-headlines request for Retrofit and builds a client for it. Each
 * NewsPresenter makes its own client and enqueues topHeadlines with the key read from
 * news.api.key.
 */
package com.dalnebex.home.model

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * NewsAPI v2. Its address and key are the system properties news.base.url and news.api.key.
 */
interface NewsService {
    /**
     * A null apiKey is left out of the query by Retrofit, so the server sees no key.
     */
    @GET("top-headlines")
    fun topHeadlines(
            @Query("country") country: String,
            @Query("category") category: String,
            @Query("pageSize") pageSize: Int,
            @Query("page") page: Int,
            @Query("apiKey") apiKey: String?
    ): Call<NewsList>

    companion object {
        // news.base.url is read only when create runs, so it must be set before a presenter is
        // made. Retrofit needs the address to end in a slash.
        fun create(): NewsService = Retrofit.Builder()
                .baseUrl(System.getProperty("news.base.url", "https://newsapi.org/v2/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NewsService::class.java)
    }
}
