/*
 * Value object describing how a card type is shown: the function that creates its view holder and
 * how many grid columns it spans. equals and hashCode use both fields, so two configs match only
 * when their factories are equal by the factory's own equals and their spans are the same.
 */
package app.startup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class CardConfig {
    public final Function1 createViewHolderFun;
    public final int columnsSpan;

    public CardConfig(int columnsSpan, CardViewHolderFactory createViewHolderFun) {
        this.createViewHolderFun = createViewHolderFun;
        this.columnsSpan = columnsSpan;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof CardConfig)) return false;
        CardConfig cardConfig = (CardConfig) object;
        if (!Intrinsics.areEqual(this.createViewHolderFun, cardConfig.createViewHolderFun)) return false;
        if (this.columnsSpan != cardConfig.columnsSpan) return false;
        return true;
    }

    public int hashCode() {
        return this.createViewHolderFun.hashCode() * 31 + this.columnsSpan;
    }

    public String toString() {
        return "Config(createViewHolderFun=" + this.createViewHolderFun + ", columnsSpan=" + this.columnsSpan + ")";
    }
}
