/*
 * Builds the first-run consent dialog. Its message contains two tappable phrases that open the
 * bundled user-agreement and privacy HTML pages in WebViewActivity. Agree stores the
 * "agree_protocol" preference and then starts push on the application after a short delay. Cancel
 * closes the host activity. The dialog cannot be dismissed any other way. The caller must show the
 * dialog that createProtocolDialog returns.
 */
package app.scada.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.application.EnergyApplication;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;

import app.ids.ColorRes2;
import app.ids.ResStyle;
import app.ids.StringRes;
import app.util.PreferenceUtil;

public class ProtocolDialogFactory {

    private Context context;

    public ProtocolDialogFactory(Context context) {
        this.context = context;
    }

    public AlertDialog createProtocolDialog() {

        // The title and the button labels are resource ids, so they are resolved against this
        // context's locale.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ResStyle.DialogCompat);
        builder.setTitle(StringRes.user_protocol_and_privacy_protocol);
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, ColorRes2.primary_text));
        textView.setTextSize(14);
        // protocol_text must contain both link phrases word for word. If one is missing, indexOf
        // returns -1 and setSpan throws an index exception.
        String protocol = context.getString(StringRes.protocol_text);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(protocol);

        String userProtocol = context.getString(StringRes.user_protocol2);
        // Span bounds are end-exclusive. For example, a phrase at index 10 with length 6 covers
        // characters 10 to 15.
        spannableString.setSpan(new UserProtocol(context, userProtocol),
                protocol.indexOf(userProtocol), protocol.indexOf(userProtocol) + userProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String privacyProtocol = context.getString(StringRes.privacy_protocol2);
        // The span stores the full protocol text. Because onClick only matches the user-protocol
        // label, a tap on this phrase falls to the privacy-page branch.
        spannableString.setSpan(new UserProtocol(context, protocol),
                protocol.indexOf(privacyProtocol), protocol.indexOf(privacyProtocol) + privacyProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView.setText(spannableString);
        textView.setPadding(40, 24, 40, 24);

        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped phrase from flashing a background colour.
        textView.setHighlightColor(Color.TRANSPARENT);

        builder.setView(textView);
        // With cancel disabled, back presses and outside taps do nothing, so the user has to
        // choose one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(StringRes.agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The consent flag is written before push starts. Other code can read
                // "agree_protocol" to skip this dialog on later launches.
                PreferenceUtil.putBoolean(context, "agree_protocol", true);
                // initPush runs 400 ms later on the main thread. The cast requires the application
                // instance to be an EnergyApplication.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((EnergyApplication) BaseApplication.getInstance()).initPush();
                    }
                }, 400);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the context is not an Activity, Cancel only dismisses the dialog and the flag
                // is left unset.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        return builder.create();

    }

    /**
     * An inner class, so onClick uses the factory's context field. The constructor's context
     * argument is not stored.
     */
    private class UserProtocol extends ClickableSpan {

        private String text;

        UserProtocol(Context context, String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {

            // Routing compares the stored text with the user-protocol label, and any other text
            // opens the privacy page.
            if (TextUtils.equals(text, context.getString(StringRes.user_protocol2))) {
                WebViewActivity.start(context, "file:///android_asset/userProtocol.html", context.getString(StringRes.user_protocol));
            } else {
                WebViewActivity.start(context, "file:///android_asset/privacyProtocol.html", context.getString(StringRes.privacy_protocol));
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn blue with no underline, on top of the default link styling applied
            // by super.
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }

}
