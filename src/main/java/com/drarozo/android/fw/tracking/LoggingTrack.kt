/*
 * Holds one track's points, locations, note and media annotations, loaded on demand from a GPX or
 * KML file or stream and passed between components as a Parcelable. Callers first choose a source
 * with setLogSource or setLogSourceStream, which clear the cached points and annotations.
 * getLocations and getAnnotations then call load when their cache is null and the source is FILE.
 * load picks a parser by the name's suffix, and loadGpx or loadKml fill locations, points and
 * trackNote before setAnnotation turns audio and photo waypoints into annotations. Only logSource,
 * logFile, points, annotations, loadError and streamName are written to a parcel.
 */
package com.drarozo.android.fw.tracking

import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.drarozo.android.fw.media.IFileAnnotation
import com.drarozo.android.fw.media.audio.AudioRecording
import com.drarozo.android.fw.tracking.photo.ReferencePhoto
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.regex.Pattern
import org.xml.sax.InputSource
import unnamed.DebugSettings
import unnamed.FileLocator
import unnamed.GpxParser
import unnamed.KmlParser
import unnamed.Waypoint

/**
 *
 * The transport may be a GPX or KML file.
 * A track may also contain annotations (waypoints) that refer to
 * audio or photo files.
 *
 * @constructor Creates an empty track with the logger as log source.
 */
class LoggingTrack() : android.os.Parcelable {
    /**
     * A new empty track starts with the logger as its source, so isFileSource is false and the
     * getters never load until a FILE source is set.
     */
    private var logSource: LogSource = LogSource.LOGGER
    private var logFile : File? = null
    /**
     * Only a FileInputStream that load opens itself is closed there; a stream handed in through
     * setLogSourceStream is left open.
     */
    private var inputStream: InputStream? = null
    /**
     * Used instead of logFile's name to derive the format suffix when reading from a stream.
     */
    private var streamName: String? = null

    /**
     * The track note read from the loaded file.
     */
    var trackNote: String? = null
        private set
    private var trackId: Long?  = null
    private var points: MutableList<LatLng>? = null
    /**
     * Not parceled, so a track restored from a parcel has null locations and getLocations reloads
     * it when the source is FILE.
     */
    private var locations: List<Location>? = null
    /**
     * Set to true when load fails with FileNotFoundException; stored in the parcel as 1 or 0.
     */
    private var loadError = false
    private var annotations: MutableList<IFileAnnotation>? = null

    fun isFileSource(): Boolean {
        return logSource == LogSource.FILE
    }

    /**
     * Companion object
     */
    companion object {
        var TAG = "LoggingTrack"
        private val debugMode = DebugSettings.isDebug()

        /**
         * Matches a path tail such as "Log_12345678901234-media/image-12345678901234.jpg": 14
         * digits, the media folder, image or audio, 14 more digits and a three-character
         * extension, anchored at the end of the string.
         */
        private val mediaFilePattern =
            Pattern.compile("Log_[0-9]{14}-media/(image|audio)-[0-9]{14}\\.\\w{3}\$");

        /**
         * The constant CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoggingTrack> = object : Parcelable.Creator<LoggingTrack> {
            /*
             * (non-Javadoc)
             *
             * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
             */
            override fun createFromParcel(parcel: Parcel): LoggingTrack {
                // Delegates to the secondary constructor, which reads fields in writeToParcel's
                // order.
                return LoggingTrack(parcel)
            }

            /*
             * (non-Javadoc)
             *
             * @see android.os.Parcelable.Creator#newArray(int)
             */
            override fun newArray(size: Int): Array<LoggingTrack?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Sets the log source and clears all loaded data.
     * @param source
     * @param selectedFile
     */
    fun setLogSource(source: LogSource, selectedFile: File?) {
        // Keeps the file only for FILE; for every other source logFile stays null, so load returns
        // early with nothing loaded.
        logSource = source
        points = null
        annotations = null
        trackId = null

        logFile = null
        inputStream = null
        streamName = null

        when (logSource) {
            LogSource.FILE -> {
                logFile = selectedFile
            }
            else -> {
            }
        }
    }

    /**
     * Only FILE stores the stream and its name; DB and other sources leave file, stream and name
     * all null. The name must carry a ".gpx" or ".kml" suffix, because load derives the format
     * from it.
     */
    fun setLogSourceStream(source: LogSource, inFile: InputStream?, streamName: String?) {
        logSource = source
        points = null
        annotations = null
        trackId = null

        logFile = null
        inputStream = null
        this.streamName = null

        when (logSource) {
            LogSource.DB -> {
            }
            LogSource.FILE -> {
                inputStream = inFile
                this.streamName = streamName
            }
            else -> {
                logFile = null
            }
        }
    }

    /**
     * Loads the track from the selected file or stream; GPX and KML are supported.
     * @param context
     */
    fun load(context: Context) {
        // With no file and no stream there is nothing to read, so the cached data is cleared and
        // load returns without error.
        if (null == logFile && null == inputStream) {
            points = null
            annotations = null
            locations = null
            return
        }
        // A file's name takes precedence over streamName; if neither is set here, name!! throws a
        // NullPointerException.
        val name = logFile?.name?: streamName
        // Takes the text after the last dot; with no dot, lastIndexOf returns -1 and the whole
        // name is used. For example, "walk.GPX" yields "GPX", which the case-insensitive check
        // accepts.
        val fileSuffix = name!!
            .substring(name.lastIndexOf('.') +1)
        // Remembers only the stream opened here, so finally closes it and never a caller's stream.
        var fileStream: FileInputStream? = null
        try {
            val inStream : InputStream? = when (logFile) {
                null -> inputStream
                else -> FileInputStream(logFile!!).also { fileStream = it }
            }
            val inSource = InputSource(inStream)
            if ("gpx".equals(fileSuffix, ignoreCase = true)) {
                loadGpx( context, inSource)
            } else if ("kml".equals(fileSuffix,ignoreCase = true)) {
                loadKml( context,inSource)
            } else {
                // An unsupported suffix is thrown as FileNotFoundException so it goes through the
                // same cleanup and error flag as a missing file.
                throw FileNotFoundException("File suffix $fileSuffix not supported.")
            }
        } catch (e: FileNotFoundException) {
            // Only FileNotFoundException reaches this cleanup; parser exceptions propagate without
            // clearing data or setting loadError. The exception is rethrown to the caller of load
            // or of the getters.
            points = null
            annotations = null
            locations = null
            loadError = true
            throw e
        } finally {
            fileStream?.close()
        }
    }

    /**
     * Restores the track from a parcel
     * @param parcel
     */
    private fun loadFromParcel(parcel: Parcel) {
        // Read order must match writeToParcel exactly: source, file, points, annotations, error
        // flag, stream name.
        logSource = parcel.readSerializable() as LogSource
        logFile = parcel.readSerializable() as File?

        points = ArrayList()
        parcel.readList(points!!, LatLng::class.java.classLoader)
        annotations = ArrayList<IFileAnnotation>()
        // Annotations are read with this class's class loader, so their concrete types must be
        // loadable through it.
        parcel.readList(annotations!!, LoggingTrack::class.java.classLoader)
        loadError = parcel.readInt() == 1
        streamName = parcel.readString()
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(logSource)
        parcel.writeSerializable(logFile)
        parcel.writeList(points)
        parcel.writeList(annotations)
        parcel.writeInt(if (loadError) 1 else 0)
        parcel.writeString(streamName)
    }

    /**
     * Returns the annotations for the track
     * @param context
     * @return
     */
    fun getAnnotations(context: Context): List<IFileAnnotation>? {
        // Returns the cached list when present; otherwise it loads only for a FILE source, so
        // other sources return null. It may still return null after loading if the parser gave no
        // waypoints.
        return if (null != annotations) {
            annotations
        } else {
            if (isFileSource()) {
                load(context)
            }
            annotations
        }
    }

    /**
     * getLocations
     * @param context
     * @return
     */
    fun getLocations(context: Context): List<Location>? {
        // Same lazy pattern as getAnnotations; a load failure surfaces here as
        // FileNotFoundException.
        return if (null != locations) {
            locations
        } else {
            if (isFileSource()) {
                load(context)
            }
            locations
        }
    }

    /**
     * loadGpx
     * @param context
     * @param inSource
     */
    fun loadGpx(context: Context, inSource: InputSource) {
        // If the parser returns null locations, points keep their previous value, which is null
        // right after a source change. The local annotations variable holds waypoints, not the
        // field.
        val parser = GpxParser()
        parser.parse(inSource)
        locations = parser.getLocations()
        val annotations = parser.getWaypoints()
        trackNote = parser.getTrackNote()
        if (null != locations) {
            points = ArrayList()
            for (location in locations!!) {
                points!!.add(LatLng(location.latitude, location.longitude))
            }
        }
        setAnnotation(context,annotations)
    }

    /**
     * loadKml
     * @param context
     * @param inSource
     */
    fun loadKml(context: Context, inSource: InputSource) {
        // Identical to loadGpx except for the KML parser; points are derived one-to-one from each
        // location's latitude and longitude.
        val parser = KmlParser()
        parser.parse(inSource)
        locations = parser.getLocations()
        val annotations = parser.getWaypoints()
        trackNote = parser.getTrackNote()
        if (null != locations) {
            points = ArrayList()
            for (location in locations!!) {
                points!!.add(LatLng(location.latitude, location.longitude))
            }
        }
        setAnnotation(context,annotations)
    }

    /**
     * Finds the old annotation core file name, the part of the file spec
     * that will be common to old and new locations.
     *
     * Returns null if the pattern doesn't match the path.
     * @param filePath
     * @return
     */
    fun findOldAnnotationCoreFilePart(filePath:String): String? {
        // find scans anywhere in the path, and the end anchor makes the match run from "Log_" to
        // the end of the string, giving the part shared by the old and new media folders.
        val matcher = mediaFilePattern.matcher(filePath)
        return if (matcher.find()) {
            matcher.group()
        } else {
            null
        }
    }


    /**
     * Converts the waypoints that refer to audio or photo files into annotations.
     * Files missing at their recorded path are looked up in the media folder.
     * @param context
     * @param annotations
     */
    fun setAnnotation(context: Context, annotations: List<Waypoint>?) {
        // A null waypoint list leaves the field untouched; a non-null list replaces it with a
        // fresh one. Waypoints that are neither audio nor photo files are dropped, and the audio
        // test is applied first.
        if (null != annotations) {
            this.annotations = ArrayList()
            for (annotation in annotations) {
                val path = annotation.getFilePath()
                if (AudioRecording.isAudioFile(path)) {
                    var file = File(path)
                    if (file.exists()) {
                        this.annotations!!.add(AudioRecording(file, annotation.getLocation()))
                    } else {
                        // This will retarget the annotation to its previous location, if possible.
                        Log.d(TAG, "setAnnotation: not found: " + path)
                        // For a missing "/x/Log_…-media/audio-….3gp", the core part
                        // "Log_…-media/audio-….3gp" is appended to the media folder and that path
                        // is tried instead.
                        val corePart: String? = findOldAnnotationCoreFilePart(path)
                        var elsewhereFilePath:String? = null
                        if (null != corePart) {
                            val folderLocation = FileLocator.getMediaFolder(context)
                            elsewhereFilePath = folderLocation + "/" + corePart
                            Log.d(TAG, "setAnnotation: (1) folder=" + folderLocation + ", core=" + corePart)
                            file = File(elsewhereFilePath)
                        }
                        // When the pattern failed, file is still the original missing path, so the
                        // warning reports that path.
                        if (null != corePart && file.exists() ) {
                            Log.d(TAG, "setAnnotation: found: " + elsewhereFilePath)
                            this.annotations!!.add(AudioRecording(file, annotation.getLocation()))
                        } else
                            Log.w(TAG, "load: audio file does not exist: " + file.absolutePath)
                    }
                } else if (ReferencePhoto.isPhotoFile(path)) {
                    var file: File  = File(path)
                    if (file.exists()) {
                        // Photos are built from the absolute path string, whereas audio recordings
                        // take the File itself.
                        this.annotations!!.add(ReferencePhoto(file.absolutePath,annotation.getLocation()))
                    } else {
                        // This will retarget the annotation to its previous location, if possible.
                        Log.d(TAG, "setAnnotation: not found: " + path)
                        // Same relocation into the media folder as the audio branch, applied to
                        // photo paths.
                        val corePart: String? = findOldAnnotationCoreFilePart(path)
                        var elsewhereFilePath:String? = null
                        if (null != corePart) {
                            val folderLocation = FileLocator.getMediaFolder(context)
                            elsewhereFilePath = folderLocation + "/" + corePart
                            Log.d(TAG, "setAnnotation: (2) folder=" + folderLocation + ", core=" + corePart)
                            file = File(elsewhereFilePath)
                        }
                        if (null != corePart && file.exists()  ) {
                            Log.d(TAG, "setAnnotation: found: " + elsewhereFilePath)
                            this.annotations!!.add(ReferencePhoto(file.absolutePath,annotation.getLocation()))
                        } else
                            Log.w(TAG, "load: photo file does not exist: " + file.absolutePath)
                    }
                }
            }
        }
    }


    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only FILE makes the getters load; the other sources are stored, but this class loads nothing
     * for them.
     */
    enum class LogSource {
        /**
         * None log source.
         */
        NONE, /**
         * Logger log source.
         */
        LOGGER, /**
         * File log source.
         */
        FILE,

        /**
         * Db log source
         */
        DB
    }

    /**
     * Runs the primary constructor first so every field has its default, then overwrites the
     * parceled fields.
     */
    constructor(parcel: Parcel) : this() {
        loadFromParcel(parcel)
    }
}
