/*
 * Shows a result screen for one of five flows, named by the tags SIM_REGISTRATION, PORT_IN,
 * POSTPAID_SIM_REG, POSTPAID_PAYMENT and PREPAID_TO_POSTPAID. onCreate reads the Intent extras,
 * settles on a flow tag, works out isSuccessful and allSuccess, and sets the icon, title, message
 * and button text. The inner adapter then reads those same activity fields to fill one detail card
 * per row in rvDetails, so every card follows the same flow branch. Back is ignored, and the
 * button returns to AccountAc.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillResult;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegResp;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegResult;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSwitchResult;
import com.evvodex.tunedealer2.Model.SimPortIn;
import com.evvodex.tunedealer2.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Views are bound by ButterKnife in onCreate; the fields below are filled there from the Intent
 * and afterwards only read by the adapter and the button handler.
 */
public class FullScreenDialogAc extends BaseActivity {

    @BindView(R.id.ivdialog)
    ImageView ivdialog;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.rvDetails)
    RecyclerView rvDetails;

    /**
     * Holds the SIM_REGISTRATION rows; when no tag extra is sent, a non-null value here is what
     * selects that flow.
     */
    List<InvoiceDetail.SimReg> simRegDetailList;

    /**
     * Read from the portInDetailList extra; its getSimPortIns list supplies the PORT_IN rows and
     * the row count.
     */
    InvoiceDetail.PortIn portInDetail;

    SimRegDetailAdapter adapter;

    /**
     * isSuccessful picks the success or failed icon, title and button text; allSuccess is only
     * consulted when isSuccessful is true and picks between the full and partial success titles.
     */
    boolean isSuccessful, allSuccess;

    /**
     * flowTag drives the branches here and in the adapter; errorMessage comes from the message
     * extra and becomes the remark on failed payment and switch cards.
     */
    String flowTag, errorMessage;

    /**
     * Filled only in SIM_REGISTRATION, where the message compares them; for example 2 of 3 yields
     * the partial text containing 2/3.
     */
    int successCount, totalCount;

    /**
     * This and the next two result objects are read only when a tag extra is present, and each is
     * used only by its own tagged flow: payment, switch and postpaid SIM registration.
     */
    PostpaidBillResult billResult;

    PostpaidSwitchResult postpaidSwitchResult;

    PostpaidSimRegResult postpaidSimRegResult;


    /**
     * The pattern gives day, short month name, year and 12-hour time with a marker, in the default
     * locale and time zone; the bind code uppercases the marker afterwards.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mma");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_full_screen_dialog);
        // Binding has to follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        simRegDetailList = (List<InvoiceDetail.SimReg>) getIntent().getSerializableExtra("simRegDetailList");
        portInDetail = (InvoiceDetail.PortIn) getIntent().getSerializableExtra("portInDetailList");
        errorMessage = getIntent().getStringExtra("message");

        // A tag extra names the flow directly and brings its result object; without it, whether
        // simRegDetailList is present decides between SIM_REGISTRATION and PORT_IN.
        if (getIntent().getStringExtra("tag") != null) {

            flowTag = getIntent().getStringExtra("tag");
            isSuccessful = getIntent().getBooleanExtra("isSuccessful", false);
            billResult = (PostpaidBillResult) getIntent().getSerializableExtra("billResult");
            postpaidSwitchResult = (PostpaidSwitchResult) getIntent().getSerializableExtra("postpaidSwitchResult");
            postpaidSimRegResult = (PostpaidSimRegResult) getIntent().getSerializableExtra("postpaidSimRegResult");

        } else {
            if (simRegDetailList != null) {
                flowTag = "SIM_REGISTRATION";
                successCount = getIntent().getIntExtra("successCount", 0);
                totalCount = getIntent().getIntExtra("totalCount", 0);
                // Example: successCount 2 and totalCount 3 give isSuccessful true and allSuccess
                // false, so the title reads partial success; 3 of 3 sets both flags and gives full
                // success.
                isSuccessful = successCount > 0;
                allSuccess = successCount == totalCount;

            } else {
                flowTag = "PORT_IN";
                isSuccessful = getIntent().getBooleanExtra("isSuccessful", false);
                // Port-in has no partial outcome, so both flags share one value.
                allSuccess = isSuccessful;
            }
        }

        // For POSTPAID_SIM_REG the overall status replaces the isSuccessful extra read above:
        // SUCCESS sets both flags, PARTIALLY_SUCCESS sets only isSuccessful, and any other status
        // sets neither.
        if (flowTag.equalsIgnoreCase("POSTPAID_SIM_REG")) {
            isSuccessful = postpaidSimRegResult.getOverallStatus().equalsIgnoreCase("SUCCESS") ||
                    postpaidSimRegResult.getOverallStatus().equalsIgnoreCase("PARTIALLY_SUCCESS");
            allSuccess = postpaidSimRegResult.getOverallStatus().equalsIgnoreCase("SUCCESS");
        } else if (flowTag.equalsIgnoreCase("POSTPAID_PAYMENT") || flowTag.equalsIgnoreCase("PREPAID_TO_POSTPAID"))
            allSuccess = true;

        // The payment and switch flows set allSuccess true just above, so their title is either
        // successful or failed and never partial.
        if (isSuccessful) {
            ivdialog.setImageDrawable(getResources().getDrawable(R.drawable.ic_successful));
            tvTitle.setText(getString(allSuccess ? R.string.successful : R.string.partial_success));
            if (flowTag.equalsIgnoreCase("POSTPAID_SIM_REG")) {
                // Only the first response entry's status is checked; when it is pending, the
                // manual verification title replaces the success title.
                if (postpaidSimRegResult.getPostpaidSimRegRespList().get(0).getStatus().equalsIgnoreCase("pending"))
                    tvTitle.setText(R.string.manual_verification);
            }
            btnSubmit.setText(getString(R.string.okay));
        } else {
            ivdialog.setImageDrawable(getResources().getDrawable(R.drawable.ic_failed));
            tvTitle.setText(getString(R.string.failed));
            btnSubmit.setText(getString(R.string.dismiss));
        }

        // A String switch compares exactly, unlike the equalsIgnoreCase checks above, so only
        // these exact tag spellings get a message.
        switch (flowTag) {
            case "SIM_REGISTRATION":
                // The eSIM or physical SIM wording is chosen from the first list entry alone.
                if (simRegDetailList.get(0).isEsim()) {
                    if (successCount == totalCount)
                        tvMessage.setText(getString(R.string.esim_reg_success_desc));
                    else if (successCount > 0)
                        tvMessage.setText(String.format( getString(R.string.sim_reg_partial_success_desc), successCount + "/" + totalCount,
                                getString(R.string.esim_reg_keyword)));
                    else
                        tvMessage.setText(getString(R.string.esim_reg_failed_desc));
                } else {
                    // Same three-way choice as the eSIM branch: all succeeded; some succeeded,
                    // with a count such as 2/3 and the SIM keyword filled into the format; or none
                    // succeeded.
                    if (successCount == totalCount)
                        tvMessage.setText(getString(R.string.sim_reg_success_desc));
                    else if (successCount > 0)
                        tvMessage.setText(String.format(getString(R.string.sim_reg_partial_success_desc), successCount + "/" + totalCount,
                                getString(R.string.sim_reg_keyword)));
                    else
                        tvMessage.setText(getString(R.string.sim_reg_failed_desc));
                }
                break;
            case "PORT_IN":
                if (isSuccessful)
                    tvMessage.setText(getString(R.string.port_in_success_desc));
                else
                    tvMessage.setText(getString(R.string.try_again));

                break;
            case "POSTPAID_SIM_REG":
                if (isSuccessful) {
                    // As with the title, a pending first entry swaps the success text for the
                    // request-accepted text.
                    if (postpaidSimRegResult.getPostpaidSimRegRespList().get(0).getStatus().equalsIgnoreCase("pending"))
                        tvMessage.setText(R.string.postpaid_sim_reg_request_accepted);
                    else
                        tvMessage.setText(getString(R.string.postpaid_sim_reg_success));

                } else
                    tvMessage.setText(getString(R.string.sim_reg_failed_desc));

                break;
            // The switch and payment flows share one pair of messages.
            case "PREPAID_TO_POSTPAID":
            case "POSTPAID_PAYMENT":
                if (isSuccessful)
                    tvMessage.setText(getString(R.string.postpaid_success_message));
                else
                    tvMessage.setText(getString(R.string.try_again));
                break;
        }

        // Created only after flowTag and the result fields are settled, because the adapter reads
        // them on every count and every bind.
        adapter = new SimRegDetailAdapter();
        rvDetails.setAdapter(adapter);
        btnSubmit.setOnClickListener(view -> {

            Intent intent = new Intent(FullScreenDialogAc.this, AccountAc.class);
            // CLEAR_TOP brings an AccountAc that is already in the task to the front and removes
            // the activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The static card reader helper, when it is set, has its interface closed before
            // navigation.
            if (AccountAc.cardReaderHelper != null)
                AccountAc.cardReaderHelper.closeInterface();
            startActivity(intent);
            // finish also removes this screen when no AccountAc was in the task for CLEAR_TOP to
            // return to.
            finish();

        });
    }

    /**
     * With back ignored, the button is the only way off this screen and the only place here where
     * the card reader helper is closed.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Builds one detail card per row; both the row count and every value come from the outer
     * activity's fields, chosen by flowTag.
     */
    public class SimRegDetailAdapter extends RecyclerView.Adapter<SimRegDetailAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing parent gives the row its layout params, and false leaves attaching the view
            // to RecyclerView.
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_sim_reg_details, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
            // Positions start at 0, so the first card shows index 1.
            holder.tvSimIndex.setText(String.format(getString(R.string.sim_index), pos + 1));

            // Empty defaults let the shared code after the switch test these values with
            // isNullOrEmpty; emailAddr needs no default because every case, the default one
            // included, assigns it.
            String topUpAmount = "",
                    emailAddr,
                    status = "",
                    remarks = "",
                    planName = "", mobileNo = "";

            switch (flowTag) {
                case "SIM_REGISTRATION":
                    // A new empty SimReg is used when the list is null or empty; otherwise pos
                    // picks the entry for this card.
                    InvoiceDetail.SimReg simReg = new InvoiceDetail.SimReg();
                    if (simRegDetailList != null && !simRegDetailList.isEmpty())
                        simReg = simRegDetailList.get(pos);

                    emailAddr = simReg.getEmailAddr();
                    status = simReg.getStatus(FullScreenDialogAc.this);
                    remarks = simReg.getRemarks();
                    planName = simReg.getPlanName();
                    topUpAmount = simReg.getTopupAmount();
                    mobileNo = simReg.getMsisdn();

                    holder.tvSimId.setText(simReg.getSimNumber());
                    // A transDate of 0 counts as absent and leaves the time view unchanged;
                    // otherwise the millisecond value is formatted and the marker uppercased, so
                    // 09:30am becomes 09:30AM.
                    if (simReg.getTransDate() != 0) {
                        String transactionTime = simpleDateFormat.format(new Date(simReg.getTransDate())).replace("am", "AM").replace("pm", "PM");
                        holder.tvTransactionTime.setText(transactionTime);
                    }

                    holder.tvMobileNumber.setText(mobileNo);
                    // SIM registration cards hide the telco row, while port-in cards show it with
                    // the donor telco.
                    holder.llTelcoProvider.setVisibility(View.GONE);
                    break;
                case "PORT_IN":
                    SimPortIn simPortIn = new SimPortIn();
                    if (portInDetail.getSimPortIns() != null && !portInDetail.getSimPortIns().isEmpty()) {
                        simPortIn = portInDetail.getSimPortIns().get(pos);
                    }

                    mobileNo = simPortIn.getMsisdn();
                    String simNumber = simPortIn.getSimNumber();
                    emailAddr = simPortIn.getEmailAddr();
                    status = simPortIn.getStatus(FullScreenDialogAc.this);
                    remarks = simPortIn.getRemarks();
                    planName = simPortIn.getPlanName();
                    topUpAmount = simPortIn.getTopupAmount();

                    String transactionTime;

                    holder.tvSimId.setText(simNumber);
                    if (simPortIn.getTransDate() != 0) {
                        transactionTime = simpleDateFormat.format(new Date(simPortIn.getTransDate())).replace("am", "AM").replace("pm", "PM");
                        holder.tvTransactionTime.setText(transactionTime);
                    }
                    holder.tvMobileNumber.setText(mobileNo);
                    holder.llTelcoProvider.setVisibility(View.VISIBLE);
                    holder.tvTelcoProvider.setText(simPortIn.getDonorTelco());

                    // Port-in reuses the plan type row under a port-in title.
                    holder.tvPlanTypeTitle.setText(getString(R.string.port_in_type));

                    break;

                case "POSTPAID_SIM_REG":

                    PostpaidSimRegResp postpaidSimRegResp = new PostpaidSimRegResp();

                    // As in the other list flows, a new empty response object is used when the
                    // list is null or empty.
                    if (postpaidSimRegResult.getPostpaidSimRegRespList() != null && !postpaidSimRegResult.getPostpaidSimRegRespList().isEmpty())
                        postpaidSimRegResp = postpaidSimRegResult.getPostpaidSimRegRespList().get(pos);
                    emailAddr = postpaidSimRegResp.getEmailAddr();
                    status = postpaidSimRegResp.getStatus();
                    remarks = postpaidSimRegResp.getRemarks();
                    planName = postpaidSimRegResp.getPostpaidPlan();
                    mobileNo = postpaidSimRegResp.getMsisdn();

                    holder.tvSimId.setText(postpaidSimRegResp.getSimNumber());
                    // The date is passed straight to setText without the date formatter used by
                    // the other list flows.
                    holder.tvTransactionTime.setText(postpaidSimRegResp.getTransDate());
                    holder.tvMobileNumber.setText((postpaidSimRegResp.getMsisdn()));
                    // A plan type of PRINCIPAL, in any letter case, shows the principal text;
                    // every other value shows supplementary.
                    holder.tvPlanType.setText(postpaidSimRegResp.getPlanType().equalsIgnoreCase("PRINCIPAL") ?
                            getResources().getString(R.string.postpaid_principal) : getResources().getString(R.string.postpaid_supplementary));

                    holder.llTelcoProvider.setVisibility(View.GONE);
                    break;

                case "POSTPAID_PAYMENT":
                    // The status comes from the activity flag as the same successful string that
                    // the colour check below compares against, so a success always turns green.
                    status = isSuccessful ? getString(R.string.successful) : getString(R.string.failed);
                    holder.tvAccountNum.setText(billResult.getAccountNumber());
                    holder.tvTransactionTime.setText(billResult.getTransactionTime());
                    holder.tvTransactionId.setText(billResult.getTransactionId());
                    // The #.00 pattern keeps exactly two decimals, so 12.5 prints as 12.50, and
                    // the result is put into the currency format.
                    holder.tvAmount.setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(billResult.getAmount())));
                    // A failed payment shows the activity's error message as its remark; the
                    // remarks row is made visible further down.
                    if (!isSuccessful) {
                        holder.tvRemarks.setText(errorMessage);
                    }
                    topUpAmount = "";
                    emailAddr = "";
                    remarks = "";
                    planName = "";
                    break;
                case "PREPAID_TO_POSTPAID":
                    status = isSuccessful ? getString(R.string.successful) : getString(R.string.failed);

                    emailAddr = postpaidSwitchResult.getEmailAddr();
                    holder.tvTransactionTime.setText(postpaidSwitchResult.getTransDate());
                    holder.tvMobileNumber.setText(postpaidSwitchResult.getMsisdn());
                    holder.tvPlanType.setText(postpaidSwitchResult.getPlanType());
                    holder.tvEmail.setText(emailAddr);
                    // Only this flow shows the postpaid plan row, which carries the plan name
                    // while the subscription row is hidden below.
                    holder.llPostpaidPlans.setVisibility(View.VISIBLE);
                    holder.tvPostpaidPlan.setText(postpaidSwitchResult.getPlanName());
                    if (!isSuccessful) {
                        holder.tvRemarks.setText(errorMessage);
                    }
                    topUpAmount = "";
                    remarks = "";
                    planName = "";
                    break;
                // getItemCount returns 0 for any tag not listed in these cases, so this branch
                // binds no card.
                default:
                    emailAddr = "";
                    break;
            }

            // Payment cards replace the SIM rows with the transaction id, account number and
            // amount rows.
            if (flowTag.equalsIgnoreCase("POSTPAID_PAYMENT")) {
                holder.tvStatus.setText(status);
                holder.llSimHeader.setVisibility(View.GONE);
                holder.llmobileNo.setVisibility(View.GONE);
                holder.llTelcoProvider.setVisibility(View.GONE);
                holder.llPlanType.setVisibility(View.GONE);
                holder.llemail.setVisibility(View.GONE);
                holder.llTopUp.setVisibility(View.GONE);
                holder.llSubscription.setVisibility(View.GONE);
                holder.llTransId.setVisibility(View.VISIBLE);
                holder.llAccountNum.setVisibility(View.VISIBLE);
                holder.llAmount.setVisibility(View.VISIBLE);

                // The successful string gives green text with remarks hidden; any other status
                // gives red text with the red remarks shown.
                if (!isNullOrEmpty(status)) {
                    if (status.equalsIgnoreCase(getString(R.string.successful))) {
                        holder.llRemarks.setVisibility(View.GONE);
                        holder.tvStatus.setTextColor(getResources().getColor(R.color.Green));
                    } else {
                        holder.llRemarks.setVisibility(View.VISIBLE);
                        holder.tvStatus.setTextColor(getResources().getColor(R.color.Red));
                        holder.tvRemarks.setTextColor(getResources().getColor(R.color.Red));
                    }
                }

            } else if (flowTag.equalsIgnoreCase("PREPAID_TO_POSTPAID")) {

                // Switch cards hide the header, telco, top-up and subscription rows and leave the
                // mobile, email and plan type rows untouched.
                holder.llSimHeader.setVisibility(View.GONE);
                holder.llTelcoProvider.setVisibility(View.GONE);
                holder.llTopUp.setVisibility(View.GONE);
                holder.llSubscription.setVisibility(View.GONE);

                if (!isNullOrEmpty(status)) {
                    holder.tvStatus.setText(status);
                    if (status.equalsIgnoreCase(getString(R.string.successful))) {
                        holder.llRemarks.setVisibility(View.GONE);
                        holder.tvStatus.setTextColor(getResources().getColor(R.color.Green));
                    } else {
                        holder.llRemarks.setVisibility(View.VISIBLE);
                        holder.tvStatus.setTextColor(getResources().getColor(R.color.Red));
                        holder.tvRemarks.setTextColor(getResources().getColor(R.color.Red));
                    }
                }
            } else {
                // This branch serves SIM_REGISTRATION, PORT_IN and POSTPAID_SIM_REG cards.
                holder.tvEmail.setText(emailAddr);
                holder.tvStatus.setText(status);

                if (!isNullOrEmpty(status)) {
                    if (status.equalsIgnoreCase(getString(R.string.successful))) {
                        holder.tvStatus.setTextColor(getResources().getColor(R.color.Green));
                        holder.tvRemarks.setTextColor(getResources().getColor(R.color.BlackMidNightTextColor));
                    } else {
                        // Submitted or Pending, in any letter case, gets the waiting colour
                        // instead of red, while the remarks still turn red.
                        if (status.equalsIgnoreCase("Submitted") || status.equalsIgnoreCase("Pending"))
                            holder.tvStatus.setTextColor(getResources().getColor(R.color.Waiting));
                        else
                            holder.tvStatus.setTextColor(getResources().getColor(R.color.Red));
                        holder.tvRemarks.setTextColor(getResources().getColor(R.color.Red));
                    }
                }
                // A missing plan name or top-up amount shows as a dash.
                holder.tvSubscriptionName.setText(isNullOrEmpty(planName) ? "-" : planName);
                // Postpaid SIM registration hides the top-up row and relabels the subscription row
                // as the postpaid plan.
                if ((flowTag.equalsIgnoreCase("POSTPAID_SIM_REG"))) {
                    holder.llTopUp.setVisibility(View.GONE);
                    holder.tvSubscription.setText(getResources().getText(R.string.postpaid_plan));
                } else
                    holder.tvTopUpAmount.setText(isNullOrEmpty(topUpAmount) ? "-" : topUpAmount);

                // The remarks row is shown only when there is remark text to put in it.
                if (!isNullOrEmpty(remarks)) {
                    holder.llRemarks.setVisibility(View.VISIBLE);
                    holder.tvRemarks.setText(remarks);
                } else
                    holder.llRemarks.setVisibility(View.GONE);

            }

        }


        @Override
        public int getItemCount() {

            // Payment and switch results always make one card; the list flows use their list size,
            // or 0 when the list is null.
            switch (flowTag) {
                case "PREPAID_TO_POSTPAID":
                case "POSTPAID_PAYMENT":
                    return 1;
                case "SIM_REGISTRATION":
                    return simRegDetailList != null ? simRegDetailList.size() : 0;
                case "PORT_IN":
                    return portInDetail.getSimPortIns() != null ? portInDetail.getSimPortIns().size() : 0;
                case "POSTPAID_SIM_REG":
                    return postpaidSimRegResult.getPostpaidSimRegRespList() != null ?
                            postpaidSimRegResult.getPostpaidSimRegRespList().size() : 0;
            }

            // Any tag not listed above gives no rows.
            return 0;
        }

        /**
         * Its fields come from the item_sim_reg_details layout and are filled in the constructor,
         * so they are ready before the first onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvSimIndex)
            TextView tvSimIndex;
            @BindView(R.id.tvSimId)
            TextView tvSimId;
            @BindView(R.id.tvTransactionTime)
            TextView tvTransactionTime;
            @BindView(R.id.tvMobileNumber)
            TextView tvMobileNumber;
            @BindView(R.id.tvTopUpAmount)
            TextView tvTopUpAmount;
            @BindView(R.id.tvSubscription)
            TextView tvSubscription;
            @BindView(R.id.tvSubscriptionName)
            TextView tvSubscriptionName;
            @BindView(R.id.tvEmail)
            TextView tvEmail;
            @BindView(R.id.tvStatus)
            TextView tvStatus;
            @BindView(R.id.tvRemarks)
            TextView tvRemarks;
            @BindView(R.id.tvPlanTypeTitle)
            TextView tvPlanTypeTitle;
            @BindView(R.id.tvPlanType)
            TextView tvPlanType;
            @BindView(R.id.tvTelcoProvider)
            TextView tvTelcoProvider;
            @BindView(R.id.llmobileNo)
            LinearLayout llmobileNo;
            @BindView(R.id.llTelcoProvider)
            LinearLayout llTelcoProvider;
            @BindView(R.id.llPlanType)
            LinearLayout llPlanType;
            @BindView(R.id.llSimHeader)
            LinearLayout llSimHeader;
            @BindView(R.id.llemail)
            LinearLayout llemail;
            @BindView(R.id.llRemarks)
            LinearLayout llRemarks;
            @BindView(R.id.llTopUp)
            LinearLayout llTopUp;
            @BindView(R.id.llSubscription)
            LinearLayout llSubscription;
            @BindView(R.id.llTransId)
            LinearLayout llTransId;
            @BindView(R.id.tvTransactionId)
            TextView tvTransactionId;
            @BindView(R.id.llAccountNum)
            LinearLayout llAccountNum;
            @BindView(R.id.tvAccountNum)
            TextView tvAccountNum;
            @BindView(R.id.llAmount)
            LinearLayout llAmount;
            @BindView(R.id.tvAmount)
            TextView tvAmount;
            @BindView(R.id.llPostpaidPlans)
            LinearLayout llPostpaidPlans;
            @BindView(R.id.tvPostpaidPlan)
            TextView tvPostpaidPlan;


            public ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife finds this holder's ViewBinding class by name and fills each
                // annotated field; a missing id makes it throw at this point.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
