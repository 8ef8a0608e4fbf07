/*
 * Small Android helpers for colored spans, opening the dialer, clearing notifications and
 * highlighting a trailing part of a text.
 */
package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ViewUtils {

    public static void appendColored(SpannableStringBuilder sb, String str, int color) {
        if (TextUtils.isEmpty(str)) return;
        sb.append(str);
        // The span runs from the start of the appended text to the end of the builder, so earlier
        // content keeps its colors; empty or null text adds nothing.
        sb.setSpan(new ForegroundColorSpan(color), sb.length() - str.length(), sb.length(), 0);
    }

    public static void dialPhone(Context context, String number) {
        if (TextUtils.isEmpty(number)) return;
        // Dashes and spaces are stripped before building the tel: URI. ACTION_DIAL only opens the
        // dialer, NEW_TASK lets a non-Activity context start it, and a failure such as no dialer
        // app is printed, not thrown.
        number = number.replaceAll("-", "");
        number = number.replaceAll(" ", "");
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public static void highlightText(TextView textView, String fullText, String highlightedText, int color) {
        // With no full text the result is "- " followed by the highlighted text, or "- null" when
        // that is null too.
        if (TextUtils.isEmpty(fullText)) {
            textView.setText(String.format("- %1$s", highlightedText));
            return;
        }
        if (highlightedText == null) {
            highlightedText = "";
        }
        if (fullText != null && fullText.endsWith(highlightedText)) {
            // Only the trailing copy of the highlighted text is removed; earlier occurrences
            // are kept as they are.
            fullText = fullText.substring(0, fullText.length() - highlightedText.length());
        }
        String fullStrContent = String.format("%1$s %2$s", fullText, highlightedText);
        // Full text and highlight are rejoined with a space and the last occurrence marks the
        // range: "12.5kWh" with "kWh" becomes "12.5 kWh", range 5 to 8.
        int startAt = fullStrContent.lastIndexOf(highlightedText);
        textView.setText(SpanUtil.createAbsoluteSizeSpan(textView.getContext(), fullStrContent, startAt, startAt + highlightedText.length(), color));
    }
}
