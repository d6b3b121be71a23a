/*
 * Runs one of several unrelated jobs picked by mode, casting the two untyped constructor arguments
 * to the types that mode expects and returning that job's result from invoke. The jobs are:
 * filling a qm0 from a serializer's values, mapping alternative JSON names to element indices,
 * rebuilding the main activity's fragment tags, locating a preferences DataStore file, running a
 * regex search, opening shared preferences, and requesting ads for empty entries. Modes 2 and the
 * fallback return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.os.Bundle
import androidx.datastore.dataStoreFile
import androidx.fragment.app.Fragment
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import kotlinx.serialization.json.internal.JsonDecodingException

class ModeDispatcher(val mode: Int, val first: Any?, val second: Any?) : ConsentCallbackInvoker {
    override fun invoke(): Any? {
    return when (mode) {
        // Mode 0 creates a qm0 sized to the serializer's a list, then calls j with each element's
        // name and false, in list order.
        0 -> {
            val serializer = first as um0
            val serialName = second as String
            val values = serializer.a
            val result: d82 = qm0(serialName, values.size)
            for (element in values) {
                result.j(element.name, false)
            }
            result
        }
        // Mode 1 maps each alternative name to the index of the element declaring it. Only
        // elements with exactly one pg1 annotation and non-null names count. For example, element
        // 2 listing a and b gives {a=2, b=2}; if element 3 also lists a, a JsonDecodingException
        // names both elements, calling them enum values when the kind is np2.o and properties
        // otherwise.
        1 -> {
            val descriptor = first as ip2
            val json = second as pf1
            val result = LinkedHashMap<String, Int>()
            val configuration = json.configuration
            n63.N(json, descriptor)
            val count = descriptor.d()
            for (i in 0 until count) {
                val annotations = descriptor.f(i)
                val matching = ArrayList<pg1>()
                for (element in (annotations as Iterable<*>)) {
                    if (element is pg1) {
                        matching.add(element)
                    }
                }
                val annotation = matching.singleOrNull()
                if (annotation == null) continue
                val names = annotation.names ?: continue
                for (name in names) {
                    val kind = descriptor.kind
                    val elementKind = if (kind == np2.o) "enum value" else "property"
                    if (result.containsKey(name)) {
                        throw JsonDecodingException(-1, "The suggested name '$name' for $elementKind ${descriptor.e(i)} is already one of the names for $elementKind ${descriptor.e((result.getValue(name) as Number).toInt())} in $descriptor")
                    }
                    result.put(name, i)
                }
            }
            // With no names found, the shared empty map is returned instead of the empty
            // LinkedHashMap.
            if (result.isEmpty()) emptyMap<String, Int>() else result
        }
        2 -> {
            val activity = first as MainActivity
            val tag = second as String
            val fragmentTags = activity.fragmentTags
            // The tag list is rebuilt from scratch, so it always starts with FragmentHome,
            // followed by the requested tag only when it is one of the three known screens; any
            // other tag opens home with an empty argument and false flags.
            fragmentTags.clear()
            fragmentTags.add("FragmentHome")
            when (tag) {
                "FragmentDownloadedHistory" -> {
                    fragmentTags.add("FragmentDownloadedHistory")
                    MainActivity.showFragmentWithDefaults(activity, DownloadHistoryFragment(), "FragmentDownloadedHistory", false, 8)
                }
                "FragmentSettings" -> {
                    fragmentTags.add("FragmentSettings")
                    MainActivity.showFragmentWithDefaults(activity, SettingsFragment(), "FragmentSettings", false, 8)
                }
                "FragmentTutorial" -> {
                    fragmentTags.add("FragmentTutorial")
                    val fragment: Fragment = TutorialFragment()
                    val arguments = Bundle()
                    arguments.putBoolean("isFirstOpen", false)
                    arguments.putLong("timeCheckShowInters", 0L)
                    fragment.setArguments(arguments)
                    MainActivity.showFragmentWithDefaults(activity, fragment, "FragmentTutorial", false, 8)
                }
                else -> {
                    activity.openHomeFragment("", false, false)
                }
            }
            Unit
        }
        3 -> {
            val context = first as Context
            val delegate = second as PreferencesStoreDelegate
            val name = delegate.name
            // dataStoreFile places this name in a datastore folder under the app's files
            // directory, so one delegate name always maps to one file.
            context.dataStoreFile(name + ".preferences_pb")
        }
        4 -> {
            val pattern = first as Regex
            val input = second as String
            val matcher = pattern.toPattern().matcher(input)
            MatcherSupport.findFrom(matcher, 0, input)
        }
        5 -> {
            // Mode 0 is Context.MODE_PRIVATE.
            val sharedPreferences = (first as Context).getSharedPreferences(second as String, 0)
            sharedPreferences
        }
        else -> {
            val adUnits = first as LinkedHashMap<*, *>
            val application = second as VideoDownloaderApplication
            val iterator = adUnits.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Only entries without a value yet are loaded.
                if ((entry.value as CharSequence).length != 0) continue
                val key = entry.key as String
                VideoDownloaderApplication.adManager.showRewardedAdDefault(application, key, AdConfig.placementViewIds.get(key))
            }
            Unit
        }
    }
    }
}
