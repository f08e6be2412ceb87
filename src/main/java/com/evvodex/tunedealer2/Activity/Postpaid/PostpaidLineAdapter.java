/*
 * Drives a RecyclerView of postpaid lines in one of two modes chosen by the constructor: SIM
 * registration lines, split into principal and supplementary lines, or port-in lines. regType
 * picks which list feeds getItemCount and onBindViewHolder, and which callback receives delete,
 * edit and add-line taps; the other mode's list and callback stay null. Binding fills each row's
 * title, SIM digits, mobile number and plan, and scans the whole list to count lines and decide
 * whether the add-line link shows. The lists are held by reference, so the caller changes them and
 * then notifies, for example through addItem.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegLine;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for postpaid principal lines and supplementary lines,
 * reg type = SIM_REGISTRATION or PORT_IN
 */
public class PostpaidLineAdapter extends RecyclerView.Adapter<PostpaidLineAdapter.ViewHolder> {

    PortInValidityEntity mainLinePortInEntity;
    BaseActivity activity;
    PostpaidSimRegLineCallback simRegCallback;
    PostpaidPortInLineCallBack portInCallback;
    List<PostpaidSimRegLine> simRegistrationEntityList;
    List<PortInValidityEntity> portInValidityList;
    /**
     * Either "SIM_REGISTRATION" or "PORT_IN". Only the constructors set it, and every switch
     * matches on it.
     */
    String regType;
    /**
     * Read only for supplementary titles: true numbers them within their principal, false numbers
     * them by list position. It stays false in port-in mode.
     */
    boolean isMainLineReg;


    public PostpaidLineAdapter(BaseActivity activity, List<PostpaidSimRegLine> simRegistrationEntityList,
                               boolean isMainLineReg, PostpaidSimRegLineCallback simLineCallback) {
        this.activity = activity;
        this.simRegistrationEntityList = simRegistrationEntityList;
        this.simRegCallback = simLineCallback;
        this.isMainLineReg = isMainLineReg;
        regType = "SIM_REGISTRATION";
    }

    public PostpaidLineAdapter(BaseActivity activity, List<PortInValidityEntity> portInValidityList,
                               PostpaidPortInLineCallBack portInCallback) {
        this.activity = activity;
        this.portInValidityList = portInValidityList;
        this.portInCallback = portInCallback;
        regType = "PORT_IN";
    }

    @Override
    public PostpaidLineAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_postpaid_line_details, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostpaidLineAdapter.ViewHolder holder, int position) {

        String simNum = "";
        String mobileNum = "";
        PostpaidSimRegLine mSimRegLine = null;
        // Whichever mode branch runs fills these locals. In port-in mode mPlan stays null, so the
        // subscription always shows "-".
        PostpaidPlan mPlan = null;
        PortInValidityEntity portInEntity = null;
        int lineCounter = 0;

        Context context = holder.tvEdit.getContext();
        if (regType.equalsIgnoreCase("SIM_REGISTRATION")) {

            //SIM REG
            mSimRegLine = simRegistrationEntityList.get(position);
            simNum = mSimRegLine.getSimNumber();
            mobileNum = mSimRegLine.getMsisdn();
            mPlan = mSimRegLine.getPostpaidPlan();

            // A line with no main line number is a principal line. Any other line is a
            // supplementary line of the principal whose msisdn it holds.
            if (Common.isNullOrEmpty(mSimRegLine.getMainLineNum())) {
                // principal line
                holder.llMainLine.setVisibility(View.GONE);
                String mainLineMobileNum = simRegistrationEntityList.get(position).getMsisdn();
                List<PostpaidSimRegLine> subLineList = new ArrayList<>();
                // A supplementary line belongs to this principal when its main line number equals
                // the principal's msisdn, ignoring case.
                for (PostpaidSimRegLine simRegLine : simRegistrationEntityList) {
                    if (simRegLine.getMainLineNum() != null
                            && simRegLine.getMainLineNum().equalsIgnoreCase(mainLineMobileNum))
                        subLineList.add(simRegLine);
                }

                //hide add line once there are 5 or more lines in total
                if (simRegistrationEntityList.size() >= 5) {
                    holder.tvAddLine.setVisibility(View.GONE);
                } else {
                    // With fewer than five lines in total, the link shows while the principal has
                    // fewer supplementary lines than its plan allows. For example, a plan allowing
                    // 2 with one existing supplementary line gives 1 < 2, so the link shows. Each
                    // principal needs a plan here, since getMaxSuppLine is read from it.
                    if (subLineList.size() < simRegistrationEntityList.get(holder.getAdapterPosition()).getPostpaidPlan().getMaxSuppLine())
                        holder.tvAddLine.setVisibility(View.VISIBLE);
                    else
                        holder.tvAddLine.setVisibility(View.GONE);
                }


                if (position == 0)
                    holder.tvLineTypeTitle.setText(String.format(context.getString(R.string.postpaid_sim_reg_principal_count), position + 1));
                else {
                    int mainLineCount = 0;
                    // Counts principal lines from the top through this row. For [principal,
                    // supplementary, principal], the row at position 2 counts 2.
                    for (int i = 0; i < position + 1; i++) {
                        if (Common.isNullOrEmpty(simRegistrationEntityList.get(i).getMainLineNum())) {
                            mainLineCount = mainLineCount + 1;
                        }
                    }
                    holder.tvLineTypeTitle.setText(String.format(context.getString(R.string.postpaid_sim_reg_principal_count), mainLineCount));
                }
            } else {
                //hide add line if line is a sub-line
                holder.tvAddLine.setVisibility(View.GONE);
                //sub-Line display main line info
                if (!Common.isNullOrEmpty(mSimRegLine.getMainLineNum())) {
                    holder.llMainLine.setVisibility(View.VISIBLE);
                    holder.tvMainLine.setText(context.getString(R.string.postpaid_principal) + ": " + mSimRegLine.getMainLineNum());
                }
                // supplementary line number, counted from the nearest principal line above it
                if (isMainLineReg) {
                    // For [principal, supplementary, supplementary] at position 2, the walk
                    // reaches the principal at 0 and gives 2 - 0 = 2. With no principal above, the
                    // counter stays at 1.
                    for (int i = position; i >= 0; i--) {
                        if (Common.isNullOrEmpty(simRegistrationEntityList.get(i).getMainLineNum())) {
                            lineCounter = position - i;
                            break;
                        } else
                            lineCounter = 1;
                    }
                } else
                    lineCounter = simRegistrationEntityList.indexOf(mSimRegLine) + 1;


                holder.tvLineTypeTitle.setText(String.format(context.getString(R.string.postpaid_sim_reg_supplementary_count), lineCounter));

            }
        } else if (regType.equalsIgnoreCase("PORT_IN")) {
            //PORT-IN
            portInEntity = portInValidityList.get(position);
            simNum = portInEntity.getLast8Digit();
            mobileNum = portInEntity.getMsisdnToPortIn();
            // Every port-in row is titled as a principal, numbered by position, and always shows
            // the add-line link.
            holder.tvAddLine.setVisibility(View.VISIBLE);
            holder.tvLineTypeTitle.setText(String.format(context.getString(R.string.postpaid_sim_reg_principal_count), position + 1));
        }

        holder.tvsimNum.setVisibility(View.GONE);

        // isEsim is a static flag on the dialog helper, so it applies to all rows at once. eSIM
        // rows blank and hide the SIM field.
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            holder.etSimNo.setText("");
            holder.llSimNumber.setVisibility(View.GONE);
        } else {
            holder.llSimNumber.setVisibility(View.VISIBLE);
            // Shows only the last eight characters, so "ABCDEFGHIJ" becomes "CDEFGHIJ". A SIM
            // number shorter than eight characters makes substring throw.
            holder.etSimNo.setText(simNum.substring(simNum.length() - 8));
        }
        holder.etSimNo.setEnabled(false);

        holder.tvMobileNo.setEnabled(false);

        // The dash appears only for eSIM rows; a non-eSIM row with an empty number shows empty
        // text.
        if (SimEsimTypeDialogBoxHelper.isEsim && Common.isNullOrEmpty(mobileNum)) {
            holder.tvMobileNo.setText("-");
        } else {
            holder.tvMobileNo.setText(mobileNum);
        }

        if (mPlan == null) {
            holder.tvSubscription.setText("-");
        } else
            holder.tvSubscription.setText(mPlan.getTitle());

        // These copies exist because lambdas may capture only effectively final locals, and both
        // originals are reassigned above. The bind-time position is also captured and passed to
        // the callbacks unchanged.
        PostpaidSimRegLine finalMSimRegEntity = mSimRegLine;
        PortInValidityEntity finalPortInEntity = portInEntity;
        holder.tvDelete.setOnClickListener(view -> {
            switch (regType) {

                case "SIM_REGISTRATION":
                    // Each tap goes to the current mode's callback. If that callback is null, the
                    // tap does nothing.
                    if (simRegCallback != null)
                        simRegCallback.onDelete(finalMSimRegEntity, position);

                    break;

                case "PORT_IN":
                    if (portInCallback != null)
                        portInCallback.onDelete(finalPortInEntity, position);

                    break;
            }
        });

        holder.tvEdit.setOnClickListener(view -> {
            switch (regType) {

                case "SIM_REGISTRATION":
                    if (simRegCallback != null)
                        simRegCallback.onEdit(finalMSimRegEntity, position);

                    break;

                case "PORT_IN":
                    if (portInCallback != null)
                        portInCallback.onEdit(finalPortInEntity, position);

                    break;
            }

        });

        holder.tvAddLine.setText(context.getString(R.string.add_subline));
        Common.setTextUnderline(holder.tvAddLine);
        // A SIM registration supplementary row hides this link, so the listener fires only from
        // principal rows and port-in rows.
        holder.tvAddLine.setOnClickListener(view -> {
            switch (regType) {

                case "SIM_REGISTRATION":
                    if (simRegCallback != null)
                        simRegCallback.onAddLine(finalMSimRegEntity, position);
                    break;

                case "PORT_IN":
                    if (portInCallback != null)
                        portInCallback.onAddLine(finalPortInEntity, position);
                    break;
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns the size of the active mode's list, or 0 if that list is null.
        int count = 0;
        switch (regType) {
            case "SIM_REGISTRATION":
                if (simRegistrationEntityList != null)
                    count = simRegistrationEntityList.size();
                else count = 0;
                break;

            case "PORT_IN":
                if (portInValidityList != null)
                    count = portInValidityList.size();
                else
                    count = 0;
                break;
        }
        return count;

    }

    /**
     * Only notifies the RecyclerView. The caller must already have inserted the item into the
     * shared list at this position.
     */
    public void addItem(int position) {
        notifyItemInserted(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.etSimNo)
        EditText etSimNo;
        @BindView(R.id.tvLineTypeTitle)
        TextView tvLineTypeTitle;

        @BindView(R.id.tvMobileNo)
        TextView tvMobileNo;
        @BindView(R.id.llMainLine)
        LinearLayout llMainLine;
        @BindView(R.id.tvMainLine)
        TextView tvMainLine;
        @BindView(R.id.tvSubscription)
        TextView tvSubscription;

        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        @BindView(R.id.tvAddLine)
        TextView tvAddLine;
        @BindView(R.id.llSimNumber)
        LinearLayout llSimNumber;
        @BindView(R.id.tvsimNum)
        TextView tvsimNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the row's view fields through PostpaidLineAdapter$ViewHolder_ViewBinding, so
            // each holder looks up its views once, when it is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
