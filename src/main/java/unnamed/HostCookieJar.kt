package unnamed

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * In-memory okhttp cookie jar keyed by the host the cookies were saved for. A saved cookie replaces
 * any earlier one of the same name, domain and path; a request gets the matching cookies of its own
 * host and of every stored host that is its subdomain or parent domain.
 */
class HostCookieJar : CookieJar {

    private val cookiesByHost = HashMap<String, MutableList<Cookie>>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val hostCookies = cookiesByHost.getOrPut(url.host) { ArrayList() }
        for (cookie in cookies) {
            // Every host's list is searched, so a cookie saved under one host also replaces a
            // same-named cookie stored under another host.
            for (storedCookies in cookiesByHost.values) {
                storedCookies.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
            }
            hostCookies.add(cookie)
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val host = url.host
        val result = ArrayList<Cookie>()
        for ((storedHost, hostCookies) in cookiesByHost) {
            // Hosts match in both directions. A request to a.example.com sees cookies stored for
            // example.com and for b.a.example.com. The leading dot keeps badexample.com from
            // matching example.com. Cookie.matches then checks domain, path and secure.
            if (host != storedHost && !host.endsWith(".$storedHost") && !storedHost.endsWith(".$host")) continue
            hostCookies.filterTo(result) { it.matches(url) }
        }
        return result
    }
}
