/*
 * Lists the incentive document types as rows in a bottom sheet, giving each row one of three PDF
 * URLs taken from an Incentive, and lets the user open only the rows that have a URL. Tapping such
 * a row stores its URL in pdfURL and passes it to PDFUtils.beginTempFileDownload. If that returns
 * FILE_READY, the preview activity starts at once. Otherwise the returned ID is kept, and a
 * DownloadManager receiver starts the preview when a completion broadcast carrying the same ID
 * arrives. The receiver is registered in onCreateView and unregistered in onDestroyView, so those
 * two calls must stay paired.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.InvoicePreviewAc;
import com.evvodex.tunedealer2.Helper.PDFUtils;
import com.evvodex.tunedealer2.Model.Incentive;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.ViewModel.Incentive.IncentiveDocumentRVModel;

import java.util.ArrayList;
import java.util.List;

public class IncentiveReportDialogBoxHelper extends BottomSheetDialogFragment {
    /**
     * Holds the URL of the last tapped row; startPreviewActivity reads this field rather than a
     * parameter, because it may run later from the download receiver.
     */
    String pdfURL = "";
    LinearLayout llDialog;
    TextView tvTitle;
    RecyclerView rvList;
    Context context;
    Activity activity;
    Incentive incentiveEntity;

    /**
     * Holds the value returned by the last beginTempFileDownload call; it is compared both with
     * FILE_READY and with the ID in each completion broadcast.
     */
    private long  downloadID;
    public IncentiveReportDialogBoxHelper() {
    }

    /**
     * The activity is the Intent context and is handed to PDFUtils; the no-argument constructor
     * leaves it null until onAttach fills it in.
     */
    public IncentiveReportDialogBoxHelper(Activity mActivity) {
        this.activity = mActivity;
    }

    public void setIncentiveEntity(Incentive incentiveEntity) {
        this.incentiveEntity = incentiveEntity;
        // Kept in the arguments too, so a sheet the system rebuilds lists the same documents.
        Bundle args = new Bundle();
        args.putSerializable("incentiveEntity", incentiveEntity);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_selection_list, container, false);

        llDialog = mView.findViewById(R.id.llDialog);
        tvTitle = mView.findViewById(R.id.tvTitle);
        rvList = mView.findViewById(R.id.rvList);
        // A sheet built through the no-argument constructor has no field value, so the entity is
        // read back from the arguments; failing that, an empty Incentive keeps the getters below
        // from being called on null.
        if (incentiveEntity == null && getArguments() != null)
            incentiveEntity = (Incentive) getArguments().getSerializable("incentiveEntity");
        if (incentiveEntity == null)
            incentiveEntity = new Incentive();

        tvTitle.setText(getString(R.string.incentive_info_document_type));
        String[] strDocumentArray = getResources().getStringArray(R.array.incentive_report_array);
        List<IncentiveDocumentRVModel> incentiveDocumentRVModelList = new ArrayList<>();
        // Each array entry becomes one row, matched case-insensitively against three string
        // resources; an entry that matches none of them gets no setFileUrl call.
        for (String strDocumentType : strDocumentArray) {
            IncentiveDocumentRVModel incentiveDocumentRVModel = new IncentiveDocumentRVModel();
            incentiveDocumentRVModel.setDocumentType(strDocumentType);

            if(strDocumentType.equalsIgnoreCase(getString(R.string.incentive_bill_invoice))){
                incentiveDocumentRVModel.setFileUrl(incentiveEntity.getIncentivePdfUrl());
            }else  if(strDocumentType.equalsIgnoreCase(getString(R.string.incentive_report))){
                incentiveDocumentRVModel.setFileUrl(incentiveEntity.getConsolidatedPdfUrl());
            }else  if(strDocumentType.equalsIgnoreCase(getString(R.string.incentive_ttl_report))){
                incentiveDocumentRVModel.setFileUrl(incentiveEntity.getMlmPdfUrl());
            }

            incentiveDocumentRVModelList.add(incentiveDocumentRVModel);
        }
        IncentiveReportAdapter incentiveReportAdapter = new IncentiveReportAdapter(incentiveDocumentRVModelList);
        rvList.setAdapter(incentiveReportAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // RECEIVER_EXPORTED exists only from API 33, so older versions use the two-argument
        // overload; it lets the DownloadManager broadcast, sent from another process, reach this
        // receiver. Each registration here is paired with the unregister in onDestroyView.
        if (Build.VERSION.SDK_INT >= 33)
            requireActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);

        else
            requireActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));



        return mView;

    }

    /**
     * A broadcast without the ID extra yields -1, and only an ID equal to downloadID opens the
     * preview.
     */
    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == id) {
                startPreviewActivity();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A sheet created without an activity falls back to the attached context when that context
        // is an Activity.
        if (activity == null && context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; each view creation registers the receiver
        // once more.
        requireActivity().unregisterReceiver(onDownloadComplete);

    }

    public class IncentiveReportAdapter extends RecyclerView.Adapter<IncentiveReportAdapter.ViewHolder> {

        private final List<IncentiveDocumentRVModel> localDataSet;

        /**
         * Provide a reference to the type of views that you are using
         * (custom ViewHolder).
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDocumentType;
            LinearLayout llDocument;

            public ViewHolder(View view) {
                super(view);

                tvDocumentType = view.findViewById(R.id.tvDocumentType);
                llDocument = view.findViewById(R.id.llDocument);

            }

        }

        /**
         * Initialize the dataset of the Adapter.
         *
         * @param dataSet list of document entries to populate views to be used
         *                by RecyclerView.
         */
        public IncentiveReportAdapter(List<IncentiveDocumentRVModel> dataSet) {
            localDataSet = dataSet;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_document_type, viewGroup, false);

            return new ViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            // Get element from your dataset at this position and replace the
            // contents of the view with that element
            Context context = viewHolder.tvDocumentType.getContext();
            // The row is looked up by the holder's current adapter position, not by the bound
            // position argument.
            int itemPosition = viewHolder.getAdapterPosition();
            IncentiveDocumentRVModel incentiveDocumentRVModel = localDataSet.get(itemPosition);
            viewHolder.tvDocumentType.setText(incentiveDocumentRVModel.getDocumentType());

            // Rows with a URL get Grey text and a click listener; rows without one get light_grey
            // text, and no listener is set here.
            if (!Common.isNullOrEmpty(incentiveDocumentRVModel.getFileUrl())) {
                viewHolder.tvDocumentType.setTextColor(context.getResources().getColor(R.color.Grey));

                viewHolder.llDocument.setOnClickListener(view -> {
                    try {
                        // The URL goes into the field first, because startPreviewActivity reads
                        // the field, possibly only after the download finishes.
                        pdfURL = incentiveDocumentRVModel.getFileUrl();
                        previewPdf(pdfURL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            } else {
                viewHolder.tvDocumentType.setTextColor(context.getResources().getColor(R.color.light_grey));
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return localDataSet.size();
        }

    }

    /**
     * An empty URL leaves downloadID unchanged, so the FILE_READY check below then sees the result
     * of the previous call.
     */
    private void previewPdf(String pdfURL) {
        if (!Common.isNullOrEmpty(pdfURL))
            downloadID = PDFUtils.beginTempFileDownload(pdfURL, activity);

        // Any other value is treated as a pending download ID, and onDownloadComplete starts the
        // preview when it finishes.
        if(downloadID == PDFUtils.FILE_READY) {
            startPreviewActivity();
        }
    }

    /**
     * Passes the stored URL and the fixed local name temp.pdf to the preview, then closes the
     * sheet; any exception is only printed.
     */
    private void startPreviewActivity() {
        try {
            Intent intent = new Intent(activity, InvoicePreviewAc.class);
            intent.putExtra("pdfUrlLink", pdfURL);
            intent.putExtra("localPDFFileName", "temp.pdf");
            startActivity(intent);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
