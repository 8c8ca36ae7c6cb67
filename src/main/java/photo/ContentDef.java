/*
 * Value type pairing a content Uri with a list of segments, compared field by field.
 */
package photo;

import android.net.Uri;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContentDef {
    public final Uri uri;
    public final List segments;

    public ContentDef(Uri uri, List segments) {
        this.uri = uri;
        this.segments = segments;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContentDef)) {
            return false;
        }
        ContentDef other = (ContentDef) o;
        if (!Intrinsics.areEqual(this.uri, other.uri)) {
            return false;
        }
        // Both fields go through Intrinsics.areEqual, which accepts nulls, so two defs whose
        // fields are both null compare equal.
        if (!Intrinsics.areEqual(segments, other.segments)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls uri.hashCode and segments.hashCode directly, so it needs both fields non-null.
        // Equal defs get equal hashes, as equals requires.
        int result = uri.hashCode() * 31;
        return segments.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "ContentDef(uri=" + uri + ", segments=" + segments + ")";
    }
}
