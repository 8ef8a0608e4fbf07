package app.scada.ui;

import android.content.Context;
import android.text.TextUtils;

import app.util.PreferenceUtil;

public class CopyrightUtils {

    public static String getCopyrightName(Context context) {
        return splitCopyright(PreferenceUtil.getString(context, "copyright"))[0];
    }

    public static String getCopyrightVersion(Context context) {
        return splitCopyright(PreferenceUtil.getString(context, "copyright"))[1];
    }

    public static String[] splitCopyright(String copyright) {
        String copyrightName = "";
        String copyrightVersion = "";
        // Null or empty input returns two empty strings.
        if (TextUtils.isEmpty(copyright)) {
            return new String[]{copyrightName, copyrightVersion};
        }

        copyright = copyright.trim();
        int firstSpaceIndex = copyright.indexOf(' ');
        // With no space, the whole trimmed string is the name and the version is null, so
        // getCopyrightVersion can return null.
        if (firstSpaceIndex == -1) {
            copyrightName = copyright.substring(0, copyright.length()).trim();
            copyrightVersion = null;
        } else {
            copyrightName = copyright.substring(0, firstSpaceIndex).trim();
            copyrightVersion = copyright.substring(firstSpaceIndex, copyright.length()).trim();
        }

        return new String[]{copyrightName, copyrightVersion};
    }
}
