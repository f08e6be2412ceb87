/*
 * Lists the bill documents from a string array as rows in a bottom sheet and lets the user email
 * one of them. The caller sets the email address and the BillHistory entity. The inner adapter
 * reads both, along with the host activity, straight from the dialog. With an address set, each
 * row is grey and can be tapped: a tap asks for confirmation, then PostpaidAPI.postBillShare sends
 * the chosen PDF link and a success or failure dialog follows. Without an address, rows are light
 * grey and get no click listener.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Postpaid.BillHistory;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.ViewModel.Postpaid.ShareBillModel;
import com.evvodex.tunedealer2.WebServices.Services.PostpaidAPI;

import java.util.ArrayList;
import java.util.List;

public class PostpaidBillHistoryDialog extends BottomSheetDialogFragment {

    Context context;

    /**
     * The host activity is used for the confirmation and result dialogs and for the share request.
     * It is cast to BaseActivity on each tap, so it must be one.
     */
    Activity activity;

    LinearLayout llDialog;
    TextView tvTitle;
    RecyclerView rvList;

    /**
     * Empty by default, which leaves every row inactive. setEmailAddress must run before the list
     * binds for the rows to respond to taps.
     */
    String emailAddress = "";

    /**
     * Source of the PDF links. It must be set before a confirmed tap, because onConfirmClick reads
     * it without a null check.
     */
    BillHistory entity;

    public PostpaidBillHistoryDialog(Activity activity){
        this.activity = activity;
    }

    /**
     * The no-argument constructor leaves activity null, and onAttach fills it in from the context.
     */
    public PostpaidBillHistoryDialog(){
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEntity(BillHistory entity) {
        this.entity = entity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_selection_list, container, false);

        llDialog = v.findViewById(R.id.llDialog);
        tvTitle = v.findViewById(R.id.tvTitle);
        rvList = v.findViewById(R.id.rvList);

        tvTitle.setText(getString(R.string.select_bill));

//        set adapter
        String[] documentTypes = getResources().getStringArray(R.array.bill_summary_array);

        List<ShareBillModel> shareBillModels = new ArrayList<>();
        for (String documentType:documentTypes){
            ShareBillModel shareBillModel = new ShareBillModel();

            shareBillModel.setDocumentType(documentType);

            // An entry that matches bill_summary or itemised_bill, ignoring case, is replaced by
            // the resource string itself, so the row shows the resource's exact casing. Any other
            // entry is kept as written. For example, an entry in all capitals that equals the
            // itemised_bill text is shown in the resource's own casing.
            if (documentType.equalsIgnoreCase(getString(R.string.bill_summary))){
                shareBillModel.setDocumentType(getString(R.string.bill_summary));
            } else if (documentType.equalsIgnoreCase(getString(R.string.itemised_bill))) {
                shareBillModel.setDocumentType(getString(R.string.itemised_bill));
            }

            shareBillModels.add(shareBillModel);
        }

        BillSummaryAdapter billSummaryAdapter = new BillSummaryAdapter(shareBillModels);

        rvList.setAdapter(billSummaryAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        rvList.setLayoutManager(linearLayoutManager);

        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Only an Activity context can fill the field. A value already passed to the constructor
        // is kept rather than replaced.
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * This is an inner class, so its rows read emailAddress, entity and activity from the
     * enclosing dialog at bind and click time instead of holding their own copies.
     */
    public class BillSummaryAdapter extends RecyclerView.Adapter<BillSummaryAdapter.ViewHolder> {

        private final List<ShareBillModel> localDataSet;

        public BillSummaryAdapter(List<ShareBillModel> dataSet) {
            localDataSet = dataSet;
        }

        /**
         * Provide a reference to the type of views that you are using
         * (custom view  holder).
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvDocumentType;

            LinearLayout llDocument;

            public ViewHolder(View view) {
                super(view);

                // Both ids must exist in item_document_type, because binding sets text and a
                // listener on them without null checks.
                tvDocumentType = view.findViewById(R.id.tvDocumentType);
                llDocument = view.findViewById(R.id.llDocument);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public BillSummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_document_type, viewGroup, false);

            return new ViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            Context context = viewHolder.tvDocumentType.getContext();
            int pos = viewHolder.getAdapterPosition();

            // Get element from your dataset at this position and replace the
            // contents of the view with that element

            ShareBillModel model = localDataSet.get(pos);

            viewHolder.tvDocumentType.setText(model.getDocumentType());

            // The address decides the row state on each bind: grey and tappable when it is set,
            // light grey when it is empty.
            if (!Common.isNullOrEmpty(emailAddress)){

                viewHolder.tvDocumentType.setTextColor(context.getResources().getColor(R.color.Grey));

                // Row 0 gets the bill-summary confirmation text and any other row gets the
                // itemised one. The address fills the format placeholder.
                viewHolder.llDocument.setOnClickListener(view -> {
                    ((BaseActivity) activity).showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.confirmation)
                            , (viewHolder.getAdapterPosition() == 0) ? (String.format(getString(R.string.share_bill_summary), emailAddress)) : (String.format(getString(R.string.share_itemised_bill), emailAddress))
                            , ContextCompat.getDrawable(activity, R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();

                                    // The position is read at confirm time, not at bind time.
                                    // Position 1 picks the itemised PDF and every other position
                                    // picks the summary PDF.
                                    String pdfURL = (viewHolder.getAdapterPosition() != 1) ? entity.getBillSummaryPdf() : entity.getItemisedBillPdf();

                                    // The result arrives through the callback. isSuccess chooses
                                    // between a success dialog and a failure dialog whose body is
                                    // built from message by FileUtils.getStringResourceByName.
                                    PostpaidAPI.postBillShare(activity, emailAddress, pdfURL, new PostpaidAPI.PostpaidShareBillCallback() {
                                        @Override
                                        public void PostpaidShareBillSuccessCallback(boolean isSuccess, String message) {
                                            if (isSuccess){
                                                ((BaseActivity) activity).showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.successful)
                                                        , getString(R.string.pay_bill_success_message), ContextCompat.getDrawable(activity, R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                                            @Override
                                                            public void onConfirmClick(Dialog dialog) {
                                                                dialog.dismiss();
                                                            }

                                                            // The result dialogs' cancel handlers are empty, and
                                                            // only onConfirmClick dismisses them.
                                                            @Override
                                                            public void onCancelClick(Dialog dialog) {

                                                            }
                                                        });
                                            }else{
                                                ((BaseActivity) activity).showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.failed)
                                                        , FileUtils.getStringResourceByName(activity, message), ContextCompat.getDrawable(activity, R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                            @Override
                                                            public void onConfirmClick(Dialog dialog) {
                                                                dialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onCancelClick(Dialog dialog) {

                                                            }
                                                        });
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    // Cancelling the confirmation just closes it, and nothing is
                                    // sent.
                                    dialog.dismiss();
                                }
                            });
                });
            }
            else
            {
                viewHolder.tvDocumentType.setTextColor(context.getResources().getColor(R.color.light_grey));
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The row count equals the number of entries in bill_summary_array.
            return localDataSet.size();
        }
    }
}
