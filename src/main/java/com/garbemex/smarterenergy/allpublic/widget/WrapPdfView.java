/*
 * Downloads a PDF from a URL into the public Downloads directory and shows it in an embedded PDF
 * viewer. setDataUrl is the entry point: it shows the download tip, hides the viewer, stores the
 * URL and starts the download. The download callbacks post their view changes to the view's
 * message queue. There a success hides the tip and opens the file, and a failure leaves the tip up
 * with a failure message. LoadCallback.start fires before the request, and onLoadFinished fires in
 * both outcomes.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import app.core.energy.shared.R;
import app.core.energy.shared.net.download.DownloadCallback;
import app.core.energy.shared.net.download.Downloader;
import app.net.HttpHeaders;
import app.net.UserSession;

import java.io.File;

public class WrapPdfView extends FrameLayout {

    public TextView downloadText;
    public RelativeLayout downloadTip;
    public PDFView pdfView;
    public String url;
    public String tempFileName;
    public LoadCallback loadCallback;

    public WrapPdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.view_wrap_pdf_view, this);
        pdfView = findViewById(R.id.pdfView);
        downloadText = findViewById(R.id.text_download);
        downloadTip = findViewById(R.id.rl_download_tip);
    }

    /**
     * 开始下载并展示
     */
    public final void startLoad() {
        downloadPdf();
    }

    public final void setUrl(String url) {
        this.url = url;
        // Every URL maps to the same file name, so each download targets the same file in
        // Downloads.
        this.tempFileName = "smart_analysis_temp.pdf";
    }

    /**
     * When the file does not exist nothing is loaded into the viewer.
     */
    public final void openFile(File file) {
        if (file.exists()) {
            Log.i("PdfWrapView", "openFile: " + file.getName());
            pdfView.fromFile(file).load();
        }
    }

    public void downloadPdf() {
        if (loadCallback != null) {
            loadCallback.start();
        }
        Downloader downloader = new Downloader(url);
        String outputDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The request uses GET and sends a Cookie value built from the current session's user id
        // and user name.
        downloader.download(new DownloadCallback<File>() {
            @Override
            public void onFailure(Exception e) {
                Log.i("PdfWrapView", "download error");
                if (getContext() == null) {
                    return;
                }
                // View changes are posted so that they run on the UI thread whatever thread
                // delivers the callback.
                WrapPdfView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadCallback != null) {
                            loadCallback.onLoadFinished();
                        }
                        // On failure the viewer stays hidden and the tip stays visible, now
                        // showing the failure text.
                        downloadText.setText("下载失败");
                    }
                });
            }

            @Override
            public void onSuccess(final File file) {
                Log.i("PdfWrapView", "download success");
                WrapPdfView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        if (loadCallback != null) {
                            loadCallback.onLoadFinished();
                        }
                        // The tip is hidden and the viewer shown before the file is opened, so the
                        // viewer is visible while the PDF loads.
                        downloadTip.setVisibility(GONE);
                        pdfView.setVisibility(VISIBLE);
                        openFile(file);
                    }
                });
            }
        }, outputDirectory, tempFileName, "GET", HttpHeaders.buildCookieHeaders(UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName()).get("Cookie"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public void setDataUrl(String url) {
        // Resetting visibility first hides any earlier PDF while the new download runs.
        downloadTip.setVisibility(VISIBLE);
        pdfView.setVisibility(GONE);
        setUrl(url);
        startLoad();
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public interface LoadCallback {
        void start();

        void onLoadFinished();
    }
}
