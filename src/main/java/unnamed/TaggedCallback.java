/*
 * Bundles many small callbacks into one class: an integer tag picks the behavior, and two untyped
 * slots carry the objects that behavior needs. Each interface method either switches on the tag or
 * ignores it, casts first and second to the types that branch expects, and then does its work. The
 * work includes logging player events, building track candidate lists, running event-store
 * database work, caching remote config values, reporting ad revenue, or passing SDK callbacks on
 * to static helpers. Instances never change after construction, so the creator must pair the tag
 * with the interface it later calls; a mismatched object makes the first cast throw a
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Firebase;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.RemoteConfigKt;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.unity3d.ads.IUnityAdsTokenListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;

public final class TaggedCallback implements OnPaidEventListener, OnCompleteListener, Continuation, ListenerEvent, TrackInfoFactory, ActivityResultCallback,
		OnUserEarnedRewardListener, AppLovinSdk.SdkInitializationListener, DatabaseFunction, IUnityAdsTokenListener, SynchronizationGuard.CriticalSection,
		com.applovin.impl.k2.a {
	/**
	 * Branch selector; values seen below are 0 and 1 for ad and task callbacks, 2 and 3 for
	 * continuations, 5 to 11 for player logging, 12 for video candidates, and 20 and 23 for
	 * database work, with any other value taking a method's default branch.
	 */
	public final int tag;
	/**
	 * First payload, usually the owner or context object; its real type depends on tag and on
	 * which method reads it.
	 */
	public final Object first;
	/**
	 * Second payload, whose type also depends on tag; it may be a value, a list, an exception or a
	 * helper object.
	 */
	public final Object second;
	
	public TaggedCallback(int tag, Object first, Object second) {
		this.tag = tag;
		this.first = first;
		this.second = second;
	}
	
	/**
	 * For tags 5 to 11, event must be a PlaybackEventLogger, and each case formats one player
	 * event through that logger; any other tag treats event as a PlayerEventListener and first as
	 * a PlayerSnapshot.
	 */
	@Override
	public void invoke(Object event) {
		switch(tag) {
			case 5: {
				final EventTime eventTime = (EventTime) first;
				final PlaybackParameters settings = (PlaybackParameters) second;
				((PlaybackEventLogger) event).logMessage(((PlaybackEventLogger) event).formatEvent(eventTime, "playbackParameters", settings.toString(), null));
				return;
			}
			case 6: {
				final EventTime eventTime = (EventTime) first;
				// Load errors go straight to Log.e instead of logMessage, and the IOException
				// travels as the throwable argument of formatEvent.
				Log.e("EventLogger", ((PlaybackEventLogger) event).formatEvent(eventTime, "internalError", "loadError", ((IOException) second)));
				return;
			}
			case 7: {
				final EventTime eventTime = (EventTime) first;
				Log.e("EventLogger", ((PlaybackEventLogger) event).formatEvent(eventTime, "playerFailed", null, (PlaybackException) second));
				return;
			}
			case 8: {
				final EventTime eventTime = (EventTime) first;
				final TrackSelectionArray selections = (TrackSelectionArray) second;
				// Without a selector or mapped info there is nothing to list, so only an empty
				// "tracks" entry is written.
				MappingTrackSelector selector = ((PlaybackEventLogger) event).trackSelector;
				MappingTrackSelector.MappedTrackInfo mappedTrackInfo = selector != null ? selector.getCurrentMappedTrackInfo() : null;
				if(mappedTrackInfo == null) {
					((PlaybackEventLogger) event).logMessage(((PlaybackEventLogger) event).formatEvent(eventTime, "tracks", "[]", null));
				} else {
					final String eventTimeString = ((PlaybackEventLogger) event).describeEventTime(eventTime);
					((PlaybackEventLogger) event).logMessage(eventTimeString.length() != 0 ? "tracks [".concat(eventTimeString) : new String("tracks ["));
					final int rendererCount = mappedTrackInfo.getRendererCount();
					for(int rendererIndex = 0; rendererIndex < rendererCount; ++rendererIndex) {
						final TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
						// The selection array is indexed by renderer, so this is the one selection
						// for this renderer, or null if it selected nothing.
						final TrackSelection trackGroupSelection = selections.get(rendererIndex);
						// A renderer with no groups gets a one-line "  name []" entry, and its
						// block is never opened or closed.
						if(trackGroups.length == 0) {
							final String rName = mappedTrackInfo.getRendererName(rendererIndex);
							((PlaybackEventLogger) event).logMessage(new StringBuilder(TextJoiner.addLength(5, rName)).append("  ").append(rName).append(" []").toString());
						} else {
							final String rName = mappedTrackInfo.getRendererName(rendererIndex);
							((PlaybackEventLogger) event).logMessage(new StringBuilder(TextJoiner.addLength(4, rName)).append("  ").append(rName).append(" [").toString());
							for(int groupIndex = 0; groupIndex < trackGroups.length; ++groupIndex) {
								final TrackGroup trackGroup = trackGroups.get(groupIndex);
								final int groupLength = trackGroup.length;
								
								// Collects the indexes of tracks whose low three support bits
								// equal 4; only these tracks count toward the adaptive support
								// value.
								final int supportAr2_l = trackGroups.get(groupIndex).length;
								int[] groupSupport = new int[supportAr2_l];
								int trackCount = 0;
								for(int trackIndex = 0; trackIndex < supportAr2_l; ++trackIndex) {
									if((mappedTrackInfo.getCapabilities(rendererIndex, groupIndex, trackIndex) & 0x7) == 4) {
										groupSupport[trackCount] = trackIndex;
										++trackCount;
									}
								}
								groupSupport = Arrays.copyOf(groupSupport, trackCount);
								// Starts at 16 and can only fall, because each handled track and
								// any mixed-MIME check lower it with Math.min.
								int adaptiveSupport2 = 16;
								String selectedMimeType = null;
								boolean hasUnsupportedTrackTypeDifference = false;
								int i2 = 0;
								int arr_l = groupSupport.length;
								int i4 = 0;
								while(i4 < arr_l) {
									final int trackIndex = groupSupport[i4];
									String mimeType = trackGroups.get(groupIndex).getFormat(trackIndex).sampleMimeType;
									++i2;
									// The first handled track's MIME type becomes the reference,
									// and every later track that differs from it sets the mixed
									// flag.
									if(i2 == 1) {
										selectedMimeType = mimeType;
									} else {
										hasUnsupportedTrackTypeDifference |= !MediaUtil.areEqual(selectedMimeType, mimeType);
									}
									adaptiveSupport2 = Math.min(adaptiveSupport2, mappedTrackInfo.getCapabilities(rendererIndex, groupIndex, i4) & 0x18);
									++i4;
								}
								// If the MIME types are mixed, the renderer's own adaptive answer
								// for the handled track set can lower the value further.
								if(hasUnsupportedTrackTypeDifference) {
									adaptiveSupport2 = Math.min(adaptiveSupport2, mappedTrackInfo.getAdaptiveSupport(rendererIndex, groupIndex, groupSupport));
								}
								String adaptiveSupportStr;
								// For example, a 3-track group whose handled tracks all carry bit
								// 16 prints "YES", and if one carries 8 the minimum becomes 8 and
								// prints "YES_NOT_SEAMLESS"; a single-track group always prints
								// "N/A".
								if(groupLength < 2) {
									adaptiveSupportStr = "N/A";
								} else if(adaptiveSupport2 != 0) {
									if(adaptiveSupport2 != 8) {
										if(adaptiveSupport2 != 16) {
											// Any other value calls Checks.fail and returns from
											// invoke at once, so the closing brackets of the whole
											// dump are not written.
											Checks.fail();
											return;
										}
										adaptiveSupportStr = "YES";
									} else {
										adaptiveSupportStr = "YES_NOT_SEAMLESS";
									}
								} else {
									adaptiveSupportStr = "NO";
								}
								String str2 = trackGroup.id;
								int groupLineSize = TextJoiner.addLength(33, str2);
								int adaptiveSupportStr_l = adaptiveSupportStr.length();
								((PlaybackEventLogger) event).logMessage(TextJoiner.builderOf(adaptiveSupportStr_l + groupLineSize, "    Group:", str2, ", adaptive_supported=", adaptiveSupportStr).append(" [").toString());
								for(int trackIndex = 0; trackIndex < groupLength; ++trackIndex) {
									String selectionMark;
									// A track is marked "[X]" only when this renderer's selection
									// refers to this very group and contains this track index.
									if(trackGroupSelection != null && trackGroupSelection.getTrackGroup().equals(trackGroup) && trackGroupSelection.indexOf(trackIndex) != -1) {
										selectionMark = "[X]";
									} else {
										selectionMark = "[ ]";
									}
									final int trackSupport = mappedTrackInfo.getCapabilities(rendererIndex, groupIndex, trackIndex);
									final String tsharSupport = MediaUtil.formatSupportString(trackSupport & 0x7);
									// Bit 0x40 adds ", accelerated=YES"; ", fallback=YES" appears
									// when bit 0x80 is clear.
									final String hardwareAcceleration = (trackSupport & 0x40) == 64 ? ", accelerated=YES" : "";
									final String decoderFallback = (trackSupport & 0x80) == 0 ? ", fallback=YES" : "";
									final String formatDesc = Format.toLogString(trackGroup.getFormat(trackIndex));
									StringBuilder builder = new StringBuilder(38 + selectionMark.length() + formatDesc.length() + tsharSupport.length() + hardwareAcceleration.length() + decoderFallback.length());
									builder.append("      ").append(selectionMark).append(" Track:").append(trackIndex);
									TextJoiner.appendAll(builder, ", ", formatDesc, ", supported=", tsharSupport);
									((PlaybackEventLogger) event).logMessage(builder.append(hardwareAcceleration).append(decoderFallback).toString());
								}
								((PlaybackEventLogger) event).logMessage("    ]");
							}
							// Prints the metadata of the first selected format that has any, then
							// breaks, so each renderer shows at most one Metadata block.
							if(trackGroupSelection != null) {
								for(int trackIndex = 0; trackIndex < trackGroupSelection.length(); ++trackIndex) {
									final Metadata metadata = trackGroupSelection.getFormat(trackIndex).metadata;
									if(metadata != null) {
										((PlaybackEventLogger) event).logMessage("    Metadata [");
										((PlaybackEventLogger) event).logMetadata(metadata, "      ");
										((PlaybackEventLogger) event).logMessage("    ]");
										break;
									}
								}
							}
							((PlaybackEventLogger) event).logMessage("  ]");
						}
					}
					// Groups that no renderer took are listed last, each track with support code 0
					// and never marked as selected.
					final TrackGroupArray unmappedTrackGroups = mappedTrackInfo.getUnmappedTrackGroups();
					final int unmappedCount = unmappedTrackGroups.length;
					if(unmappedCount > 0) {
						((PlaybackEventLogger) event).logMessage("  Unmapped [");
						for(int groupIndex = 0; groupIndex < unmappedCount; ++groupIndex) {
							((PlaybackEventLogger) event).logMessage(new StringBuilder(23).append("    Group:").append(groupIndex).append(" [").toString());
							final TrackGroup group = unmappedTrackGroups.get(groupIndex);
							for(int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
								final String supportString = MediaUtil.formatSupportString(0);
								final String formatDesc = Format.toLogString(group.getFormat(trackIndex));
								((PlaybackEventLogger) event).logMessage(new StringBuilder(41 + formatDesc.length() + supportString.length()).append("      [ ] Track:").append(trackIndex).append(", ").append(formatDesc).append(", supported=").append(supportString).toString());
							}
							((PlaybackEventLogger) event).logMessage("    ]");
						}
						((PlaybackEventLogger) event).logMessage("  ]");
					}
					((PlaybackEventLogger) event).logMessage("]");
				}
				return;
			}
			case 9: {
				final EventTime eventTime = (EventTime) first;
				// Writes the metadata block between "metadata [" and "]", indenting the entries by
				// two spaces.
				final String eventTimeString = ((PlaybackEventLogger) event).describeEventTime(eventTime);
				((PlaybackEventLogger) event).logMessage(eventTimeString.length() != 0 ? "metadata [".concat(eventTimeString) : new String("metadata ["));
				((PlaybackEventLogger) event).logMetadata(((Metadata) second), "  ");
				((PlaybackEventLogger) event).logMessage("]");
				return;
			}
			case 10: {
				final EventTime eventTime = (EventTime) first;
				final VideoSize size = (VideoSize) second;
				((PlaybackEventLogger) event).logMessage(((PlaybackEventLogger) event).formatEvent(eventTime, "videoSize", new StringBuilder(24).append(size.width).append(", ").append(size.height).toString(), null));
				return;
			}
			case 11: {
				final EventTime eventTime = (EventTime) first;
				((PlaybackEventLogger) event).logMessage(((PlaybackEventLogger) event).formatEvent(eventTime, "renderedFirstFrame", String.valueOf(second), null));
				return;
			}
			default: {
				final PlayerSnapshot snapshot = (PlayerSnapshot) first;
				((PlayerEventListener) event).onTracksChanged(snapshot.trackGroups, (TrackSelectionArray) second);
				return;
			}
		}
	}
	
	/**
	 * Builds the tag 11 first-frame callback; invoke prints value with String.valueOf.
	 */
	public TaggedCallback(EventTime eventTime, Object value, long timestamp) {
		tag = 11;
		first = eventTime;
		second = value;
	}
	
	/**
	 * Builds the tag 6 load-error callback; only the event time and the exception are kept.
	 */
	public TaggedCallback(EventTime eventTime, LoadEventInfo load, MediaLoadData data, IOException exception, boolean wasCanceled) {
		tag = 6;
		first = eventTime;
		second = exception;
	}
	
	/**
	 * Builds the tag 8 track dump callback; the track groups are read later from the logger's
	 * selector instead of from this argument.
	 */
	public TaggedCallback(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray selections) {
		tag = 8;
		first = eventTime;
		second = selections;
	}
	
	public void a(Object adEvent) {
		// The served AppLovin 13.1.0 has no p0.c listener to forward this event to.
		throw new UnsupportedOperationException("AppLovin 13.1.0 has no p0.c event listener");
	}
	
	@Override
	public void a(com.applovin.impl.d2 request, com.applovin.impl.j2 response) {
		// The served AppLovin 13.1.0 handles this response only in a private method of q6.
		throw new UnsupportedOperationException("AppLovin 13.1.0's q6 handles its responses only privately");
	}
	
	@Override
	public ImmutableList createTrackInfos(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
		final DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) first;
		switch(tag) {
			case 12: {
				// second holds one mixed-MIME support value per renderer, indexed by
				// rendererIndex.
				final int mixedMimeTypeSupport = ((int[]) second)[rendererIndex];
				final int viewportWidth = parameters.viewportWidth;
				final int viewportHeight = parameters.viewportHeight;
				final boolean orientationMayChange = parameters.viewportOrientationMayChange;
				// Smallest pixel count among tracks that still fill at least 98% of the viewport.
				int maxPixelsToRetain;
				// When both viewport sides are set, this finds the smallest track that still
				// covers the viewport; for a 1920x1080 viewport, a 1920x1080 track scales to
				// (1920, 1080), passes the 1881 and 1058 thresholds, and sets the limit to
				// 2,073,600 pixels.
				if(viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
					maxPixelsToRetain = Integer.MAX_VALUE;
					for(int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
						final Format format = trackGroup.getFormat(trackIndex);
						final int width = format.width;
						final int height = format.height;
						if(width > 0 && height > 0) {
							int boundHeight;
							int boundWidth;
							// If orientation may change and the track and viewport point different
							// ways, the bounds swap; for example, a 1920x1080 track in a 1080x1920
							// viewport is checked against a 1920x1080 bound.
							if(orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
								boundHeight = viewportWidth;
								boundWidth = viewportHeight;
							} else {
								boundWidth = viewportWidth;
								boundHeight = viewportHeight;
							}
							final int scaledWidth = width * boundHeight;
							final int scaledHeight = height * boundWidth;
							Point maxVideoSize;
							// The bound side the track's aspect reaches first is kept, and the
							// other side is scaled with ceilDivide; a 1280x720 track in a
							// 1920x1080 bound gives (1920, 1080), so 1280 is below 1881 and that
							// track does not set the limit.
							if(scaledWidth >= scaledHeight) {
								maxVideoSize = new Point(boundWidth, MediaUtil.ceilDivide(scaledHeight, width));
							} else {
								maxVideoSize = new Point(MediaUtil.ceilDivide(scaledWidth, height), boundHeight);
							}
							final int pixelCount = format.width * height;
							if(format.width >= (int) (maxVideoSize.x * 0.98F) && height >= (int) (maxVideoSize.y * 0.98F) && pixelCount < maxPixelsToRetain) {
								maxPixelsToRetain = pixelCount;
							}
						}
					}
				} else {
					maxPixelsToRetain = Integer.MAX_VALUE;
				}
				UnmodifiableListIterator emptyCursor = ImmutableList.of().listIterator();
				Preconditions.checkPositionIndex(4, "initialCapacity");
				Object[] items = new Object[4];
				int trackIndex = 0;
				int size = 0;
				while(trackIndex < trackGroup.length) {
					final Format format = trackGroup.getFormat(trackIndex);
					final int width = format.width;
					int height;
					int pixelCount;
					if(width != -1 && (height = format.height) != -1) {
						pixelCount = width * height;
					} else {
						pixelCount = -1;
					}
					// With the 2,073,600 limit, a 1280x720 track (921,600) counts as within the
					// viewport but a 3840x2160 track does not; a track of unknown size counts only
					// when there is no limit.
					final boolean withinViewport = maxPixelsToRetain == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixelsToRetain;
					final VideoTrackCandidate candidate = new VideoTrackCandidate(rendererIndex, trackGroup, trackIndex, parameters, formatSupports[trackIndex], mixedMimeTypeSupport, withinViewport);
					final int newSize = size + 1;
					// The array starts with room for 4 and grows through expandedCapacity, and the
					// final copy trims it to size, so an empty group gives an empty list.
					if(items.length < newSize) {
						items = Arrays.copyOf(items, ImmutableListBuilder.expandedCapacity(items.length, newSize));
					}
					items[size] = candidate;
					trackIndex++;
					size = newSize;
				}
				return ImmutableList.copyOf(Arrays.copyOf(items, size));
			}
			default: {
				final String language = (String) second;
				UnmodifiableListIterator emptyCursor = ImmutableList.of().listIterator();
				Preconditions.checkPositionIndex(4, "initialCapacity");
				Object[] items = new Object[4];
				int trackIndex = 0;
				int size = 0;
				while(trackIndex < trackGroup.length) {
					final TextTrackCandidate candidate = new TextTrackCandidate(rendererIndex, trackGroup, trackIndex, parameters, formatSupports[trackIndex], language);
					final int newSize = size + 1;
					if(items.length < newSize) {
						items = Arrays.copyOf(items, ImmutableListBuilder.expandedCapacity(items.length, newSize));
					}
					items[size] = candidate;
					trackIndex++;
					size = newSize;
				}
				return ImmutableList.copyOf(Arrays.copyOf(items, size));
			}
		}
	}
	
	@Override
	public Object apply(Object database) {
		final ServiceBundle store = (ServiceBundle) first;
		switch(tag) {
			case 20: {
				final String str = (String) second;
				final SQLiteDatabase sq = (SQLiteDatabase) database;
				// Runs the SQL passed in second before counting, so the count sees its effects.
				sq.compileStatement(str).execute();
				// Counting must come before the delete below; after it, the rows are gone and the
				// drop metrics would be lost.
				final Cursor cur = sq.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
				try {
					while(cur.moveToNext()) {
						long event_id = cur.getInt(0);
						String trp_name = cur.getString(1);
						// Each transport's count is recorded once as MAX_RETRIES_REACHED; the
						// cursor is closed in finally even if recording throws.
						store.recordDroppedEvent(event_id, LogEventDropped.Reason.MAX_RETRIES_REACHED, trp_name);
					}
				} finally {
					cur.close();
				}
				sq.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
				
				return null;
			}
			default: {
				TransportContext trp3 = (TransportContext) second;
				SQLiteDatabase sq2 = (SQLiteDatabase) database;
				DefaultSettings config = store.config;
				
				// Loads up to the batch size at the context's own priority, then fills what is
				// left from the other priorities in enum order. For example, with a batch size of
				// 200 and 150 loaded first, the next priority may add at most 50.
				ArrayList<PersistedEvent> batch = store.loadEvents(sq2, trp3, config.loadBatchSize);
				
				for(Priority p_pro : Priority.values()) {
					if(p_pro == trp3.getPriority())
						continue;
					
					int limit2 = config.loadBatchSize - batch.size();
					if(limit2 <= 0)
						break;
					
					batch.addAll(store.loadEvents(sq2, trp3.withPriority(p_pro), limit2));
				}
				
				HashMap map = new HashMap();
				// Builds an IN list of every loaded id, such as "event_id IN (4,7,9)", with no
				// comma after the last id.
				StringBuilder build = new StringBuilder("event_id IN (");
				for(int i2 = 0; i2 < batch.size(); ++i2) {
					build.append(((PersistedEvent) batch.get(i2)).getId());
					if(i2 < batch.size() - 1)
						build.append(',');
				}
				build.append(')');
				
				final Cursor cur3 = sq2.query(
						"event_metadata",
						new String[] {
								"event_id", "name", "value"
						},
						build.toString(),
						null,
						null,
						null,
						null
						);
				try {
					while(cur3.moveToNext()) {
						long eventId = cur3.getLong(0);
						
						// Groups metadata rows by event id, so one query serves the whole batch
						// and not one per event.
						Set<MetadataEntry> set = (Set<MetadataEntry>) map.get(eventId);
						if(set == null) {
							set = new HashSet<MetadataEntry>();
							map.put(eventId, set);
						}
						
						set.add(new MetadataEntry(cur3.getString(1), cur3.getString(2)));
					}
				} finally {
					cur3.close();
				}
				
				// Events without metadata stay as loaded; every other event is replaced in place
				// with a copy carrying its metadata, so the batch order is kept.
				ListIterator<PersistedEvent> lstIt = batch.listIterator();
				while(lstIt.hasNext()) {
					PersistedEvent storedEvent = lstIt.next();
					long eid = storedEvent.getId();
					
					if(!map.containsKey(eid))
						continue;
					
					EventInternal.Builder eventBuilder = storedEvent.getEvent().toBuilder();
					for(MetadataEntry entry : (Set<MetadataEntry>) map.get(eid)) {
						String str3 = entry.name;
						String str4 = entry.value;
						
						eventBuilder.addMetadata(str3, str4);
					}
					
					TransportContext trp3_2 = storedEvent.getTransportContext();
					EventInternal rebuilt = eventBuilder.build();
					
					// ListIterator.set swaps the current element in place, so the list is changed
					// safely while it is being walked.
					lstIt.set(PersistedEvent.create(eid, trp3_2, rebuilt));
				}
				
				return batch;
			}
		}
	}
	
	@Override
	public Object execute() {
		final SyncUploader uploader = (SyncUploader) first;
		switch(tag) {
			case 23: {
				final Iterable events = (Iterable) second;
				final ServiceBundle store = (ServiceBundle) uploader.eventStore;
				// The delete is skipped when there are no events, so no statement is built for an
				// empty id list.
				if(events.iterator().hasNext()) {
					String sql = "DELETE FROM events WHERE _id in ".concat(ServiceBundle.toInClause(events));
					store.getDatabase().compileStatement(sql).execute();
				}
				return null;
			}
			default:
				// Each entry maps a backend name to a count, recorded with the INVALID_PAYLOD
				// reason; the Integer is unboxed and widened to long.
				for(Map.Entry<String, Integer> mapEntry : ((HashMap<String, Integer>) second).entrySet()) {
					long backendNum = mapEntry.getValue();
					((ServiceBundle) uploader.metricsStore).recordDroppedEvent(backendNum, LogEventDropped.Reason.INVALID_PAYLOD, mapEntry.getKey());
				}
				return null;
		}
	}
	
	@Override
	public void onActivityResult(Object result) {
		final MediaDownloadManager manager = (MediaDownloadManager) first;
		final HomeFragment fragment = (HomeFragment) second;
		Boolean result2 = (Boolean) result;
		String message = "registerForActivityResult show permission granted " + result2;
		try {
			Logger logger = Logger.instance;
			Logger.debug(message);
		} catch(Throwable e) {
			System.out.println("DEBUG: ".concat(message));
		}
		// Only a granted permission starts the manager task on its callback executor and then
		// submits the URL in the field; a denial does nothing more.
		if(result2) {
			manager.getCallbackExecutor().execute(new DownloadManagerTask(manager, 1));
			fragment.submitUrlFromField();
		}
	}
	
	@Override
	public void onComplete(Task task) {
		switch(tag) {
			case 1: {
				final TaskCompletionSource tcs = (TaskCompletionSource) first;
				final Task fetchTask = (Task) second;
				// The cache is filled only on the first completion; later completions reuse it and
				// skip parsing.
				if(!RemoteConfigCache.loaded) {
					Map<String, FirebaseRemoteConfigValue> all = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getAll();
					for(Map.Entry<String, FirebaseRemoteConfigValue> entry : all.entrySet()) {
						String key = entry.getKey();
						FirebaseRemoteConfigValue value = entry.getValue();
						Map values = RemoteConfigCache.values;
						// Keep the first type the value parses as: long, boolean, double, then string.
						Object parsed;
						try {
							// Order matters here; "1" is stored as Long 1 and never as a boolean,
							// while "true" fails asLong and is stored as Boolean true.
							parsed = value.asLong();
						} catch(Throwable e) {
							parsed = ResultKt.createFailure(e);
						}
						if(parsed instanceof Result.Failure) {
							try {
								parsed = value.asBoolean();
							} catch(Throwable e) {
								parsed = ResultKt.createFailure(e);
							}
						}
						if(parsed instanceof Result.Failure) {
							try {
								parsed = value.asDouble();
							} catch(Throwable e) {
								parsed = ResultKt.createFailure(e);
							}
						}
						if(parsed instanceof Result.Failure) {
							try {
								String text = value.asString();
								parsed = text;
							} catch(Throwable e) {
								parsed = ResultKt.createFailure(e);
							}
						}
						// A value that fails even asString is stored as an empty string, so every
						// key gets an entry.
						if(parsed instanceof Result.Failure) {
							parsed = "";
						}
						values.put(key, parsed);
					}
					RemoteConfigCache.loaded = true;
				}
				ArrayList listeners = ConfigState.listeners;
				ConfigState.setReady(true);
				// The result reflects whether the stored fetch task succeeded, not the task passed
				// in; trySetResult does not throw if the source has already been completed.
				tcs.trySetResult(fetchTask.isSuccessful());
				break;
			}
			default:
				// The service finishes the intent's task in a private lambda of the served firebase-messaging.
				throw new UnsupportedOperationException("EnhancedIntentService finishes its intent tasks only privately");
		}
	}
	
	@Override
	public void onPaidEvent(AdValue value) {
		switch(tag) {
			case 0: {
				final ResponseInfo info = (ResponseInfo) first;
				final AdManager3 manager = (AdManager3) second;
				Logger logger = Logger.instance;
				Logger.debug("AdmobMediation AppOpen onPaidEventListener " + value.getValueMicros() + " , " + value.getCurrencyCode() + " , " + info);
				Map cache = AdRevenueHelper.networkByPrefix;
				AdFormat format = AdFormat.APP_OPEN;
				AppOpenAd appOpenAd = manager.appOpenAd;
				String adUnitId;
				// The ad unit id is empty when no app-open ad is loaded or the config gives no id;
				// the report uses the "default" placement.
				if(appOpenAd == null || (adUnitId = MaxAdManager.Companion.getAdUnitId(manager.getAppOpenConfig())) == null) {
					adUnitId = "";
				}
				AdRevenueHelper.report(format, "default", adUnitId, value, info);
				break;
			}
			default: {
				final AdmobInterstitialAd ad = (AdmobInterstitialAd) first;
				final String placement = (String) second;
				AdEventListener ad_cb = ad.listener;
				// With no listener attached, the revenue is dropped; otherwise the response info
				// of the loaded interstitial is passed along, or null if none is loaded.
				if(ad_cb != null) {
					Map cache = AdRevenueHelper.networkByPrefix;
					AdFormat format = AdFormat.INTERSTITIAL;
					String adUnitId = (String) ad.adUnitId;
					InterstitialAd interstitialAd = ad.interstitialAd;
					ad_cb.onAdRevenue(ad, AdRevenueHelper.buildRevenue(format, placement, adUnitId, value, interstitialAd != null ? interstitialAd.getResponseInfo() : null));
				}
				break;
			}
		}
	}
	
	@Override
	public void onSdkInitialized(AppLovinSdkConfiguration sdkConfig) {
		switch(tag) {
			default:
				((MaxAdManager) first).initialized.set(true);
				((ConsentCallbackInvoker) second).invoke();
		}
	}
	
	@Override
	public void onUnityAdsTokenReady(String token) {
		// Passes the adapter and listener from the two slots, together with the token, to the
		// adapter's static helper.
		UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) first, (MaxSignalCollectionListener) second, token);
	}
	
	@Override
	public void onUserEarnedReward(RewardItem item) {
		// Passes the adapter and the string from second, together with the reward item, to the
		// adapter's static helper.
		GoogleMediationAdapter.a((GoogleMediationAdapter) first, (String) second, item);
	}
	
	@Override
	public Object then(Task task) {
		switch(tag) {
			case 2:
				return ConfigFetchHandler.c((ConfigFetchHandler) first, (Date) second, task);
			case 3:
				return ConfigFetchHandler.d((ConfigFetchHandler) first, (HashMap) second, task);
			default:
				return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) first, (Task) second, task);
		}
	}
}
