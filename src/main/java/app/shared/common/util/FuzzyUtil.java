package app.shared.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fuzzy search keys of a name: one key per character, the pinyin (without tone) of a
 * Chinese character and the character itself otherwise, so FuzzyMatcher can match the initials
 * (for example "bj" for 北京).
 */
public class FuzzyUtil {

    public static List<String> toKeys(String text) {
        List<String> keys = new ArrayList<String>();
        if (text == null) {
            return keys;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Whitespace gives no key, so "北 京" and "北京" give the same keys.
            if (Character.isWhitespace(c)) {
                continue;
            }
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            // A character with several readings uses only its first one.
            if (pinyins != null && pinyins.length > 0) {
                // "jing1" -> "jing": the tone digit is dropped.
                keys.add(pinyins[0].replaceAll("[0-9]", ""));
            } else {
                // Letters, digits and other non-Chinese characters become one key each, unchanged.
                keys.add(String.valueOf(c));
            }
        }
        return keys;
    }
}
