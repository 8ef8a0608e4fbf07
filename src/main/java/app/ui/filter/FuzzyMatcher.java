/*
 * Case-insensitive matching. It succeeds when the query occurs in the source string, or in the
 * string built from the first letter of each non-empty fuzzy key.
 */
package app.ui.filter;

import android.text.TextUtils;

import java.util.List;

/**
 * FuzzyMatcher 模糊搜索
 */
public class FuzzyMatcher implements Matcher {
    @Override
    public boolean matches(CharSequence constraint,  String sourceStr, List<String> fuzzyKey) {
        if (sourceStr != null && sourceStr.toLowerCase().contains(constraint.toString().toLowerCase()))
            return true;

        if (fuzzyKey != null && !fuzzyKey.isEmpty()) {
            StringBuilder fuzzyString = null;
            for (String key: fuzzyKey) {
                if (TextUtils.isEmpty(key)) continue;
                if (fuzzyString == null) {
                    // Example: keys ["zhang", "san"] build "zs", so the query "ZS" matches even
                    // when the source string does not contain it.
                    fuzzyString = new StringBuilder(key.substring(0, 1));
                } else {
                    fuzzyString.append(key.substring(0, 1));
                }
            }
            return fuzzyString != null && fuzzyString.toString().toLowerCase().contains(constraint.toString().toLowerCase());
        }

        return false;
    }
}
