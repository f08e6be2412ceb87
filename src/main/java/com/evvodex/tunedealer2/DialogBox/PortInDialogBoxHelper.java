/*
 * Shows a bottom sheet with two port-in choices, filling a shared two-option layout with port-in
 * titles, icons and a banner. Tapping the first row opens PostpaidPrepaidDialog tagged PORTIN,
 * which carries the flow on through the package and SIM type questions. Tapping the second row
 * opens PortInStatusAc. Either tap closes this sheet.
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
import com.evvodex.tunedealer2.Activity.Prepaid.PortInStatusAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;

/**
 * The host activity must be a BaseActivity, because the first option casts getActivity() to that
 * type before passing it on.
 */
public class PortInDialogBoxHelper extends BottomSheetDialogFragment implements View.OnClickListener {

    TextView tvTitle, tvAddNewPortIn, tvCheckPortInStatus;
    LinearLayout llAddNewPortIn, llCheckPortInStatus;

    ImageView ivAnnoucement, ivAddNewPortIn, ivCheckPortInStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is generic, so its first and second option views are relabelled below as
        // add-new and check-status.
        View v = inflater.inflate(R.layout.dialog_two_options_bottom_sheet, container, false);
        ivAnnoucement = v.findViewById(R.id.ivAnnoucement);

        llAddNewPortIn = v.findViewById(R.id.llFirstOption);
        tvAddNewPortIn = v.findViewById(R.id.tvFirstOption);
        ivAddNewPortIn = v.findViewById(R.id.ivFirstOption);

        llCheckPortInStatus = v.findViewById(R.id.llSecondOption);
        tvCheckPortInStatus = v.findViewById(R.id.tvSecondOption);
        ivCheckPortInStatus = v.findViewById(R.id.ivSecondOption);

        tvTitle = v.findViewById(R.id.tvTitle);

        // This fragment listens to both rows, and onClick tells them apart by view id.
        llAddNewPortIn.setOnClickListener(this);
        llCheckPortInStatus.setOnClickListener(this);

        tvTitle.setText(getString(R.string.option));

        ivAddNewPortIn.setImageDrawable(getResources().getDrawable(R.drawable.ic_port_in_add));
        tvAddNewPortIn.setText(getString(R.string.add_new_port_in));

        ivCheckPortInStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_port_in_status));
        tvCheckPortInStatus.setText(getString(R.string.port_in_status));

        ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_port_in_announcement));

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llFirstOption:

                // A new port-in goes to the prepaid/postpaid choice, then the SIM/eSIM choice, with
                // the activity class PORTIN.
                PostpaidPrepaidDialog dialogBoxHelper = new PostpaidPrepaidDialog();
                dialogBoxHelper.setActivityClass(RegistrationDialogHelper.ActivityClass.PORTIN);
                dialogBoxHelper.setBaseActivityInstance((BaseActivity) getActivity());

                // When the fragment is no longer attached, getActivity() is null, so the next
                // sheet is skipped but this one is still dismissed.
                if (getActivity() != null) {
                    dialogBoxHelper.show(getActivity().getSupportFragmentManager(), "bottomSheetDialog");
                }

                dismiss();
                break;
            case R.id.llSecondOption:
                // Status checks skip the package and SIM type questions and go straight to the
                // status screen.
                Intent intent = new Intent(getActivity(), PortInStatusAc.class);
                startActivity(intent);
                dismiss();
                break;
        }
    }
}
