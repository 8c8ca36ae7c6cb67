package builder;

import java.util.Arrays;

/**
 * Chained equality test for equals methods: every append compares one pair of fields while the
 * result so far is still equal; arrays are compared element by element.
 */
public final class EqualsBuilder {
    public boolean isEquals = true;

    public EqualsBuilder appendSuper(boolean superEquals) {
        if (isEquals) {
            isEquals = superEquals;
        }
        return this;
    }

    public EqualsBuilder append(int lhs, int rhs) {
        if (isEquals) {
            isEquals = lhs == rhs;
        }
        return this;
    }

    public EqualsBuilder append(Object lhs, Object rhs) {
        if (!isEquals || lhs == rhs) {
            return this;
        }
        if (lhs == null || rhs == null) {
            isEquals = false;
        } else if (lhs instanceof Object[] && rhs instanceof Object[]) {
            isEquals = Arrays.deepEquals((Object[]) lhs, (Object[]) rhs);
        } else {
            isEquals = lhs.equals(rhs);
        }
        return this;
    }

    public EqualsBuilder append(Object[] lhs, Object[] rhs) {
        return append((Object) lhs, (Object) rhs);
    }
}
