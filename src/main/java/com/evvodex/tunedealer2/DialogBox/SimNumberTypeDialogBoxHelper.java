/*
 * Shows a bottom sheet asking whether the SIM is numbered or non-numbered, filling a generic
 * two-option layout with its own title, icons and labels. Call setActivityClass before showing the
 * sheet, because onCreateView reads that value to pick the announcement banner and the first
 * option passes it on. Each choice records the answer in the static
 * SimRegistrationNumberAc.isNumberedSim flag. The first choice then opens RegistrationDialogHelper
 * as a new sheet, the second starts MobileNumberAc, and both close this sheet.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.MobileNumberAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.R;

public class SimNumberTypeDialogBoxHelper extends BottomSheetDialogFragment implements View.OnClickListener {

    ImageView ivAnnoucement, ivNumberedSim, ivNonNumberedSim;
    LinearLayout llNumberedSim;
    LinearLayout llNonNumberedSim;
    /**
     * The flow this sheet was opened for. If it is null, the banner keeps the layout's own image
     * and null is passed on to the registration dialog.
     */
    RegistrationDialogHelper.ActivityClass activityClass;
    TextView tvTitle, tvNumberedSim, tvNonNumberedSim;

    public SimNumberTypeDialogBoxHelper () { }

    public void setActivityClass (RegistrationDialogHelper.ActivityClass activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's generic first and second option views are bound to the numbered and
        // non-numbered choices, and both rows use this fragment as their click listener.
        View view = inflater.inflate(R.layout.dialog_two_options_bottom_sheet, container, false);
        ivAnnoucement = view.findViewById(R.id.ivAnnoucement);
        llNumberedSim = view.findViewById(R.id.llFirstOption);
        tvNumberedSim = view.findViewById(R.id.tvFirstOption);
        ivNumberedSim = view.findViewById(R.id.ivFirstOption);
        llNonNumberedSim = view.findViewById(R.id.llSecondOption);
        tvNonNumberedSim = view.findViewById(R.id.tvSecondOption);
        ivNonNumberedSim = view.findViewById(R.id.ivSecondOption);
        tvTitle = view.findViewById(R.id.tvTitle);

        llNumberedSim.setOnClickListener(this);
        llNonNumberedSim.setOnClickListener(this);

        tvTitle.setText( getString(R.string.sim_option) );
        ivNumberedSim.setImageDrawable( getResources().getDrawable(R.drawable.ic_numbered_sim) );
        tvNumberedSim.setText( getString(R.string.number) );
        ivNonNumberedSim.setImageDrawable( getResources().getDrawable(R.drawable.ic_non_numbered) );
        tvNonNumberedSim.setText( getString(R.string.non_number) );


        // Only SIMREG, PORTIN and SIMREPLACEMENT change the banner; any other value keeps the
        // image the layout defines.
        if (activityClass != null) {
            if (activityClass.equals( RegistrationDialogHelper.ActivityClass.SIMREG )) {
                ivAnnoucement.setImageDrawable( getResources().getDrawable( R.drawable.banner_sim_reg_announcement ) );
            } else if (activityClass.equals( RegistrationDialogHelper.ActivityClass.PORTIN )) {
                ivAnnoucement.setImageDrawable( getResources().getDrawable( R.drawable.banner_port_in_announcement ) );
            } else if (activityClass.equals( RegistrationDialogHelper.ActivityClass.SIMREPLACEMENT )) {
                ivAnnoucement.setImageDrawable( getResources().getDrawable( R.drawable.banner_sim_replacement_announcement ) );
            }
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Numbered SIM: the flag is set before the next sheet is shown, and the new dialog
            // gets the same activity class this sheet received.
            case R.id.llFirstOption:
                RegistrationDialogHelper registrationDialogHelper = new RegistrationDialogHelper();
                registrationDialogHelper.setActivityClass( activityClass );

                SimRegistrationNumberAc.isNumberedSim = true;

                if (getActivity() != null) {
                    registrationDialogHelper.show( getActivity().getSupportFragmentManager(), "RegistrationDialog" );
                }

                // dismiss runs even when getActivity is null, so a detached sheet still closes
                // without opening anything.
                dismiss();
                break;
            case R.id.llSecondOption:
                Intent intent;
                if (getActivity() != null) {
                    intent = new Intent( getActivity(), MobileNumberAc.class );
                    // The flag is cleared only when an activity is available to launch
                    // MobileNumberAc; otherwise it keeps its previous value.
                    SimRegistrationNumberAc.isNumberedSim = false;

                    startActivity( intent );
                }

                dismiss();
                break;
        }
    }
}
