/*
 * Offers a bottom sheet to choose a physical SIM or an eSIM, then moves to the next step of the
 * current flow. The caller sets the flow kind and a BaseActivity before showing it. A physical SIM
 * clears the static isEsim flag and opens either the numbered/non-numbered sheet, for SIM
 * registration, or the document picker RegistrationDialogHelper. An eSIM sets the flag and asks
 * the inventory API for the eSIM count, continuing only when stock is above zero.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.MobileNumberAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;

public class SimEsimTypeDialogBoxHelper extends BottomSheetDialogFragment implements View.OnClickListener {

    ImageView ivAnnoucement;
    LinearLayout llSim, llEsim;
    TextView tvTitle, tvSim, tvEsim;
    ImageView ivSim, ivEsim;

    RegistrationDialogHelper.ActivityClass activityClass;

    /**
     * Every eSIM step goes through this instance: the connectivity check, the offline dialog and
     * the out-of-stock warning. When it is null, choosing eSIM just closes the sheet.
     */
    BaseActivity baseActivityInstance;

    /**
     * Static, so other screens can read the choice after this sheet is gone. Each click sets it:
     * true for eSIM, false for a physical SIM.
     */
    public static boolean isEsim = false;

    public void setBaseActivityInstance(BaseActivity baseActivityInstance) {
        this.baseActivityInstance = baseActivityInstance;
    }

    public void setActivityClass(RegistrationDialogHelper.ActivityClass activityClass) {
        this.activityClass = activityClass;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        // A generic two-option layout; the title, labels and icons are filled in just below.
        View v = inflater.inflate(R.layout.dialog_two_options_bottom_sheet, container, false);

        ivAnnoucement = v.findViewById(R.id.ivAnnoucement);
        llSim = v.findViewById(R.id.llFirstOption);
        tvSim = v.findViewById(R.id.tvFirstOption);
        ivSim = v.findViewById(R.id.ivFirstOption);
        llEsim = v.findViewById(R.id.llSecondOption);
        tvEsim = v.findViewById(R.id.tvSecondOption);
        ivEsim = v.findViewById(R.id.ivSecondOption);
        tvTitle = v.findViewById(R.id.tvTitle);


        llSim.setOnClickListener(this);
        llEsim.setOnClickListener(this);

        tvTitle.setText(getString(R.string.sim_type));
        ivSim.setImageDrawable(getResources().getDrawable(R.drawable.ic_sim_type));
        tvSim.setText(getString(R.string.physical_sim_type));
        ivEsim.setImageDrawable(getResources().getDrawable(R.drawable.ic_esim_type));
        tvEsim.setText(getString(R.string.inventory_esim));


        // Only three flow kinds have a banner here. PREPAIDTOPOSTPAID or a null flow kind keep the
        // layout's image.
        if(activityClass!=null)
        {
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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llFirstOption:
                isEsim = false;
                // A physical SIM for SIM registration asks about numbered versus non-numbered
                // next. Any other flow kind, including null, opens the document picker directly
                // with the same flow kind.
                if (activityClass != null && activityClass.equals(RegistrationDialogHelper.ActivityClass.SIMREG)){
                    SimNumberTypeDialogBoxHelper simNumberTypeDialogBoxHelper = new SimNumberTypeDialogBoxHelper();

                    if (getActivity() != null)
                    {
                        simNumberTypeDialogBoxHelper.setActivityClass(activityClass);
                        simNumberTypeDialogBoxHelper.show(getActivity().getSupportFragmentManager(), "numbered or non-numbered sim");
                    }
                }else{
                    RegistrationDialogHelper registrationDialogHelper = new RegistrationDialogHelper();
                    registrationDialogHelper.setActivityClass(activityClass);

                    if (getActivity() != null)
                        registrationDialogHelper.show(getActivity().getSupportFragmentManager(), "sim type");
                }
                // This sheet closes after the next sheet has been asked to show, even if there was
                // no activity to show it on.
                dismiss();
                break;

            case R.id.llSecondOption:
                // The eSIM path does not dismiss here. The sheet stays open while the stock
                // request runs, and it closes in continueProcess, or at once when there is no
                // activity.
                isEsim = true;
                if (getActivity() != null)
                {
                    checkESIMCountAndContinue(getActivity());
                }else {
                    dismiss();
                }
                break;
        }
    }

    /**
     * When offline, the offline dialog appears and the sheet stays open. A successful reply with a
     * count of 3 continues, while a null or 0 count shows the out-of-stock warning and leaves the
     * sheet open. A failed request does nothing.
     */
    private void checkESIMCountAndContinue(Context context)
    {
        if (baseActivityInstance != null)
        {
            if (baseActivityInstance.hasConnectivity())
            {
                InventoryAPI.getInventoryListAPI(context, (success, resp, error) -> {
                    // A reply after the sheet was closed or rebuilt has nowhere to go.
                    if (getActivity() == null) return;
                    if (success)
                    {
                        if (resp.getEsimCount() != null && resp.getEsimCount() > 0)
                        {
                            continueProcess();
                        }
                        else
                        {
                            baseActivityInstance.openCustomDialog(null, getString(R.string.warning),
                                    getString(R.string.esim_no_stock), getResources().getDrawable(R.drawable.ic_warning));
                        }
                    }
                });
            }
            else
            {
                baseActivityInstance.showOfflineDialog();
            }
        }
        else
        {
            dismiss();
        }
    }

    /**
     * For SIM registration, an eSIM skips the numbered choice: isNumberedSim is forced false and
     * MobileNumberAc opens. Other flows open the document picker under the tag "esim type". The
     * sheet is dismissed in both cases.
     */
    private void continueProcess()
    {
        if (activityClass != null && activityClass.equals(RegistrationDialogHelper.ActivityClass.SIMREG)) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), MobileNumberAc.class);
                SimRegistrationNumberAc.isNumberedSim = false;
                startActivity(intent);
            }
        } else {
            RegistrationDialogHelper registrationDialogHelper = new RegistrationDialogHelper();
            registrationDialogHelper.setActivityClass(activityClass);

            if (getActivity() != null)
                registrationDialogHelper.show(getActivity().getSupportFragmentManager(), "esim type");
        }
        dismiss();
    }

}
