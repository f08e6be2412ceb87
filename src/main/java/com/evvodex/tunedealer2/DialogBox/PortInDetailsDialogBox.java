/*
 * Shows the details and status history of one port-in request. The constructor sets up date and
 * time formatters, inflates the layout and asks PortInAPI for the request's history. If that
 * history is non-empty, setPortInDetails fills the header from the SimHistoryEntity, lists every
 * history entry through StatusAdapter, wires the buttons and shows the dialog. If the history is
 * empty, a failure dialog appears instead. An Acknowledged request can be cancelled with a remark.
 * A Rejected or Failed one can be resubmitted within eight days of its first history entry, and a
 * successful resubmission is reported through PortInDetailsDialogBoxInterface.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.PortInHistoryEntity;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.SimHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.Services.ActivityLogAPI;
import com.evvodex.tunedealer2.WebServices.Services.PortInAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PortInDetailsDialogBox extends Dialog {

    /**
     * Progress indicator built by showLoadingDialog; each call replaces it. It is shown only
     * before a resubmission, and resubmitPortIn's callback dismisses it.
     */
    private ProgressDialog mDialog;
    private ImageView ivStatus;
    private TextView tvStatus,tvDate, tvTime, tvIdNumber, tvDonor, tvDesc, tvSimiccid, tvName, tvNumber;
    private TextView tvCancel;
    private Button btnOkay;
    private RecyclerView rvPlanDetails;
    private PortInHistoryEntity mPortInHistoryEntity;
    private LinearLayout llRejectDesc;
    /**
     * Set by setPortInDetails for Rejected or Failed requests still inside the resubmit window; it
     * turns btnOkay's click into a resubmission instead of a plain close.
     */
    private boolean isResubmit=false;
    private SimHistoryEntity mSimHistoryEntity;
    /**
     * elapsedRealtime value of the last accepted btnOkay click, used for the one-second debounce;
     * the initial 0 lets the first click through.
     */
    long   mLastClickTime   = 0;

    /**
     * Starts empty and is replaced by the server history in the status callback; entry 0 supplies
     * the header date and time.
     */
    private List<PortInHistoryEntity.PortInHistoryItem> portInHistoryItemList;
    private SimpleDateFormat mDateFormatter;
    private SimpleDateFormat mTimeFormatter;
    private PortInDetailsDialogBoxInterface mCallback ;
    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public PortInDetailsDialogBox(final Activity context, SimHistoryEntity item, PortInDetailsDialogBoxInterface mCallback) {

        super(context);

        this.mActivity=context;
        this.mSimHistoryEntity=item;

        this.portInHistoryItemList = new ArrayList<>();

        // The Chinese pattern is chosen when the default locale's language equals that of a "zh"
        // locale, so any Chinese region matches; other languages get "E, MMM dd yyyy".
        this.mDateFormatter = (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) ? new SimpleDateFormat("E, yyyy年MMMdd日", Locale.getDefault()) : new SimpleDateFormat("E, MMM dd yyyy", Locale.getDefault());
        // The Chinese pattern puts the AM/PM marker before the hour; the other pattern puts it
        // after the minutes.
        this.mTimeFormatter = (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) ? new SimpleDateFormat("aah:mm", Locale.getDefault()) : new SimpleDateFormat("h:mm aa", Locale.getDefault());

        this.mCallback  = mCallback;

        // Views must be bound before the status request, because its callback writes to them.
        initialise();

        // Only a success handler is supplied; the id is sent as its decimal string.
        PortInAPI.getPortInStatus(context, Integer.toString(mSimHistoryEntity.getId()), new PortInAPI.portInstatusCallback() {
            @Override
            public void OnsuccessPortinStatus(PortInHistoryEntity portInHistoryEntity) {
                // An empty history is rejected here because setPortInDetails and
                // checkResubmitValidity read entry 0.
                if(!portInHistoryEntity.getHistory().isEmpty()){
                    mPortInHistoryEntity=portInHistoryEntity;
                    portInHistoryItemList=mPortInHistoryEntity.getHistory();
                    setPortInDetails();
                }
                else
                {
                    // This FAILED dialog replaces the details view; in this branch the details
                    // dialog itself is never shown.
                    CustomDialogBox mCustomDialogBox = new CustomDialogBox(context, CustomDialogBox.Tag.FAILED);
                    mCustomDialogBox.createCustomDialog(null,"",
                            getContext().getResources().getString(R.string.no_record_found),
                            getContext().getResources().getDrawable(R.drawable.ic_failed));

                    // The layout is applied after show() so the dialog spans the full width;
                    // resubmitPortIn uses the same order.
                    Window window = mCustomDialogBox.getWindow();
                    mCustomDialogBox.show();
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        });

    }

    /**
     * Inflates the layout, binds every view field and prepares (but does not show) a progress
     * dialog. It runs from the constructor and again from setPortInDetails, so the fields always
     * point at the most recently inflated views.
     */
    private void initialise(){
        setContentView(R.layout.dialog_detailed_summary);
        
        ivStatus = findViewById(R.id.ivStatus);
        tvStatus = findViewById(R.id.tvStatus);
        tvDate = findViewById(R.id.tvDate);
        tvTime = findViewById(R.id.tvTime);
        tvIdNumber = findViewById(R.id.tvIdNumber);
        tvDonor = findViewById(R.id.tvDonor);
        tvDesc = findViewById(R.id.tvDesc);
        tvSimiccid = findViewById(R.id.tvSimiccid);
        tvName = findViewById(R.id.tvName);
        tvNumber = findViewById(R.id.tvNumber);
        tvCancel=findViewById(R.id.tvCancel);
        btnOkay = findViewById(R.id.btnOkay);
        rvPlanDetails = findViewById(R.id.rvPlanDetails);
        llRejectDesc=findViewById(R.id.llRejectDesc);
        showLoadingDialog();

    }

    /**
     * Binds both buttons to a plain dismiss. It neither fills nor shows the dialog.
     */
    public void SuccessDialogBox(){

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortInDetailsDialogBox.this.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortInDetailsDialogBox.this.dismiss();
            }
        });

    }


    /**
     * Needs mPortInHistoryEntity and a non-empty portInHistoryItemList, both set by the status
     * callback before this runs.
     */
    public void setPortInDetails(){
        // Re-inflating resets text, colours and visibility to the layout defaults before the
        // status-specific changes below.
        initialise();

        // Statuses are matched case-insensitively, so "COMPLETED" and "completed" both take this
        // chain. Green marks success, Waiting marks in-progress, in_review marks Acknowledged, and
        // Red marks negative outcomes.
        if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Successful")) {
            tvStatus.setText(getContext().getString(R.string.successful));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Green));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_successful_green));

        }
        else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Completed")) {
            tvStatus.setText(getContext().getString(R.string.completed));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Green));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_successful_green));

        }else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Pending")) {
            tvStatus.setText(getContext().getString(R.string.pending));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Waiting));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
        }
        else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Initiated")) {
            tvStatus.setText(getContext().getString(R.string.initiated));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Waiting));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
        }
        else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Submitted")) {
            tvStatus.setText(getContext().getString(R.string.submitted));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Waiting));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
        }
        else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Acknowledged")) {
            tvStatus.setText(getContext().getString(R.string.acknowledged));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.in_review));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
            // Only Acknowledged requests get the cancel link; its click handler below opens the
            // cancellation form.
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(getContext().getResources().getString(R.string.cancel_port_in));
        }
        else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Cancelled")) {
            tvStatus.setText(getContext().getString(R.string.cancelled));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Red));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_failed));
        }
        else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Rejected")) {
            tvStatus.setText(getContext().getString(R.string.rejected));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Red));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_failed));
            // Inside the window the roles swap: btnOkay becomes "resubmit" and tvCancel becomes
            // "okay", which just dismisses.
            if(checkResubmitValidity()){
                isResubmit=true;
                tvCancel.setVisibility(View.VISIBLE);
                btnOkay.setText(getContext().getResources().getString(R.string.resubmit_portin));
                tvCancel.setText(getContext().getResources().getString(R.string.okay));
            }
        }
        else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Failed")) {
            tvStatus.setText(getContext().getString(R.string.failed_status));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Red));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_failed));
            if(checkResubmitValidity()){
                isResubmit=true;
                tvCancel.setVisibility(View.VISIBLE);
                btnOkay.setText(getContext().getResources().getString(R.string.resubmit_portin));
                tvCancel.setText(getContext().getResources().getString(R.string.okay));
            }
        }
        else if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Error")) {
            tvStatus.setText(getContext().getString(R.string.error));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.Red));
            ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_failed));
        } else {
            // Any other status is shown through a string resource named after its lowercase form,
            // and the colour and icon stay at the layout defaults. For example, "Ported" is looked
            // up as "ported".
            tvStatus.setText(FileUtils.getStringResourceByName(getContext(), mSimHistoryEntity.getStatus().toLowerCase()));
        }
        // The header shows the first history entry's timestamp, which is formatted as epoch
        // milliseconds.
        tvDate.setText(mDateFormatter.format(portInHistoryItemList.get(0).getDate()));
        tvTime.setText(mTimeFormatter.format(portInHistoryItemList.get(0).getDate()));

        tvSimiccid.setText(mSimHistoryEntity.getSimNumber());
        tvIdNumber.setText(mSimHistoryEntity.getIdNumber());
        tvName.setText(mSimHistoryEntity.getName());
        tvNumber.setText(mSimHistoryEntity.getMsisdn());
        tvDonor.setText(mSimHistoryEntity.getDonor());
        // A null error description leaves the layout's default text in place.
        if (mSimHistoryEntity.getErrorDesc() != null) {
            tvDesc.setText(mSimHistoryEntity.getErrorDesc());
        }
        // The status callback already guarantees a non-empty history, so the list is always
        // attached here.
        if (!mPortInHistoryEntity.getHistory().isEmpty()){
            rvPlanDetails.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rvPlanDetails.setAdapter(new StatusAdapter());
        }


        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: clicks less than 1000 ms after the last accepted one are ignored. With
                // the last click at 5000 ms, a click at 5600 is dropped and one at 6100 is
                // accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // A fresh progress dialog is created and shown before the request, and
                // resubmitPortIn's callback dismisses it.
                if(isResubmit){
                    showLoadingDialog();
                    mDialog.show();
                    resubmitPortIn();
                }
                // The details dialog closes in both branches, so the result of a resubmission
                // appears in separate dialogs.
                PortInDetailsDialogBox.this.dismiss() ;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For Rejected or Failed requests tvCancel acts as "okay" and only dismisses; only
                // Acknowledged opens the cancellation form.
                if (mSimHistoryEntity.getStatus().equalsIgnoreCase("Acknowledged")) {
                    showPortInCancellationDialog();
                }
                PortInDetailsDialogBox.this.dismiss() ;
            }
        });

        // The first point where the details dialog becomes visible.
        show();
    }
    /**
     * Builds a form that asks for a cancellation remark. An empty remark shows a toast and keeps
     * the form open; otherwise the form and its text go to cancelPortIn.
     */
    private void showPortInCancellationDialog(){

        View mView    = getLayoutInflater().inflate(R.layout.dialog_cancel_port_in, null, false);

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(mView)
                .create();

        final EditText etRemark                 = mView.findViewById(R.id.etRemark);
        Button btnSubmit                        = mView.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length remark is refused, so a remark made of spaces is accepted.
                if(etRemark.getText().length()==0)
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.empty_cancel_reason_error), Toast.LENGTH_SHORT).show();
                else
                    cancelPortIn(dialog,etRemark.getText().toString());

            }
        });

        dialog.show();
    }
    /**
     * Builds one row per history entry. The count comes from mPortInHistoryEntity.getHistory() and
     * the row data from portInHistoryItemList; both are assigned together in the status callback.
     */
    public class StatusAdapter extends RecyclerView.Adapter<StatusViewHolder> {

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusViewHolder(getLayoutInflater().inflate(R.layout.item_port_in_history_recycleritem, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusViewHolder holder, int position) {
            // Rejected, Failed, Error and Cancelled get a red cross; Pending, Acknowledged,
            // Submitted and Initiated get the pending icon. Any other status gets a green tick and
            // a resource-looked-up title.
            if (portInHistoryItemList.get(position).getStatus().equalsIgnoreCase("Rejected")) {
                holder.titleStatus.setText(getContext().getString(R.string.rejected));
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cross_red));
            } else if (portInHistoryItemList.get(position).getStatus().equalsIgnoreCase("Failed")) {
                holder.titleStatus.setText(getContext().getString(R.string.failed_status));
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cross_red));
            } else if (portInHistoryItemList.get(position).getStatus().equalsIgnoreCase("Error")) {
                holder.titleStatus.setText(getContext().getString(R.string.error));
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cross_red));
            } else if (portInHistoryItemList.get(position).getStatus().equalsIgnoreCase("Cancelled")) {
                holder.titleStatus.setText(getContext().getString(R.string.cancelled));
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cross_red));
            } else if (portInHistoryItemList.get(position).getStatus().equalsIgnoreCase("Pending")) {
                holder.titleStatus.setText(getContext().getString(R.string.pending));
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
            } else if (portInHistoryItemList.get(position).getStatus().equalsIgnoreCase("Acknowledged")) {
                holder.titleStatus.setText(getContext().getString(R.string.acknowledged));
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
            } else if (portInHistoryItemList.get(position).getStatus().equalsIgnoreCase("Submitted")) {
                holder.titleStatus.setText(getContext().getString(R.string.submitted));
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
            }
            else if (portInHistoryItemList.get(position).getStatus().equalsIgnoreCase("Initiated")) {
                holder.titleStatus.setText(getContext().getString(R.string.initiated));
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
            } else {
                holder.ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_tick_green));
                holder.titleStatus.setText(FileUtils.getStringResourceByName(getContext(), portInHistoryItemList.get(position).getStatus().toLowerCase()));
            }

            // Each row's date and time use the same formatters as the header.
            holder.tvDate.setText(mDateFormatter.format(portInHistoryItemList.get(position).getDate()));
            holder.tvTime.setText(mTimeFormatter.format(portInHistoryItemList.get(position).getDate()));

        }

        @Override
        public int getItemCount() {
            return mPortInHistoryEntity.getHistory().size();
        }

    }

    /**
     * Caches the views of one history row, so binding avoids repeated lookups.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout llPortInHistory;
        private ImageView ivStatus;
        private TextView   titleStatus, tvDate, tvTime;

        public StatusViewHolder(View itemView) {
            super(itemView);
            llPortInHistory     = itemView.findViewById(R.id.llPortInHistory);
            ivStatus            = itemView.findViewById(R.id.ivStatus);
            titleStatus         = itemView.findViewById(R.id.titleStatus);
            tvDate              = itemView.findViewById(R.id.tvDate);
            tvTime              = itemView.findViewById(R.id.tvTime);

        }
    }
    /**
     * Sends the request id for resubmission. On success, and only while the activity is not
     * finishing, it dismisses the progress dialog, notifies mCallback and shows a success dialog.
     * On failure it dismisses the progress dialog and shows the server message in the host
     * activity's failure dialog.
     */
    public void resubmitPortIn(){

        ActivityLogAPI.getResubmitPortIn(getContext(), Integer.toString(mSimHistoryEntity.getId()), new ActivityLogAPI.ResubmitPortInSuccessCallback() {
            @Override
            public void OnResubmitSuccess(boolean isSuccess, String message) {
                if(isSuccess){
                    // A finishing activity skips all success UI, including the mCallback
                    // notification.
                    if (!mActivity.isFinishing()) {
                        if(mDialog!=null && mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        if(mCallback!=null){
                            mCallback.resubmitPortInSuccess();
                        }

                        CustomDialogBox customDialogBox = new CustomDialogBox(getContext(), CustomDialogBox.Tag.SUCCESS);
                        customDialogBox.createCustomDialog(null, getContext().getResources().getString(R.string.resubmit_successful_title),
                                getContext().getResources().getString(R.string.resubmit_successful_message),
                                getContext().getResources().getDrawable(R.drawable.ic_successful));

                        Window window = customDialogBox.getWindow();
                        customDialogBox.show();
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    }
                } else {
                    if(mDialog!=null && mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                    ((BaseActivity) mActivity).showCustomDialogBox(
                            mActivity.getString(R.string.okay),
                            mActivity.getString(R.string.cancel),
                            mActivity.getString(R.string.failed),
                            FileUtils.getStringResourceByName(mActivity, message),
                            mActivity.getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    // Both buttons of the failure dialog only close it; neither
                                    // one retries.
                                    dialog.dismiss();

                                }
                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });


                }
            }
        });
    }

    /**
     * Builds the cancellation parameters from the request id and remark, then hands them to
     * ActivityLogAPI with the remark form; this class does not close the form itself.
     */
    public void cancelPortIn(Dialog dialog,String remark) {
        ActivityLogAPI.postCancelPortIn(mActivity, dialog, ParameterHelper.getParameterCancelPortIn(mSimHistoryEntity.getId(),remark));

    }

    /**
     * Resubmission is allowed when the first history entry is less than 8 days old: 8 * 24 * 3600
     * * 1000 = 691,200,000 ms, which fits in an int. An entry 3 days old (259,200,000 ms) passes.
     * A missing entity or history leaves the date at 0, so the age equals the current epoch time
     * and the check returns false.
     */
    public boolean checkResubmitValidity(){
        long portInDate = 0 ;
        if(mPortInHistoryEntity != null && mPortInHistoryEntity.getHistory()!= null){
            portInDate = mPortInHistoryEntity.getHistory().get(0).getDate();
        }

        return (Calendar.getInstance().getTimeInMillis() - portInDate) < 8 * 24 * 3600 * 1000;
    }
    /**
     * Creates a new indeterminate, non-cancelable progress dialog without showing it; callers
     * decide when to show it.
     */
    public void showLoadingDialog(){
        mDialog = new ProgressDialog(getContext(), R.style.DefaultDialog);
        mDialog.setMessage(getContext().getString(R.string.loading));
        mDialog.setTitle("");
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(false);

    }
}
