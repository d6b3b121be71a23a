/*
 * Wraps a single target object and implements many callback interfaces on its behalf. The `kind`
 * chosen at construction decides which type the methods cast `target` to. Kind 22 drives an RTSP
 * session owner (`sj2`): the load callbacks `j` and `z` retry, finish or rebuild per-track
 * sessions, and `D`, `E` and `F` feed track timing, errors and selections into that owner. Other
 * roles forward RecyclerView layout measurements, profile-installer results, ad lifecycle events
 * and host-keyed rule lookups to the wrapped object. Each method assumes `target` has the type its
 * role needs, so calling it for another role throws a ClassCastException.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import java.io.IOException
import java.io.InputStream
import java.net.BindException
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class ActivityHolder : mx1, n50, vp1, PAGInterstitialAdInteractionListener, PAGNativeAdInteractionListener,
    e72, l10, ya2, qb3, tp0, em1, cl2, l91, OnUserEarnedRewardListener, fq0, v40 {
    @JvmField
    var target: Any? = null

    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
        // Builds a default target for the kind; for example, kind 20 gets an empty ArrayList,
        // which is the shape `A` scans, and 21 an empty LinkedHashSet. Any kind not listed here,
        // 22 included, gets `jx1(0)`.
        target = when (kind) {
            2 -> mw.a()
            17 -> ok3(8)
            20 -> ArrayList<Any?>()
            21 -> LinkedHashSet<Any?>()
            else -> jx1(0)
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(inputStream: InputStream, arrayPool: xn1) {
        this.kind = 3
        // Marks the wrapped stream with a read limit of 5 * 1024 * 1024 = 5,242,880 bytes, so that
        // `h` can reset the reader back to this starting point.
        this.target = ae2(inputStream, arrayPool).apply { mark(5 * 1024 * 1024) }
    }

    constructor(workDatabase: WorkDatabase) {
        this.kind = 1
        this.target = workDatabase
    }

    constructor(view: View) {
        this.kind = 29
        // On API level R and above the `lt2` wrapper is used and also keeps the view in `b`; older
        // releases use `m4`.
        this.target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            lt2(view).also { it.b = view }
        } else {
            m4(view)
        }
    }

    constructor(
        drawingComposition: JSONObject,
        overlayLocations: ArrayList<*>,
        starvingComposition: ArrayList<*>
    ) {
        this.kind = 7
        this.target = drawingComposition
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    private fun B() {}

    private fun C(loadable: gm1, startTimeMs: Long, endTimeMs: Long, released: Boolean) {}

    override fun getTimeUs(timeUs: Long): Long = 0L

    override fun t(): Boolean = true
    override fun v(): Long = 0L

    override fun g(position: Long): ad2 = target as ad2

    override fun c(
        loadable: gm1,
        startTimeMs: Long,
        endTimeMs: Long,
        releasedInWriteAccessLock: Boolean
    ) {
        when (kind) {
            22 -> { /* fj2 type check */
                val fjRtp = loadable as fj2
            }
            else -> Unit
        }
    }

    override fun j(loadable: gm1, startTimeMs: Long, endTimeMs: Long) {
        when (kind) {
            // Load completed on the RTSP owner. If some data is already buffered, only the session
            // whose loadable matches is finished. Otherwise, once only, the client is reconnected
            // and every live session is rebuilt on the fallback channel factory.
            22 -> {
                val fjRtp = loadable as fj2
                val ownerRef = target as sj2
                val bufferedPositionUs = ownerRef.getBufferedPositionUs()
                val trackSessions = ownerRef.e
                var i = 0
                if (bufferedPositionUs != 0L) {
                    while (i < trackSessions.size) {
                        val session = trackSessions[i] as rj2
                        if (session.a.b == fjRtp) {
                            session.a()
                            return
                        }
                        i++
                    }
                    return
                }
                // `v` makes the reconnect a one-shot: it is set at the end, so a second call takes
                // neither branch.
                if (!ownerRef.v) {
                    val loadInfos = ownerRef.f
                    val sessions = ownerRef.e
                    val client = ownerRef.d
                    // Closes and reopens the client on a new `xj2` channel and clears its
                    // per-connection fields `k`, `p` and `m`. An IOException is stored as `l` on
                    // the listener's `sj2` instead of propagating, and the rebuild below still
                    // runs.
                    try {
                        client.close()
                        val channel = xj2(fc0(client))
                        client.i = channel
                        channel.a(client.e(client.h))
                        client.k = null
                        client.p = false
                        client.m = null
                    } catch (e: IOException) {
                        val listener = client.b
                        val playbackException = RtspMediaSource.RtspPlaybackException(e)
                        (listener.target as sj2).l = playbackException
                    }
                    val fallbackFactory = ownerRef.h.e()
                    // Without a fallback factory an error is recorded and no session is rebuilt,
                    // but `v` is still set.
                    if (fallbackFactory == null) {
                        ownerRef.l = RtspMediaSource.RtspPlaybackException("No fallback data channel factory for TCP retry")
                    } else {
                        val newSessions = ArrayList<Any?>(sessions.size)
                        val newLoadInfos = ArrayList<Any?>(loadInfos.size)
                        // Canceled sessions are carried over unchanged. Live ones are recreated at
                        // the same index on the fallback factory and restarted through `P`. Their
                        // new load info is kept only if the old one was still listed in `f`.
                        for (j in 0 until sessions.size) {
                            val session = sessions[j] as rj2
                            val canceled = session.d
                            val loadInfo = session.a
                            if (!canceled) {
                                val newSession = rj2(ownerRef, loadInfo.a, j, fallbackFactory)
                                val newLoadInfo = newSession.a
                                newSessions.add(newSession)
                                newSession.b.P(newLoadInfo.b, ownerRef.c, 0)
                                if (loadInfos.contains(loadInfo)) {
                                    newLoadInfos.add(newLoadInfo)
                                }
                            } else {
                                newSessions.add(session)
                            }
                        }
                        // Takes a snapshot of the old sessions before the owner's lists are
                        // refilled in place, then calls `a()` on each old session. `i` is still 0
                        // here because the buffered branch has already returned.
                        val oldSessions = ka1.i(sessions)
                        sessions.clear()
                        sessions.addAll(newSessions)
                        loadInfos.clear()
                        loadInfos.addAll(newLoadInfos)
                        while (i < oldSessions.size) {
                            (oldSessions[i] as rj2).a()
                            i++
                        }
                    }
                    ownerRef.v = true
                }
            }
            else -> {
                val pinfo = target as q40
                // Reads the `f40.i` flag under the `f40.h` lock. When it is unset, a time-offset
                // failure is logged and `v(true)` is called on the owner.
                val initialized = synchronized(f40.h) { f40.i }
                if (!initialized) {
                    val error = IOException(ConcurrentModificationException())
                    val ownerRef = pinfo.b
                    zm.N("DashMediaSource", "Failed to resolve time offset.", error)
                    ownerRef.v(true)
                } else {
                    pinfo.a()
                }
            }
        }
    }

    override fun z(
        loadable: gm1,
        startTimeMs: Long,
        endTimeMs: Long,
        error: IOException,
        errorCount: Int
    ): bc1 {
        when (kind) {
            22 -> {
                val fjRtp = loadable as fj2
                val ownerRef = target as sj2
                // Example: while `s` holds and errors are caused by a BindException, the values 0,
                // 1 and 2 of `u` return `md.h`; the fourth such error falls through to `md.i`.
                // Other causes store `l` with the loadable's URI.
                if (ownerRef.s) {
                    if (error.cause is BindException) {
                        if (ownerRef.u++ < 3) return md.h
                    } else {
                        ownerRef.l = RtspMediaSource.RtspPlaybackException(fjRtp.b.b.toString(), error)
                    }
                } else {
                    // When `s` is false the error is only kept in `k`, and `md.i` is returned.
                    ownerRef.k = error
                }
                return md.i
            }
            else -> {
                // The non-RTSP role treats every load error the same way: it logs, calls `v(true)`
                // and returns `md.i`, whatever the error count.
                val ownerRef = (target as q40).b
                zm.N("DashMediaSource", "Failed to resolve time offset.", error)
                ownerRef.v(true)
                return md.i
            }
        }
    }

    override fun b(timeUs: Long, streamDurationUs: Long): Long = streamDurationUs
    override fun d(timeUs: Long, streamDurationUs: Long): Long = 0L
    override fun n(timeUs: Long, streamDurationUs: Long): Long = 0L

    fun D(
        lastTransform: Long,
        trackData: ka1
    ) {
        // Collects the path of each incoming track so that existing loads can be checked against
        // them.
        val trackDataList = ArrayList<String>(trackData.size)
        for (i in 0 until trackData.size) {
            val mediaTrack = trackData[i] as bk2
            trackDataList.add(mediaTrack.c.path!!)
        }
        val ownerRef = target as sj2
        for (i in 0 until ownerRef.f.size) {
            val trackData = (ownerRef.f[i] as qj2).b.b.b
            // Any existing load whose path is absent clears `tj2.n` and calls `s()`. If `c()`
            // holds, `q` is set and the pending positions `m`, `o` and `n` are reset to the marker
            // value.
            if (!trackDataList.contains(trackData.path)) {
                (ownerRef.g.b as tj2).apply { n = false; s() }
                if (ownerRef.c()) {
                    ownerRef.q = true
                    ownerRef.m = -9223372036854775807L
                    ownerRef.o = -9223372036854775807L
                    ownerRef.n = -9223372036854775807L
                }
            }
        }
        for (i in 0 until trackData.size) {
            val mediaTrack = trackData[i] as bk2
            val url = mediaTrack.c
            var fjMediaPeriod: fj2? = null
            // Takes the first non-canceled session with the same URL. Tracks that have no such
            // session are skipped.
            for (trackSession in ownerRef.e) {
                val session = trackSession as rj2
                if (!session.d && session.a.b.b.b == url) {
                    fjMediaPeriod = session.a.b
                    break
                }
            }
            if (fjMediaPeriod == null) continue
            // Track timing is written only while `g.h` is false, and `a` is skipped when it equals
            // the marker value.
            if (mediaTrack.a != -9223372036854775807L) {
                if (!fjMediaPeriod.g.h) {
                    fjMediaPeriod.g.i = mediaTrack.a
                }
            }
            if (!fjMediaPeriod.g.h) {
                fjMediaPeriod.g.j = mediaTrack.b
            }
            if (ownerRef.c()) {
                // `i` and `j` are set on the period only when both pending positions agree, which
                // is the case handled by the block below.
                if (ownerRef.n == ownerRef.m) {
                    fjMediaPeriod.i = lastTransform
                    fjMediaPeriod.j = mediaTrack.a
                }
            }
        }
        // If `n` equals `m`, both are cleared. If they differ, `n` is cleared and the owner seeks
        // to `m`. When `c()` is false, a pending `o` is sought once and then cleared.
        if (ownerRef.c()) {
            if (ownerRef.n == ownerRef.m) {
                ownerRef.n = -9223372036854775807L
                ownerRef.m = -9223372036854775807L
            } else {
                ownerRef.n = -9223372036854775807L
                ownerRef.seekToUs(ownerRef.m)
            }
        } else if (ownerRef.o != -9223372036854775807L) {
            ownerRef.seekToUs(ownerRef.o)
            ownerRef.o = -9223372036854775807L
        }
    }

    fun E(errorCode: String, context: IOException?) {
        val ownerRef = target as sj2
        // Records a deferred error on the owner, wrapping `context` as the cause only when it is
        // present.
        ownerRef.k = if (context == null) IOException(errorCode) else IOException(errorCode, context)
    }

    fun F(
        startTimeUs: ak2,
        trackSelections: nf2
    ) {
        val chunkUs = startTimeUs.b
        val ownerRef = target as sj2
        // Creates one `rj2` session per selected track, with the index as its position, adds it to
        // `e` and starts it through `P` with `ownerRef.c`.
        for (i in 0 until trackSelections.d) {
            val trackInput = trackSelections.get(i) as uj2
            val trackSession = rj2(ownerRef, trackInput, i, ownerRef.h)
            ownerRef.e.add(trackSession)
            val output = trackSession.a.b
            trackSession.b.P(output, ownerRef.c, 0)
        }
        (ownerRef.g.b as tj2).apply {
            // `n` and `o` are always opposite: `n` is true exactly when `chunkUs` differs from the
            // marker value. `p` is cleared before `s()` runs.
            m = w93.D(chunkUs - startTimeUs.a)
            n = chunkUs != -9223372036854775807L
            o = chunkUs == -9223372036854775807L
            p = false
            s()
        }
    }

    override fun endTracks() {
        val ownerRef = target as sj2
        // Posts the `pj2` task with mode 0 through `ownerRef.b` rather than running it here; `w`
        // does the same with mode 1.
        ownerRef.b.post(pj2(ownerRef, 0))
    }

    override fun f(timeUs: Long, streamDurationUs: Long): Long = -9223372036854775807L

    override fun r(frameIndex: Long): Long {
        return 1L
    }

    override fun y(timeUs: Long, durationUs: Long): Long {
        return 1L
    }

    override fun w() {
        val ownerRef = target as sj2
        ownerRef.b.post(pj2(ownerRef, 1))
    }

    fun A(contextName: Class<*>): jh2? {
        synchronized(this) {
            // Scans under this instance's lock and returns the `b` of the first factory whose
            // class `a` is a supertype of, or the same as, the given class. List order decides
            // ties, and null means no match.
            val factories = target as ArrayList<*>
            for (i in 0 until factories.size) {
                val factory = factories[i] as kh2
                if (factory.a.isAssignableFrom(contextName)) {
                    return factory.b
                }
            }
            return null
        }
    }

    override fun a() {
        (target as ae2).release()
    }

    override fun q(value: vn2) {
    }

    override fun u(view: Int): View? = (target as androidx.recyclerview.widget.l).getChildAt(view)

    override fun s(): Int {
        val layoutManager = target as androidx.recyclerview.widget.l
        // Bottom edge available for children: the height minus the bottom padding.
        return layoutManager.height - layoutManager.paddingBottom
    }

    override fun x(view: View): Int {
        val params = view.layoutParams as ne2
        // Child extent includes its decoration and margins: the decorated bottom plus the bottom
        // margin, and, in `e`, the decorated top minus the top margin.
        return (target as androidx.recyclerview.widget.l).getDecoratedBottom(view) + params.bottomMargin
    }

    override fun get(): Any {
        // Resolves a Context from the `xb2` provider each time and builds a new `pm2` from it.
        val context = (target as xb2).get() as Context
        return pm2(context, "com.google.android.datatransport.events", pm2.d)
    }

    override fun e(view: View): Int {
        val params = view.layoutParams as ne2
        return (target as androidx.recyclerview.widget.l).getDecoratedTop(view) - params.topMargin
    }

    override fun l(): Int = (target as androidx.recyclerview.widget.l).paddingTop

    override fun k(resultCode: Int, data: Any?) {
        // Maps the installer result code to its name; codes not listed produce an empty message.
        val result = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            2 -> "RESULT_ALREADY_INSTALLED"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with `data` as the throwable. All others are
        // logged at debug level. The code is then stored on the receiver.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", result, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", result)
        }
        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun i() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val ownerRef = target as em2
        // The reward details are ignored; only the owner's `c` is notified.
        ownerRef.c.onUserEarnedReward()
    }

    override fun onAdShowed() {
        when (kind) {
            // For kind 13, the open event and the impression are reported only when a callback
            // exists. Other kinds report just the impression, on `u52.f`.
            13 -> {
                val ownerRef = target as q52
                val adCallback: MediationAdCallback? = ownerRef.e
                if (adCallback != null) {
                    adCallback.onAdOpened()
                    ownerRef.e.reportAdImpression()
                }
            }
            else -> {
                val ownerRef = target as u52
                val adCallback: MediationAdCallback? = ownerRef.f
                adCallback?.reportAdImpression()
            }
        }
    }

    override fun onAdLoaded() {
        val ownerRef = target as vz
        ((ownerRef.d as ul2).b as ConcurrentHashMap<Any?, Any?>).put((ownerRef.c as tl2).a, ownerRef.b as am2)
    }

    override fun m(feed: z71, entries: List<Any?>) {
        // Keeps one list per host, creating it on first use. Each incoming entry first removes
        // whatever `r82(key, 0)` matches and is then appended, so re-adding an entry does not keep
        // older copies of it.
        val bucket = (target as s82).b
        val host = feed.d
        var stored = bucket.get(host)
        if (stored == null) {
            stored = ArrayList<Any?>()
            bucket.put(host, stored)
        }
        val hostEntries = stored as MutableList<k10>
        for (key in entries as List<k10>) {
            hostEntries.removeAll(r82(key, 0))
            hostEntries.add(key)
        }
    }

    override fun onAdDismissed() {
        when (kind) {
            13 -> {
                val ownerRef = target as q52
                val adCallback: MediationAdCallback? = ownerRef.e
                adCallback?.onAdClosed()
            }
            else -> {}
        }
    }

    override fun onAdClicked() {
        when (kind) {
            13 -> {
                val ownerRef = target as q52
                val adCallback: MediationAdCallback? = ownerRef.e
                adCallback?.reportAdClicked()
            }
            else -> {
                val ownerRef = target as u52
                val adCallback: MediationAdCallback? = ownerRef.f
                adCallback?.reportAdClicked()
            }
        }
    }

    override fun p(feed: z71): List<Any?> {
        val requests = ArrayList<Any?>()
        for (entry in (target as s82).b.entries) {
            val feedKey = entry.key as String
            val allRules = entry.value as List<*>
            val host = feed.d
            // Matches the same host, or either one being a subdomain of the other
            if (host != feedKey && !host.endsWith(".$feedKey", false) && !feedKey.endsWith(".$host", false)) continue
            val matchingRules = ArrayList<Any?>()
            for (rule in allRules as Iterable<*>) {
                // Only rules whose `a(feed)` returns true are returned, across every matching host
                // bucket.
                if ((rule as k10).a(feed)) {
                    matchingRules.add(rule)
                }
            }
            requests.addAll(matchingRules)
        }
        return requests
    }

    override fun track(
        index: Int,
        format: Int
    ): d43 {
        // `format` is unused; `index` must be a valid position in `e`, which `F` fills in track
        // order.
        val trackSession = (target as sj2).e[index] as rj2
        return trackSession.c
    }

    override fun o(ss: ss1): lx1 = v71(target as jx1)

    override fun h(): Any {
        val reader = target as ae2
        // Rewinds the reader to the mark set in the constructor and hands back the same reader.
        reader.reset()
        return reader
    }
}
