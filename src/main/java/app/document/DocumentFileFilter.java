/*
 * Filters a directory listing down to regular files whose name, lowercased with the context's
 * primary locale, ends in one of TrackShareHelper.exportExtensions. The locale is read once in the
 * constructor and reused for every accept call. On API 24 and later it comes from the locale list,
 * and before that from the single legacy configuration locale.
 */
package app.document;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;


import app.textsearch.StringUtils;

import app.tracks.TrackShareHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts regular files whose lowercased name ends with one of TrackShareHelper.exportExtensions.
 */
public final class DocumentFileFilter implements FileFilter {
  public Object data;
  public final Object locale; // Locale;

  public DocumentFileFilter(TrackShareHelper context) {
    Locale locale;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = context.getResources().getConfiguration().getLocales().get(0);
      Intrinsics.checkExpressionValueIsNotNull(locale, "{\n            context.re\u2026.locales.get(0)\n        }");
    } else {
      locale = context.getResources().getConfiguration().locale;
      Intrinsics.checkExpressionValueIsNotNull(locale, "{\n            context.re\u2026guration.locale\n        }");
    }
    this.locale = locale;
  }

  @Override
  public final boolean accept(File pathname) {
    Intrinsics.checkParameterIsNotNull(pathname, "pathname");
    // Directories are rejected before the name is lowercased; the later isFile check also drops
    // paths that do not exist or are not regular files.
    if (pathname.isDirectory()) return false;
    String fileNameLc = pathname.getName().toLowerCase((Locale) this.locale);
    if (!pathname.isFile()) return false;
    boolean found = false;
    // The first matching extension ends the loop; an empty extension list accepts nothing.
    for (String ext : TrackShareHelper.exportExtensions) {
      if (StringUtils.endsWith(fileNameLc, ext,false)) {
        found = true;
        break;
      }
    }
    return found;
  }
}
