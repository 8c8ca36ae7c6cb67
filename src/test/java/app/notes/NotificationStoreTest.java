package app.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import app.host.AppProcess;
import database.DatabaseHelperProvider;
import notifications.NotificationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The notification store's rules: one row per sequence number, which statuses count as unread. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.notestore")
public class NotificationStoreTest {

    private static String statuses(SQLiteDatabase db) {
        StringBuilder out = new StringBuilder();
        try (Cursor rows = db.query("notification", new String[] {"seq_no", "title", "status"}, null, null, null, null, "seq_no")) {
            while (rows.moveToNext()) {
                out.append(rows.getInt(0)).append(' ').append(rows.getString(1)).append(' ').append(rows.getInt(2)).append('\n');
            }
        }
        return out.toString();
    }

    private static void setStatus(SQLiteDatabase db, int seqNo, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.update("notification", values, "seq_no = ?", new String[] {String.valueOf(seqNo)});
    }

    @Test
    public void sequenceNumberKeysTheRowAndOnlyNewOnesArePending() throws Exception {
        Context app = AppProcess.start();
        NotificationStore store = new NotificationStore(app);
        List<Object> told = new ArrayList<>();
        store.addObserver((o, item) -> told.add(item));
        assertFalse(store.hasPending());

        store.saveAndNotify(new NotificationItem(3, "Blue hour", "18:40", null));
        store.saveAndNotify(new NotificationItem(4, "Eclipse", "Partial", null));
        assertEquals(2, told.size());
        SQLiteDatabase db = DatabaseHelperProvider.obtain(app).getWritableDatabase();
        setStatus(db, 3, 1); // read
        setStatus(db, 4, 99); // deleted
        assertFalse("read, archived and deleted ones are not pending", store.hasPending());
        setStatus(db, 3, 2); // archived
        assertFalse(store.hasPending());

        // The same message sent again replaces its row and is new again, even once deleted.
        store.saveAndNotify(new NotificationItem(4, "Eclipse", "Total", null));
        assertEquals("3 Blue hour 2\n4 Eclipse 0\n", statuses(DatabaseHelperProvider.obtain(app).getReadableDatabase()));
        assertTrue(store.hasPending());
    }

    /** An item, as a push message delivers it, read back from a Parcel (an intent's extras, saved state). */
    @Test
    public void anItemReadsBackFromAParcel() {
        NotificationItem item = new NotificationItem(7, "Title", "Text", "https://example.org/post");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        parcel.setDataPosition(0);
        assertEquals(item, parcel.readParcelable(NotificationItem.class.getClassLoader()));
        parcel.recycle();
    }
}
