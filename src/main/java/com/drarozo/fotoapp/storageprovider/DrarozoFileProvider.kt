/*
 * Exposes the app's storage directory to the system document picker as a single root. Document IDs
 * are "root:" followed by the path relative to that directory. Every call that takes an ID maps it
 * back to a file through documentIdToFile, which rejects paths that resolve outside the directory.
 * addFileRow turns each file into a cursor row with size, type, date and flags, and listing,
 * lookup, search and recents all use it. onCreate must run first, because every other method reads
 * the root directory it sets.
 */
package com.drarozo.fotoapp.storageprovider

import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Point
import android.os.CancellationSignal
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import com.drarozo.fotoapp.R
import app.core3.DateUtils2
import documents.DocumentOpenListener
import documents.MimeTypes
import logging.Logger2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.LinkedList
import java.util.Locale
import java.util.PriorityQueue

class DrarozoFileProvider : DocumentsProvider() {
    /**
     * Set once in onCreate; the other methods dereference it with !! and throw if it is still
     * null.
     */
    private var rootDir: File? = null

    private fun toDocumentId(file: File): String {
        val path = file.absolutePath

        //strip the rootfile leader
        val rootPath = rootDir!!.path
        // The root prefix and its separator are cut off whether or not the root path ends in "/".
        // For example, root /data/files and file /data/files/a/b.jpg give "root:a/b.jpg", and the
        // root itself gives "root:".
        val documentPath =
                if (rootPath == path)
                    ""
                else if (rootPath.endsWith("/"))
                    path.substring(rootPath.length)
                else
                    path.substring(rootPath.length + 1)

        return "root:$documentPath"
    }

    /**
     * The bare ID "root", which queryRoots reports, maps straight to the directory. Otherwise
     * everything after the first colon is the relative path, and whatever comes before the colon
     * is ignored.
     */
    private fun documentIdToFile(documentId: String): File? {
        var file = rootDir
        if (documentId == "root")
            return file
        // The search starts at index 1, so a colon in the first position is not taken as the
        // separator.
        val index = documentId.indexOf(':', 1)
        if (index < 0)
            throw FileNotFoundException("Missing root for $documentId")

        val path = documentId.substring(index + 1)
        file = File(rootDir, path)
        // Catches IDs such as "root:../x" that would climb out of the directory.
        if (!isInsideRoot(file))
            throw FileNotFoundException("Missing file for $documentId")
        if (!file.exists()) {
            val mes = "Missing file for $documentId at $file"
            throw FileNotFoundException(mes)
        }
        return file
    }

    private fun isInsideRoot(file: File): Boolean {
        return try {
            // Canonical paths resolve ".." and symbolic links before the comparison. Appending the
            // separator keeps a sibling such as /data/files2 from matching the root /data/files,
            // and any IO failure counts as outside.
            val root = rootDir!!.canonicalFile
            val target = file.canonicalFile
            val rootPath = if (root.path.endsWith(File.separator)) root.path else root.path + File.separator
            target == root || target.path.startsWith(rootPath)
        } catch (e: IOException) {
            false
        }
    }

    private fun addFileRow(cursor: MatrixCursor, file: File) {
        val documentId = toDocumentId(file)
        // Writable directories allow creating children, and writable files allow writing and
        // deleting; read-only entries get no flags apart from the thumbnail flag.
        var flags = 0

        if (file.isDirectory) {
            if (file.isDirectory && file.canWrite())
                flags = flags or Document.FLAG_DIR_SUPPORTS_CREATE
        } else if (file.canWrite()) {
            flags = Document.FLAG_SUPPORTS_WRITE or Document.FLAG_SUPPORTS_DELETE
        }

        val displayName = file.name

        val mimeType = MimeTypes.getMimeType(file)

        // Image types also report thumbnail support, which openDocumentThumbnail serves.
        if (mimeType.startsWith("image/")) {
            //supports thumbnails
            flags = flags or Document.FLAG_SUPPORTS_THUMBNAIL
        }

        val row = cursor.newRow()
        row.add(Document.COLUMN_DOCUMENT_ID, documentId)
        row.add(Document.COLUMN_DISPLAY_NAME, displayName)
        row.add(Document.COLUMN_SIZE, file.length())
        row.add(Document.COLUMN_MIME_TYPE, mimeType)
        row.add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
        row.add(Document.COLUMN_FLAGS, flags)

        row.add(Document.COLUMN_ICON, R.drawable.ic_launcher)
    }

    /**
     * Resolves the parent ID and checks that the new name stays inside the root, so names
     * containing ".." are refused. It then creates a directory or an empty file depending on the
     * MIME type and returns the new document's ID.
     */
    override fun createDocument(documentId: String, mimeType: String, displayName: String): String {

        val parent = documentIdToFile(documentId)!!
        val file = File(parent.path, displayName)
        if (!isInsideRoot(file))
            throw FileNotFoundException("Failed to create document with name $displayName and documentId $documentId")
        try
        {
            if (mimeType == Document.MIME_TYPE_DIR) file.mkdir() else file.createNewFile()
            file.setWritable(true)
            file.setReadable(true)
        } catch (e: IOException) {

            val mes = "Failed to create document with name $displayName and documentId $documentId"
            throw FileNotFoundException(mes)
        }

        return toDocumentId(file)
    }

    override fun deleteDocument(documentId: String) {
        val file = documentIdToFile(documentId)!!
        // File.delete fails on a non-empty directory, and that failure surfaces here as
        // FileNotFoundException.
        val deleted = file.delete()
        if (!deleted)
            throw FileNotFoundException("Failed to delete document with id " + documentId)
    }

    override fun getDocumentType(documentId: String): String {

        val file = documentIdToFile(documentId)!!
        return MimeTypes.getMimeType(file)
    }

    override fun onCreate(): Boolean {
        if (Logger2.level() > 0) Logger2.trace("onRegister")
        rootDir = File(DateUtils2.getAppStoragePath((context!!)))
        return true
    }

    /**
     * mode is the documents contract string, such as "r", "w" or "rw". Any mode containing w gets
     * a descriptor whose close is reported, on the main thread, to a DocumentOpenListener for this
     * ID.
     */
    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor {
        val file = documentIdToFile(documentId)
        val accessMode = ParcelFileDescriptor.parseMode(mode)

        return if (mode.indexOf('w') != -1) {
            // Writable modes get a close listener on the main thread
            try {
                ParcelFileDescriptor.open(file, accessMode, Handler(
                    context!!.mainLooper
                ),
                        DocumentOpenListener(documentId))
            } catch (e: IOException) {
                val mes = "Failed to open document with id $documentId and mode $mode"
                throw FileNotFoundException(mes)

            }

        } else {
            ParcelFileDescriptor.open(file, accessMode)
        }
    }

    /**
     * The thumbnail is the whole file opened read-only; sizeHint is not used, and the length is
     * left unknown.
     */
    override fun openDocumentThumbnail(documentId: String, sizeHint: Point, signal: CancellationSignal): AssetFileDescriptor {
        if (Logger2.level() > 0) Logger2.trace("openDocumentThumbnail")

        val file = documentIdToFile(documentId)
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        return AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<String>, sortOrder: String): Cursor {
        if (Logger2.level() > 0) Logger2.info("queryChildDocuments, parentDocumentId: $parentDocumentId sortOrder: $sortOrder", null)
        val cursor = MatrixCursor(projection)

        val file = documentIdToFile(parentDocumentId)
        if (file != null) {
            // listFiles returns null for a non-directory or on an IO error, which leaves the
            // cursor empty.
            val files = file.listFiles()
            if (files != null)
                for (child in files) {
                    addFileRow(cursor, child)
                }
        }
        return cursor
    }

    override fun queryDocument(documentId: String, projection: Array<String>): Cursor {
        if (Logger2.level() > 0) Logger2.info("queryDocument", null)
        val cursor = MatrixCursor(projection)
        val file = documentIdToFile(documentId)
        addFileRow(cursor, file!!)
        return cursor
    }

    override fun queryRecentDocuments(rootId: String, projection: Array<String>): Cursor {
        if (Logger2.level() > 0) Logger2.trace("queryRecentDocuments")
        val cursor = MatrixCursor(projection)

        // For the purposes of this document provider, this will search
        // for files that have been recently modified across the entire
        // directory tree
        val file = documentIdToFile(rootId)

        // Newer files sort first, so each removal from the queue yields the most recently modified
        // file left. The 5 is only the initial capacity and does not cap the queue's size.
        val c: Comparator<File> = Comparator { first, second -> second.lastModified().compareTo(first.lastModified()) }
        val recentSortedBy5thLastModified = PriorityQueue(5, c)

        val allFilesList = LinkedList<File>()
        if (file == null)
            return cursor
        allFilesList.add(file)
        // Breadth-first walk of the whole tree: directories are expanded, and only plain files are
        // queued.
        while (!allFilesList.isEmpty()) {
            val aFolderOrFile = allFilesList.removeFirst()
            if (aFolderOrFile.isDirectory) {

                val moreFiles = aFolderOrFile.listFiles()
                allFilesList.addAll(moreFiles!!)
                continue
            }

            recentSortedBy5thLastModified.add(aFolderOrFile)
        }

        // Takes up to 6 of the newest files: with 10 files it returns 6 rows, and with 3 files it
        // returns all 3.
        val recentsHighWatermark = Math.min(6, recentSortedBy5thLastModified.size)

        for (i in 0 until recentsHighWatermark) {
            val recentFile = recentSortedBy5thLastModified.remove()
            addFileRow(cursor, recentFile)
        }

        return cursor
    }

    override fun queryRoots(projection: Array<String>): Cursor {
        if (Logger2.level() > 0) Logger2.trace("queryRoots")
        val cursor = MatrixCursor(projection)

        val row = cursor.newRow()

        // The root ID is "root", which documentIdToFile maps straight to the storage directory
        // when recents or search pass it back.
        row.add(Root.COLUMN_ROOT_ID, ROOT)
        val summary = context!!.getString(R.string.drarozo_storageprovider_root_summary)
        row.add(Root.COLUMN_SUMMARY, summary)
        // Declares support for create, recents and search, which createDocument,
        // queryRecentDocuments and querySearchDocuments provide.
        val flags = Root.FLAG_SUPPORTS_CREATE or Root.FLAG_SUPPORTS_RECENTS or Root.FLAG_SUPPORTS_SEARCH
        row.add(Root.COLUMN_FLAGS, flags)

        val title = context!!.getString(R.string.app_name)
        row.add(Root.COLUMN_TITLE, title)

        // The root's document ID is "root:", because the root path gives an empty relative path.
        row.add(Root.COLUMN_DOCUMENT_ID, toDocumentId(rootDir!!))
        row.add(Root.COLUMN_MIME_TYPES, "*/*")
        row.add(Root.COLUMN_AVAILABLE_BYTES, rootDir!!.freeSpace)

        row.add(Root.COLUMN_ICON, R.drawable.ic_launcher)

        return cursor
    }

    override fun querySearchDocuments(rootId: String, query: String, projection: Array<String>): Cursor {
        if (Logger2.level() > 0) Logger2.trace("querySearchDocuments")
        val cursor = MatrixCursor(projection)

        // For the purposes of this document provider, this will search
        // for files that include the query anywhere in their filename
        // across the entire directory tree

        val file = documentIdToFile(rootId)
        if (file == null)
            return cursor

        val allFilesList = LinkedList<File>()
        allFilesList.add(file)

        val resultsHighWatermark = 20
        // Same breadth-first walk as for recents, but it stops once 20 rows are collected; the
        // count is checked before each entry.
        while (!allFilesList.isEmpty() && cursor.getCount() < resultsHighWatermark) {
            val aFolderOrFile = allFilesList.removeFirst()
            if (aFolderOrFile.isDirectory) {

                val moreFiles = aFolderOrFile.listFiles()
                allFilesList.addAll(moreFiles!!)
                continue
            }

            // Case-insensitive substring match on the file name only, using Locale.ROOT, so "IMG"
            // matches "img_01.jpg". Directories never match.
            val name = aFolderOrFile.name.lowercase(Locale.ROOT)
            if (name.contains(query.lowercase(Locale.ROOT)))
                addFileRow(cursor, aFolderOrFile)
        }

        return cursor
    }

    companion object {
        /**
         * The root ID that queryRoots reports; documentIdToFile recognises this literal.
         */
        val ROOT = "root"
    }
}
