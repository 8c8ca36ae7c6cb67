/*
 * Base for startup cards: subclasses supply the key, config and binding, and the base gives two
 * kinds of sameness. test matches cards of the same class by a lazily produced CardIdentifier.
 * equals and hashCode compare title, key and removability instead. The context is held for the
 * card's lifetime, and the identifier is read only through getValue in test and toString.
 */
package app.startup;

import android.content.Context;

import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import app.callbacks.ResultProducer;
import com.drarozo.android.fw.startup.CardIdentifier;
import kotlin.jvm.internal.Intrinsics;
import lazy.LazyValue;
import app.viewmodel.Predicate;

public abstract class BaseCard implements Predicate {

    public BaseCard(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // The producer of kind 13 gets this card; the LazyValue runs it when getValue is first
        // called.
        ResultProducer producer = new ResultProducer(this, 13);
        this.lazyKey = new LazyValue(producer);
    }

    public final Context context;
    public final LazyValue lazyKey;

    @Override
    public final boolean test(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "otherObject");
        if (this == obj) return true;
        // Cards of different concrete classes never match, even when their identifiers would be
        // equal.
        if (!Intrinsics.areEqual(getClass(), obj.getClass())) return false;
        BaseCard other = (BaseCard) obj;
        return Intrinsics.areEqual((CardIdentifier) this.lazyKey.getValue(), (CardIdentifier) other.lazyKey.getValue());
    }

    public void onBind() {
    }

    public boolean isRemovable() { return false; }

    public int getCount() {
        return 0;
    }

    public abstract String getKey();

    public abstract CardConfig getConfig();

    public abstract void bind(BaseCardViewHolder viewHolder);

    public void onUnbind() {
    }

    public final String toString() {
        CardIdentifier key = (CardIdentifier) this.lazyKey.getValue();
        int count = this.getCount();
        return key + " (" + count + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!Intrinsics.areEqual(this.getClass(), obj.getClass())) {
            return false;
        }
        BaseCard baseCard = (BaseCard) obj;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.getTitle(), baseCard.getTitle());
        equalsBuilder.append(this.getKey(), baseCard.getKey());
        boolean removable = this.isRemovable();
        boolean otherRemovable = baseCard.isRemovable();
        // Removability is compared only after title and key matched, so a false from the builder
        // is never turned back to true.
        if (equalsBuilder.isEquals) {
            if (!(removable == otherRemovable)) {
                equalsBuilder.isEquals = false;
            }
        }
        return equalsBuilder.isEquals;
    }

    public String getTitle() {
        return null;
    }

    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(this.getTitle());
        hashCodeBuilder.append(this.getKey());
        boolean removable = this.isRemovable();
        // A non-removable card adds 1 and a removable one adds 0; e.g. a builder total of 10
        // becomes 1 + 37 * 10 = 371 for a non-removable card. Cards that are equal by equals feed
        // the same three inputs here, so their hashes match.
        int notRemovable = !removable ? 1 : 0;
        hashCodeBuilder.total = notRemovable + 37 * hashCodeBuilder.total;
        return hashCodeBuilder.total;
    }

    public static final BaseCardCompanion Companion = new BaseCardCompanion();
}
