package com.dalnebex.home.model

/**
 * The news service's answer: a page of articles and how many there are in all, or, in an error
 * answer, the message that says why.
 */
class NewsList {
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
