/*
 * Items that can be filtered, exposing a source string and fuzzy keys.
 */
package app.ui.filter;

import java.util.List;

/**
 * SearchItem 可搜索.
 */
public interface SearchItem {
    String getSourceKey();
    List<String> getFuzzyKey();
}
