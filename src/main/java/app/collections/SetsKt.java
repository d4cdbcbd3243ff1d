/*
 * Builds new insertion-ordered sets from an existing set with one element removed or added,
 * leaving the input set unchanged; both methods size the result from the input's size through
 * ViewHelper.tableSizeFor.
 */
package app.collections;

import app.common.ViewHelper;
import app.exception.ThrowableExtensions;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetsKt extends ThrowableExtensions
{
    // Returns a copy of the set without the first element equal to the given one.
    public static final <T> Set<T> minus(Set<? extends T> set, T element) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        LinkedHashSet<T> result = new LinkedHashSet<>(ViewHelper.tableSizeFor(set.size()));
        boolean removed = false;
        for (T t : set) {
            // Intrinsics.areEqual compares null-safely, so passing null removes a null member if
            // the set has one.
            boolean matches = !removed && Intrinsics.areEqual(t, element);
            if (matches) {
                removed = true;
            } else {
                result.add(t);
            }
        }
        return result;
    }

    public static final <T> Set<T> plus(Set<? extends T> set, T element) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        final LinkedHashSet<T> result = new LinkedHashSet<>(ViewHelper.tableSizeFor(set.size() + 1));
        result.addAll(set);
        // If the element is already present, add does nothing and the result is a copy of the
        // input in its original order.
        result.add(element);
        return result;
    }
}
