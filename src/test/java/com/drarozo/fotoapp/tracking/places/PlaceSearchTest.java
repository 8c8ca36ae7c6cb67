package com.drarozo.fotoapp.tracking.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.drarozo.fotoapp.tracking.places.google.GooglePlaceProvider;
import com.drarozo.fotoapp.tracking.places.locationiq.LocationIqPlaceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import placeserver.PlaceServer;

/** The map's place search: suggestions and details through the registered provider, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {
    private static final Uri SUGGEST = Uri.parse("content://com.drarozo.fotoapp.tracking.search.PlaceProvider/search_suggest_query");

    private PlaceServer server;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        server = new PlaceServer();
        System.setProperty("locationiq.baseUrl", server.rootUrl() + "/v1");
        System.setProperty("places.rootUrl", server.rootUrl());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("locationiq.baseUrl");
        System.clearProperty("places.rootUrl");
    }

    private Cursor suggest(String text) {
        return resolver.query(SUGGEST, null, null, new String[] {text}, null);
    }

    /** A typed text gives suggestions; the reference of one gives its name and coordinates. */
    @Test
    public void suggestionThenDetails() {
        String reference;
        try (Cursor c = suggest("Ber")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Berlin, Germany", c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            reference = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
        }
        assertEquals("Ber[0]", reference);
        try (Cursor c = resolver.query(LocationIqPlaceProvider.getDetailsUri(), null, null, new String[] {reference}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Berlin, Germany", c.getString(0));
            assertEquals(52.52, Double.parseDouble(c.getString(1)), 1e-6);
            assertEquals(13.405, Double.parseDouble(c.getString(2)), 1e-6);
        }
        // the details came from the cache: one request to the server in all
        assertEquals(1, server.requests().size());
        try (Cursor c = resolver.query(LocationIqPlaceProvider.getSearchUri(), null, null, new String[] {"new"}, null)) {
            assertEquals(2, c.getCount());
        }
    }

    /** No match (404), a server error (5xx), a bad reference and missing arguments give no rows. */
    @Test
    public void noResultsAndErrors() {
        try (Cursor c = suggest("Atlantis")) {
            assertEquals(0, c.getCount());
        }
        server.failWith(503);
        try (Cursor c = suggest("Tokyo")) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = resolver.query(LocationIqPlaceProvider.getDetailsUri(), null, null, new String[] {"Tokyo"}, null)) {
            assertEquals(0, c.getCount());
        }
        assertNull(resolver.query(SUGGEST, null, null, null, null));
    }

    /** The Places-backed provider: autocomplete, then one details request per prediction. */
    @Test
    public void placesProviderSearch() {
        GooglePlaceProvider provider = Robolectric.buildContentProvider(GooglePlaceProvider.class).create().get();
        try (Cursor c = provider.query(Uri.parse("content://com.drarozo.fotoapp.tracking.search.PlaceProvider/search"),
                null, null, new String[] {"Bad Tölz"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Bad Tölz, Bavaria, Germany", c.getString(0));
            assertEquals(47.7606, Double.parseDouble(c.getString(1)), 1e-6);
        }
        assertTrue(server.requests().get(0).contains("input=Bad+T%C3%B6lz"));
        try (Cursor c = provider.query(SUGGEST, null, null, new String[] {"Atlantis"}, null)) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = provider.query(Uri.parse("content://com.drarozo.fotoapp.tracking.search.PlaceProvider/details"),
                null, null, new String[] {"unknown"}, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
