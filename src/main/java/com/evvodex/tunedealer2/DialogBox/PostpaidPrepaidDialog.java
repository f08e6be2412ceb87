/*
 * Asks whether the SIM package is prepaid or postpaid, then opens the next step of a flow chosen
 * by activityClass. The caller sets activityClass and the BaseActivity before showing the sheet.
 * onCreateView uses activityClass to pick the banner. onClick records the choice in the static
 * isPostpaid, checks the dealer's role permission when postpaid is chosen, and shows either
 * SimEsimTypeDialogBoxHelper or RegistrationDialogHelper. The sheet dismisses itself after every
 * tap, whether or not a next step was shown.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

public class PostpaidPrepaidDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    TextView tvTitle, tvFirstOption, tvSecondOption;
    LinearLayout llFirstOption, llSecondOption;

    ImageView ivAnnoucement, ivFirstOption, ivSecondOption;

    /**
     * Used to show the next sheet and the no-permission dialog. When it is null, the next sheet is
     * skipped.
     */
    BaseActivity baseActivityInstance;
    RegistrationDialogHelper.ActivityClass activityClass;

    /**
     * Because the field is static, the last choice made in any instance outlives this dialog and
     * is shared with every class that reads it. Each tap overwrites it before the flow branches.
     */
    public static boolean isPostpaid = false;

    public void setBaseActivityInstance(BaseActivity baseActivityInstance) {
        this.baseActivityInstance = baseActivityInstance;
    }

    public void setActivityClass(RegistrationDialogHelper.ActivityClass activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_two_options_bottom_sheet, container, false);
        ivAnnoucement = v.findViewById(R.id.ivAnnoucement);

        llFirstOption = v.findViewById(R.id.llFirstOption);
        tvFirstOption = v.findViewById(R.id.tvFirstOption);
        ivFirstOption = v.findViewById(R.id.ivFirstOption);

        llSecondOption = v.findViewById(R.id.llSecondOption);
        tvSecondOption = v.findViewById(R.id.tvSecondOption);
        ivSecondOption = v.findViewById(R.id.ivSecondOption);

        tvTitle = v.findViewById(R.id.tvTitle);

        llFirstOption.setOnClickListener(this);
        llSecondOption.setOnClickListener(this);

        tvTitle.setText(getString(R.string.sim_package_type));

        ivFirstOption.setImageDrawable(getResources().getDrawable(R.drawable.ic_prepaid));
        tvFirstOption.setText(getString(R.string.prepaid));

        ivSecondOption.setImageDrawable(getResources().getDrawable(R.drawable.ic_postpaid));
        tvSecondOption.setText(getString(R.string.postpaid));

        // With no activity class, the layout's default banner stays. A class other than the three
        // listed also keeps the default banner.
        if (activityClass != null) {
            if (activityClass.equals(RegistrationDialogHelper.ActivityClass.SIMREG)) {
                ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_sim_reg_announcement));
            } else if (activityClass.equals(RegistrationDialogHelper.ActivityClass.PORTIN)) {
                ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_port_in_announcement));
            } else if (activityClass.equals(RegistrationDialogHelper.ActivityClass.SIMREPLACEMENT)) {
                ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_sim_replacement_announcement));
            }
        }

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {

        // The first row means prepaid and the second means postpaid. The value is set before the
        // switch below reads it.
        switch (view.getId()) {
            case R.id.llFirstOption:
                isPostpaid = false;
                break;
            case R.id.llSecondOption:
                isPostpaid = true;
                break;
        }

        // activityClass must be set before a tap, because a switch on a null enum throws
        // NullPointerException.
        switch (activityClass) {
            case PORTIN:
                // Only postpaid needs a permission check, and prepaid always continues. A failed
                // check shows the no-permission dialog and the break leaves the switch, so no next
                // sheet opens but the dismiss below still runs.
                if (isPostpaid) {
                    if (!EvvoDexDealer.getInstance().getRolePermission(getContext()).isPostpaidSimPortIn()) {
                        baseActivityInstance.showNoPermissionDialog();
                        break;
                    }
                }

                // Port-in and replacement both pass the class and the activity on to the SIM/eSIM
                // sheet, which is shown under the tag bottomSheetDialog.
                SimEsimTypeDialogBoxHelper simEsimTypeDialogBoxHelper = new SimEsimTypeDialogBoxHelper();
                simEsimTypeDialogBoxHelper.setActivityClass(activityClass);
                simEsimTypeDialogBoxHelper.setBaseActivityInstance(baseActivityInstance);

                if (baseActivityInstance != null) {
                    simEsimTypeDialogBoxHelper.show(baseActivityInstance.getSupportFragmentManager(), "bottomSheetDialog");
                }
                break;
            case SIMREPLACEMENT:
                if (isPostpaid) {
                    if (!EvvoDexDealer.getInstance().getRolePermission(getContext()).isPostpaidSimReplacement()) {
                        baseActivityInstance.showNoPermissionDialog();
                        break;
                    }
                }

                SimEsimTypeDialogBoxHelper simEsimTypeDialogBoxHelper2 = new SimEsimTypeDialogBoxHelper();
                simEsimTypeDialogBoxHelper2.setActivityClass(activityClass);
                simEsimTypeDialogBoxHelper2.setBaseActivityInstance(baseActivityInstance);

                if (baseActivityInstance != null) {
                    simEsimTypeDialogBoxHelper2.show(baseActivityInstance.getSupportFragmentManager(), "bottomSheetDialog");
                }

                break;
            // Covers SIMREG and every value not matched above, and checks the postpaid SIM
            // registration permission for all of them.
            default:
                if (isPostpaid) {
                    if (!EvvoDexDealer.getInstance().getRolePermission(getContext()).isPostpaidSimReg()) {
                        baseActivityInstance.showNoPermissionDialog();
                        break;
                    }
                }

                // SIM registration goes on to the SIM or eSIM choice, like port-in and replacement.
                if (activityClass == RegistrationDialogHelper.ActivityClass.SIMREG) {
                    SimEsimTypeDialogBoxHelper simEsimTypeDialogBoxHelper3 = new SimEsimTypeDialogBoxHelper();
                    simEsimTypeDialogBoxHelper3.setActivityClass(activityClass);
                    simEsimTypeDialogBoxHelper3.setBaseActivityInstance(baseActivityInstance);
                    if (baseActivityInstance != null) {
                        simEsimTypeDialogBoxHelper3.show(baseActivityInstance.getSupportFragmentManager(), "bottomSheetDialog");
                    }
                    break;
                }

                // Any other class goes to RegistrationDialogHelper. It is shown through
                // getActivity() instead of baseActivityInstance, under the tag "sim type".
                RegistrationDialogHelper registrationDialogHelper = new RegistrationDialogHelper();

                registrationDialogHelper.setActivityClass(activityClass);

                if (getActivity() != null) {
                    registrationDialogHelper.show(getActivity().getSupportFragmentManager(), "sim type");
                }

                break;
        }
        // Runs after every branch, including a failed permission check or a missing activity.
        dismiss();
    }
}
