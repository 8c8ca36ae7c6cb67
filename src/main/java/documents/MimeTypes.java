package documents;

import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

/**
 * MIME types of the files that the storage provider lists.
 */
public final class MimeTypes {

   private MimeTypes() {
   }

   /**
    * A directory is DocumentsContract's directory type. A file is typed by its extension, first
    * through the platform's table, then through the JDK's; an unknown extension gives
    * application/octet-stream.
    */
   public static String getMimeType(File file) {
      if (file.isDirectory()) {
         return DocumentsContract.Document.MIME_TYPE_DIR;
      }
      String name = file.getName();
      int dot = name.lastIndexOf('.');
      if (dot >= 0) {
         String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
         String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
         if (mime == null) {
            mime = URLConnection.guessContentTypeFromName(name);
         }
         if (mime != null) {
            return mime;
         }
      }
      return "application/octet-stream";
   }
}
