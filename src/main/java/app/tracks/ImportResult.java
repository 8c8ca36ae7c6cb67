/*
 * Collects one imported source's display name, a failure flag and user-facing messages; the Uri is
 * not kept.
 */
package app.tracks;

import android.net.Uri;

import java.util.ArrayList;

public final class ImportResult {
  public boolean failed;
  public final String name;
  public final ArrayList messages;

  public ImportResult(Uri uri, String name) {
    super();
    this.name = name;
    this.messages = new ArrayList();
  }
}
