package com.drarozo.fotoapp.storageprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import app.core3.DateUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrarozoFileProviderTest {
    private static final String AUTHORITY = "com.drarozo.fotoapp.documents";

    private ContentResolver resolver;
    private File root;

    @Before
    public void setUp() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(DrarozoFileProvider.class).create(info);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        root = new File(DateUtils2.getAppStoragePath(RuntimeEnvironment.getApplication()));
        new File(root, "tracks").mkdirs();
        try (OutputStream out = new FileOutputStream(new File(root, "tracks/walk.gpx"))) {
            out.write("<gpx/>".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The app's folder is listed as a document tree whose files open for reading and writing, and takes new folders. */
    @Test
    public void listsOpensAndCreatesDocuments() throws Exception {
        try (Cursor roots = resolver.query(DocumentsContract.buildRootsUri(AUTHORITY),
                new String[] {DocumentsContract.Root.COLUMN_ROOT_ID}, (android.os.Bundle) null, null)) {
            assertEquals(1, roots.getCount());
        }
        android.os.Bundle byName = new android.os.Bundle();
        byName.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, Document.COLUMN_DISPLAY_NAME);
        Set<String> children = new HashSet<>();
        try (Cursor cursor = resolver.query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, "root:tracks"),
                new String[] {Document.COLUMN_DOCUMENT_ID}, byName, null)) {
            while (cursor.moveToNext()) {
                children.add(cursor.getString(0));
            }
        }
        assertEquals(Set.of("root:tracks/walk.gpx"), children);
        assertEquals("<gpx/>", read(DocumentsContract.buildDocumentUri(AUTHORITY, "root:tracks/walk.gpx")));

        Uri created = DocumentsContract.createDocument(resolver,
                DocumentsContract.buildDocumentUri(AUTHORITY, "root:tracks"), "text/plain", "note.txt");
        assertEquals("root:tracks/note.txt", DocumentsContract.getDocumentId(created));
        try (OutputStream out = resolver.openOutputStream(created)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("hello", read(created));

        DocumentsContract.createDocument(resolver, DocumentsContract.buildDocumentUri(AUTHORITY, "root:tracks"),
                Document.MIME_TYPE_DIR, "trips");
        assertTrue(new File(root, "tracks/trips").isDirectory());
    }

    /** A document id that climbs out of the app's folder is refused. */
    @Test(expected = FileNotFoundException.class)
    public void refusesDocumentsOutsideTheRoot() throws Exception {
        resolver.openInputStream(DocumentsContract.buildDocumentUri(AUTHORITY, "root:../outside.txt"));
    }

    private String read(Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            assertTrue(in != null);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
