package com.evvodex.tunedealer2.Helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * PDF downloads into the app's external files directory, and showing a downloaded PDF.
 * A download returns the DownloadManager id (the caller waits for ACTION_DOWNLOAD_COMPLETE with
 * that id) or FILE_READY when the file is already there and can be opened at once.
 */
public class PDFUtils {

    public static final long FILE_READY = 9901L;

    /**
     * Downloads url into "temp.pdf", replacing the previous one (the file InvoicePreviewAc opens
     * for localPDFFileName "temp.pdf").
     */
    public static long beginTempFileDownload(String url, Context context) {
        return beginDownload(context, url, "temp.pdf", true);
    }

    /**
     * Downloads url into fileName. An existing file is kept and FILE_READY returned, unless
     * replace is true.
     */
    public static long beginDownload(Context context, String url, String fileName, boolean replace) {
        File file = new File(context.getExternalFilesDir(null), fileName);
        if (file.exists()) {
            if (!replace)
                return FILE_READY;
            file.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setMimeType("application/pdf")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, null, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.enqueue(request);
    }

    /**
     * Shows the PDF file in pdfView; a missing file leaves the view empty. Rendering is done by the
     * viewer's pdfium library, whose load errors the viewer reports itself.
     */
    public static void loadPdf(PDFView pdfView, File file) {
        if (file == null || !file.exists())
            return;
        pdfView.fromFile(file)
                .enableSwipe(true)
                .enableDoubletap(true)
                .load();
    }
}
