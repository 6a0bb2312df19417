package com.dalnebex.home.model

/**
 * The news service's answer: a page of articles and how many there are in all, or, when status is
 * "error", the message that says why.
 */
class NewsList {
    var status: String? = null
    var totalResults: Int = 0
    var articles: ArrayList<Articel>? = null
    var message: String? = null

    class Articel {
        var author: String? = null
        var title: String? = null
        var description: String? = null
        var url: String? = null
        var urlToImage: String? = null
        var publishedAt: String? = null
    }
}
