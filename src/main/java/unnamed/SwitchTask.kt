/*
 * Dispatches a no-argument call on caseIndex over a single untyped payload, which each branch
 * casts to the type it expects. Some branches run a side effect and return Unit, such as invoking
 * a callback, recording the rewarded-ad show time, releasing a tracked file path or registering a
 * lifecycle observer. Others build and return a value: a serial descriptor, an OkHttpClient, a
 * checked preferences file or a UUID string. The last branch grants ad consent and starts ad
 * loading only while the loading flag was still false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package unnamed

import com.ironsource.mediationsdk.IronSource
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings as AdPrivacySettings
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import androidx.lifecycle.LifecycleOwner
import okhttp3.OkHttpClient

class SwitchTask(
    private val payload: Any?,
    private val caseIndex: Int,
) : ConsentCallbackInvoker {
    /**
     * The result type differs per case, so a caller can only use it knowing which case it
     * constructed.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            (payload as TimeoutLambda).invoke()
            Unit
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as TimeoutLambda
            // The show time is updated in memory at once and also written to preferences before
            // the callback runs. apply commits to disk asynchronously.
            AdController.lastRewardedShowTime = System.currentTimeMillis()
            val editor = AdController.preferences.edit()
            editor.putLong("rewarded_show_time", AdController.lastRewardedShowTime)
            editor.apply()
            callback.invoke()
            Unit
        }
        2 -> {
            val file = payload as File
            // Synchronizing on activePathsLock orders this removal with any other code holding the
            // same lock. The entry is looked up by the file's absolute path.
            synchronized(FileStore.activePathsLock) {
                FileStore.activePaths.remove(file.absolutePath)
            }
            Unit
        }
        3 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as ShowFragmentAction
            val activity = MainActivity.defaultCode
            callback.invoke()
            Unit
        }
        4 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as ModeDispatcher
            val activity = MainActivity.defaultCode
            callback.invoke()
            Unit
        }
        5 -> {
            @Suppress("UNCHECKED_CAST")
            val action = payload as ActionHandle
            action.perform()
            Unit
        }
        6 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as ObjectSerializer<*>
            // Describes Unit as an object named kotlin.Unit with no type parameters. Its elements
            // come from the SwitchFunction built with selector 16 over the serializer.
            buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT, *emptyArray(), builder = SwitchFunction(callback, 16) as ClassSerialDescriptorBuilder.() -> Unit)
        }
        7 -> {
            @Suppress("UNCHECKED_CAST")
            val builder = payload as BodySource
            BodyStream(builder)
        }
        8 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as PolymorphicSerializer<*>
            // Builds an open polymorphic descriptor, then wraps it in a ContextDescriptor so it
            // also carries the serializer's base class.
            val keyType = buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, *emptyArray(), builder = SwitchFunction(callback, 18) as ClassSerialDescriptorBuilder.() -> Unit)
            ContextDescriptor(keyType, callback.baseClass)
        }
        9 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as ApiClientProvider
            // This client follows redirects, including between HTTP and HTTPS. It uses 20 s
            // connect and read timeouts and a 30 s write timeout, and shares the provider's
            // dispatcher and the common logging interceptor.
            OkHttpClient(OkHttpClient.Builder().apply {
                dispatcher(callback.dispatcher)
                followRedirects = true
                followSslRedirects = true
                connectTimeout(20, TimeUnit.SECONDS)
                readTimeout = TimeUtils.durationMillis(20, TimeUnit.SECONDS)
                writeTimeout = TimeUtils.durationMillis(30, TimeUnit.SECONDS)
                interceptors.add(LoggingInterceptor.instance)
            })
        }
        10 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as ModeDispatcher
            val file = callback.invoke() as File
            val fileName = file.name
            // The extension is the text after the last dot, or empty when there is none.
            // app.preferences_pb and a.b.preferences_pb both give preferences_pb, while a name
            // with no dot gives an empty string and fails the check.
            val extension = fileName.substringAfterLast('.', "")
            // Only a preferences DataStore file is accepted
            if (extension == "preferences_pb") {
                // Returns the absolute form of the accepted file.
                file.absoluteFile
            } else {
                // Fails with an IllegalStateException that names the file.
                Checks.reportFailure(file, " does not match required extension for Preferences file: preferences_pb", "File extension for file: ")
                null
            }
        }
        11 -> {
            @Suppress("UNCHECKED_CAST")
            // Firebase Sessions' process-data UUID: the served 2.0.7 keeps its generator as a () -> UUID.
            val callback = payload as () -> java.util.UUID
            callback().toString()
        }
        12 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as DownloadClientProvider
            // This client uses 10 s connect, read and write timeouts and leaves redirect settings
            // at the builder defaults.
            OkHttpClient(OkHttpClient.Builder().apply {
                dispatcher(callback.dispatcher)
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout = TimeUtils.durationMillis(10, TimeUnit.SECONDS)
                writeTimeout = TimeUtils.durationMillis(10, TimeUnit.SECONDS)
                interceptors.add(LoggingInterceptor.instance)
            })
        }
        13 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = payload as FactorySource
            Factories.create(callback)
        }
        14 -> {
            @Suppress("UNCHECKED_CAST")
            val owner = payload as LifecycleOwner
            // Registers a LifecycleTask with selector 0 built over the same owner, so the owner is
            // both observed and handed to its observer.
            owner.lifecycle.addObserver(LifecycleTask(owner, 0))
            Unit
        }
        15 -> {
            @Suppress("UNCHECKED_CAST")
            val provider = payload as d82
            RegexFinder.hashDescriptor(provider, provider.j.value as Array<ip2>)
        }
        16 -> {
            @Suppress("UNCHECKED_CAST")
            val args = payload as ArrayList<*>
            // Only the first element is used; an empty list throws IndexOutOfBoundsException.
            val visitor = args[0] as ElementSource
            visitor.resolve()
        }
        else -> {
            val application = payload as VideoDownloaderApplication
            // runCatching swallows any exception from the consent calls. An error in one SDK skips
            // the calls after it but still lets ad loading start below.
            runCatching {
                IronSource.setConsent(true)
                AdPrivacySettings.setGDPRStatus(true, "v1.0.0")
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(application, 1)
                MetaData(application).apply {
                    set("gdpr.consent", true)
                    commit()
                }
            }
            // getAndSet stores true and returns the old value, so the manager starts only if the
            // flag was false. Later calls skip the start while the flag stays true.
            if (!AdController.isLoading.getAndSet(true)) {
                AdController.manager.start(AppStartCallback(application, 0))
            }
            Unit
        }
    }
}
