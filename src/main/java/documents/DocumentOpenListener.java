package documents;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

import logging.Logger2;

/**
 * Close listener of a document opened for writing: logs when the writer is done with it, and the
 * error if it closed with one.
 */
public final class DocumentOpenListener implements ParcelFileDescriptor.OnCloseListener {
   public final String documentId;

   public DocumentOpenListener(String documentId) {
      this.documentId = documentId;
   }

   @Override
   public void onClose(IOException e) {
      if (Logger2.level() > 0) {
         Logger2.info("document closed: " + this.documentId, e);
      }
   }
}
