/*
 * Supplies the folder spinner's current selection from DocumentModel state. Kind 0 returns the
 * NamedValue that currentItemFun selects, and any other kind returns that value's display name as
 * a String. Both branches derive the same index: -1 while folderMode is on, otherwise the position
 * of currentItem in the document's folders.
 */
package app.document;

import kotlin.jvm.functions.Function0;

import app.camera.NamedValue;

import kotlin.jvm.internal.Lambda;

import app.kml2.KmlDocument;
import app.kml2.KmlFolder;

import logging.Logger2;

import app.multi.ChoiceFunction;

import java.util.List;

public final class FolderSpinnerLambda extends Lambda implements Function0 {
  public final DocumentModel viewModel;
  public final ChoiceFunction currentItemFun;
  public final int kind;

  public FolderSpinnerLambda(DocumentModel viewModel, ChoiceFunction currentItemFun, int kind) {
    super(0);
    this.kind = kind;
    this.viewModel = viewModel;
    this.currentItemFun = currentItemFun;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0: {
        if (Logger2.level() > 0) Logger2.debug("setupFolderSpinner - currentItemFun", null);
        int folderIndex;
        // Folder mode takes precedence over any current item and yields index -1.
        if (viewModel.folderMode) {
          folderIndex = -1;
        } else {
          KmlFolder folder = viewModel.currentItem;
          // With no current item, or no document or folder list, the index falls back to 0. A
          // folder missing from the list gets -1 from indexOf, the same index as folder mode.
          if (folder == null) {
            folderIndex = 0;
          } else {
            KmlDocument doc = viewModel.document;
            List<KmlFolder> folders = doc == null ? null : doc.folders;
            folderIndex = folders == null ? 0 : folders.indexOf(folder);
          }
        }
        return (NamedValue) currentItemFun.select(folderIndex);
      }
      default: {
        int folderIndex;
        if (viewModel.folderMode) {
          folderIndex = -1;
        } else {
          KmlFolder folder = viewModel.currentItem;
          if (folder == null) {
            folderIndex = 0;
          } else {
            KmlDocument doc = viewModel.document;
            List<KmlFolder> folders = doc == null ? null : doc.folders;
            folderIndex = folders == null ? 0 : folders.indexOf(folder);
          }
        }
        // Only the display name is returned here, as a String, for callers that need text rather
        // than the NamedValue.
        return ((NamedValue) currentItemFun.select(folderIndex)).displayName.toString();
      }
    }
  }
}
