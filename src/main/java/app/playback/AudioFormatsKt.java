/*
 * Checks whether a file name ends with one of the extensions held as values in
 * AudioRecording.extensionByFormat (.3gp, .mp4 or .amr); a null name gives false.
 */
package app.playback;

import java.util.Collection;

import app.textsearch.StringUtils;

/**
 * Companion helpers of {@link AudioRecording}.
 */
public final class AudioFormatsKt {
  public static boolean hasSupportedExtension(String fileName) {
    if (fileName == null)
      return false;
    for (String extension : (Collection<String>) AudioRecording.extensionByFormat.values()) {
      if (StringUtils.endsWith(fileName, extension, false)) {
        return true;
      }
    }
    return false;
  }
}
