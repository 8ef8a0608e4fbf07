/*
 * Null-tolerant list helpers: map and filter return null for a null source and otherwise a new
 * ArrayList, leaving the source unchanged.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> source) {
        return source == null || source.isEmpty();
    }

    public static <F, T> List<T> map(List<F> source, Converter<? super F, ? extends T> converter) {
        if (source == null) return null;
        List<T> target = new ArrayList<>();
        for (F element : source) {
            target.add(converter.apply(element));
        }
        return target;
    }

    public static <T> List<T> filter(List<T> source, Converter<T, Boolean> converter) {
        if (source == null) return null;
        List<T> target = new ArrayList<>();
        for (T element : source) {
            // The Boolean result is unboxed, so a converter returning null throws
            // NullPointerException.
            if (converter.apply(element)) {
                target.add(element);
            }
        }
        return target;
    }
}
