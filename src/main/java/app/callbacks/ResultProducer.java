package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.ui.TrackingTabSliderActivity;
import com.drarozo.android.fw.ui.InAppUpdateBaseActivity;
import com.drarozo.fotoapp.R;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import app.exposure3.DefaultFilterStore;
import app.exposure3.Filter2;
/* Left out of the build: used only by the left-out kind 22.
import filters.RangeBound;
*/
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import app.ui.ScaleMode;

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;

import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.ui.TrackingTabSliderActivity;
import com.drarozo.android.fw.ui.InAppUpdateBaseActivity;
import com.drarozo.fotoapp.R;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import core.MarkerAddListener;

import app.exposure3.DefaultFilterStore;
import filters.FilterSettings;
import filters.RangeBound;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import math.MathUtils;

import app.ui.ScaleMode;
*/

/** Runs one of several lambda bodies, selected by {@link #kind}, on the captured {@link #target}. */
public final class ResultProducer extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public ResultProducer(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

/* Left out of the build: datastore internals (one DataStore per file).
    /**
     * Allows only one DataStore per absolute file path. The check and the add happen under one
     * lock, so two concurrent callers for the same path cannot both pass.
     */
/* (left out, continued)
    private File resolveFile() {
        File file = (File) ((CardDecoration) target).produceFile.invoke();
        String absolutePath = file.getAbsolutePath();
        synchronized (CardDecoration.activeFilesLock) {
            Set activeFiles = CardDecoration.activeFiles;
            if (!!activeFiles.contains(absolutePath)) {
                String message = "There are multiple DataStores active for the same file: " + file
                        + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                throw new IllegalStateException(message.toString());
            }
            // The path is added only after the check has passed. A second resolve for the same
            // path throws IllegalStateException.
            activeFiles.add(absolutePath);
        }
        return file;
    }

*/
    /**
     * Serves kinds 14, 15 and any other kind, which is 16 here. For kind 16 the callback's
     * listener wins, and item.clickListener is the fallback, which may itself be null.
     */
    public final View.OnClickListener getClickListener() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 14:
                return ((app.startup.StartupCardItem) target).getClickListener();
            case 15:
                return (View.OnClickListener) target;
            default:
                {
                    app.startup.SelectableActionItem item = (app.startup.SelectableActionItem) target;
                    app.startup.StartupCallback callback = item.itemData;
                    View.OnClickListener listener;
                    if (callback != null) {
                        listener = callback.getClickListener();
                        if (listener != null) {
                            return listener;
                        }
                    }
                    listener = item.getClickListener();
                    return listener;
                }
        }
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            switch (kind) {
/* Left out of the build: kinds 0 and 1 ran datastore (single file check) and lifecycle (SavedStateHandlesVM) internals.
                case 0:
                    return resolveFile();
                case 1:
                    {
                        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.target;
                        return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
                    }
*/
/* Left out of the build: kinds 2 to 5 name presenter and value-holder classes no file holds (presenters.*, holders.ValueHolder); no caller creates them.
                case 2:
                    {
                        Object target = this.target;
                        Boolean enabled;
                        // Kind 2 always takes the first branch here. The default branch is reached
                        // only by kind 20.
                        switch (kind) {
                            case 2:
                                enabled = ((presenters.Presenter) target).isActive();
                                break;
                            default:
                                enabled = ((TrackingTabSliderActivity) target).getResources().getBoolean(R.bool.use_two_panes);
                                break;
                        }
                        return enabled;
                    }
                case 3:
                    runAction();
                    return Unit.INSTANCE;
                case 4:
                    runAction();
                    return Unit.INSTANCE;
                case 5:
                    return ((holders.ValueHolder) this.target).getValue();
/* Left out of the build: kinds 6 to 8 ran sqlite open-helper, window-extensions version and image-decoder (coil) internals of served or outside libraries.
                case 6:
                    {
                        int sdk = Build.VERSION.SDK_INT;
                        Object target = this.target;
                        SQLiteOpenHelper helper;
                        sqlite.OpenHelperConfig config;
                        // The no-backup directory is used only on API 23 and above, only when a
                        // name is set, and only when useNoBackupDirectory is on. Otherwise the
                        // name is passed through unchanged.
                        if (sdk >= 23 && (config = (sqlite.OpenHelperConfig) target).name != null && config.useNoBackupDirectory) {
                            Context context = config.context;
                            File noBackupFilesDir = context.getNoBackupFilesDir();
                            String name = config.name;
                            File file = new File(noBackupFilesDir, name);
                            Context helperContext = config.context;
                            String absolutePath = file.getAbsolutePath();
                            MarkerAddListener dbRef = new MarkerAddListener(null, 16);
                            storage.OpenCallback callback = config.callback;
                            boolean allowDataLossOnRecovery = config.allowDataLossOnRecovery;
                            helper = new sqlite.DatabaseOpenHelper(helperContext, absolutePath, dbRef, callback, allowDataLossOnRecovery);
                        } else {
                            sqlite.OpenHelperConfig plainConfig = (sqlite.OpenHelperConfig) target;
                            Context context = plainConfig.context;
                            String name = plainConfig.name;
                            MarkerAddListener dbRef = new MarkerAddListener(null, 16);
                            storage.OpenCallback callback = plainConfig.callback;
                            boolean allowDataLossOnRecovery = plainConfig.allowDataLossOnRecovery;
                            helper = new sqlite.DatabaseOpenHelper(context, name, dbRef, callback, allowDataLossOnRecovery);
                        }
                        // Write-ahead logging is applied the same way in both branches.
                        helper.setWriteAheadLoggingEnabled(((sqlite.OpenHelperConfig) target).writeAheadLoggingEnabled);
                        return helper;
                    }
                case 7:
                    {
                        versioning.Version version = (versioning.Version) this.target;
                        // Packs the version as major << 64 | minor << 32 | patch. For example,
                        // 1.2.3 becomes 2^64 + 2·2^32 + 3. Minor and patch must lie in 0..2^32-1.
                        // Otherwise they spill into the higher fields and the ordering breaks.
                        return BigInteger.valueOf(version.major).shiftLeft(32).or(BigInteger.valueOf(version.minor)).shiftLeft(32)
                                .or(BigInteger.valueOf(version.patch));
                    }
                case 8:
                    {
                        decode.BitmapDecoder decoder = (decode.BitmapDecoder) this.target;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        images.ImageSource imageSource = decoder.source;
                        io.Source source = imageSource.source();
                        decode.ExceptionCatchingSource safeSource = new decode.ExceptionCatchingSource(source);
                        io.BufferedSource bufferedSource = util.Buffers.buffer(safeSource);
                        // First pass: reads only the header to fill outWidth, outHeight,
                        // outMimeType and outConfig.
                        options.inJustDecodeBounds = true;
                        // This pass reads through a PeekSource. bufferedSource is read again for
                        // the real decode below, so it must not be consumed here.
                        io.BufferedSource boundsSource = util.Buffers.buffer(new io.PeekSource(bufferedSource));
                        BitmapFactory.decodeStream(new io.SourceInputStream(boundsSource, 1), null, options);
                        // decodeStream can return without throwing when reading fails. The error
                        // captured by safeSource is therefore rethrown here.
                        Exception boundsError = safeSource.exception;
                        if (boundsError != null) {
                            throw boundsError;
                        }
                        options.inJustDecodeBounds = false;
                        Paint paint = decode.DecodeUtils.paint;
                        String outMimeType = options.outMimeType;
                        Set supportedMimeTypes = decode.ExifUtils.supportedMimeTypes;
                        int exifPolicy = enums.Ordinals.of(decoder.exifPolicy);
                        decode.ExifData exifData;
                        readExif: {
                            // Policy 0 never reads EXIF. Policy 1 reads it only for MIME types in
                            // supportedMimeTypes. Policy 2 always reads it. Any other value
                            // throws.
                            if (exifPolicy != 0) {
                                if (exifPolicy != 1) {
                                    if (exifPolicy != 2) {
                                        throw new kotlin.NoWhenBranchMatchedException();
                                    }
                                } else if (outMimeType == null || !decode.ExifUtils.supportedMimeTypes.contains(outMimeType)) {
                                    exifData = decode.ExifData.NONE;
                                    break readExif;
                                }
                                boolean debugEnabled = exif.ExifReader.debugEnabled;
                                // The EXIF read also goes through a PeekSource, so the full decode
                                // still starts at the first byte.
                                io.BufferedSource exifSource = util.Buffers.buffer(new io.PeekSource(bufferedSource));
                                io.SourceInputStream exifStream = new io.SourceInputStream(exifSource, 1);
                                decode.ExifInputStream exifInput = new decode.ExifInputStream(exifStream);
                                exif.ExifReader reader = new exif.ExifReader(exifInput);
                                exif.ExifAttribute attribute = reader.getAttribute("Orientation");
                                int orientation;
                                if (attribute != null) {
                                    try {
                                        orientation = attribute.getIntValue(reader.byteOrder);
                                    } catch (NumberFormatException ignored) {
                                        // A value that cannot be parsed is treated as orientation
                                        // 1, meaning no transform.
                                        orientation = 1;
                                    }
                                } else {
                                    orientation = 1;
                                }
                                // EXIF orientations 2, 4, 5 and 7 are the mirrored ones.
                                boolean flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5;
                                exif.ExifAttribute rotationAttribute = reader.getAttribute("Orientation");
                                int rotationOrientation;
                                if (rotationAttribute != null) {
                                    try {
                                        rotationOrientation = rotationAttribute.getIntValue(reader.byteOrder);
                                    } catch (NumberFormatException ignored) {
                                        rotationOrientation = 1;
                                    }
                                } else {
                                    rotationOrientation = 1;
                                }
                                int degrees;
                                // Maps EXIF orientation to clockwise degrees: 3 and 4 give 180, 5
                                // and 8 give 270, 6 and 7 give 90, and everything else gives 0.
                                switch (rotationOrientation) {
                                    case 3:
                                    case 4:
                                        degrees = 180;
                                        break;
                                    case 5:
                                    case 8:
                                        degrees = 270;
                                        break;
                                    case 6:
                                    case 7:
                                        degrees = 90;
                                        break;
                                    default:
                                        degrees = 0;
                                        break;
                                }
                                exifData = new decode.ExifData(degrees, flipped);
                            } else {
                                exifData = decode.ExifData.NONE;
                            }
                        }
                        // Catches read errors raised during the EXIF peek.
                        Exception exifError = safeSource.exception;
                        if (exifError != null) {
                            throw exifError;
                        }
                        options.inMutable = false;
                        int sdk = Build.VERSION.SDK_INT;
                        imaging.DecodeOptions decodeOptions = decoder.options;
                        if (sdk >= 26) {
                            ColorSpace colorSpace = decodeOptions.colorSpace;
                            if (colorSpace != null) {
                                compat.BitmapOptionsCompat.setPreferredColorSpace(options, colorSpace);
                            }
                        }
                        options.inPremultiplied = decodeOptions.premultipliedAlpha;
                        Bitmap.Config config = decodeOptions.config;
                        int rotation = exifData.rotationDegrees;
                        boolean isFlipped = exifData.isFlipped;
                        // A rotated or flipped image is redrawn through a Canvas below. A missing
                        // or hardware config is therefore replaced by ARGB_8888.
                        if ((isFlipped || rotation > 0) && (config == null || bitmaps.BitmapConfigs.isHardware(config))) {
                            config = Bitmap.Config.ARGB_8888;
                        }
                        // RGB_565 has no alpha channel, so it is used only for JPEG sources.
                        if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                            config = Bitmap.Config.RGB_565;
                        }
                        // A source whose header reports RGBA_F16 keeps that config unless a
                        // hardware bitmap was requested.
                        options.inPreferredConfig = sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                                && config != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : config;
                        shared.SourceMetadata metadata = imageSource.metadata();
                        boolean isResource = metadata instanceof decode.ResourceMetadata;
                        Context context = decodeOptions.context;
                        sizing.Dimensions size = decodeOptions.size;
                        // A resource at original size is scaled by BitmapFactory from the resource
                        // density to the display density, with no sampling.
                        if (isResource && Intrinsics.areEqual(size, sizing.Dimensions.ORIGINAL)) {
                            options.inSampleSize = 1;
                            options.inScaled = true;
                            options.inDensity = ((decode.ResourceMetadata) metadata).density;
                            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                        } else {
                            int outWidth = options.outWidth;
                            if (outWidth > 0) {
                                int outHeight = options.outHeight;
                                if (outHeight > 0) {
                                    int degrees = exifData.rotationDegrees;
                                    int srcWidth;
                                    // Width and height are swapped for 90 and 270 degrees, so the
                                    // sizes are compared in the displayed orientation.
                                    if (degrees != 90 && degrees != 270) {
                                        srcWidth = outWidth;
                                    } else {
                                        srcWidth = outHeight;
                                    }
                                    // From here on outWidth holds the source height.
                                    if (degrees != 90 && degrees != 270) {
                                        outWidth = outHeight;
                                    }
                                    sizing.Dimensions original = sizing.Dimensions.ORIGINAL;
                                    boolean isOriginal = Intrinsics.areEqual(size, original);
                                    int scale = decodeOptions.scale;
                                    int dstWidth;
                                    if (isOriginal) {
                                        dstWidth = srcWidth;
                                    } else {
                                        // dstWidth and dstHeight must be positive. A zero makes
                                        // the integer divisions below throw ArithmeticException.
                                        dstWidth = scaling.SizeUtils.toPx(size.width, scale);
                                    }
                                    int dstHeight;
                                    if (Intrinsics.areEqual(size, original)) {
                                        dstHeight = outWidth;
                                    } else {
                                        dstHeight = scaling.SizeUtils.toPx(size.height, scale);
                                    }
                                    // highestOneBit rounds each ratio down to a power of two. A
                                    // source smaller than the target gives 0, which is raised to 1
                                    // below.
                                    int widthRatio = Integer.highestOneBit(srcWidth / dstWidth);
                                    int heightRatio = Integer.highestOneBit(outWidth / dstHeight);
                                    int sampleMode = enums.Ordinals.of(scale);
                                    int sampleSize;
                                    // Example: a 4000x3000 source with a 1000x1000 target gives
                                    // ratios 4 and 2. Mode 0 takes the smaller, 2, and mode 1
                                    // takes the larger, 4.
                                    if (sampleMode != 0) {
                                        if (sampleMode != 1) {
                                            throw new kotlin.NoWhenBranchMatchedException();
                                        }
                                        sampleSize = Math.max(widthRatio, heightRatio);
                                    } else {
                                        sampleSize = Math.min(widthRatio, heightRatio);
                                    }
                                    if (sampleSize < 1) {
                                        sampleSize = 1;
                                    }
                                    options.inSampleSize = sampleSize;
                                    double sample = sampleSize;
                                    // These scales are relative to the already sampled size.
                                    // Continuing the example with sample 2: 1000/2000 = 0.5 and
                                    // 1000/1500 ≈ 0.667.
                                    double widthScale = dstWidth / (srcWidth / sample);
                                    double heightScale = dstHeight / (outWidth / sample);
                                    int scaleMode = enums.Ordinals.of(scale);
                                    double scaleFactor;
                                    // Mode 0 takes the larger scale and mode 1 the smaller. In the
                                    // example, mode 0 gives about 0.667.
                                    if (scaleMode != 0) {
                                        if (scaleMode != 1) {
                                            throw new kotlin.NoWhenBranchMatchedException();
                                        }
                                        scaleFactor = Math.min(widthScale, heightScale);
                                    } else {
                                        scaleFactor = Math.max(widthScale, heightScale);
                                    }
                                    // With inexact sizes allowed, the image is never scaled up.
                                    if (decodeOptions.allowInexactSize && scaleFactor > 1.0) {
                                        scaleFactor = 1.0;
                                    }
                                    // BitmapFactory scales by inTargetDensity / inDensity. Using
                                    // Integer.MAX_VALUE as one side keeps the ratio precise. For
                                    // example, 0.667 gives inDensity = MAX_VALUE and
                                    // inTargetDensity ≈ 0.667·MAX_VALUE.
                                    if (options.inScaled = !(scaleFactor == 1.0)) {
                                        if (scaleFactor > 1.0) {
                                            options.inDensity = MathUtils.roundToInt(Integer.MAX_VALUE / scaleFactor);
                                            options.inTargetDensity = Integer.MAX_VALUE;
                                        } else {
                                            options.inDensity = Integer.MAX_VALUE;
                                            options.inTargetDensity = MathUtils.roundToInt(Integer.MAX_VALUE * scaleFactor);
                                        }
                                    }
                                } else {
                                    // An unknown or non-positive header size leaves the decode
                                    // unsampled and unscaled.
                                    options.inSampleSize = 1;
                                    options.inScaled = false;
                                }
                            } else {
                                options.inSampleSize = 1;
                                options.inScaled = false;
                            }
                        }
                        Bitmap bitmap;
                        try {
                            // Second pass: the full decode from the start of bufferedSource. The
                            // source is closed whether decoding succeeds or throws.
                            bitmap = BitmapFactory.decodeStream(new io.SourceInputStream(bufferedSource, 1), null, options);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                closeables.Closeables.closeFinally(bufferedSource, error);
                            }
                        }
                        closeables.Closeables.closeFinally(bufferedSource, null);
                        // Rethrows a read error even when a bitmap came back.
                        Exception decodeError = safeSource.exception;
                        if (decodeError != null) {
                            throw decodeError;
                        }
                        if (bitmap == null) {
                            String message = "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                                    .toString();
                            throw new IllegalStateException(message);
                        }
                        // The bitmap's density is set to the display density, so the drawable is
                        // not rescaled by density again.
                        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                        if (isFlipped || rotation > 0) {
                            Matrix matrix = new Matrix();
                            // The flip happens before the rotation, and both are done about the
                            // bitmap centre.
                            float centerX = bitmap.getWidth() / 2.0F;
                            float centerY = bitmap.getHeight() / 2.0F;
                            if (isFlipped) {
                                matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                            }
                            if (rotation > 0) {
                                matrix.postRotate(rotation, centerX, centerY);
                            }
                            float width = bitmap.getWidth();
                            float height = bitmap.getHeight();
                            RectF bounds = new RectF(0.0F, 0.0F, width, height);
                            // Rotation about the centre can move the bounds off the origin. For
                            // example, 100x50 rotated 90 degrees about (50,25) maps to left 25 and
                            // top -25, so the matrix is translated by (-25, 25).
                            matrix.mapRect(bounds);
                            float left = bounds.left;
                            if (left != 0.0F || bounds.top != 0.0F) {
                                matrix.postTranslate(-left, -bounds.top);
                            }
                            int degrees = exifData.rotationDegrees;
                            Bitmap transformed;
                            // For 90 and 270 degrees the output swaps width and height.
                            if ((degrees != 90 && degrees != 270 ? 0 : 1) != 0) {
                                int bitmapHeight = bitmap.getHeight();
                                int bitmapWidth = bitmap.getWidth();
                                Bitmap.Config bitmapConfig = bitmap.getConfig();
                                transformed = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                                        bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                            } else {
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                Bitmap.Config bitmapConfig = bitmap.getConfig();
                                transformed = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                                        bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                            }
                            // The source bitmap is recycled after drawing and must not be used
                            // afterwards.
                            new Canvas(transformed).drawBitmap(bitmap, matrix, decode.DecodeUtils.paint);
                            bitmap.recycle();
                            bitmap = transformed;
                        }
                        Resources resources = context.getResources();
                        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                        // Marks the result as sampled when it was decoded below full size or
                        // rescaled.
                        boolean isSampled = options.inSampleSize > 1 || options.inScaled;
                        return new decode.DecodeResult(drawable, isSampled);
                    }
*/
/* (left out, continued)
*/
                case 9:
                    return ((DialogContentLayout) this.target).getResources()
                            .getDimensionPixelSize(R.dimen.md_dialog_frame_margin_horizontal);
/* Left out of the build: nothing builds kind 10; ValueProvider has no source.
                case 10:
                    return ((app.camera.ValueProvider) this.target).getSource().get();
*/
                case 11:
                    {
                        app.nearby.LightSensorComms session = (app.nearby.LightSensorComms) this.target;
                        return new app.nearby.CommsForwarder(session);
                    }
                case 12:
                    return resolveString();
                case 13:
                    {
                        app.startup.BaseCard card = (app.startup.BaseCard) this.target;
                        String key = card.getKey();
                        String title = card.getTitle();
                        return new com.drarozo.android.fw.startup.CardIdentifier(key, title);
                    }
                case 14:
                    return getClickListener();
                case 15:
                    return getClickListener();
                case 16:
                    return getClickListener();
                case 17:
                    {
                        photo.LocationTracker tracker = (photo.LocationTracker) this.target;
                        return new photo.LocationListener(tracker, 0);
                    }
                case 18:
                    return resolveString();
                case 19:
                    runAction();
                    return Unit.INSTANCE;
                case 20:
                    {
                        Object target = this.target;
                        Boolean enabled;
                        switch (kind) {
/* Left out of the build: kind 2 (presenters.Presenter, no file holds it).
                            case 2:
                                enabled = ((presenters.Presenter) target).isActive();
                                break;
*/
                            default:
                                enabled = ((TrackingTabSliderActivity) target).getResources().getBoolean(R.bool.use_two_panes);
                                // Only kind 20 reaches this branch. It reads the two-pane resource
                                // flag.
                                break;
                        }
                        return enabled;
                    }
                case 21:
                    {
                        Context context = (InAppUpdateBaseActivity) this.target;
                        return AppUpdateManagerFactory.create(context);
                    }
/* Left out of the build: nothing builds kind 22; EvSliderFragment builds this converter itself (evMapper) from its private range.
                case 22:
                    {
                        app.exposure2.EvSliderFragment fragment = (app.exposure2.EvSliderFragment) this.target;
                        int seekBarMax = fragment.seekBarMax;
                        RangeBound lower = fragment.evRange.min;
                        double minValue = lower.value;
                        RangeBound upper = fragment.evRange.max;
                        double maxValue = upper.value;
                        ScaleMode mode = ScaleMode.LINEAR;
                        // The slider maps 0..seekBarMax linearly onto the EV range from min to
                        // max.
                        return new conversion.FocalLengthConverter(seekBarMax, minValue, maxValue, mode);
                    }
*/
                case 23:
                    {
                        Filter2 filterSettings = (Filter2) this.target;
                        // A null target falls back to the store's default settings.
                        return filterSettings == null ? (Filter2) DefaultFilterStore.defaultFilterLazy.getValue() : filterSettings;
                    }
                case 24:
                    return ((app.blog.TrackingBaseViewModel) this.target).getSource();
                case 25:
                    {
                        app.startup2.StartupCardHost host = (app.startup2.StartupCardHost) this.target;
                        app.cache2.CacheList list = new app.cache2.CacheList();
                        // Entries are appended in a fixed order. The optional card entry goes
                        // between the third and fifth entries.
                        ArrayList items = list.items = new ArrayList<>();
                        app.cache2.CacheDefaults firstEntry = new app.cache2.CacheDefaults();
                        firstEntry.merge = app.startup2.CardRule.firstLabel;
                        firstEntry.validate = app.startup2.CardRule.firstAction;
                        items.add(firstEntry);
                        app.cache2.CacheDefaults secondEntry = new app.cache2.CacheDefaults();
                        secondEntry.merge = app.startup2.CardRule.secondLabel;
                        secondEntry.validate = app.startup2.CardRule.secondAction;
                        list.items.add(secondEntry);
                        app.cache2.CacheDefaults thirdEntry = new app.cache2.CacheDefaults();
                        thirdEntry.merge = app.startup2.CardRule.thirdLabel;
                        thirdEntry.validate = app.startup2.CardRule.thirdAction;
                        list.items.add(thirdEntry);
                        int configVersion = app.blog.CardConfigInitializer.version;
                        // The card entry is only offered in the "CARD" variant.
                        if (StringsKt.equals(dialog.RatingState.tag, "CARD", true)) {
                            app.cache2.CacheDefaults cardEntry = new app.cache2.CacheDefaults();
                            cardEntry.merge = app.startup2.CardRule.cardLabel;
                            cardEntry.validate = new app.startup2.CardSource(host, 0);
                            list.items.add(cardEntry);
                        }
                        app.cache2.CacheDefaults fifthEntry = new app.cache2.CacheDefaults();
                        fifthEntry.merge = app.startup2.CardRule.fifthLabel;
                        fifthEntry.validate = app.startup2.CardRule.fifthAction;
                        list.items.add(fifthEntry);
                        app.cache2.CacheDefaults sixthEntry = new app.cache2.CacheDefaults();
                        sixthEntry.merge = app.startup2.CardRule.sixthLabel;
                        sixthEntry.validate = app.startup2.CardRule.sixthAction;
                        list.items.add(sixthEntry);
                        app.cache2.CacheDefaults seventhEntry = new app.cache2.CacheDefaults();
                        seventhEntry.merge = app.startup2.CardRule.seventhLabel;
                        seventhEntry.validate = new app.startup2.CardSource(host, 1);
                        list.items.add(seventhEntry);
                        app.cache2.CacheDefaults eighthEntry = new app.cache2.CacheDefaults();
                        eighthEntry.merge = app.startup2.CardRule.eighthLabel;
                        eighthEntry.validate = new app.startup2.CardSource(host, 2);
                        list.items.add(eighthEntry);
                        app.cache2.CacheDefaults ninthEntry = new app.cache2.CacheDefaults();
                        ninthEntry.merge = app.startup2.CardRule.ninthLabel;
                        ninthEntry.validate = app.startup2.CardRule.ninthAction;
                        list.items.add(ninthEntry);
                        return list;
                    }
/* Left out of the build: nothing builds kind 26; its timelapse fragment with an "enabled" view model is in no file.
                case 26:
                    {
                        timelapse.TimelapseFragment fragment = (timelapse.TimelapseFragment) this.target;
                        return fragment.getViewModel().enabled;
                    }
*/
                case 27:
                    {
                        location.SavedLocation savedTarget = ((app.ephemeris.EphemerisManager) this.target).currentLocation;
                        // The saved target wins, and gpsLocation is the fallback, which may itself
                        // be null.
                        return savedTarget == null ? ((app.ephemeris.EphemerisManager) this.target).gpsLocation : savedTarget;
                    }
                case 28:
                    return resolveString();
                default:
                    // Any kind not listed above expects target to be an Object[].
                    return util.ArrayUtils.toList((Object[]) this.target);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Serves kinds 12 and 18. Any other kind, which is 28 here, reads the empty-archive message.
     */
    public final String resolveString() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 12:
                // The result is the service's package name with ".nearby" appended.
                return text.StringFormatter.concat(((NearbyService) target).getPackageName(), ".nearby");
            case 18:
                {
                    Context applicationContext = ((FusedLocationTrackingService) target).getApplicationContext();
                    return photo.TrackingIntents.createId(applicationContext);
                }
            default:
                {
                    return ((tracklist.ArchivedTrackListFragment) target).getResources().getString(R.string.msg_tracks_no_archived_items);
                }
        }
    }

    /**
     * Serves kinds 3 and 4. Any other kind, which is 19 here, finishes the hosting activity.
     */
    public final void runAction() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
/* Left out of the build: kinds 3 and 4 name presenter classes no file holds (presenters.Controller, Presenter, Screen, Task); no caller creates them.
            case 3:
                {
                    presenters.Controller controller = (presenters.Controller) target;
                    presenters.Presenter presenter = controller.presenter;
                    presenters.Task task = new presenters.Task(controller, 1);
                    presenter.queue.post(task);
                    // The queue is flushed right after posting, before this call returns.
                    controller.presenter.queue.flush();
                    return;
                }
            case 4:
                {
                    presenters.Screen screen = (presenters.Screen) target;
                    screen.setVisible(true);
                    return;
                }
*/
            default:
                {
                    Activity activity = ((app.settings.location.LocationAccuracySettingsFragment) target).getActivity();
                    // getActivity returns null when the fragment is not attached, and then nothing
                    // happens.
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass through
        // undeclared. Callers write "throw sneakyThrow(...)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
