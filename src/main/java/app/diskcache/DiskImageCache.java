/*
 * Stores and loads Bitmaps in a DiskLruCache under a named directory, using external storage when
 * usable and internal storage otherwise. putBitmap compresses a bitmap into value 0 of an entry
 * with the configured format and quality, committing only on success; getBitmap decodes that value
 * back. Every failure is absorbed: the constructor logs and leaves diskCache null, reads return
 * null, and writes abort silently, so callers must treat the cache as optional.
 */
package app.diskcache;

import com.jakewharton.disklrucache.DiskLruCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import paths.PathUtils;

public final class DiskImageCache
{
   public static final DiskImageCacheCompanion Companion = new DiskImageCacheCompanion();
   public Bitmap.CompressFormat compressFormat;
   public int quality;
   /**
    * Null when no directory was found or opening failed; getBitmap and putBitmap then do nothing.
    */
   public DiskLruCache diskCache;

   public DiskImageCache(Context context, String uniqueName, Bitmap.CompressFormat compressFormat)
   {
      // These defaults survive only if open throws; a normal run replaces them with the passed
      // format and quality 100.
      this.compressFormat = Bitmap.CompressFormat.JPEG;
      this.quality = 70;
      Intrinsics.checkNotNullParameter(uniqueName, "uniqueName");
      Intrinsics.checkNotNullParameter(compressFormat, "compressFormat");
      try
      {
         File cacheDir = getDiskCacheDir(context, uniqueName);
         if (cacheDir != null)
         {
            // App version 1 and one value per entry; the limit of 5242880 bytes is 5 × 1024 ×
            // 1024, and least recently used entries are evicted beyond it.
            this.diskCache = DiskLruCache.open(cacheDir, 1, 1, 5242880);
         }

         this.compressFormat = compressFormat;
         this.quality = 100;
      }
      catch (Exception e)
      {
         if (Logger2.level() > 0)
         {
            Logger2.debug("Exception in init", e);
         }
      }
   }

   public static File getDiskCacheDir(Context context, String uniqueName)
   {
      boolean externalStorageAvailable = true;
      // External storage is used when mounted, or when it is not mounted but also not removable.
      if (!Intrinsics.areEqual("mounted", Environment.getExternalStorageState()))
      {
         Companion.getClass();
         externalStorageAvailable = !Environment.isExternalStorageRemovable();
      }
      File cacheDir = null;
      if (externalStorageAvailable)
      {
         Companion.getClass();
         cacheDir = context.getExternalCacheDir();
      }
      // getExternalCacheDir can return null, so the internal cache directory is the fallback.
      if (cacheDir == null)
      {
         cacheDir = context.getCacheDir();
      }

      if (cacheDir == null)
      {
         if (Logger2.level() > 0)
         {
            Logger2.debug("getDiskCacheDir: Can't get cache directory", null);

         }
         return null;
      } else
      {
         String path = cacheDir.getPath();
         String separator = File.separator;
         String uniquePath = PathUtils.join(path, separator, uniqueName);
         return new File(uniquePath);
      }
   }

   public final Bitmap getBitmap(String key)
   {
      DiskLruCache cache = this.diskCache;
      if(cache == null) return null;
      DiskLruCache.Snapshot snapshot = null;
      Bitmap bitmap = null;
      try
      {
         snapshot = cache.get(key);
         // A miss returns null at once; the finally block still runs but has no snapshot to close.
         if (snapshot == null)
         {
            return null;
         }
         InputStream inputStream = snapshot.getInputStream(0);
         if (inputStream != null)
         {
            BufferedInputStream buffIn = new BufferedInputStream(inputStream, 8192);
            // Decoding finishes before the finally closes the snapshot; the result is null when
            // the data is not a decodable image.
            bitmap = BitmapFactory.decodeStream((InputStream) buffIn, (Rect) null, (BitmapFactory.Options) null);
         }
      }
      catch (Exception e)
      {
         if (Logger2.level() > 0)
         {
            Logger2.debug("getBitmap", e);
         }
      }
      finally
      {
         if (snapshot != null)
         {
            snapshot.close();
         }
      }
      return bitmap;
   }

   public final void putBitmap(String key, Bitmap data) {
      Intrinsics.checkNotNullParameter(data, "data");
      DiskLruCache diskLru = diskCache;
      if (diskLru == null)
      {
         return;
      }
      DiskLruCache.Editor editor = null;
      try
      {
         editor = diskLru.edit(key);
         // edit returns null while another edit of the same key is open, so the write is skipped.
         if (editor == null)
         {
            return;
         }
         OutputStream out = (OutputStream) (new BufferedOutputStream(editor.newOutputStream(0), 8192));
         OutputStream outStream = out;

         boolean compressed;
         try
         {
            compressed = data.compress(compressFormat, quality, outStream);
         }
         finally
         {
            // The stream must be closed before commit so the buffered bytes reach the entry file.
            if (outStream != null)
            {
               outStream.close();
            }
         }
         if (compressed)
         {
            // A failed compress aborts the edit, leaving any earlier value for the key in place.
            diskLru.flush();
            editor.commit();
         } else
         {
            editor.abort();
         }
      }
      catch (Exception ignored)
      {
         // Any exception, including one from close or commit, aborts the edit and is otherwise
         // dropped.
         if (editor != null)
         {
            try
            {
               editor.abort();
            }
            catch (Exception ignored2)
            {
            }
         }
      }
   }
}
