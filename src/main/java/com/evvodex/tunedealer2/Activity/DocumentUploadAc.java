/*
 * Collects registration documents in a three-column grid: gallery or camera images, and PDF files.
 * It then either reposts them for an existing registration (edit) or passes them to the sign-up
 * summary screen (create). All screens share the documents list. Each entry in it is an https URL,
 * a Base64 image string or a local PDF file path. In create mode, previewList and
 * pdfTurnedThumbnailList are kept index-aligned with documents. onCreate seeds these lists and
 * attaches the adapter. onActivityResult appends to all three and refreshes the grid. next()
 * checks count and size. In edit mode, createJSON converts any remaining file paths to Base64
 * before the request is sent.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.DocumentUploadDialogHelper;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DealerRegHistoryEntity;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.Document;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentUploadAc extends BaseActivity {

    @BindView(R.id.rvDocuments)
    RecyclerView rvDocuments;
    @BindView(R.id.btnAddDocuments)
    Button btnAddDocuments;
    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.llCompanyDocuments)
    LinearLayout llCompanyDocuments;
    @BindView(R.id.llSupportingDetails2)
    LinearLayout llSupportingDetails2;
    @BindView(R.id.llSupportingDetails3)
    LinearLayout llSupportingDetails3;
    @BindView(R.id.llSupportingDetails5)
    LinearLayout llSupportingDetails5;

    int mWidth;
    private DealerSignUpEntity dealerSignUpEntity;
    private DealerRegHistoryEntity dealerRegHistoryEntity;
    /**
     * One entry per grid cell: an https URL for a stored document, a Base64 image string, or a
     * local PDF file path. The adapter, next() and the Base64 conversion branch on which form an
     * entry has.
     */
    private List<String> documents;
    /**
     * An empty file location marks an image entry. A non-empty one holds the copied PDF's path,
     * and its thumbnail sits at the same index in pdfTurnedThumbnailList.
     */
    private List<Document.PdfPreview> previewList;
    private List<String> editedPdfFileLocation;
    private List<Document> photosUrlAndType;
    /**
     * Holds null at image indexes so indexes stay aligned with previewList.
     */
    private List<Bitmap> pdfTurnedThumbnailList;    //just save the pdf turned bitmap for Thumbnail usage
    private List<List<String>> totalDocuments;
    StarterKitEntity starterKit;
    /**
     * True only for the "edit" action. It switches cell rendering, delete handling and next()
     * between reposting an existing registration and continuing sign-up.
     */
    boolean edit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_document_upload);
        SetAppToolbarTitle(getString(R.string.document_upload_title));

        ButterKnife.bind(this);

        // One third of the screen width after subtracting the DoubleMainMargin dimension; for
        // example 1080 px with a 40 px margin gives (1080 - 40) / 3 = 346 px.
        mWidth = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.DoubleMainMargin)) / 3;
        rvDocuments.setLayoutManager(new GridLayoutManager(this, 3));

        previewList = new ArrayList<>();
        pdfTurnedThumbnailList = new ArrayList<>();

        // With no recognised action, documents and the adapter are not set in this block.
        if (getIntent().getStringExtra("action") != null) {
            if (getIntent().getStringExtra("action").equalsIgnoreCase("edit")) {
                edit = true;
                dealerRegHistoryEntity = (DealerRegHistoryEntity) getIntent().getSerializableExtra("dealerRegHistory");

                documents = new ArrayList<>();
                // Only the URL of each stored document is kept; the adapter loads entries starting
                // with https through Glide.
                for (Document document : dealerRegHistoryEntity.getPhotosUrlAndType()) {
                    documents.add(document.getUrl());
                }
                // One empty preview and one null thumbnail are seeded before the adapter is
                // attached, paired with the first cell, whose delete icon the adapter hides.
                previewList.add(new Document.PdfPreview("", ""));
                pdfTurnedThumbnailList.add(null);

                rvDocuments.setAdapter(new DocumentAdapter());

                // Individual accounts hide the company document fields
                if (dealerRegHistoryEntity.getCategory().contains("Individual")) {
                    llCompanyDocuments.setVisibility(View.GONE);
                    llSupportingDetails3.setVisibility(View.GONE);
                } else {
                    llSupportingDetails5.setVisibility(View.GONE);
                }
            } else if (getIntent().getStringExtra("action").equalsIgnoreCase("create")) {
                if (getIntent().getSerializableExtra("entity") != null) {
                    dealerSignUpEntity = (DealerSignUpEntity) getIntent().getSerializableExtra("entity");
                    documents = dealerSignUpEntity.getPhotos();
                    previewList.add(new Document.PdfPreview("", ""));
                    pdfTurnedThumbnailList.add(null);

                    rvDocuments.setAdapter(new DocumentAdapter());

                    // Individual accounts hide the company document fields
                    if (dealerSignUpEntity.getCategory().contains("Individual")) {
                        llCompanyDocuments.setVisibility(View.GONE);
                        llSupportingDetails2.setVisibility(View.GONE);  // extra supporting detail
                        llSupportingDetails3.setVisibility(View.GONE);
                    } else {        // company
                        llSupportingDetails5.setVisibility(View.GONE);
                    }
                }
            }
        }

        // When editedPdfFileLocation is supplied it replaces whatever documents was set above, and
        // both fields then refer to the same list.
        if (getIntent().getSerializableExtra("editedPdfFileLocation") != null) {
            documents = editedPdfFileLocation = getIntent().getStringArrayListExtra("editedPdfFileLocation");
        }
        if (getIntent().getSerializableExtra("starterKit") != null) {
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");
        }
    }

    @OnClick(R.id.btnNext)
    void next() {
        // Fewer than three documents shows the documents_required warning instead.
        if (!documents.isEmpty() && documents.size() >= 3) {
            int totalSize = 0;
            // Local files count their byte length on disk; any other entry counts its string
            // length, so a Base64 image counts its encoded size and an https URL only its text.
            // Example: a 900,000-byte PDF plus two 300,000-character Base64 strings totals
            // 1,500,000, which is compared with KEY.DOCUMENT_MAX_SIZE.
            for (String doc : documents) {
                    if (doc.toLowerCase().contains(".pdf") || new File(doc).isFile()) {
                        totalSize += new File(doc).length();
                    } else {
                        totalSize += doc.length();        // calculate base64 string length
                    }
            }

            Formatter.formatShortFileSize(this, totalSize);
            if (totalSize > KEY.DOCUMENT_MAX_SIZE) {
                openCustomDialog(null, getString(R.string.warning), getString(R.string.document_size_exceed_limit), getResources().getDrawable(R.drawable.ic_warning));
            } else {
                if (edit) {
                    // Edit mode reposts the registration; without connectivity only the offline
                    // dialog is shown and nothing is sent.
                    if (hasConnectivity()) {
                        JSONObject body = createJSON();
                        // createJSON returns null when a document could not be converted or a
                        // field could not be set.
                        if (body == null) {
                            openCustomDialog(null, getString(R.string.failed), getString(R.string.reupload_failed), getResources().getDrawable(R.drawable.ic_failed));
                            return;
                        }
                        GeneralAPI.postDealerRegistration(DocumentUploadAc.this, body, (success, response) -> {
                            if (success) {
                                showDialogboxWithListener(
                                        getString(R.string.successful),
                                        getString(R.string.reupload_success),
                                        getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialogBox) {
                                                // Confirming brings AccountAc back with CLEAR_TOP,
                                                // closing the card reader interface first when one
                                                // exists. It then opens StatusRegistrationAc above
                                                // it.
                                                Intent intentAc = new Intent(DocumentUploadAc.this, AccountAc.class);
                                                intentAc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                if (AccountAc.cardReaderHelper != null)
                                                    AccountAc.cardReaderHelper.closeInterface();
                                                startActivity(intentAc);

                                                startActivity(new Intent(DocumentUploadAc.this, StatusRegistrationAc.class));

                                                dialogBox.dismiss();
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialogBox) {

                                            }
                                        });
                            } else {
                                CustomDialogBox customDialogBox = new CustomDialogBox(this, CustomDialogBox.Tag.FAILED);
                                Intent intent = new Intent(this, AccountAc.class);
                                customDialogBox.createCustomDialog(intent, getString(R.string.failed), getString(R.string.reupload_failed), getResources().getDrawable(R.drawable.ic_failed));
                                Window window = customDialogBox.getWindow();
                                customDialogBox.show();
                                // The window size is set after show() so it takes effect over the
                                // dialog's default size.
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }
                        });
                    } else {
                        showOfflineDialog();
                    }
                } else {
                    // Create mode stores the documents back on the sign-up entity and passes the
                    // previews and the optional starter kit on to the summary screen.
                    dealerSignUpEntity.setPhotos(documents);
                    Intent summaryAc = new Intent(DocumentUploadAc.this, RegistrationSummaryAc.class);
                    summaryAc.putExtra("entity", dealerSignUpEntity);
                    summaryAc.putExtra("previewList", (Serializable) previewList);
                    if (starterKit != null)
                        summaryAc.putExtra("starterKit", starterKit);
                    startActivity(summaryAc);
                }
            }
        } else {
            openCustomDialog(null, getString(R.string.warning), getString(R.string.documents_required), getResources().getDrawable(R.drawable.ic_warning));
        }
    }

    @OnClick(R.id.btnAddDocuments)
    void AddDocuments() {
        DocumentUploadDialogHelper helper = new DocumentUploadDialogHelper();
        helper.show(getSupportFragmentManager(), "AddDocument");
    }

    /**
     * Each option starts a picker whose request code selects the branch in onActivityResult: the
     * gallery gives PICK_DOCUMENT, the camera TAKE_PIC_DOCUMENT, and any other option opens a PDF
     * picker with GET_DOCUMENT. Back and outside touches do not close the dialog; only an option
     * or Cancel does.
     */
    public void chooseOptionsForImage() {
        final String[] options = getResources().getStringArray(R.array.image_options);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.select_options));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(getString(R.string.gallery))) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, KEY.PICK_DOCUMENT);
                } else if (options[item].equals(getString(R.string.camera))) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera starts only if some app can handle the capture intent; otherwise
                    // choosing it does nothing.
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(cameraIntent, KEY.TAKE_PIC_DOCUMENT);
                    }
                } else {
                    Intent pdfPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pdfPickerIntent.setType("application/pdf");
                    startActivityForResult(pdfPickerIntent, KEY.GET_DOCUMENT);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_CANCELED) {
            if (requestCode == KEY.PICK_DOCUMENT) {
                try {
                    Uri imageUri = data.getData();
                    Bitmap originalBitmap;
                    try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                        originalBitmap = BitmapFactory.decodeStream(imageStream);
                    }
                    Log.e("original image height", Integer.toString(Math.round(originalBitmap.getHeight())));
                    Log.e("original image width", Integer.toString(Math.round(originalBitmap.getWidth())));

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The decoded image is re-encoded as JPEG at quality 100 before watermarking.
                    // The flag passed to AddDocumentWaterMark is true for portrait images, where
                    // height is greater than width.
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] bitmapdata = stream.toByteArray();

                    byte[] docdata;
                    if (originalBitmap.getHeight() > originalBitmap.getWidth())
                        docdata = FileUtils.AddDocumentWaterMark(DocumentUploadAc.this, bitmapdata, true);
                    else
                        docdata = FileUtils.AddDocumentWaterMark(DocumentUploadAc.this, bitmapdata, false);

                    // An empty preview and a null thumbnail are appended with the Base64 entry so
                    // the three lists keep matching indexes, and the adapter draws the entry as an
                    // image.
                    previewList.add(new Document.PdfPreview("", ""));
                    pdfTurnedThumbnailList.add(null);
                    documents.add(Base64.encodeBytes(docdata));
                    rvDocuments.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == KEY.TAKE_PIC_DOCUMENT) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Without an output URI, the capture intent returns its photo as a small
                        // Bitmap in the data extra, which then goes through the same steps as a
                        // gallery image.
                        Bitmap takenPhoto = (Bitmap) extras.get("data");

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        takenPhoto.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] bitmapData = stream.toByteArray();

                        byte[] docdata;
                        if (takenPhoto.getHeight() > takenPhoto.getWidth())
                            docdata = FileUtils.AddDocumentWaterMark(DocumentUploadAc.this, bitmapData, true);
                        else
                            docdata = FileUtils.AddDocumentWaterMark(DocumentUploadAc.this, bitmapData, false);

                        previewList.add(new Document.PdfPreview("", ""));
                        pdfTurnedThumbnailList.add(null);
                        documents.add(Base64.encodeBytes(docdata));
                        rvDocuments.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == KEY.GET_DOCUMENT) {
                // attach files
                Uri uri = data.getData();
                // The copy is named after the last segment of the URI path and stored in the app's
                // private files directory, so two picked files with the same name share one copy.
                File file = new File(uri.getPath());
                try {
                    File targetFile = new File(getBaseContext().getApplicationContext().getFileStreamPath(file.getName()).getPath());

                    byte[] buf;
                    try (InputStream is = getContentResolver().openInputStream(uri)) {
                        buf = org.apache.commons.io.IOUtils.toByteArray(is);
                    }

                    // Oversized files are rejected with a warning before anything is written or
                    // added to the lists.
                    if (buf.length > KEY.DOCUMENT_MAX_SIZE) {
                        openCustomDialog(null, getString(R.string.warning), getString(R.string.document_size_exceed_limit), getResources().getDrawable(R.drawable.ic_warning));
                    } else {
                        try (FileOutputStream fos = new FileOutputStream(targetFile)) {
                            fos.write(buf);
                            fos.flush();
                        }
                        org.apache.commons.io.FileUtils.readFileToByteArray(targetFile);
                        // A 200 x 100 bitmap of the first page is cached as the thumbnail; if
                        // rendering fails, null is stored and the cell shows no image.
                        pdfTurnedThumbnailList.add(generateImageFromPdf(targetFile.getAbsolutePath(), 0, 200, 100));
                        previewList.add(new Document.PdfPreview(file.getName(), targetFile.getPath()));
                        // The local path, not the file content, goes into documents; it becomes
                        // Base64 only when createJSON builds an edit request.
                        documents.add(targetFile.getPath());
                        rvDocuments.getAdapter().notifyDataSetChanged();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the edit request body from the registration id, the date of birth and the documents
     * as a JSON array. Any exception, including a failed file read during conversion, returns null
     * rather than a partial body.
     */
    public JSONObject createJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            // change Pdf path to Base64 first
            convertPdfFilePathToBase64();

            // The conversion above rewrites documents in place, so after it runs the grid and any
            // later request hold Base64 strings where file paths were.
            jsonBody.put("id", dealerRegHistoryEntity.getId());
            jsonBody.put("dob", dealerRegHistoryEntity.getDob());
            jsonBody.put("photos", convertListToArray(documents));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonBody;
    }

    /**
     * Copies the list into a new JSON array in the same order; an empty list gives an empty array.
     */
    public JSONArray convertListToArray(List<String> list) {
        JSONArray JsArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JsArray.put(list.get(i));
        }
        return JsArray;
    }


    /**
     * Renders page pageNum of the PDF at pdfPath into a new width x height ARGB_8888 bitmap, drawn
     * from the top-left corner to fill it. Any error while opening, loading the page or rendering
     * returns null.
     */
    private Bitmap generateImageFromPdf(String pdfPath, int pageNum, int width, int height) {
        PdfiumCore pdfiumCore = new PdfiumCore(DocumentUploadAc.this);
        PdfDocument pdfDocument = null;
        ParcelFileDescriptor fd = null;
        Bitmap bmp;

        try {
            fd = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            pdfDocument = pdfiumCore.newDocument(fd);
            pdfiumCore.openPage(pdfDocument, pageNum);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            pdfiumCore.renderPageBitmap(pdfDocument, bmp, pageNum, 0, 0, width, height);

        } catch (Exception e) {
            return null;
        } finally {
            // Closing the document is what releases the descriptor once a document exists; fd is
            // closed directly only when no document was created from it.
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
            } else if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bmp;
    }

    /**
     * Replaces each local file path in documents with the Base64 of the file's bytes. Entries
     * whose first five characters are https, in any case, stay as URLs. Entries made only of
     * Base64 alphabet characters are taken as already converted. An entry shorter than five
     * characters throws StringIndexOutOfBoundsException, and an unreadable file throws
     * IOException; createJSON turns both into a null body.
     */
    private void convertPdfFilePathToBase64() throws IOException {
        for (int i = 0; i < documents.size(); i++) {
            String item = documents.get(i);
            if (!item.substring(0, 5).equalsIgnoreCase("https")) {      // photoLocation is not converted yet
                if (!org.apache.commons.codec.binary.Base64.isArrayByteBase64(item.getBytes())) {
                    File file = new File(documents.get(i));
                    byte[] fileBytes = org.apache.commons.io.FileUtils.readFileToByteArray(file);
                    documents.set(i, Base64.encodeBytes(fileBytes));
                }
            }
        }
    }

    /**
     * Shows one cell per entry in documents, drawing it according to the entry's form and the
     * current mode, and wires the delete and preview clicks for each cell.
     */
    public class DocumentAdapter extends RecyclerView.Adapter<DocumentViewHolder> {

        @Override
        public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DocumentViewHolder(getLayoutInflater().inflate(R.layout.item_documents, parent, false));
        }

        @Override
        public void onBindViewHolder(DocumentViewHolder holder, int position) {
            try {
                String link = documents.get(holder.getAdapterPosition());
                // The first five characters decide whether the entry is a server URL; the click
                // listener below reuses this value as it was at bind time.
                String scheme = link.substring(0, 5);

                // Edit mode inspects the entry itself: https loads through Glide, text outside the
                // Base64 alphabet is treated as a PDF path and rendered at 200 x 200, and Base64
                // text is decoded as an image.
                if (edit) {
                    if (scheme.equalsIgnoreCase("https")) {
                        Glide.with(DocumentUploadAc.this).load(link).into(holder.imageView);
                    } else {
                        if (!org.apache.commons.codec.binary.Base64.isArrayByteBase64(documents.get(holder.getAdapterPosition()).getBytes())) {
                            holder.imageView.setImageBitmap(generateImageFromPdf(documents.get(holder.getAdapterPosition()), 0, 200, 200));
                        } else {
                            byte[] decodedBytes = Base64.decode(documents.get(holder.getAdapterPosition()));
                            holder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length));
                        }
                    }
                } else {
                    // Create mode relies on previewList instead: an empty file location means a
                    // Base64 image; otherwise the thumbnail cached when the PDF was added is
                    // shown.
                    if (previewList.get(holder.getAdapterPosition()).getFileLocation().isEmpty()) {
                        byte[] decodedBytes = Base64.decode(documents.get(holder.getAdapterPosition()));
                        holder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length));
                    } else {
                        holder.imageView.setImageBitmap(pdfTurnedThumbnailList.get(holder.getAdapterPosition()));
                    }
                }
                // The first cell never shows a delete icon.
                holder.ivDelete.setVisibility((holder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE));
                holder.ivDelete.setOnClickListener((v) -> {
                    // The entry at this cell's index is removed. In edit mode, only
                    // documents is trimmed.
                    int pos = holder.getAdapterPosition();
                    // In create mode the parallel lists are trimmed at the same index so they stay
                    // aligned. notifyDataSetChanged then rebinds every cell, so the positions and
                    // listeners match the shifted list.
                    documents.remove(pos);
                    if (!edit) {
                        previewList.remove(pos);
                        pdfTurnedThumbnailList.remove(pos);
                    }
                    notifyDataSetChanged();
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DocumentUploadAc.this, InvoicePreviewAc.class);
                        // Edit mode passes the document string itself as the link; create mode
                        // passes the PDF file location, which is empty for images.
                        intent.putExtra("pdfUrlLink", edit ? documents.get(holder.getAdapterPosition()) : previewList.get(holder.getAdapterPosition()).getFileLocation());
                        intent.putExtra("documentUploadAc", true);
                        // The document string is also sent under a key that tells InvoicePreviewAc
                        // whether it is a server URL or local data.
                        if (scheme.equalsIgnoreCase("https")) {
                            intent.putExtra("documentPhotoFromServer", documents.get(holder.getAdapterPosition()));
                        } else {
                            intent.putExtra("documentBitmapFromLocal", documents.get(holder.getAdapterPosition()));
                        }
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // A binding error, such as an entry shorter than five characters, is logged and
                // the rest of that cell's setup is skipped.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The cell count follows documents alone.
            return documents.size();
        }
    }

    /**
     * Holds one cell's thumbnail and delete icon, taken from the item_documents layout.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets both views before the adapter binds any data to
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
