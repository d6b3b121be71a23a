/*
 * Single dispatching callback: invoke reads kind to pick one of many unrelated behaviours, then
 * casts both target and its argument to the types that branch expects. A kind paired with the
 * wrong target or argument type therefore fails with a ClassCastException. The branches cover
 * collection and map string formatting, database and DataStore setup, ad and UI callbacks,
 * download progress and list updates, and building kotlinx.serialization descriptors. Side-effect
 * branches return Unit, and value branches return the value they build. Both fields are final and
 * set only by the constructors, so each instance keeps one behaviour for its whole life.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.datastore.core.CorruptionException;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.datastorage.JavaDataStorage;
import com.video.downloader.activity.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

import org.json.JSONArray;

import androidx.datastore.preferences.SharedPreferencesMigrationKt;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.Collections;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.serialization.KSerializer;

/**
 * One callback class shared by many call sites; {@code kind} selects the behaviour
 * and {@code target} is the object it works on.
 */
public final class SwitchFunction implements ConsentResultCallback {
    /**
     * Cases 0 through 21 each have a branch; any other value falls to the default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Used when printing a collection: an element that is the collection itself prints
                // as a placeholder, so a collection that contains itself does not recurse forever
                // when turned into a string.
                return obj == this.target ? "(this Collection)" : String.valueOf(obj);
            case 1:
                StatementList statementList = (StatementList) this.target;
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) obj;
                // Runs only the last statement of the list against the database passed in; the
                // list must be non-empty, since last throws NoSuchElementException on an empty
                // list.
                statementList.execute(database, (String) CollectionsKt.last(statementList.statements));
                return Unit.INSTANCE;
            case 2:
                // Formats one map entry as key=value; a key or value that is the map itself prints
                // as a placeholder, e.g. an entry mapping "a" to the map gives a=(this Map).
                return (((Map.Entry) obj).getKey() == this.target ? "(this Map)" : String.valueOf(((Map.Entry) obj).getKey())) + "=" + (((Map.Entry) obj).getValue() == this.target ? "(this Map)" : String.valueOf(((Map.Entry) obj).getValue()));
            case 3:
                ConsentResultCallback callback = (ConsentResultCallback) this.target;
                // The argument must be a LoadAdError; only its message text reaches the wrapped
                // callback.
                AdError adError = (LoadAdError) obj;
                callback.invoke(adError.getMessage());
                return Unit.INSTANCE;
            case 4:
                QualityPickerSheet qualitySheet = (QualityPickerSheet) this.target;
                Map qualities = (HashMap) obj;
                // A null size map leaves the list untouched. Otherwise each adapter item whose id
                // maps to a non-null size gets that size, and items missing from the map keep
                // their old size.
                if (qualities != null) {
                    RecyclerView recyclerView = qualitySheet.rvQuality;
                    if (recyclerView == null) {
                        // Mirrors Kotlin's check on an unset late-initialized property: it throws
                        // before the adapter is touched.
                        Intrinsics.throwUninitializedPropertyAccessException("rvQuality");
                    }
                    QualityAdapter qualityAdapter = (QualityAdapter) recyclerView.getAdapter();
                    for (DownloadItem downloadItem : (List<DownloadItem>) qualityAdapter.items) {
                        String downloadKey = downloadItem.getId();
                        if (qualities.containsKey(downloadKey) && qualities.get(downloadKey) != null) {
                            downloadItem.setTotalSize(((Number) qualities.get(downloadKey)).longValue());
                        }
                    }
                    // One full refresh after the loop redraws every row, whether or not its size
                    // changed.
                    qualityAdapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            case 5:
                ScopedResource scopedResource = (ScopedResource) this.target;
                Lazy subject = scopedResource.subject;
                Throwable cause = (Throwable) obj;
                // A null cause means normal completion, so a failure event is sent only for a real
                // error.
                if (cause != null) {
                    scopedResource.currentScope.send(new FailureEvent(cause));
                }
                // Checking isInitialized first closes the subject only if something already
                // created it, instead of creating it just to close it.
                if (subject.isInitialized()) {
                    ((ClosableSubject) subject.getValue()).close();
                }
                return Unit.INSTANCE;
            case 6:
                ItemClickHandler clickHandler = (ItemClickHandler) this.target;
                DownloadItem downloadItem2 = (DownloadItem) obj;
                clickHandler.selectedItem.update(downloadItem2);
                return Unit.INSTANCE;
            case 7:
                FileNameDialog fileNameDialog = (FileNameDialog) this.target;
                String errorCode = (String) obj;
                // A null or empty code hides the error text. Any non-empty code shows it and picks
                // the message, and unmatched codes fall through to the generic unknown-error
                // string.
                if (errorCode != null && errorCode.length() > 0) {
                    if (fileNameDialog.errorText != null) {
                        fileNameDialog.errorText.setVisibility(View.VISIBLE);
                    }
                    if ("FILE_NAME_INVALID".equals(errorCode)) {
                        TextView errorView = fileNameDialog.errorText;
                        if (errorView != null) {
                            errorView.setText(com.all.social.video.downloader.R.string.file_name_invalid);
                        }
                    } else if ("FILE_TAKEN".equals(errorCode)) {
                        TextView errorView = fileNameDialog.errorText;
                        if (errorView != null) {
                            errorView.setText(com.all.social.video.downloader.R.string.file_taken);
                        }
                    } else {
                        boolean oldFileRemoved = "OLD_FILE_REMOVED_ERROR".equals(errorCode);
                        TextView errorView = fileNameDialog.errorText;
                        if (oldFileRemoved) {
                            if (errorView != null) {
                                errorView.setText(com.all.social.video.downloader.R.string.old_file_removed);
                            }
                        } else if (errorView != null) {
                            errorView.setText(com.all.social.video.downloader.R.string.unknown_error);
                        }
                    }
                } else {
                    if (fileNameDialog.errorText != null) {
                        fileNameDialog.errorText.setVisibility(View.GONE);
                    }
                }
                return Unit.INSTANCE;
            case 8:
                MediaDownloadTask mediaDownloadTask = (MediaDownloadTask) this.target;
                // Clamps the reported percent to 1..99, so for example 150 becomes 99 and 0
                // becomes 1; 100 is never set here.
                int iCoerceIn = RangesKt.coerceIn(((Integer) obj).intValue(), 1, 99);
                // Progress only moves forward: a lower or equal value is ignored and the listener
                // is not notified, so out-of-order reports cannot make it go back.
                if (iCoerceIn > mediaDownloadTask.getProgress()) {
                    mediaDownloadTask.setProgress(iCoerceIn);
                    mediaDownloadTask.getManager().notifyListener(mediaDownloadTask.getItem());
                }
                return Unit.INSTANCE;
            case 9:
                DownloadListViewModel viewModel = (DownloadListViewModel) this.target;
                ArrayList items = (ArrayList) obj;
                // Starts as the immutable empty list and is swapped for a new ArrayList at the
                // first completed item, since the empty list cannot be added to. For [done,
                // pending, done] the result holds the two done items in order.
                List filtered = CollectionsKt.emptyList();
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    Object item = items.get(index);
                    if (((DownloadItem) item).isCompleted()) {
                        if (filtered.isEmpty()) {
                            filtered = new ArrayList<>();
                        }
                        filtered.add(item);
                    }
                }
                // Publishes the filtered list even when it is empty, so a list with no completed
                // items clears the finished items.
                viewModel.finishedItems.update(filtered);
                return Unit.INSTANCE;
            case 10:
                // The served firebase-sessions keeps its session data in Preferences: a corrupt file is replaced by empty ones.
                return PreferencesFactory.createEmpty();
            case 11:
                // Returns a one-element list holding a migration that, given the Context passed
                // in, moves the SharedPreferences file named after the storage into DataStore.
                return Collections.singletonList(SharedPreferencesMigrationKt.SharedPreferencesMigration((Context) obj, ((JavaDataStorage) this.target).getName()));
            case 12:
                Activity activity = (LoginActivity) this.target;
                // -1 is Activity.RESULT_OK; on false the activity stays open and no result is set.
                if (((Boolean) obj).booleanValue()) {
                    activity.setResult(-1);
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 13:
                MatcherGroups matcherGroups = (MatcherGroups) this.target;
                int groupIndex = (Integer) obj;
                Matcher matcher = matcherGroups.result.matcher;
                // A group that took no part in the match has start and end of -1, so the range
                // starts at -1 and null is returned instead of a group. For example, this happens
                // for group 2 of (a)|(b) matched against "a".
                IntRange range = RangesKt.until(matcher.start(groupIndex), matcher.end(groupIndex));
                return range.getFirst() >= 0
                        ? new MatchGroup(Objects.requireNonNull(matcher.group(groupIndex)), range)
                        : null;
            case 14:
                CoroutineScope scopeProvider = (CoroutineScope) this.target;
                File file = (File) obj;
                // Binds the file to the scope's coroutine context, not to the scope object itself.
                return new ScopedFile(scopeProvider.getCoroutineContext(), file);
            case 15:
                CompletableDeferred signal = (CompletableDeferred) this.target;
                // Completes with null as the value; a second call on an already completed deferred
                // has no effect.
                signal.complete(null);
                return Unit.INSTANCE;
            case 16:
                KSerializer annotatedSerializer = (KSerializer) this.target;
                ((ClassSerialDescriptorBuilder) obj).setAnnotations(annotatedSerializer.getDescriptor().getAnnotations());
                return Unit.INSTANCE;
            case 17:
                SerialDescriptor only = (SerialDescriptor) this.target;
                int iIntValue = ((Integer) obj).intValue();
                // Describes one element as its name and serial name, e.g. element 0 named id of
                // type Int gives "id: kotlin.Int".
                return only.getElementName(iIntValue) + ": " + only.getElementDescriptor(iIntValue).getSerialName();
            case 18:
                kotlinx.serialization.PolymorphicSerializer serializer = (kotlinx.serialization.PolymorphicSerializer) this.target;
                ClassSerialDescriptorBuilder buildSerialDescriptor = (ClassSerialDescriptorBuilder) obj;
                // The descriptor gets two required elements: a string named type, and a contextual
                // value whose serial name embeds the base class's simple name, e.g.
                // kotlinx.serialization.Polymorphic<Shape> for base class Shape.
                buildSerialDescriptor.element("type", BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE).getDescriptor(), CollectionsKt.emptyList(), false);
                buildSerialDescriptor.element("value",
                        SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.Polymorphic<"
                                + ((ClassReference) serializer.getBaseClass()).getSimpleName() + '>',
                                SerialKind.CONTEXTUAL.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE), CollectionsKt.emptyList(), false);
                // Annotations are copied last, from the serializer's own descriptor.
                buildSerialDescriptor.setAnnotations(serializer.getDescriptor().getAnnotations());
                return Unit.INSTANCE;
            case 19:
                // An out-of-range index or a missing value gives the empty string, not an
                // exception.
                return ((JSONArray) this.target).optString(((Integer) obj).intValue(), "");
            case 20:
                ((DatabaseRef) this.target).database = (SupportSQLiteDatabase) obj;
                return Unit.INSTANCE;
            case 21:
                kotlinx.serialization.internal.TripleSerializer tripleSerializer = (kotlinx.serialization.internal.TripleSerializer) this.target;
                ClassSerialDescriptorBuilder buildClassSerialDescriptor = (ClassSerialDescriptorBuilder) obj;
                // The three elements reuse the element descriptors at positions 0, 1 and 2 of the
                // serializer's descriptor, all required and without annotations.
                buildClassSerialDescriptor.element("first", tripleSerializer.getDescriptor().getElementDescriptor(0), CollectionsKt.emptyList(), false);
                buildClassSerialDescriptor.element("second", tripleSerializer.getDescriptor().getElementDescriptor(1), CollectionsKt.emptyList(), false);
                buildClassSerialDescriptor.element("third", tripleSerializer.getDescriptor().getElementDescriptor(2), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            default:
                return com.ironsource.sdk.controller.v.k((com.ironsource.sdk.controller.v) this.target,
                        (com.ironsource.vh) obj);
        }
    }

    /**
     * Argument order is target first, then kind.
     */
    public SwitchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The job is accepted but not stored; the instance always takes kind 15 and completes the
     * deferred when invoked.
     */
    public SwitchFunction(CompletableDeferred signal, Job source) {
        this(signal, 15);
    }
}
