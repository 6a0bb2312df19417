package com.dalnebex.home

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.TextView
import com.dalnebex.R
import com.squareup.picasso.Picasso

/**
 * One article, from the extras that the news adapters put: title, descr, author, urlToImage,
 * publishedAt and url, the last shown as a link that opens the article.
 */
class DetailBeritaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_berita_activity)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_desc).text = intent.getStringExtra("descr")
        findViewById<TextView>(R.id.tv_author).text = intent.getStringExtra("author")
        findViewById<TextView>(R.id.tv_time).text = intent.getStringExtra("publishedAt")
        findViewById<TextView>(R.id.tv_url).text = intent.getStringExtra("url")
        Picasso.with(this)
                .load(intent.getStringExtra("urlToImage"))
                .fit()
                .into(findViewById<ImageView>(R.id.img_berita))
    }
}
