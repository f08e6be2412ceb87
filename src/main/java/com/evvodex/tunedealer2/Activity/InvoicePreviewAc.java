/*
 * Previews a single document, either a PDF or an image, described by intent extras, and offers a
 * share action for it. onCreate picks the legend or the standard layout, which decides which PDF
 * view and toolbar action are used; setupShareAction then configures that action before any
 * content loads. Content is chosen by precedence: a local PDF file name, then a PDF path, then the
 * image sources. Sharing follows its own precedence, over pdfUrlLink and the drawable id.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.PDFUtils;
import com.evvodex.tunedealer2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InvoicePreviewAc extends BaseActivity{
    boolean isLegendModule;
    PDFView pdfView;
    ImageView ivDocument;
    RelativeLayout rlShareAction;
    File documentFile;
    String localPDFFileName;
    String pdfUrlLink;
    int imageDrawableId;
    byte[] imageBytes;
    String photoUrlFromBackend;
    boolean isDocumentUploadPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isLegendModule = getIntent().getBooleanExtra("isLegendModule", false);

        // The two layouts use different ids for the share action and the PDF view, while
        // ivDocument is looked up by the same id in both.
        if(isLegendModule)
        {
            setContentView(R.layout.ac_legend_invoice_preview);
            rlShareAction = findViewById(R.id.rlAgentToolbarAction);
            pdfView = findViewById(R.id.legendPdfView);
        }
        else
        {
            setContentView(R.layout.ac_invoice_preview);
            rlShareAction = findViewById(R.id.rlToolbarAction);
            pdfView = findViewById(R.id.pdfView);
        }

        SetAppToolbarTitle(getString(R.string.invoice_preview));

        ivDocument = findViewById(R.id.ivDocument);

        localPDFFileName = getIntent().getStringExtra("localPDFFileName");
        pdfUrlLink = getIntent().getStringExtra("pdfUrlLink");

        isDocumentUploadPreview = getIntent().getBooleanExtra("documentUploadAc", false);
        photoUrlFromBackend = getIntent().getStringExtra("documentPhotoFromServer");
        // -1 means no drawable id was passed; both the display code and the share code test for
        // it.
        imageDrawableId = getIntent().getIntExtra("drawableId", -1);

        // Local image bytes arrive Base64-encoded in a string extra; if decoding fails, imageBytes
        // stays null and display moves on to the next image source.
        if(getIntent().getStringExtra("documentBitmapFromLocal") != null)
        {
            try
            {
                imageBytes = Base64.decode(getIntent().getStringExtra("documentBitmapFromLocal"));
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        setupShareAction();

        if(!isNullOrEmpty(localPDFFileName))
        {
            // A local file name is resolved inside the app's external files directory and takes
            // priority over every other source.
            documentFile = new File(getExternalFilesDir(null), localPDFFileName);
            PDFUtils.loadPdf(pdfView, documentFile);
        }
        else if(!isNullOrEmpty(pdfUrlLink) && !org.apache.commons.codec.binary.Base64.isArrayByteBase64(pdfUrlLink.getBytes()) && photoUrlFromBackend == null)
        {
            // Reached only when pdfUrlLink is non-empty, its bytes are not all Base64 characters
            // by the commons-codec check, and no backend photo was passed; it is then opened as a
            // file path.
            documentFile = new File(pdfUrlLink);
            PDFUtils.loadPdf(pdfView, documentFile);
        }
        else
        {
            // Image precedence is decoded local bytes, then the backend URL loaded by Glide, then
            // the drawable id; if none of these is set, the view is shown empty.
            ivDocument.setVisibility(View.VISIBLE);
            if(imageBytes != null)
            {
                ivDocument.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            }
            else if(photoUrlFromBackend != null)
            {
                Glide.with(this).load(photoUrlFromBackend).into(ivDocument);
            }
            else if(imageDrawableId != -1)
            {
                ivDocument.setImageDrawable(getResources().getDrawable(imageDrawableId));
            }
        }
    }

    private void setupShareAction()
    {
        // Document-upload previews hide the action, but the click listener below is attached in
        // either case.
        if(isDocumentUploadPreview)
            //hide share action
            rlShareAction.setVisibility(View.GONE);
        else
        {
            rlShareAction.setVisibility(View.VISIBLE);
            Drawable icon = getResources().getDrawable(R.drawable.ic_share_black);
            ImageView imageView = rlShareAction.findViewById(R.id.myImageView);
            if (icon != null && imageView != null) {
                // In the legend layout the share icon is tinted white using SRC_IN.
                if(isLegendModule)
                    icon.setColorFilter(getResources().getColor(R.color.White), PorterDuff.Mode.SRC_IN);

                imageView.setImageDrawable(icon);
            }
        }

        rlShareAction.setOnClickListener((view)-> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // pdfUrlLink wins over the drawable even when the screen shows a local file or an
            // image; if neither pdfUrlLink nor a drawable id is set, the click does nothing.
            if(!isNullOrEmpty(pdfUrlLink))
            {
                try
                {
                    // A link containing "https" is shared as plain text; anything else is treated
                    // as a file path and exposed through the app's FileProvider authority so the
                    // receiving app can read it.
                    if(pdfUrlLink.contains("https"))
                    {
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, pdfUrlLink);
                    }
                    else
                    {
                        Uri uri = FileProvider.getUriForFile(this, "com.evvodex.tunedealer2.fileprovider", new File(pdfUrlLink));
                        shareIntent.setType("application/pdf");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if(imageDrawableId != -1)
            {
                try
                {
                    // The drawable is decoded to a bitmap and written as JPEG at quality 100 to
                    // shareImage.jpg in external files, replacing any earlier copy, then shared as
                    // a content URI.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageDrawableId);
                    File file = new File(getExternalFilesDir(null), "shareImage.jpg");
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();

                    Uri photoURI = FileProvider.getUriForFile(this, "com.evvodex.tunedealer2.fileprovider", file);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
