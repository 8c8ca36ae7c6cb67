package app.util.comparators;

import java.util.Comparator$_CC;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import kotlin.jvm.internal.Intrinsics;

/**
 * Compares Comparable values in descending order by swapping the operands. It implements both
 * Comparator interfaces, so the desugared default methods are reachable.
 */
public final class ReverseNaturalOrder implements Comparator, java.util.Comparator {
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    @Override
    public int compare(Object obj1, Object obj2) {
        Comparable obj1C = (Comparable) obj1;
        Comparable obj2C = (Comparable) obj2;

        Comparable a = obj1C;
        // Null arguments are rejected here by the not-null checks, before compareTo runs.
        Intrinsics.checkNotNullParameter(a, "a");
        Comparable b = obj2C;
        Intrinsics.checkNotNullParameter(b, "b");
        return b.compareTo(a);
    }

    @Override
    public Comparator reversed() {
        // Returns the shared natural-order singleton, and reversing that gives this instance back.
        return (Comparator) NaturalOrder.INSTANCE;
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // The then-comparing methods use the desugared defaults, with this order applied first.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }
}
