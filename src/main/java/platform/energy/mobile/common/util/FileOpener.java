package platform.energy.mobile.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a downloaded file in an app that can show it, chosen by the file's extension. The file is
 * shared through the app's FileProvider, so its folder must be one of the provider's paths.
 */
public class FileOpener {
    /**
     * Must equal the authority the FileProvider is declared with, or getUriForFile throws.
     */
    public static final String AUTHORITY = "com.garbemex.scadaEms.fileprovider";

    public static void open(Context context, String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        // MimeTypeMap keys are lower case: "Report.PDF" gives "pdf", then "application/pdf".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        try {
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // With no known type, any viewer may offer to open the file.
            intent.setDataAndType(uri, type == null ? "*/*" : type);
            // The read grant lets the chosen app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // Failures are only logged; the caller gets no signal.
            Log.e("FileOpener", "cannot open " + path, e);
        }
    }
}
