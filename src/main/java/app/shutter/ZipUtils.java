/*
 * Writes a zip archive from a list of files and directories. zipFiles opens the archive and adds
 * each plain file under its bare file name. It hands each directory to zipDirectory, which
 * recurses and names entries by their path after the directory's parent, so the folder name stays
 * in the entry. Exceptions are caught and printed in zipFiles, not thrown to the caller.
 */
package app.shutter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core3.AppConfig;

public abstract class ZipUtils {
    /**
     * Read once from AppConfig when the class loads.
     */
    public static final boolean debug;

    static {
        AppConfig.Companion.getClass();
        debug = AppConfig.debugEnabled;
    }

    public static void zipFiles(File file, ArrayList files) {
        boolean isDebug = debug;
        if (isDebug) {
            file.getAbsolutePath();
        }
        try {
            // FileOutputStream creates the target file or truncates an existing one.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
            try {
            // A single 2048-byte buffer is reused for every plain file in the list.
            byte[] buffer = new byte[2048];
            Iterator it = files.iterator();
            while (it.hasNext()) {
                File source = (File) it.next();
                if (source.isDirectory()) {
                    // The prefix length is the parent path's length. For example, directory
                    // /data/logs has parent /data (length 5), so file /data/logs/a.txt becomes
                    // entry "/logs/a.txt", keeping its leading separator.
                    zipDirectory(zipOutputStream, source, source.getParent().length());
                } else {
                    FileInputStream fileInputStream = new FileInputStream(source);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);
                    try {
                    String absolutePath = source.getAbsolutePath();
                    if (isDebug) {
                        source.getAbsolutePath();
                    }
                    // The entry name is the last path segment, so /x/y/photo.jpg becomes
                    // photo.jpg. Two files sharing a name make putNextEntry throw ZipException for
                    // the duplicate, which ends the whole loop.
                    String[] pathParts = absolutePath.split(File.separator);
                    ZipEntry zipEntry = new ZipEntry(pathParts[pathParts.length - 1]);
                    zipOutputStream.putNextEntry(zipEntry);
                    while (true) {
                        // Copies in chunks of up to 2048 bytes until read returns -1 at end of
                        // file.
                        int read = bufferedInputStream.read(buffer, 0, 2048);
                        if (read == -1) {
                            break;
                        } else {
                            zipOutputStream.write(buffer, 0, read);
                        }
                    }
                    zipOutputStream.closeEntry();
                    } finally {
                        // Closes the input even when writing the entry fails.
                        bufferedInputStream.close();
                    }
                }
            }
            } finally {
            // Closing the zip stream writes the archive's central directory and closes the file
            // stream beneath it.
            zipOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listFiles returns null when the path cannot be listed, which makes the loop throw
     * NullPointerException; zipFiles catches it. Empty directories produce no entries, because
     * only files are written.
     */
    public static void zipDirectory(ZipOutputStream zipOutputStream, File file, int prefixLength) throws IOException {
        boolean isDebug = debug;
        if (isDebug) {
            file.getAbsolutePath();
        }
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                zipDirectory(zipOutputStream, child, prefixLength);
            } else {
                byte[] buffer = new byte[2048];
                String path = child.getPath();
                // Entries keep the path below the prefix, so nested files keep their subfolders,
                // such as "/logs/sub/b.txt".
                String entryName = path.substring(prefixLength);
                FileInputStream fileInputStream = new FileInputStream(path);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);
                try {
                if (isDebug) {
                    child.getAbsolutePath();
                }
                ZipEntry zipEntry = new ZipEntry(entryName);
                zipOutputStream.putNextEntry(zipEntry);
                while (true) {
                    int read = bufferedInputStream.read(buffer, 0, 2048);
                    if (read == -1) {
                        break;
                    } else {
                        zipOutputStream.write(buffer, 0, read);
                    }
                }
                zipOutputStream.closeEntry();
                } finally {
                    // Closes each file's input before the next child is read.
                    bufferedInputStream.close();
                }
            }
        }
    }
}
