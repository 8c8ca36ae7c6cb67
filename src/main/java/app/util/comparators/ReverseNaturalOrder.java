/*
 * Shared descending comparator whose reversed() hands back NaturalOrder.INSTANCE, so flipping the
 * order never builds wrapper comparators; the then-comparing overloads only delegate.
 */
package app.util.comparators;


import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import kotlin.jvm.internal.Intrinsics;

/**
 * Compares Comparable values in descending order by swapping the operands.
 */
public final class ReverseNaturalOrder implements Comparator {
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    @Override
    public int compare(Object obj1, Object obj2) {
        // A value that is not Comparable throws ClassCastException here, before the null checks
        // run; null passes the cast and then fails checkNotNullParameter.
        Comparable obj1C = (Comparable) obj1;
        Comparable obj2C = (Comparable) obj2;

        Comparable a = obj1C;
        Intrinsics.checkNotNullParameter(a, "a");
        Comparable b = obj2C;
        Intrinsics.checkNotNullParameter(b, "b");
        // Example: compare(1, 2) calls 2.compareTo(1), which is positive, so 2 sorts before 1.
        return b.compareTo(a);
    }

    @Override
    public Comparator reversed() {
        // Reversing returns the ascending singleton instead of wrapping this comparator, and
        // reversing that gives this instance back.
        return (Comparator) NaturalOrder.INSTANCE;
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // The then-comparing methods use Comparator's default methods, with this order applied first.
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        // The key function is consulted only when compare returns 0.
        return Comparator.super.thenComparingDouble(function);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator.super.thenComparingInt(function);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator.super.thenComparingLong(function);
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator.super.thenComparing(function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }
}
