/*
 * Value type describing one tab: the fragment class to create, a title string resource, and an
 * optional icon resource, with equality over all three fields.
 */
package app.ui;

public final class TabDefinition {
    public final Class fragmentClass;
    public final int titleId;
    /**
     * Null when the tab has no icon; equality and hashing treat null as a distinct value.
     */
    public final Integer drawableId;

    public TabDefinition(Class cls, int titleId, Integer drawableId) {
        this.fragmentClass = cls;
        this.titleId = titleId;
        this.drawableId = drawableId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabDefinition)) {
            return false;
        }
        TabDefinition tabDefinition = (TabDefinition) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.fragmentClass, tabDefinition.fragmentClass) && this.titleId == tabDefinition.titleId && kotlin.jvm.internal.Intrinsics.areEqual(this.drawableId, tabDefinition.drawableId);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31*(31*class + title) + icon, using 0 for a missing icon; a null
        // fragmentClass makes this throw.
        int hashCode = this.fragmentClass.hashCode();
        int i = this.titleId;
        Integer num = this.drawableId;
        return ((hashCode * 31) + i) * 31 + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "TabDefinition(fragmentClass=" + this.fragmentClass + ", titleId=" + this.titleId + ", drawableId=" + this.drawableId + ")";
    }
}
