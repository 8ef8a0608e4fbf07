package app.core.energy.shared.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file on a background thread: the PDF of a report, a picture of the
 * gallery, an exported maintenance table. The body is written to a temporary file first and renamed
 * when complete, so a failed download never leaves a partial file under the final name.
 */
public class Downloader {
    /**
     * 25 s, applied separately to connecting and to each read wait, not to the whole transfer.
     */
    public static final int TIMEOUT_MS = 25000;

    public final String url;

    public Downloader(String url) {
        this.url = url;
    }

    /** Downloads with GET and no cookie. */
    public void download(DownloadCallback<File> callback, String directory, String fileName) {
        download(callback, directory, fileName, "GET", null);
    }

    /**
     * Downloads with the given HTTP method, sending cookie (when not null) as the Cookie header,
     * into directory/fileName, which is replaced if it exists.
     */
    public void download(final DownloadCallback<File> callback, final String directory, final String fileName,
                         final String method, final String cookie) {
        // Each call starts its own thread, so concurrent downloads are not limited or queued.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file;
                try {
                    file = fetch(new File(directory, fileName), method, cookie);
                } catch (Exception e) {
                    // Any failure ends here: a bad URL, a non-2xx status, a directory that cannot
                    // be made, or a failed write or rename.
                    callback.onFailure(e);
                    return;
                }
                // Outside the try, so an exception thrown by onSuccess is not reported as a
                // failure; it ends the thread instead.
                callback.onSuccess(file);
            }
        }, "download").start();
    }

    public File fetch(File target, String method, String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            // Only POST sends a body; other methods send none.
            if ("POST".equals(method)) {
                // An empty body, so the request carries Content-Length: 0.
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            // Non-2xx statuses fail before any file is touched, so an error page is never saved.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            File directory = target.getParentFile();
            if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("cannot create " + directory);
            }
            // Kept beside the target so the rename stays on one file system; report.pdf downloads
            // as report.pdf.part.
            File part = new File(target.getPath() + ".part");
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The output is closed before the rename below, so every byte is written
                    // first.
                    out.close();
                }
            } finally {
                in.close();
            }
            // && binds tighter than ||: this fails when an existing target cannot be deleted or
            // the rename fails. Between the delete and the rename the final name is briefly
            // absent.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                part.delete();
                throw new IOException("cannot write " + target);
            }
            return target;
        } finally {
            // Runs on every path, success or throw.
            connection.disconnect();
        }
    }
}
