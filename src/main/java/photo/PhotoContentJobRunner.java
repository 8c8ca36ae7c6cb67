package photo;

import android.app.job.JobParameters;
import android.content.ContentUris;
import android.database.Cursor;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.service.PhotoContentJob;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import media.MediaItem;
import app.selvotix.UriSelvoTix;

/**
 * Coroutine body for one run of the photo content job. It queries MediaStore rows for the content
 * URIs that triggered the job and submits each row as a MediaItem to the tracking service.
 */
public final class PhotoContentJobRunner extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PhotoContentJob job;
    public final JobParameters $params;

    public PhotoContentJobRunner(PhotoContentJob job, JobParameters params, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.job = job;
        this.$params = params;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object data, kotlin.coroutines.Continuation obj) {
        // Each call builds a fresh instance bound to the same job and parameters, so runs do not
        // share state.
        return new PhotoContentJobRunner(this.job, this.$params, obj);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded; callers always get the unit value back.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((PhotoContentJobRunner) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(data);
        JobParameters params = this.$params;
        PhotoContentJob photoContentJob = this.job;

        // Null when the job was not started by a content change (or too many changes were reported
        // to list); the run then only logs "No photos content".
        String[] triggeredContentAuthorities = params.getTriggeredContentAuthorities();
        // Stays non-null unless the authorities or URIs are null; it only decides whether the
        // final "No photos content" line is logged.
        Object obj = kotlin.Unit.INSTANCE;
        if (triggeredContentAuthorities != null) {
            if (Logger2.level() > 0) {
                Logger2.debug("Authorities: ".concat(android.text.TextUtils.join(", ", triggeredContentAuthorities)), null);
            }
            Uri[] triggeredContentUris = params.getTriggeredContentUris();
            if (triggeredContentUris != null) {
                if (Logger2.level() > 0) {
                    Logger2.debug("Content Uris: ".concat(android.text.TextUtils.join(", ", triggeredContentUris)), null);
                }
                for (ContentDef contentDef : PhotoContentJob.mediaRoots) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("process: query " + contentDef.uri, null);
                    }
                    // Ids are collected separately for each content definition, scanning the full
                    // list of triggered URIs every time.
                    ArrayList arrayList = new ArrayList();
                    for (Uri uri : triggeredContentUris) {
                        List<String> pathSegments = uri.getPathSegments();
                        // A URI counts only if it has exactly one path segment more than the
                        // definition's base, and that extra last segment is taken as the row id. A
                        // base of 3 segments matches only 4-segment URIs.
                        if (pathSegments == null || pathSegments.size() != contentDef.segments.size() + 1) {
                            if (Logger2.level() > 0) {
                                Logger2.warn("process: No matching paths", null);
                            }
                        } else {
                            arrayList.add(pathSegments.get(pathSegments.size() - 1));
                            if (Logger2.level() > 0) {
                                String str = "process: id=" + pathSegments.get(pathSegments.size() - 1) + ", path=" + pathSegments + ", pathSize=" + pathSegments.size();
                                Logger2.debug(str, null);
                            }
                        }
                    }
                    // With no matching ids the query is skipped, so a selection is never built
                    // without arguments.
                    if (arrayList.size() > 0) {
                        if (Logger2.level() > 0) {
                            Logger2.debug("Found " + arrayList.size() + " uris", null);
                        }
                        // One bound argument per id
                        StringBuilder sb = new StringBuilder();
                        // Gives one "_id=?" per id joined by OR; 3 ids yield "_id=? OR _id=? OR
                        // _id=?". The argument array comes from the same list in the same order.
                        for (String str2 : (ArrayList<String>) arrayList) {
                            if (sb.length() > 0) {
                                sb.append(" OR ");
                            }
                            sb.append("_id");
                            sb.append("=?");
                        }
                        Cursor cursor = null;
                        try {
                            if (Logger2.level() > 0) {
                                Logger2.debug("process: selection = " + ((Object) sb), null);
                            }
                            // The column indexes read below follow PROJECTION: 0 is the id, 2 the
                            // MIME type, 3 and 4 latitude and longitude.
                            cursor = photoContentJob.getContentResolver().query(contentDef.uri, PhotoContentJob.projection, sb.toString(), (String[]) arrayList.toArray(new String[0]), null);
                            if (cursor == null || cursor.getCount() == 0) {
                                if (Logger2.level() > 0) {
                                    Logger2.warn("process: Cursor returned NULL or no results", null);
                                }
                            } else {
                                while (cursor.moveToNext()) {
                                    long j = cursor.getLong(0);
                                    String string = cursor.getString(2);
                                    if (Logger2.level() > 0) {
                                        Logger2.debug("process: id=" + j + ", mime=" + string, null);
                                    }
                                    // Coordinates stay at Location's 0.0 defaults unless one of
                                    // the branches below finds a value.
                                    Location location = new Location("camera photo");
                                    Uri uriWithAppendedId = ContentUris.withAppendedId(contentDef.uri, j);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uriWithAppendedId, "withAppendedId(\n        …                        )");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // On API 29+ the location is read from the original file's EXIF data
                                        Uri originalUri = MediaStore.setRequireOriginal(uriWithAppendedId);
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(originalUri, "setRequireOriginal(contentUri)");
                                        try {
                                            InputStream openInputStream = photoContentJob.getContentResolver().openInputStream(originalUri);
                                            try {
                                                if (openInputStream != null) {
                                                    ExifInterface exifInterface = new ExifInterface(openInputStream);
                                                    // getLatLong writes latitude to index 0 and
                                                    // longitude to index 1, and returns false when the
                                                    // file has no GPS tags.
                                                    float[] fArr = {0.0f, 0.0f};
                                                    if (exifInterface.getLatLong(fArr)) {
                                                        location.setLatitude(fArr[0]);
                                                        location.setLongitude(fArr[1]);
                                                    }
                                                }
                                            } catch (Throwable th2) {
                                                kotlin.io.CloseableKt.closeFinally(openInputStream, th2);
                                                throw th2;
                                            }
                                            kotlin.io.CloseableKt.closeFinally(openInputStream, null);
                                        } catch (Exception e) {
                                            if (Logger2.level() > 0) {
                                                Logger2.warn("process: missing ACCESS_MEDIA_LOCATION permission? (uri=" + originalUri + ")", e);
                                            }
                                        }
                                    } else {
                                        // Before API 29 the coordinates come from the cursor
                                        // columns; a null column leaves that coordinate unset.
                                        Double d = cursor.isNull(3) ? null : cursor.getDouble(3);
                                        if (d != null) {
                                            location.setLatitude(d.doubleValue());
                                        }
                                        Double d2 = cursor.isNull(4) ? null : cursor.getDouble(4);
                                        if (d2 != null) {
                                            location.setLongitude(d2.doubleValue());
                                        }
                                    }
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "mimeType");
                                    // The item uses the plain per-row content URI, not the
                                    // require-original URI.
                                    MediaItem mediaItem = new MediaItem(new UriSelvoTix(uriWithAppendedId, string), location);
                                    if (Logger2.level() > 0) {
                                        Logger2.debug("submitPhoto: " + mediaItem, null);
                                    }
                                    FusedLocationTrackingService.Companion.getClass();
                                    // One submission per cursor row.
                                    TrackingIntents.sendPhoto(photoContentJob, mediaItem);
                                }
                            }
                        } catch (Exception e2) {
                            if (Logger2.level() > 0) {
                                Logger2.warn("Error: no access to media!", e2);
                            }
                        } finally {
                            // Runs on every path, including when the query itself threw.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
            } else {
                obj = null;
            }
        } else {
            obj = null;
        }
        if (obj == null && Logger2.level() > 0) {
            Logger2.debug("No photos content", null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
