/*
 * One class serves many unrelated roles: each constructor sets a fixed `kind` tag and fills the
 * two untyped slots `owner` and `delegate`, and every interface method casts those slots to the
 * types its own role stored. A method used on an instance built for another role fails on its
 * cast. The roles are a pager indicator, a per-class factory cache, a per-key counter that unparks
 * a waiting thread, cue-timeline lookups over sorted times, a billing setup callback, work-task
 * enqueuing, and a diagnostic report. In the diagnostic, `collectFirebaseInfo` runs
 * `fetchFirebaseOptions` and a manifest check, loads check specs from JSON, and turns each spec
 * into a `CheckResult` tree through `parseCheck`.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.work.impl.WorkDatabase_Impl

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray

/**
 * Which of the implemented interfaces actually work depends on the constructor used. Each one
 * reads `owner` and `delegate` with the casts of a single role.
 */
class MultiRoleHelper : PagerIndicatorSource, DataSourceFactory, BillingClientStateListener, FactoryCache, CueTimeline,
    ValueProvider, OnCompleteListener<Any?> {
    /**
     * Set once by each constructor. Only `toString` (value 19) and the single-int constructor
     * (value 8) branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * The role's primary object, for example a Context, a creator, a counter map, a page listener
     * or a work processor.
     */
    @JvmField
    var owner: Any? = null

    /**
     * The role's secondary object, for example a pager, cache map, thread map, sorted time list,
     * runner or cached spec list.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Pager role only (kind 20), where `delegate` is the IndicatorPager.
     */
    override fun getCurrentPosition(): Int = (delegate as IndicatorPager).currentItem

    /**
     * Looks up the entry by the key's Java class. On a miss it builds one through the creator and
     * publishes it with putIfAbsent. If another thread stored an entry first, that entry is
     * returned and the new one is dropped. The creator may therefore run more than once per class,
     * but all callers receive the same cached entry.
     */
    override fun resolveFactory(key: FactoryKey): KeyedFactory {
        val cache = delegate as ConcurrentHashMap<Class<*>, CacheEntry>
        val keyClass = ClassKeys.javaClassOf(key)
        var entry = cache[keyClass]
        if (entry == null) {
            entry = CacheEntry((owner as FactoryCreator).invoke(key) as KeyedFactory)
            val previous = cache.putIfAbsent(keyClass, entry)
            if (previous != null) {
                entry = previous
            }
        }
        return entry.value
    }

    /**
     * Passing true asks the pager to scroll smoothly to the page instead of jumping.
     */
    override fun setCurrentPosition(i: Int) = (delegate as IndicatorPager).setCurrentItem(i, true)

    /**
     * Needs the kind 6 layout: an application Context in `owner` and a CallbackBridge in
     * `delegate`. A new source wraps the bridge's source on every call.
     */
    override fun createDataSource(): StreamSource {
        return ContextStreamSource(owner as Context, (delegate as CallbackBridge).createDataSource())
    }

    /**
     * A pager without an adapter counts as having zero pages.
     */
    override fun hasPages(): Boolean = ((delegate as IndicatorPager).adapter?.count ?: 0) > 0

    /**
     * Stores the listener in `owner`, which is empty in the pager role. Adding a second listener
     * overwrites the reference, so only the latest one can be removed later.
     */
    override fun addPageListener(callback: CallbackBridge) {
        val listener = PageChangeBridge(callback)
        owner = listener
        (delegate as IndicatorPager).addOnPageChangeListener(listener)
    }

    /**
     * After this, every role method fails on its cast of a null slot.
     */
    fun clear() {
        owner = null
        delegate = null
    }

    /**
     * `owner` is not cleared here, so a later call repeats the removal of the same listener.
     */
    override fun removePageListener() {
        val listener = owner as PageChangeBridge?
        if (listener != null) {
            (delegate as IndicatorPager).removeOnPageChangeListener(listener)
        }
    }

    /**
     * Each call builds a new ServiceBundle and asks the `owner` provider for a fresh value. The
     * `delegate` provider itself is passed along, not its value.
     */
    override fun get(): Any {
        val capacity = CapacityConfig(10)
        val typed = TypedConfig(29)
        val provided: Any = (owner as ValueProvider).get()
        val provider = delegate as ValueProvider
        return ServiceBundle(
            capacity,
            typed,
            DefaultSettings.shared,
            provided as ProvidedService,
            provider
        )
    }

    /**
     * Returns 0 when the pager has no adapter, matching `hasPages`.
     */
    override fun getCount(): Int = (delegate as IndicatorPager).adapter?.count ?: 0

    /**
     * Reads the project id of the default FirebaseApp through reflection, then loads a stored id
     * on the IO dispatcher and compares the two. Any exception, such as no initialized default
     * app, is logged and leaves `passed` as CheckResult set it.
     */
    suspend fun fetchFirebaseOptions(): CheckResult {
        val result = CheckResult(ArrayList<Any?>(), "Firebase Google Service")
        try {
            val app = FirebaseApp::class.java.getDeclaredMethod("getInstance").invoke(null)
            val options = app.javaClass.getDeclaredMethod("getOptions").invoke(app)
            val projectId = options.javaClass.getDeclaredMethod("getProjectId").invoke(options) as String
            DebugLog.log("GetFirebaseOptions projectId: $projectId")
            val context = owner as Context
            val storedId = withContext(Dispatchers.IO, FirebaseProjectTask(context, null, 1))
            // A null stored id never equals the non-null project id, so that case fails the check.
            result.passed = (storedId as String?) == projectId
        } catch (e: Exception) {
            DebugLog.log("GetFirebaseOptions err: " + e.message)
        }
        return result
    }

    /**
     * Cue role: `delegate` holds the event times in ascending order. The index must be within 0
     * until size, or checkArgument throws.
     */
    override fun getEventTime(i: Int): Long {
        val times = delegate as ArrayList<*>
        Checks.checkArgument(i >= 0)
        Checks.checkArgument(i < times.size)
        return times[i] as Long
    }

    override fun getEventTimeCount(): Int {
        val times = delegate as ArrayList<*>
        return times.size
    }

    /**
     * Returns the index of the first time strictly greater than timeUs, or -1. A miss gives the
     * insertion point through inv(). A hit steps past all equal entries. Example: times [0,5,5,9]
     * with timeUs 5 lands on index 1 or 2 and advances to 3. With timeUs 10 the search returns -5,
     * inv gives 4, and 4 is not below size 4, so the result is -1. The list must be sorted
     * ascending.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = delegate as ArrayList<Long>
        val key: Long = timeUs
        var binarySearch = Collections.binarySearch(times, key)
        if (binarySearch < 0) {
            binarySearch = binarySearch.inv()
        } else {
            val size = times.size
            while (true) {
                binarySearch++
                if (binarySearch >= size || times[binarySearch].compareTo(key) != 0) {
                    break
                }
            }
        }
        if (binarySearch < times.size) {
            return binarySearch
        }
        return -1
    }

    /**
     * Kind 8 role. The map lock only guards lookup and insertion. The increment happens outside
     * the lock on the AtomicInteger.
     */
    fun acquire(key: String) {
        val counter: AtomicInteger
        synchronized(owner as HashMap<String, AtomicInteger>) {
            counter = (owner as HashMap<String, AtomicInteger>).getOrPut(key) { AtomicInteger(0) }
        }
        counter.incrementAndGet()
    }

    /**
     * Releasing an unknown key does nothing. When the count reaches zero, the method removes and
     * unparks the thread stored under the key in the `delegate` map, then drops the counter. A
     * later acquire then starts again from 0.
     */
    fun release(key: String) {
        val counter: AtomicInteger?
        synchronized(owner as HashMap<String, AtomicInteger>) {
            counter = (owner as HashMap<String, AtomicInteger>)[key]
        }
        if (counter != null && counter.decrementAndGet() == 0) {
            val thread: Thread?
            synchronized(delegate as HashMap<String, Thread>) {
                thread = (delegate as HashMap<String, Thread>)[key]
                if (thread != null) {
                    (delegate as HashMap<String, Thread>).remove(key)
                }
            }
            if (thread != null) {
                counter.toString()
                LockSupport.unpark(thread)
            }
            synchronized(owner as HashMap<String, AtomicInteger>) {
                (owner as HashMap<String, AtomicInteger>).remove(key)
            }
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 1 keeps the application context, not the activity, so the helper does not hold on to
     * the activity. This is the Context that the diagnostic methods cast `owner` to.
     */
    constructor(activity: FragmentActivity) {
        this.kind = 1
        owner = activity.getApplicationContext()
    }

    /**
     * Kind 7 attaches a text watcher and installs a process-wide editable factory on the EditText.
     */
    constructor(editText: EditText) {
        this.kind = 7
        owner = editText
        val watcher = EditTextWatcher(editText)
        delegate = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation: the unlocked test skips the lock once the shared factory
        // exists, and the test inside the lock makes sure only one factory is ever created.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // A failed class lookup is swallowed. The factory is still published, and
                        // `watcherClass` is left as it was.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.getClassLoader()
                        )
                    } catch (e: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Kind 8 builds the counter and thread maps used by acquire and release. Any other kind gets a
     * main-looper Handler in `delegate` and an executor around it in `owner`.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                owner = HashMap<String, AtomicInteger>()
                delegate = HashMap<String, Thread>()
            }

            else -> {
                val handler = Handler(Looper.getMainLooper())
                delegate = handler
                owner = HandlerExecutor(handler, 9)
            }
        }
    }


    /**
     * Needs the kind 21 layout: a WorkProcessor in `owner` and a TaskRunner in `delegate`. The
     * task runs on the runner, not on the caller's thread.
     */
    fun enqueueWithCode(token: WorkToken, i: Int) {
        (delegate as TaskRunner).execute(StopWorkTask(owner as WorkProcessor, token, false, i))
    }

    fun enqueue(token: WorkToken, extras: StartExtras) {
        (delegate as TaskRunner).execute(StartWorkTask(owner as WorkProcessor, token, extras))
    }

    /**
     * Kind 21, used by both enqueue methods.
     */
    constructor(processor: WorkProcessor, runner: TaskRunner) {
        this.kind = 21
        owner = processor
        delegate = runner
    }

    /**
     * Kind 0 keeps the database and an adapter built on it.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        owner = database
        delegate = DatabaseAdapter(database, 4)
    }

    /**
     * Kind 20. `owner` stays null until addPageListener stores a listener there.
     */
    constructor(pager: IndicatorPager) {
        this.kind = 20
        delegate = pager
    }

    constructor(target: LinkTarget, source: LinkSource) {
        this.kind = 14
        delegate = target
        owner = source
    }

    /**
     * Kind 5 for resolveFactory. A concurrent map lets several threads resolve factories at once.
     */
    constructor(creator: FactoryCreator) {
        this.kind = 5
        owner = creator
        delegate = ConcurrentHashMap<Class<*>, CacheEntry>()
    }

    /**
     * Kind 13 starts with an empty entry list, an empty seen set and the default mode. Its counter
     * begins at 1.
     */
    constructor(descriptor: ModuleDescriptor) {
        this.kind = 13
        val state = RegistryState()
        state.entries = ArrayList<Any>()
        state.seen = HashSet<Any>()
        state.descriptor = descriptor
        state.mode = RegistryState.DEFAULT_MODE
        delegate = StateCounter(1)
        owner = state
    }

    constructor(context: Context) {
        this.kind = 6
        val callback = CallbackBridge(2)
        owner = context.getApplicationContext()
        delegate = callback

    }

    /**
     * Generic form. With kind 19 and two Strings, toString formats the pair.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        owner = first
        delegate = second
    }


    /**
     * Scans the track types in `owner` in order and returns the queue at the same index in
     * `delegate`, so the two arrays must line up. The first matching type wins. With no match the
     * error is logged and a discarding sink is returned, so samples for that type are dropped.
     */
    fun getTrackOutput(i: Int): TrackSink {
        var index = 0
        while (true) {
            val types = owner as IntArray
            if (index >= types.size) {
                break
            }
            if (i == types[index]) {
                return (delegate as Array<ChunkSampleQueue>)[index]
            }
            index++
        }
        Log.e("BaseMediaChunkOutput", "Unmatched track of type: ".plus(i))
        return DiscardingTrackSink()
    }

    /**
     * `delegate` holds the cue times and `owner` the cue lists at matching positions. An index of
     * -1 from floorIndex yields an empty list.
     */
    override fun getCues(timeUs: Long): List<*> {
        val index = MediaUtil.floorIndex(delegate as ArrayList<Long>, timeUs, false)
        if (index == -1) {
            return Collections.emptyList<Any>()
        }
        return (owner as ArrayList<*>).get(index) as List<*>
    }

    /**
     * Results keep a fixed order: the options check, then the tracking check, then one tree per
     * spec. A JSON parse error here is not caught and propagates to the caller.
     */
    suspend fun collectFirebaseInfo(): MutableList<CheckResult> {
        val results: MutableList<CheckResult> = ArrayList<CheckResult>()
        results.add(fetchFirebaseOptions())
        val trackingCheck = CheckResult(ArrayList<Any?>(), "Firebase Disabled Tracking Screen")
        try {
            val context = owner as Context
            // Passes only when the manifest meta-data explicitly sets automatic screen reporting
            // to false. A missing key defaults to true and fails. Missing meta-data throws, is
            // logged, and leaves `passed` unset.
            trackingCheck.passed = !context.getApplicationInfo().metaData
                .getBoolean(
                    "google_analytics_automatic_screen_reporting_enabled",
                    true
                )
        } catch (e: Exception) {
            DebugLog.log("GetFirebaseOptions err: " + e.message)
        }
        results.add(trackingCheck)
        // If no JSON is returned, the specs cached in `delegate` by an earlier call are used
        // instead.
        val json = withContext(Dispatchers.IO, CheckListTask(2, null, 0)) as String?
        if (json != null) {
            val array = JSONArray(json)
            val length = array.length()
            val specs = ArrayList<LibRequiredData>()
            for (index in 0 until length) {
                val jsonObject = array.getJSONObject(index)
                specs.add(CheckSpecParser.fromJson(jsonObject) as LibRequiredData)
            }
            // The parsed list replaces any earlier cache, so later calls without JSON reuse it.
            delegate = specs
        }
        val specs = delegate as ArrayList<LibRequiredData>?
        if (specs != null) {
            for (spec in specs) {
                results.add(parseCheck(spec))
            }
        }
        return results
    }

    /**
     * Response code 0 is BillingResponseCode.OK. Any other code does nothing. On OK it starts the
     * in-app and subscription queries with callbacks tagged 1 and 2. A Task in `delegate` gets
     * callback 3. `refresh` runs right after the queries start, not after they finish.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        val manager = owner as AdManager
        if (result.responseCode == 0) {
            manager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                BillingCallbacks(
                    manager,
                    1
                )
            )
            manager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                BillingCallbacks(
                    manager,
                    2
                )
            )
            val task = delegate as Task<Any>?
            if (task != null) {
                task.addOnCompleteListener(BillingCallbacks(manager, 3))
            } else {
                manager.refresh()
            }
            manager.refresh()
        }
    }

    /**
     * Disconnects are ignored. No reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {
    }

    /**
     * Drops the completion source held in `delegate` from the registry's pending set, under the
     * registry's lock. The task's outcome is not inspected.
     */
    override fun onComplete(task: Task<Any?>) {
        val registry = owner as PendingTaskRegistry
        val source = delegate as TaskCompletionSource<*>?
        synchronized(registry.lock) {
            registry.pending.remove(source)
        }
    }

    /**
     * Only kind 19 formats its slots. It asks TextJoiner for a length from both strings and passes
     * them with a ", " separator. Every other kind uses Object.toString.
     */
    override fun toString(): String {
        when (this.kind) {
            19 -> {
                val first = owner as String
                val second = delegate as String
                return TextJoiner.join(
                    TextJoiner.addLength(TextJoiner.addLength(2, first), second),
                    first,
                    ", ",
                    second
                )
            }

            else -> return super.toString()
        }
    }

    /**
     * Evaluates a check spec: either its class, field and method checks, or its lists of
     * required and excluded classes; then evaluates its child specs.
     */
    fun parseCheck(spec: LibRequiredData): CheckResult {
        val name = spec.name
        val excludedClasses = spec.classNamesXor
        val result = CheckResult(ArrayList<CheckResult>(), name)
        val classChecks = spec.classes
        // The class-check branch runs when `classes` is non-empty. Otherwise the class-name lists
        // decide the result. A single failed field, method or exception marks the spec invalid and
        // stops checking all remaining classes.
        if (!(classChecks == null || classChecks.isEmpty())) {
            var valid = true
            outer@ for (classCheck in classChecks) {
                try {
                    val className = classCheck.name
                    val fields = classCheck.fields
                    zmLog("IsClassesExistedFields: " + className + ", " + fields?.contentToString())
                    val cls = Class.forName(className)
                    if (fields != null) {
                        for (fieldSpec in fields) {
                            // A field spec is either a bare name (no type) or a map with "name"
                            // and "type". Any other object makes the null cast throw, which the
                            // catch below turns into a failure.
                            val (fieldName, fieldType) = if (fieldSpec is String) {
                                fieldSpec to null
                            } else {
                                val map = fieldSpec as? Map<*, *>
                                map?.get("name") as String to (map!!["type"] as? String)
                            }
                            val field = cls.getDeclaredField(fieldName)
                            field.setAccessible(true)
                            // Passing null reads a static field. An instance field throws here and
                            // the spec fails.
                            val fieldValue = field.get(null)
                            zmLog("Field: $fieldName, Type: $fieldType, Value: $fieldValue")
                            // "string" needs a non-empty value. "bool" needs exactly true. "int"
                            // passes any value not equal to boxed Integer 0, so null or a Long 0
                            // still passes. An unknown or missing type needs only a non-null
                            // value.
                            val res = fieldType?.let { type ->
                                when (type) {
                                    "string" -> fieldValue != null && (fieldValue as String).isNotEmpty()
                                    "int" -> fieldValue != 0
                                    "bool" -> fieldValue == true
                                    else -> fieldValue != null
                                }
                            } ?: (fieldValue != null)

                            if (!res) {
                                valid = false
                                break@outer
                            }
                        }
                    }
                    val methods = classCheck.methods
                    if (methods != null) {
                        for (methodCheck in methods) {
                            val methodName = methodCheck.name
                            val expect = methodCheck.expectsTrue
                            val needsContext = methodCheck.takesContext


                            zmLog("IsClassesExistedMethods cls: $className, $methodName, $needsContext, $expect")

                            // The method is looked up with either no parameters or a single
                            // Context parameter, then invoked statically with `owner` as that
                            // Context.
                            val method = cls.getDeclaredMethod(
                                methodName,
                                *if (needsContext) arrayOf<Class<*>>(Context::class.java) else emptyArray<Class<*>>()
                            )
                            method.setAccessible(true)

                            zmLog("IsClassesExistedMethods method: $className, $methodName, $needsContext, $expect")

                            val methodArgs =
                                if (needsContext) arrayOf<Any?>(owner as Context) else emptyArray<Any?>()

                            zmLog("IsClassesExistedMethods args: $className, $methodName, $needsContext, $expect")

                            val res = method.invoke(null, *methodArgs)

                            zmLog("IsClassesExistedMethods result: $className, $methodName, $needsContext, $expect , $res")

                            // With expectsTrue the result must be exactly Boolean true. Otherwise
                            // any non-null result, including false, passes.
                            val methodOk = if (expect) res == true else res != null


                            zmLog("IsClassesExistedMethods Method Result: $methodOk")

                            if (!methodOk) {
                                valid = false
                                break@outer
                            }
                        }
                    }

                } catch (e: Exception) {
                    zmLog("IsClassesExistedMethods err: " + e.message)
                    valid = false
                    // This inner loop is the class loop itself, so the plain break ends checking
                    // just as break@outer does.
                    break
                }

            }
            result.passed = valid
        } else {
            // If both `classes` and `classNames` are empty or null, `passed` is never assigned
            // here.
            val classNames = spec.classNames
            if (classNames != null && classNames.isNotEmpty()) {
                // 1) Prüfen, ob alle geforderten Klassen existieren
                val shouldHave = classNames.all { cn ->
                    try {
                        Class.forName(cn)
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                // The excluded test is true only when every excluded class loads. Example: all
                // required classes load, and of excluded [A, B] only A loads. Then shouldNotHave
                // is false and the spec passes. If both A and B loaded, true xor true makes it
                // fail.
                result.passed = if (!excludedClasses.isNullOrEmpty()) {
                    // 2) Prüfen, ob alle ausgeschlossenen Klassen existieren
                    val shouldNotHave = excludedClasses.all { cn ->
                        try {
                            Class.forName(cn)
                            true
                        } catch (e: Exception) {
                            false
                        }
                    }
                    // 3) Das Ergebnis ist: shouldHave XOR shouldNotHave
                    shouldHave xor shouldNotHave
                } else {
                    // ohne ausgeschlossene Klassen zählt nur die erste Prüfung
                    shouldHave
                }
            }

        }

        // Child specs are evaluated whatever the parent's result, and each child result is added
        // under this node.
        val children = spec.deps
        if (children != null) {
            for (child in children) {
                val childResult = parseCheck(child)
                result.children.add(childResult)
            }
        }

        return result
    }

    private fun zmLog(message: String) = DebugLog.log(message)

    companion object {
        @JvmField
        @Volatile
        var instance: MultiRoleHelper? = null

        @JvmField
        val lock = Any()

        // Replaces the current primary clip with plain text labelled "Copied Text" and then shows
        // a short toast. The call must come from a thread with a Looper, such as the main thread,
        // for the toast.
        @JvmStatic
        fun copyToClipboard(
            helper: MultiRoleHelper,
            context: Context,
            text: String,
            successMessage: String
        ) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, successMessage, Toast.LENGTH_SHORT)
                .show()
        }
    }


}
