/*
 * Stand-in for the news service (NewsAPI v2), which can't be reached here. A small HTTP server on
 * 127.0.0.1 (JDK's com.sun.net.httpserver) that serves GET /v2/top-headlines from news.json beside
 * this file: filtered by category and country, paged by page and pageSize, with the true
 * totalResults, and 401 with the service's error JSON when apiKey is missing. Every article's image
 * is placeholder.png, served from this server under /img/. The tests and the start use it.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class NewsServer(port: Int = 0, dir: File = File("stubs")) {
    private val articles = JsonParser.parseString(File(dir, "news.json").readText()).asJsonArray.map { it.asJsonObject }
    private val image = File(dir, "placeholder.png").readBytes()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val address = "http://127.0.0.1:${server.address.port}"

    /** The address that news.base.url takes. */
    val baseUrl = "$address/v2/"

    init {
        server.createContext("/v2/top-headlines") { topHeadlines(it) }
        server.createContext("/img/") { send(it, 200, "image/png", image) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun topHeadlines(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            val (name, value) = it.split("=", limit = 2)
            name to URLDecoder.decode(value, "UTF-8")
        }
        val answer = JsonObject()
        if (query["apiKey"].isNullOrEmpty()) {
            answer.addProperty("status", "error")
            answer.addProperty("code", "apiKeyMissing")
            answer.addProperty("message", "Your API key is missing. Append it to the request with the apiKey param.")
            return send(exchange, 401, "application/json", answer.toString().toByteArray())
        }
        val found = articles.filter { article ->
            listOf("category", "country").all { query[it] == null || query[it] == article.get(it).asString }
        }
        val pageSize = query["pageSize"]?.toInt() ?: 20
        val page = query["page"]?.toInt() ?: 1
        val shown = found.drop((page - 1) * pageSize).take(pageSize).map { article ->
            article.deepCopy().apply { addProperty("urlToImage", address + get("urlToImage").asString) }
        }
        answer.addProperty("status", "ok")
        answer.addProperty("totalResults", found.size)
        answer.add("articles", Gson().toJsonTree(shown))
        send(exchange, 200, "application/json", answer.toString().toByteArray())
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
