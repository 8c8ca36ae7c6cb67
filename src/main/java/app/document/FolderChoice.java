/*
 * Two choices: the current folder or a new document.
 */
package app.document;

public enum FolderChoice {
	CURRENT_FOLDER,
	NEW_DOCUMENT
}
