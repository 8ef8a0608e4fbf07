/*
 * Holds the process-wide list of server base URLs, seeded with defaults when the class loads.
 * prependUrls puts newly supplied URLs ahead of the existing entries and skips any URL already
 * present.
 */
package app.server.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerAddresses {
    public static final List<String> urls;

    static {
        urls = new ArrayList<>();
        addDefaultUrls();
    }

    // puts the URLs that are not yet known at the front of the list
    public static void prependUrls(List<String> newUrls) {
        if (newUrls == null || newUrls.isEmpty()) {
            return;
        }
        // A new URL is kept only when the inner loop reaches the last existing entry without a
        // match. Each kept URL is inserted at index 0, so the kept URLs end up in reverse order.
        // With urls [A, B] and newUrls [C, A, D], the filter becomes [D, C] and urls becomes [D,
        // C, A, B]. Repeats within newUrls are not checked against each other.
        List<String> newUrlsFilter = new ArrayList<>();
        for (int i = 0; i < newUrls.size(); i++) {
            for (int j = 0; j < urls.size(); j++) {
                if (TextUtils.equals(urls.get(j), newUrls.get(i))) {
                    break;
                }
                if (j == urls.size() - 1) {
                    newUrlsFilter.add(0, newUrls.get(i));
                }
            }
        }
        urls.addAll(0, newUrlsFilter);
    }

    public static void addDefaultUrls() {
        urls.add("http://203.0.113.10:10039/IntelligentApp");
        urls.add("http://10.0.110.70:8090/IntelligentApp");
        urls.add("http://server.example/IntelligentApp");
        urls.add("https://server.example/IntelligentApp");
    }
}
