/*
 * Shows a list of service names as clickable tiles, each with an icon picked by matching its
 * label, and routes a tap to the matching screen or dialog of the hosting AccountAc. The list
 * comes in through the constructor or updateDataSet. The host comes from setActivity, or from
 * setBottomSheetDialogFragment, which also records the sheet so it is dismissed on tap. Binding
 * and every click path read activity, so one of those setters must run before rows are bound. On a
 * tap, most services first check a role permission from the EvvoDexDealer singleton, several then
 * require connectivity, and the host's snackbar is dismissed before the target opens.
 */
package com.evvodex.tunedealer2.Activity.Account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.ActivityLogAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.OnlineShopAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PayBill.PostpaidBillAc;
import com.evvodex.tunedealer2.Activity.SearchMobileNoAc;
import com.evvodex.tunedealer2.Activity.SubscriptionAc;
import com.evvodex.tunedealer2.Activity.TopUpAc;
import com.evvodex.tunedealer2.DialogBox.MoreDialogHelper;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.RegistrationDialogHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.util.List;

/**
 * RecyclerView calls onCreateViewHolder for each new row, onBindViewHolder for each position
 * shown, and getItemCount to know how many rows exist.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        public ImageView imageView;

        @BindView(R.id.textView)
        public TextView textView;

        @BindView(R.id.llservice)
        public LinearLayout llservice;
        /**
         * Views are looked up once per inflated row, so onBindViewHolder can reuse the three
         * fields on recycled rows without further lookups.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Labels to show, one per row; the adapter keeps the caller's list reference, so changes to it
     * appear only after updateDataSet or a notify call.
     */
    private List<String> localDataSet;

    /**
     * Takes the host from the sheet, so the sheet must already be attached to an AccountAc; the
     * cast throws for any other activity type.
     */
    public void setBottomSheetDialogFragment(BottomSheetDialogFragment bottomSheetDialogFragment) {
        this.bottomSheetDialogFragment = bottomSheetDialogFragment;
        activity = (AccountAc) bottomSheetDialogFragment.getActivity();
    }

    public void setActivity(AccountAc activity) {
        this.activity = activity;
    }

    private AccountAc activity;
    /**
     * Null unless set; when present it is dismissed at the start of every tap.
     */
    private BottomSheetDialogFragment bottomSheetDialogFragment;

    public ServiceAdapter(List<String> dataSet) {
        localDataSet = dataSet;
    }

    /**
     * Swaps in the new list and redraws every row, since notifyDataSetChanged gives no per-item
     * positions.
     */
    public void updateDataSet(List<String> dataSet){
        this.localDataSet = dataSet;
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The parent is passed for layout params but the view is not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_service, viewGroup, false);

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The row's own context resolves the label strings and drawables compared below.
        Context context = viewHolder.imageView.getContext();

        // Hands the label and the row container to Common before the text, icon and listener are
        // set.
        Common.checkServicesPermission(localDataSet.get(position), viewHolder.llservice,context);

        viewHolder.textView.setText(localDataSet.get(position));

        // Kept final so the click listener created below reads the label this row was bound with.
        final String serviceName = localDataSet.get(position);

        // Labels are matched ignoring case against string resources; for example, an entry equal
        // to the top_up string gets ic_topup. An entry matching none leaves the image unchanged.
        if (serviceName.equalsIgnoreCase(context.getString(R.string.top_up))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topup));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.subscription_title))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_subscription));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.sim_replacement))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sim_replacement));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.port_in))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_port_in));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.activity_log))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_activity_log));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.mobile_number))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mobile_number));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.shop))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_shop));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.pay_bill))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pay_bill));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.prepaid_to_postpaid))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_prepaid_to_postpaid));
        }else if (serviceName.equalsIgnoreCase(context.getString(R.string.more))){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more));
        }

        // Rows get a click listener only when EvvoDexDealer reports that the dealer is not a
        // starter-kit downline for this activity.
        if (!EvvoDexDealer.getInstance().isStarterKitDownLine(activity)) {


            viewHolder.llservice.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // The sheet is closed first for every tapped service, including one that is
                    // then refused for lack of permission.
                    if (bottomSheetDialogFragment != null) {
                        bottomSheetDialogFragment.dismiss();
                    }

                    // Top-up needs the topup role permission, then connectivity; when offline, the
                    // host's offline dialog is shown instead of starting TopUpAc.
                    if (serviceName.equalsIgnoreCase(context.getString(R.string.top_up))) {
                        if (!EvvoDexDealer.getInstance().getRolePermission(activity).isTopup()) {
                            activity.showNoPermissionDialog();
                        } else {

                            if (activity.hasConnectivity()) {

                                // Any shown or queued snackbar on the host is dismissed before the
                                // next screen starts.
                                if (activity.mSnackbar.isShownOrQueued()) {
                                    activity.mSnackbar.dismiss();
                                }

                                Intent intent = new Intent(activity, TopUpAc.class);
                                activity.startActivity(intent);
                            } else {
                                activity.showOfflineDialog();
                            }
                        }
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.subscription_title))) {
                        // Same gate as top-up, using the subscription permission and
                        // SubscriptionAc.
                        if (!EvvoDexDealer.getInstance().getRolePermission(activity).isSubscription()) {
                            activity.showNoPermissionDialog();
                        } else {

                            if (activity.hasConnectivity()) {

                                if (activity.mSnackbar.isShownOrQueued()) {
                                    activity.mSnackbar.dismiss();
                                }

                                Intent intent = new Intent(activity, SubscriptionAc.class);
                                activity.startActivity(intent);
                            } else {
                                activity.showOfflineDialog();
                            }
                        }
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.sim_replacement))) {
                        // SIM replacement checks only the permission, not connectivity, then opens
                        // a prepaid/postpaid choice sheet marked SIMREPLACEMENT with the host as
                        // its base activity.
                        if (!EvvoDexDealer.getInstance().getRolePermission(activity).isSimReplacement()) {
                            activity.showNoPermissionDialog();
                        } else {

                            if (activity.mSnackbar.isShownOrQueued()) {
                                activity.mSnackbar.dismiss();
                            }


                            if (activity != null) {
                                PostpaidPrepaidDialog postpaidPrepaidDialog = new PostpaidPrepaidDialog();
                                postpaidPrepaidDialog.setActivityClass(RegistrationDialogHelper.ActivityClass.SIMREPLACEMENT);
                                postpaidPrepaidDialog.setBaseActivityInstance(activity);

                                if (activity != null) {
                                    postpaidPrepaidDialog.show(activity.getSupportFragmentManager(), "bottomSheetDialog");
                                }
                            }
                        }
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.port_in))) {
                        // Port-in has no connectivity check here; after the permission check it
                        // hands the host to its own openPortInDialog.
                        if (!EvvoDexDealer.getInstance().getRolePermission(activity).isPortIn()) {
                            activity.showNoPermissionDialog();
                        } else {

                            if (activity.mSnackbar.isShownOrQueued()) {
                                activity.mSnackbar.dismiss();
                            }

                            activity.openPortInDialog(activity);
                        }
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.activity_log))) {
                        // The activity log is gated by the history permission and opens without a
                        // connectivity check.
                        if (!EvvoDexDealer.getInstance().getRolePermission(activity).isHistory()) {
                            activity.showNoPermissionDialog();
                        } else {

                            if (activity.mSnackbar.isShownOrQueued()) {
                                activity.mSnackbar.dismiss();
                            }
                            Intent intent = new Intent(activity, ActivityLogAc.class);
                            activity.startActivity(intent);
                        }
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.mobile_number))) {

                        // Mobile number search has no role check, only the connectivity check.
                        if (activity.hasConnectivity()) {

                            if (activity.mSnackbar.isShownOrQueued()) {
                                activity.mSnackbar.dismiss();
                            }

                            Intent intent = new Intent(activity, SearchMobileNoAc.class);
                            activity.startActivity(intent);
                        } else {
                            activity.showOfflineDialog();
                        }
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.prepaid_to_postpaid))) {
                        // After the permission check, the static isPostpaid flag on
                        // PostpaidPrepaidDialog is set before the registration dialog is shown in
                        // PREPAIDTOPOSTPAID mode; being static, the flag stays set for any later
                        // reader.
                        if (!EvvoDexDealer.getInstance().getRolePermission(activity).isPostpaidPreToPost()) {
                            activity.showNoPermissionDialog();
                        } else {
                            RegistrationDialogHelper dialogHelper = new RegistrationDialogHelper();
                            // Any exception while setting up or showing the dialog is printed and
                            // swallowed, so the user stays on the current screen.
                            try {

                                PostpaidPrepaidDialog.isPostpaid = true;

                                dialogHelper.setActivityClass(RegistrationDialogHelper.ActivityClass.PREPAIDTOPOSTPAID);
                                dialogHelper.show(activity.getSupportFragmentManager(), "RegistrationDialog");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.more))) {
                        // More has neither a permission nor a connectivity check and opens a sheet
                        // given the host as its context.
                        MoreDialogHelper moreDialog = new MoreDialogHelper();
                        moreDialog.setmContext(activity);
                        moreDialog.show(activity.getSupportFragmentManager(), "MoreService");
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.shop))) {

                        // Shop needs the online-shop permission and then connectivity before
                        // OnlineShopAc starts.
                        if (!EvvoDexDealer.getInstance().getRolePermission(activity).isOnlineShop()) {
                            activity.showNoPermissionDialog();
                        } else {
                            if (activity.hasConnectivity()) {

                                if (activity.mSnackbar.isShownOrQueued()) {
                                    activity.mSnackbar.dismiss();
                                }

                                Intent intent = new Intent(activity, OnlineShopAc.class);
                                activity.startActivity(intent);

                            } else {
                                activity.showOfflineDialog();
                            }
                        }
                    } else if (serviceName.equalsIgnoreCase(context.getString(R.string.pay_bill))) {

                        // Pay bill needs the postpaid pay-bill permission and then connectivity
                        // before PostpaidBillAc starts.
                        if (!EvvoDexDealer.getInstance().getRolePermission(activity).isPostpaidPayBill()) {
                            activity.showNoPermissionDialog();
                        } else {
                            if (activity.hasConnectivity()) {

                                if (activity.mSnackbar.isShownOrQueued()) {
                                    activity.mSnackbar.dismiss();
                                }
                                Intent intent = new Intent(activity, PostpaidBillAc.class);
                                activity.startActivity(intent);
                            } else {
                                activity.showOfflineDialog();
                            }
                        }
                    }
                }

            });
        }


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per label, so an empty list shows no tiles.
        return localDataSet.size();
    }
}
