/*
 * Contract deciding whether a query matches an item's source and fuzzy keys.
 */
package app.ui.filter;

import java.util.List;

/**
 * Matcher 匹配器.
 */
public interface Matcher {
    boolean matches(CharSequence constraint, String sourceStr, List<String> fuzzyKey);
}
