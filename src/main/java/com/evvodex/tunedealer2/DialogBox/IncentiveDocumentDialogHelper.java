/*
 * Builds rows from a string array, each backed either by a bundled image or by a PDF URL from
 * dealer settings, and opens InvoicePreviewAc for the row tapped. onCreateView creates the row
 * models and the adapter, and registers a download-complete receiver that onDestroyView
 * unregisters. Tapping a URL row stores the link, a file name and the download ID in fields shared
 * with the receiver and startPreviewActivity. The preview then opens either at once, when PDFUtils
 * reports the file is ready, or when the matching download finishes. Image rows open the preview
 * directly with their drawable ID.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.InvoicePreviewAc;
import com.evvodex.tunedealer2.Helper.PDFUtils;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.ViewModel.Incentive.IncentiveDocumentRVModel;

import java.util.ArrayList;
import java.util.List;

/*
 * Bottom sheet listing incentive documents to preview or download
 */
public class IncentiveDocumentDialogHelper extends BottomSheetDialogFragment {

    /**
     * Used to start preview activities. It is set by the one-argument constructor or, failing
     * that, in onAttach when the host is an Activity. The latter covers fragments recreated
     * through the no-argument constructor.
     */
    Activity mActivity;
    Context context;

    LinearLayout llDialog;
    TextView tvTitle;
    RecyclerView rvList;

    public static String tag;

    /**
     * Shared between the row click, the receiver and startPreviewActivity. Each URL tap replaces
     * all three values, so only the latest tap's document can be previewed.
     */
    private long downloadID;
    private String pdfURL;
    private String pdfFileName;

    public IncentiveDocumentDialogHelper() {
    }

    public IncentiveDocumentDialogHelper(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_selection_list, container, false);
        llDialog = (LinearLayout) view.findViewById(R.id.llDialog);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        rvList = (RecyclerView) view.findViewById(R.id.rvList);

        llDialog.setBackground(getResources().getDrawable(R.drawable.gradient_selector));
        tvTitle.setText(getString(R.string.incentive_info_document_type));
        tvTitle.setTextColor(getResources().getColor(R.color.legend_neon_green));

        String[] documentTypes = getResources().getStringArray(R.array.incentive_documents_array);
        List<IncentiveDocumentRVModel> documentList = new ArrayList<>();

        // Each entry in incentive_documents_array becomes one row. Entries are matched
        // case-insensitively against string resources, so the array text must equal those strings.
        // The ePOSM entry gets a bundled drawable, and the other known entries get a URL from
        // dealer settings. Unmatched entries, or all URL entries when EvvoDexDealer has no
        // instance, get neither and show greyed out.
        for (String documentType : documentTypes) {
            IncentiveDocumentRVModel item = new IncentiveDocumentRVModel();
            item.setDocumentType(documentType);

            // ePOSM is tested before the dealer instance, so its image row works even when
            // EvvoDexDealer has no instance.
            if (documentType.equalsIgnoreCase(getString(R.string.legend_document_eposm))) {
                item.setDrawableId(R.drawable.e_posm);
            } else if (EvvoDexDealer.getInstance() != null) {
                if (documentType.equalsIgnoreCase(getString(R.string.legend_document_information))) {
                    // Whatever getSettingFor returns is stored as is; a null or empty value leaves
                    // the row greyed in the adapter.
                    item.setFileUrl(EvvoDexDealer.getInstance().getSettingFor("dealer.legend_information"));
                } else if (documentType.equalsIgnoreCase(getString(R.string.legend_document_ranking))) {
                    item.setFileUrl(EvvoDexDealer.getInstance().getSettingFor("dealer.legend_ranking"));
                } else if (documentType.equalsIgnoreCase(getString(R.string.legend_document_tnc))) {
                    item.setFileUrl(EvvoDexDealer.getInstance().getSettingFor("dealer.legend_tnc"));
                } else if (documentType.equalsIgnoreCase(getString(R.string.legend_document_faq))) {
                    // The FAQ row always reads the English FAQ setting key.
                    item.setFileUrl(EvvoDexDealer.getInstance().getSettingFor("dealer.legend_faq_eng"));
                } else if (documentType.equalsIgnoreCase(getString(R.string.legend_document_nomination_form))) {
                    item.setFileUrl(EvvoDexDealer.getInstance().getSettingFor("dealer.legend_nomination_form"));
                }
            }

            documentList.add(item);
        }

        rvList.setAdapter(new IncentiveDocumentAdapter(documentList));
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The registerReceiver overload that takes an export flag exists from API 33 (TIRAMISU);
        // older versions use the two-argument form. Registration is on the activity, so the
        // receiver outlives this view unless onDestroyView removes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        else
            requireActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (mActivity == null && context instanceof Activity)
            mActivity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; the two must stay in matching callbacks,
        // since unregistering a receiver that is not registered throws IllegalArgumentException.
        requireActivity().unregisterReceiver(onDownloadComplete);
    }

    /**
     * Passes both the link and the local file name left by the last tap, then closes the sheet. It
     * is called either straight from the click handler or from the receiver.
     */
    private void startPreviewActivity() {
        Intent intent = new Intent(mActivity, InvoicePreviewAc.class);
        intent.putExtra("isLegendModule", true);
        intent.putExtra("pdfUrlLink", pdfURL);
        intent.putExtra("localPDFFileName", pdfFileName);
        startActivity(intent);
        dismiss();
    }

    /**
     * Created together with the fragment, so the same object is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the download started by the last row click opens the preview.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadID)
                startPreviewActivity();
        }
    };

    public class IncentiveDocumentAdapter extends RecyclerView.Adapter<IncentiveDocumentAdapter.ViewHolder> {
        private final List<IncentiveDocumentRVModel> localDataSet;

        public IncentiveDocumentAdapter(List<IncentiveDocumentRVModel> localDataSet) {
            this.localDataSet = localDataSet;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document_type, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            Context context = viewHolder.tvDocumentType.getContext();
            int adapterPosition = viewHolder.getAdapterPosition();

            // The click lambda below captures this item, so each listener acts on the model bound
            // at this point.
            IncentiveDocumentRVModel item = localDataSet.get(adapterPosition);

            // Display data
            viewHolder.tvDocumentType.setText(item.getDocumentType());

            // Grey out items that have no document
            if (Common.isNullOrEmpty(item.getFileUrl()) && item.getDrawableId() == null) {
                viewHolder.tvDocumentType.setTextColor(context.getResources().getColor(R.color.legend_grey));
            } else {
                viewHolder.tvDocumentType.setTextColor(context.getResources().getColor(R.color.White));

                // Rows without a document get no listener here. When a model has both a drawable
                // and a URL, the drawable wins.
                viewHolder.llDocument.setOnClickListener(view -> {
                    try {
                        if (item.getDrawableId() != null) {
                            // Started through mActivity, which must be set by now; the sheet is
                            // dismissed afterwards.
                            Intent intent = new Intent(mActivity, InvoicePreviewAc.class);
                            intent.putExtra("isLegendModule", true);
                            intent.putExtra("drawableId", item.getDrawableId());
                            mActivity.startActivity(intent);
                            dismiss();
                        } else if (!Common.isNullOrEmpty(item.getFileUrl())) {
                            pdfURL = item.getFileUrl();
                            // String.replace swaps every space, so a type such as "Terms and
                            // Conditions" becomes "Terms_and_Conditions.pdf".
                            pdfFileName = item.getDocumentType() + ".pdf";
                            pdfFileName = pdfFileName.replace(" ", "_");

                            // beginDownload returns either a download ID, which the receiver later
                            // matches, or FILE_READY, in which case the preview opens immediately.
                            downloadID = PDFUtils.beginDownload(mActivity, pdfURL, pdfFileName, false);
                            if (downloadID == PDFUtils.FILE_READY) {
                                startPreviewActivity();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from starting the activity or the download is printed and
                        // swallowed, and the sheet stays open.
                        e.printStackTrace();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return localDataSet.size();
        }

        /**
         * Holds the row label and its container; the click listener goes on the container so the
         * whole row responds.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDocumentType;
            LinearLayout llDocument;

            public ViewHolder(View view) {
                super(view);

                tvDocumentType = (TextView) view.findViewById(R.id.tvDocumentType);
                llDocument = (LinearLayout) view.findViewById(R.id.llDocument);
            }
        }
    }
}
