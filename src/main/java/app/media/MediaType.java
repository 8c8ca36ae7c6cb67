/*
 * Names the three kinds of media, each with its store folder.
 */
package app.media;

public enum MediaType {
   PHOTO("Pictures"),
   AUDIO("Music"),
   VIDEO("Video");

   public final String folder;

   private MediaType(String folder) {
      this.folder = folder;
   }
}
