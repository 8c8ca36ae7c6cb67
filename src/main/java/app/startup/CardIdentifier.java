/*
 * Identifies a startup card by a required type and an optional unique id, with value equality over
 * both. The two-argument constructor is for code. The flag-taking one is called by
 * CardIdentifierSerializer after decoding and rejects input that lacks either element. toString
 * prints a null id as empty, e.g. type clock with no id gives "clock []".
 */
package app.startup;

import com.drarozo.android.fw.startup.CardIdentifier$Companion;

import kotlin.jvm.internal.Intrinsics;
import app.fields.MissingFields;

public final class CardIdentifier {
    public final String type;
    public final String uniqueId;
    public static final CardIdentifier$Companion Companion = new CardIdentifier$Companion();

    public CardIdentifier(String type, String uniqueId) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.uniqueId = uniqueId;
    }

    // Used by the serializer; both fields are required
    public CardIdentifier(int seenFields, String type, String uniqueId) {
        // Bit value 1 marks Type and 2 marks UniqueId; flags 1 masks to 1, not 3, so the
        // missing-field error is raised.
        if (3 != (seenFields & 3)) {
            MissingFields.throwMissingField(seenFields, 3, CardIdentifierSerializer.descriptor);
            throw null;
        }
        this.type = type;
        this.uniqueId = uniqueId;
    }

    public String toString() {
        String id = this.uniqueId;
        String suffix = id == null ? "" : id;
        return this.type + " [" + suffix + ']';
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof app.startup.CardIdentifier)) return false;
        CardIdentifier cardIdentifier = (CardIdentifier) object;
        if (!Intrinsics.areEqual(this.type, cardIdentifier.type)) return false;
        if (!Intrinsics.areEqual(this.uniqueId, cardIdentifier.uniqueId)) return false;
        return true;
    }

    public int hashCode() {
        String typeName = this.type;
        int result = typeName.hashCode();
        String id = this.uniqueId;
        return result * 31 + (id == null ? 0 : id.hashCode());
    }
}
