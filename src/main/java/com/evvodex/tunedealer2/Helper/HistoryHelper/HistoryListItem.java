/*
 * Renders one transaction history entry as a list row and offers a resend-email action for eSIM
 * entries. getView reuses or inflates the item_history layout and writes the title, time,
 * descriptions and reference number. It also maps the status text to a localized label and a
 * color. For a successful eSIM entry a card is shown; tapping it asks for confirmation, calls
 * GeneralAPI.postESimRegResendEmail with simRegId, then shows a success or failure dialog. Every
 * dialog is opened through the list's context cast to BaseActivity.
 */
package com.evvodex.tunedealer2.Helper.HistoryHelper;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.EsimResendEmailResp;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

public class HistoryListItem implements HistoryItem {

    private String time;
    private String title;
    private String desc1;
    private String desc2;
    private String status;
    private String referenceNumber;

    /**
     * For rows built with the six-argument constructor, emailAddress stays empty, isEsim stays
     * false and simRegId stays null, so those rows never show the eSIM card.
     */
    private String emailAddress = "";
    private boolean isEsim;
    private String simRegId;

    public HistoryListItem(String time, String title, String desc1, String desc2, String status, String referenceNumber) {
        this.time = time;
        this.title = title;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.status = status;
        this.referenceNumber = referenceNumber;
    }

    /**
     * Constructor for eSIM registrations: emailAddress fills the placeholder in the confirmation
     * message, and simRegId is the value passed to the resend request.
     */
    public HistoryListItem(String time, String title, String desc1, String desc2, String status, String referenceNumber, String emailAddress, boolean isEsim, String simRegId) {
        this.time = time;
        this.title = title;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.status = status;
        this.referenceNumber = referenceNumber;
        this.emailAddress = emailAddress;
        this.isEsim = isEsim;
        this.simRegId = simRegId;
    }

    @Override
    public int getViewType() {
        // Returns 0, which HistoryAdapter routes to its TYPE_ITEM case and the item_history
        // layout.
        return HistoryAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view;
        // A null convertView means there is nothing to reuse, so the row layout is inflated here.
        // A supplied view is used as is, and the id lookups below expect it to carry the
        // item_history ids.
        if (convertView == null) {

            view = inflater.inflate(R.layout.item_history, null);
        } else {
            view = convertView;
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        TextView tvDesc2 = (TextView) view.findViewById(R.id.tvDesc2);
        TextView tvDescRefNo = (TextView) view.findViewById(R.id.tvDescRefNo);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        CardView cvEsim = view.findViewById(R.id.cvEsim);

        tvTitle.setText(title);

        // Matching ignores case, so "SUCCESS" and "success" both take the first branch. Green
        // marks finished states, Red marks failures, rejections and cancellations, Waiting marks
        // in-progress states, and in_review marks errors, acknowledgements and partial success.
        // Any other value is shown as received in the default text color. status has to be
        // non-null here because equalsIgnoreCase is called on it.
        if (status.equalsIgnoreCase("Success")) {
            tvStatus.setText(view.getContext().getString(R.string.success));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Green));
        } else if (status.equalsIgnoreCase("Successful")) {
            tvStatus.setText(view.getContext().getString(R.string.successful));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Green));
        }  else if (status.equalsIgnoreCase("Failed")) {
            tvStatus.setText(view.getContext().getString(R.string.failed_status));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Red));
        } else if (status.equalsIgnoreCase("Rejected")) {
            tvStatus.setText(view.getContext().getString(R.string.rejected));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Red));
        } else if (status.equalsIgnoreCase("Pending")) {
            tvStatus.setText(view.getContext().getString(R.string.pending));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Waiting));
        } else if (status.equalsIgnoreCase("Initiated")) {
            tvStatus.setText(view.getContext().getString(R.string.initiated));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Waiting));
        } else if (status.equalsIgnoreCase("Submitted")) {
            tvStatus.setText(view.getContext().getString(R.string.submitted));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Waiting));
        } else if (status.equalsIgnoreCase("Completed")) {
            tvStatus.setText(view.getContext().getString(R.string.completed));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Green));
        }  else if (status.equalsIgnoreCase("Error")) {
            tvStatus.setText(view.getContext().getString(R.string.error));
            tvStatus.setTextColor(view.getResources().getColor(R.color.in_review));
        } else if (status.equalsIgnoreCase("Acknowledged")) {
            tvStatus.setText(view.getContext().getString(R.string.acknowledged));
            tvStatus.setTextColor(view.getResources().getColor(R.color.in_review));
        } else if (status.equalsIgnoreCase("Cancelled")) {
            tvStatus.setText(view.getContext().getString(R.string.cancelled));
            tvStatus.setTextColor(view.getResources().getColor(R.color.Red));
        } else if (status.equalsIgnoreCase("Partial_Success")) {
            tvStatus.setText(view.getContext().getString(R.string.partial_success));
            tvStatus.setTextColor(view.getResources().getColor(R.color.in_review));
        } else {
            tvStatus.setText(status);
            tvStatus.setTextColor(view.getResources().getColor(R.color.BlackMidNightTextColor));
        }

        // desc1 is written before the check, so a null or empty value simply leaves the view
        // hidden. Whenever it is visible, it is drawn in red.
        tvDesc.setText(desc1);

        if (desc1 != null && !desc1.isEmpty()) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setTextColor(view.getResources().getColor(R.color.Red));
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // desc2 and the reference number are written only when they are non-empty; otherwise their
        // views are hidden.
        if (desc2 != null && !desc2.isEmpty()) {
            tvDesc2.setVisibility(View.VISIBLE);
            tvDesc2.setText(desc2);
        } else {
            tvDesc2.setVisibility(View.GONE);
        }

        if (referenceNumber != null && !referenceNumber.isEmpty()) {
            tvDescRefNo.setText(referenceNumber);
            tvDescRefNo.setVisibility(View.VISIBLE);
        } else {
            tvDescRefNo.setVisibility(View.GONE);
        }

        // The resend-email card is only offered for successful eSIM registrations
        if (isEsim && status != null && status.equalsIgnoreCase("Successful")) {
            cvEsim.setVisibility(View.VISIBLE);
        } else {
            cvEsim.setVisibility(View.GONE);
        }

        // The listener is attached even when the card is hidden, but a GONE view receives no taps.
        // Because getView runs again for each bind, a reused view always captures the current
        // row's emailAddress, simRegId and parent.
        cvEsim.setOnClickListener(v -> {
            if (parent.getContext() != null) {
                // The BaseActivity cast and the confirmation dialog sit inside the try. If the
                // context is not a BaseActivity, or building the dialog throws, only a stack trace
                // is printed and no dialog appears. String.format inserts emailAddress into the
                // esim_resend_email text.
                try {
                    ((BaseActivity)parent.getContext()).showCustomDialogBox(parent.getContext().getString(R.string.okay), parent.getContext().getString(R.string.cancel), parent.getContext().getString(R.string.confirmation), String.format(parent.getContext().getString(R.string.esim_resend_email), emailAddress), ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            // The confirmation dialog is closed before the request starts. The
                            // outcome appears in a new dialog opened from the API callback.
                            dialog.dismiss();
                            GeneralAPI.postESimRegResendEmail(parent.getContext(), simRegId, new GeneralAPI.postESimRegResendEmailCallback() {
                                // The callbacks run after the request completes, outside the
                                // surrounding try, and each repeats the BaseActivity cast. On
                                // success, both buttons only dismiss the dialog.
                                @Override
                                public void OnSuccessCallback(EsimResendEmailResp esimResendEmailResp) {
                                    ((BaseActivity)parent.getContext()).showCustomDialogBox(parent.getContext().getString(R.string.okay), parent.getContext().getString(R.string.cancel), parent.getContext().getString(R.string.successful), parent.getContext().getString(R.string.esim_resend_email_success), ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                }

                                // The failure dialog shows the API's errMessage unchanged as its
                                // body; both buttons only dismiss it.
                                @Override
                                public void OnFailCallback(String errMessage) {
                                    ((BaseActivity)parent.getContext()).showCustomDialogBox(parent.getContext().getString(R.string.okay), parent.getContext().getString(R.string.cancel), parent.getContext().getString(R.string.failed), errMessage, ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        tvTime.setText(time);

        return view;
    }
}
