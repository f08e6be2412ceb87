/*
 * Shows a read-only summary of a dealer registration, in one of two modes chosen from the
 * launching intent. In the first mode it shows a new sign-up that is still being filled in, with a
 * Next button that goes on to face recognition. In the second it shows a past registration with
 * its status, a share icon and an Edit link. The second mode downloads each PDF document through
 * PDFUtils and copies it into private storage. A download-complete receiver, registered in
 * onCreate and removed in onDestroy, runs that copy again as files arrive. DocumentAdapter draws
 * thumbnails from the same lists, and a background thread deletes the copies when the screen
 * finishes.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.evvodex.tunedealer2.Activity.DealerRegistration.FaceRecognitionAc;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.PDFUtils;
import com.evvodex.tunedealer2.Model.DealerRegHistoryEntity;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.Document;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegistrationSummaryAc extends BaseActivity {

    @BindView(R.id.tvCategoryType)
    TextView tvCategoryType;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvEmail)
    TextView tvEmail;

    @BindView(R.id.tvMobileNo)
    TextView tvMobileNo;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.tvBankName)
    TextView tvBankName;

    @BindView(R.id.tvBankAccNumber)
    TextView tvBankAccNumber;

    @BindView(R.id.tvBankAccHolderName)
    TextView tvBankAccHolderName;

    @BindView(R.id.tvSalesPerson)
    TextView tvSalesPerson;

    @BindView(R.id.llIndividualAddress)
    LinearLayout llIndividualAddress;

    @BindView(R.id.llCompanyDetails)
    LinearLayout llCompanyDetails;

    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;

    @BindView(R.id.tvRegistrationNo)
    TextView tvRegistrationNo;

    @BindView(R.id.tvIndividualAddress)
    TextView tvIndividualAddress;

    @BindView(R.id.tvCompanyAddress)
    TextView tvCompanyAddress;

    @BindView(R.id.tvStarterKit)
    TextView tvStarterKit;

    @BindView(R.id.tvSimRangeToBeTransfer)
    TextView tvSimRangeToBeTransfer;

    @BindView(R.id.tvSimRange)
    TextView tvSimRange;

    @BindView(R.id.llStarterKitInfo)
    LinearLayout llStarterKitInfo;

    @BindView(R.id.llStarterKit)
    LinearLayout llStarterKit;

    @BindView(R.id.llStatus)
    LinearLayout llStatus;

    @BindView(R.id.llRemark)
    LinearLayout llRemark;

    @BindView(R.id.tvStatus)
    TextView tvStatus;

    @BindView(R.id.tvRemark)
    TextView tvRemark;

    @BindView(R.id.tvEdit)
    TextView tvEdit;

    /**
     * Selects the data the adapter reads: true for a past registration, false for a new sign-up.
     */
    boolean isRegHistoryEntity = false;
    private DealerSignUpEntity entity;
    private DealerRegHistoryEntity historyEntity;
    /**
     * Id of the download the share icon started, -1 before a tap; onDownloadComplete shares the
     * file when it ends.
     */
    private long shareDownloadId = -1;
    /**
     * Parallel to urlType and to historyEntity's photo entries, with the same index in each. A PDF
     * entry starts as a URL and becomes a local path once populatePDFInfo has copied it.
     */
    private List<String> historyPhotoAndPdfList;

    List<String> urlType;

    @BindView(R.id.rlToolbarAction)
    RelativeLayout rlToolbarAction;


    @BindView(R.id.rvDocuments)
    RecyclerView rvDocuments;

    /**
     * Set only when the intent carries a starter kit, and passed on to the next screen by next().
     */
    StarterKitEntity starterKit;
    /**
     * One preview per sign-up photo, with the same index as entity.getPhotos(). An empty file
     * location marks an image rather than a PDF. It stays null if the intent carries no preview
     * list.
     */
    private List<Document.PdfPreview> previewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_registration_summary);

        SetAppToolbarTitle(getString(R.string.summary_title));
        ButterKnife.bind(this);

        historyPhotoAndPdfList = new ArrayList<>();
        urlType = new ArrayList<>();
        // On Android 13 and later the receiver is registered with an explicit exported flag. The
        // completion broadcast comes from the system download service, not from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);
        } else {
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        // The sign-up extra takes priority: the history branch runs only when there is no "entity"
        // extra.
        if (getIntent().getSerializableExtra("entity") != null) {
            isRegHistoryEntity = false;
            entity = (DealerSignUpEntity) getIntent().getSerializableExtra("entity");
            populateForm();

            // The adapter is attached only when photos exist, because getItemCount reads
            // entity.getPhotos().size().
            if (entity.getPhotos() != null) {
                rvDocuments.setLayoutManager(new GridLayoutManager(this, 3));
                rvDocuments.setAdapter(new DocumentAdapter());
            }

        } else if (getIntent().getSerializableExtra("dealerRegHistory") != null) {
            isRegHistoryEntity = true;
            // A past registration cannot be submitted again, so Next is hidden and the share
            // action shown instead.
            btnNext.setVisibility(View.GONE);
            rlToolbarAction.setVisibility(View.VISIBLE);
            ImageView myImageView = rlToolbarAction.findViewById(R.id.myImageView);
            myImageView.setImageDrawable(getDrawable(R.drawable.ic_share_black));
            rlToolbarAction.setOnClickListener((v) -> {
                // One file per application, so another application's copy is never shared. A file
                // not yet on the device is downloaded first; onDownloadComplete taps this again
                // once it is there.
                shareDownloadId = PDFUtils.beginDownload(RegistrationSummaryAc.this, historyEntity.getPdfUrl(), shareFile().getName(), false);
                // Any other return value is the id of a download that has just started. The
                // receiver clicks this action again when that download ends.
                if (shareDownloadId != PDFUtils.FILE_READY) return;
                // The authority must match a declared FileProvider, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this, "com.evvodex.tunedealer2.fileprovider", shareFile());

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, getString(R.string.share_pdf)));
            });
            historyEntity = (DealerRegHistoryEntity) getIntent().getSerializableExtra("dealerRegHistory");
            // Splits each photo entry into its URL and its type. Both lists then line up with the
            // adapter positions.
            for (int i = 0; i < historyEntity.getPhotosUrlAndType().size(); i++) {

                historyPhotoAndPdfList.add(historyEntity.getPhotosUrlAndType().get(i).getUrl());
                urlType.add(historyEntity.getPhotosUrlAndType().get(i).getType());
            }

            populateFormForRegHistory();

            // This runs after the lists are filled, because it walks urlType and replaces PDF
            // entries by index.
            populatePDFInfo();

        }
        if (getIntent().getSerializableExtra("starterKit") != null) {
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");
            llStarterKit.setVisibility(View.VISIBLE);
            tvStarterKit.setText(starterKit.getPackageName());
        } else {
            llStarterKit.setVisibility(View.GONE);
        }

        // Joins the SIM ranges one per line and adds up their counts. For example, two inventories
        // of 10 and 5 give a total of 15, followed by the pieces label.
        if (entity != null && !entity.getSelectedSimTransferList().isEmpty()) {
            llStarterKitInfo.setVisibility(View.VISIBLE);
            String simRangeText = "";
            int count = 0;
            for (InventoryEntity inventory : entity.getSelectedSimTransferList()) {
                simRangeText = simRangeText + (simRangeText.isEmpty() ? "" : "\n") + inventory.getProcessedRange();
                count += inventory.getCount();
            }
            tvSimRangeToBeTransfer.setText(getResources().getString(R.string.sim_range_transfer) + ": " + String.valueOf(count) + getResources().getString(R.string.pcs));
            tvSimRange.setText(simRangeText);
        }

        // Edit is offered only for a status other than failed, success or in review, for example
        // "submitted" or "rejected". A null status hides it.
        if (historyEntity != null) {
            String status = historyEntity.getStatus();
            if (status != null && !status.equalsIgnoreCase("failed") && !status.equalsIgnoreCase("success") && !status.equalsIgnoreCase("in review")) {
                tvEdit.setVisibility(View.VISIBLE);
            }
        } else {
            tvEdit.setVisibility(View.GONE);
        }
        if (getIntent().getSerializableExtra("previewList") != null) {
            previewList = (List<Document.PdfPreview>) getIntent().getSerializableExtra("previewList");

        }
    }

    /**
     * For each PDF entry that is still a URL, it asks PDFUtils for the file. If the file is
     * already on the device, it copies the file into private storage and puts that local path into
     * the list. Entries whose download is still running stay URLs. The receiver calls this method
     * again when the download ends. Afterwards the grid is refreshed, or created if it has no
     * adapter yet.
     */
    void populatePDFInfo() {

        for (int i = 0; i < urlType.size(); i++) {
            // An entry that already holds a local path no longer contains "https", so a later call
            // skips it.
            if (urlType.get(i).equalsIgnoreCase("PDF") && historyPhotoAndPdfList.get(i).contains("https")) {
                String fileName = historyPhotoAndPdfList.get(i).substring(8, historyPhotoAndPdfList.get(i).contains(".pdf") ? historyPhotoAndPdfList.get(i).indexOf(".pdf") : historyPhotoAndPdfList.get(i).length()).replace("/", "_");
                long downloadId = PDFUtils.beginDownload(RegistrationSummaryAc.this, historyPhotoAndPdfList.get(i), fileName + ".pdf", false);
                // Only a file that is already on the device is copied. A running download is
                // handled by the receiver.
                if (downloadId == PDFUtils.FILE_READY) {
                    File pdfFile = new File(getExternalFilesDir(null), fileName + ".pdf");
                    Uri pdfUri = FileProvider.getUriForFile(getApplicationContext(), "com.evvodex.tunedealer2.fileprovider", pdfFile);
                    try {
                        // Retrieve the PDF file as a byte array
                        byte[] pdfData;
                        try (InputStream inputStream = getContentResolver().openInputStream(pdfUri)) {
                            pdfData = org.apache.commons.io.IOUtils.toByteArray(inputStream);
                        }
                        // The copy goes into app-private storage under the same name. From there
                        // generateImageFromPdf and the edit screen can open it by plain path.
                        File localPdfFile = new File(getFileStreamPath(pdfFile.getName()).getPath());
                        try (FileOutputStream outputStream = new FileOutputStream(localPdfFile)) {
                            outputStream.write(pdfData);
                            outputStream.flush();
                        }
                        // The list holds the local path from here on, so the adapter draws a
                        // thumbnail instead of a spinner.
                        historyPhotoAndPdfList.set(i, localPdfFile.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // When populatePDFInfo is first called from onCreate there is no adapter yet, so the grid
        // is set up here.
        if (rvDocuments.getAdapter() != null) {
            rvDocuments.getAdapter().notifyDataSetChanged();
        } else {
            rvDocuments.setLayoutManager(new GridLayoutManager(this, 3));
            rvDocuments.setAdapter(new DocumentAdapter());
        }


    }

    @OnClick(R.id.tvEdit)
    void EditPhotos() {
        Intent intent = new Intent(this, DocumentUploadAc.class);
        intent.putExtra("action", "edit");
        intent.putExtra("dealerRegHistory", historyEntity);
        intent.putExtra("editedPdfFileLocation", (Serializable) historyPhotoAndPdfList);
        startActivity(intent);
    }

    /**
     * Does the file deletion off the main thread, because it deletes one file and starts a media
     * scan for each entry.
     */
    private class DeleteFileThread implements Runnable {
        @Override
        public void run() {
            deletePdfFile(historyPhotoAndPdfList);
        }
    }

    /**
     * Fills the form from a new sign-up. Status and remark are hidden, since a sign-up has neither
     * yet. Category values other than Individual or Company are shown as they are.
     */
    private void populateForm() {
        llStatus.setVisibility(View.GONE);
        llRemark.setVisibility(View.GONE);
        if (entity.getCategory().equalsIgnoreCase("Individual")) {
            tvCategoryType.setText(getString(R.string.tt_legend));
        } else if (entity.getCategory().equalsIgnoreCase("Company")) {
            tvCategoryType.setText(getString(R.string.company));
        } else {
            tvCategoryType.setText(entity.getCategory());
        }
        tvName.setText(entity.getName());
        tvEmail.setText(entity.getEmail());
        tvMobileNo.setText(entity.getContactNo());


        // A null or empty optional field shows "-" so the row is never blank. The same applies to
        // the next three fields.
        if (entity.getBankName() != null && entity.getBankName().length() != 0) {
            tvBankName.setText(entity.getBankName());
        } else {
            tvBankName.setText("-");
        }

        if (entity.getBankAccountNo() != null && entity.getBankAccountNo().length() != 0) {
            tvBankAccNumber.setText(entity.getBankAccountNo());
        } else {
            tvBankAccNumber.setText("-");
        }

        if (entity.getBankAccountHolderName() != null && entity.getBankAccountHolderName().length() != 0) {
            tvBankAccHolderName.setText(entity.getBankAccountHolderName());
        } else {
            tvBankAccHolderName.setText("-");
        }

        if (entity.getSalesPerson() != null && entity.getSalesPerson().length() != 0) {
            tvSalesPerson.setText(entity.getSalesPerson());
        } else {
            tvSalesPerson.setText("-");
        }

        // Only "Company" shows the company block. Any other category uses the individual address
        // line.
        if (entity.getCategory().equalsIgnoreCase("Company")) {
            llIndividualAddress.setVisibility(View.GONE);
            llCompanyDetails.setVisibility(View.VISIBLE);
            tvCompanyName.setText(entity.getCompanyName());
            tvRegistrationNo.setText(entity.getCompanyRegNo());
            tvCompanyAddress.setText(formatAddress());
        } else {
            llCompanyDetails.setVisibility(View.GONE);
            tvIndividualAddress.setVisibility(View.VISIBLE);
            tvIndividualAddress.setText(formatAddress());
        }

    }

    /**
     * Fills the form from a past registration. It uses the same rules as populateForm, and also
     * shows the status and remarks.
     */
    private void populateFormForRegHistory() {

        if (historyEntity.getCategory().equalsIgnoreCase("Individual")) {
            tvCategoryType.setText(getString(R.string.tt_legend));
        } else if (historyEntity.getCategory().equalsIgnoreCase("Company")) {
            tvCategoryType.setText(getString(R.string.company));
        } else {
            tvCategoryType.setText(historyEntity.getCategory());
        }
        tvName.setText(historyEntity.getName());
        tvEmail.setText(historyEntity.getEmail());
        tvMobileNo.setText(historyEntity.getContactNo());
        tvBankName.setText(historyEntity.getBankName());
        tvBankAccNumber.setText(historyEntity.getBankAccountNo());
        tvBankAccHolderName.setText(historyEntity.getBankAccountHolderName());

        if (historyEntity.getBankName() != null && historyEntity.getBankName().length() != 0) {
            tvBankName.setText(historyEntity.getBankName());
        } else {
            tvBankName.setText("-");
        }

        if (historyEntity.getBankAccountNo() != null && historyEntity.getBankAccountNo().length() != 0) {
            tvBankAccNumber.setText(historyEntity.getBankAccountNo());
        } else {
            tvBankAccNumber.setText("-");
        }

        if (historyEntity.getBankAccountHolderName() != null && historyEntity.getBankAccountHolderName().length() != 0) {
            tvBankAccHolderName.setText(historyEntity.getBankAccountHolderName());
        } else {
            tvBankAccHolderName.setText("-");
        }

        if (historyEntity.getSalesPerson() != null && historyEntity.getSalesPerson().length() != 0) {
            tvSalesPerson.setText(historyEntity.getSalesPerson());
        } else {
            tvSalesPerson.setText("-");
        }

        if (historyEntity.getCategory().equalsIgnoreCase("Company")) {
            llIndividualAddress.setVisibility(View.GONE);
            llCompanyDetails.setVisibility(View.VISIBLE);
            tvCompanyName.setText(historyEntity.getCompanyName());
            tvRegistrationNo.setText(historyEntity.getCompanyRegNo());
            tvCompanyAddress.setText(formatAddressForRegHistory());
        } else {
            llCompanyDetails.setVisibility(View.GONE);
            tvIndividualAddress.setVisibility(View.VISIBLE);
            tvIndividualAddress.setText(formatAddressForRegHistory());
        }

        tvStatus.setText(historyEntity.getStatus());

        // In review and submitted share one colour, and failed and rejected share another. Any
        // other status keeps the layout's default colour.
        if (historyEntity.getStatus().equalsIgnoreCase("in review")) {
            tvStatus.setTextColor(getResources().getColor(R.color.in_review));
        } else if (historyEntity.getStatus().equalsIgnoreCase("submitted")) {
            tvStatus.setTextColor(getResources().getColor(R.color.in_review));
        } else if (historyEntity.getStatus().equalsIgnoreCase("success")) {
            tvStatus.setTextColor(getResources().getColor(R.color.success));
        } else if (historyEntity.getStatus().equalsIgnoreCase("failed")) {
            tvStatus.setTextColor(getResources().getColor(R.color.failed));
        } else if (historyEntity.getStatus().equalsIgnoreCase("rejected")) {
            tvStatus.setTextColor(getResources().getColor(R.color.failed));
        }

        // The remarks row appears, in red, only when a remark is present.
        if (!Common.isNullOrEmpty(historyEntity.getRemarks())) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(historyEntity.getRemarks());
            tvRemark.setTextColor(getResources().getColor(R.color.Red));
        } else {
            llRemark.setVisibility(View.GONE);
        }

    }

    /**
     * Builds "address, postcode city, state", for example "1 Main St, 50000 Town, State". Java
     * string joining prints a null part as the word null.
     */
    private String formatAddress() {
        return entity.getAddress() + ", " +
                entity.getPostcode() + " " +
                entity.getCity() + ", " +
                entity.getState();
    }

    private String formatAddressForRegHistory() {
        return historyEntity.getAddress() + ", " +
                historyEntity.getPostcode() + " " +
                historyEntity.getCity() + ", " +
                historyEntity.getState();
    }

    @OnClick(R.id.btnNext)
    void next() {
        if (previewList.isEmpty() || previewList.size() < 3) {
            openCustomDialog(null,
                    getString(R.string.warning),
                    getString(R.string.documents_required),
                    getResources().getDrawable(R.drawable.ic_warning));
        } else {
            Intent intent = new Intent(this, FaceRecognitionAc.class);
            intent.putExtra("entity", entity);
            if (starterKit != null) {
                intent.putExtra("starterKit", starterKit);
            }
            startActivity(intent);
        }
    }

    /**
     * Fills the three-column grid from whichever source isRegHistoryEntity selects. Each position
     * matches the same index in the parallel lists.
     */
    public class DocumentAdapter extends RecyclerView.Adapter<DocumentViewHolder> {

        @Override
        public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DocumentViewHolder(getLayoutInflater().inflate(R.layout.item_documents, parent, false));
        }

        @Override
        public void onBindViewHolder(DocumentViewHolder holder, int position) {
            try {
                // The summary is read-only, so the delete icon from the shared item layout is
                // always hidden.
                holder.ivDelete.setVisibility(View.GONE);
                if (isRegHistoryEntity) {
                    String url = historyEntity.getPhotosUrlAndType().get(holder.getAdapterPosition()).getUrl();
                    String type = historyEntity.getPhotosUrlAndType().get(holder.getAdapterPosition()).getType();
                    // Photos load straight from their URL. PDFs need a local copy before a
                    // thumbnail can be drawn.
                    if (type.equalsIgnoreCase("PHOTO")) {
                        Glide.with(RegistrationSummaryAc.this)
                                .load(url)
                                .into(holder.imageView);
                    } else {
                        // While the entry is still a URL, the spinner shows and the copy is
                        // retried outside a layout pass. populatePDFInfo then refreshes the list.
                        if (historyPhotoAndPdfList.get(holder.getAdapterPosition()).contains("https")) {
                            holder.pbThumbnail.setVisibility(View.VISIBLE);
                            if (!rvDocuments.isComputingLayout()) {
                                populatePDFInfo();
                            }
                        } else {
                            holder.pbThumbnail.setVisibility(View.GONE);
                            holder.imageView.setImageBitmap(generateImageFromPdf(historyPhotoAndPdfList.get(holder.getAdapterPosition()), 0, 200, 100));
                        }
                    }
                    // The list is read when the user taps, not when the cell is bound. A PDF
                    // copied in the meantime therefore opens from its local path.
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(RegistrationSummaryAc.this, InvoicePreviewAc.class);
                            if (type.equalsIgnoreCase("PHOTO")) {
                                intent.putExtra("documentPhotoFromServer", url);
                            } else {
                                intent.putExtra("pdfUrlLink", historyPhotoAndPdfList.get(holder.getAdapterPosition()));
                            }
                            intent.putExtra("documentUploadAc", true);

                            startActivity(intent);
                        }
                    });
                } else {
                    // An empty file location means the document is an image, so the matching
                    // Base64 photo is decoded into a bitmap. Otherwise the first page of the PDF
                    // is drawn.
                    if (previewList.get(holder.getAdapterPosition()).getFileLocation().isEmpty()) {
                        byte[] bytes = Base64.decode(entity.getPhotos().get(holder.getAdapterPosition()));
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        holder.imageView.setImageBitmap(bitmap);
                    } else {
                        holder.imageView.setImageBitmap(generateImageFromPdf(previewList.get(holder.getAdapterPosition()).getFileLocation(), 0, 200, 100));

                    }
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(RegistrationSummaryAc.this, InvoicePreviewAc.class);
                            // The preview screen gets both the PDF location and the Base64 photo,
                            // and the document's type decides which one applies.
                            intent.putExtra("pdfUrlLink", previewList.get(holder.getAdapterPosition()).getFileLocation());
                            intent.putExtra("documentUploadAc", true);
                            intent.putExtra("documentBitmapFromLocal", entity.getPhotos().get(holder.getAdapterPosition()));
                            startActivity(intent);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            if (isRegHistoryEntity) {
                return historyPhotoAndPdfList.size();
            }
            return entity.getPhotos().size();
        }

    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.pbThumbnail)
        ProgressBar pbThumbnail;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens the file read-only and renders the requested page into a new bitmap of the given size.
     * The adapter asks for page 0 at 200 by 100. Any error returns null, which leaves the image
     * view empty.
     */
    private Bitmap generateImageFromPdf(String pdfLocation, int pageNumber, int width, int height) {
        PdfiumCore pdfiumCore = new PdfiumCore(this);
        PdfDocument pdfDocument = null;
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(new File(pdfLocation), ParcelFileDescriptor.MODE_READ_ONLY);
            pdfDocument = pdfiumCore.newDocument(fd);

            pdfiumCore.openPage(pdfDocument, pageNumber);

            // ARGB_8888 uses four bytes per pixel, so a 200 by 100 thumbnail takes 80,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pageNumber, 0, 0, width, height);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the PdfDocument also closes its descriptor.
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
            } else if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Deletes each listed path and then scans it. An entry that is still a URL names no local
     * file, so its delete returns false.
     */
    private void deletePdfFile(List<String> pdfFilePath) {
        for (int i = 0; i < pdfFilePath.size(); i++) {
            Log.d("SIM_REGISTRATION", "deletePdfFile: " + pdfFilePath);
            Log.d("SIM_REGISTRATION", "deletePdfFile: " + new File(pdfFilePath.get(i)).delete() + pdfFilePath);
            // A scan follows each delete so that any media-store record left for that path is
            // removed too.
            scanAddedFile(pdfFilePath.get(i));
        }
    }

    /**
     * The scan runs asynchronously. When it reports a content URI for the path, that entry is
     * deleted from the media store.
     */
    private void scanAddedFile(String imagePath) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{imagePath},
                    null, new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            if (uri != null) {

                                Log.i("ExternalStorage", "-> uri=" + uri);

                                getContentResolver().delete(uri, null, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            new Thread(new DeleteFileThread()).start();
        }
        super.onDestroy();
        // The receiver registered in onCreate is removed here. Without this, broadcasts would
        // reach a destroyed activity.
        unregisterReceiver(onDownloadComplete);
    }

    /** Where the share icon downloads this application's PDF, one file per application. */
    private File shareFile() {
        // The name is built from the registration id, so id 42 always maps to the same file. A
        // second tap on share reuses that file rather than downloading it again.
        return new File(getExternalFilesDir(null), "evvoDexDealer" + historyEntity.getId() + ".pdf");
    }

    /**
     * Any completed download triggers it, not only the share download. The broadcast is also used
     * to retry copying the document PDFs.
     */
    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The share download has ended: a file that came is shared now, a failed one is
            // dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == shareDownloadId && shareFile().exists()) {
                rlToolbarAction.performClick();
            }
            try {
                // A finished document download makes its file available, so this call copies it
                // and shows its thumbnail.
                populatePDFInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (rvDocuments.getAdapter() != null) {
            rvDocuments.getAdapter().notifyDataSetChanged();
        }
    }

}
