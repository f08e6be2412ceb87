/*
 * Offers a bottom sheet where the user picks an identity document, then forwards to the screen
 * that fits the current flow. The caller sets the flow kind, and optionally a number, before the
 * sheet is shown. onCreateView combines the flow kind with the shared postpaid flag from
 * PostpaidPrepaidDialog to build one Intent and pick a banner. onClick adds the number and a
 * document-type extra to that Intent. It then either starts the activity or hands the Intent to a
 * MyKad input sheet, and it closes this sheet in every handled case.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidPortInSelectNumberAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidSimRegistrationMainLineAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PrepaidMobileNumberAc;
import com.evvodex.tunedealer2.Activity.Prepaid.PortInNumberAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.Activity.SimReplacementAc;
import com.evvodex.tunedealer2.R;

public class RegistrationDialogHelper extends BottomSheetDialogFragment implements View.OnClickListener  {

    /**
     * Flow kinds that decide which screen the prepared Intent opens and which banner is shown. The
     * same value is passed on to the MyKad input sheet and is also used by the SIM/eSIM sheet.
     */
    public enum ActivityClass
        {
            SIMREG,
            PORTIN,
            SIMREPLACEMENT,
            PREPAIDTOPOSTPAID
        }

    Activity mActivity;

    TextView tvRegister;
    ImageView ivAnnoucement;
    CardView cvRegister;

    public static String tag;
    LinearLayout llMykad, llPassport, llikad, llMyTentera,llMyPR, llIMM13;

    /**
     * Phone number copied into the target screen under the "number" extra. When it is null, that
     * extra is left out.
     */
    private String number;

    /**
     * Set this before the sheet's view is built, because onCreateView reads it once to build the
     * Intent and the banner. When it is null, neither is set.
     */
    private ActivityClass activityClass;

    /**
     * Built once in onCreateView and reused by every click, so extras added by one click stay on
     * the same Intent object.
     */
    private Intent intent;


    /**
     * Only read at click time, so the value can be set before or after the view is created.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public void setActivityClass(ActivityClass activityClass) {
        this.activityClass = activityClass;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.dialog_options_verification, container, false);

        ivAnnoucement = v.findViewById(R.id.ivAnnoucement);
        llMykad = v.findViewById(R.id.llMyKad);
        llPassport = v.findViewById(R.id.llpassport);
        llikad = v.findViewById(R.id.llIKAD);
        llMyTentera = v.findViewById(R.id.llMyTentera);
        llMyPR = v.findViewById(R.id.llMyPR);
        llIMM13 = v.findViewById(R.id.llIMM13);


        llMykad.setOnClickListener(this);
        llikad.setOnClickListener(this);
        llPassport.setOnClickListener(this);
        llMyTentera.setOnClickListener(this);
        llMyPR.setOnClickListener(this);
        llIMM13.setOnClickListener(this);


        // The postpaid flag is a static value read at view creation. For example, SIMREG with the
        // flag true opens PostpaidSimRegistrationMainLineAc, and with it false opens
        // SimRegistrationNumberAc. SIMREPLACEMENT and PREPAIDTOPOSTPAID ignore the flag.
        if(activityClass!=null)
        {
            switch(activityClass)
            {
                case SIMREG:
                    if(PostpaidPrepaidDialog.isPostpaid)
                    {
                        intent = new Intent(getActivity(), PostpaidSimRegistrationMainLineAc.class);
                    }
                    else
                    {
                        intent = new Intent(getActivity(), SimRegistrationNumberAc.class);
                    }
                    break;
                case PORTIN:
                    if(PostpaidPrepaidDialog.isPostpaid)
                    {
                        intent = new Intent(getActivity(), PostpaidPortInSelectNumberAc.class);
                    }
                    else
                    {
                        intent = new Intent(getActivity(), PortInNumberAc.class);
                    }
                    break;
                case SIMREPLACEMENT:
                    intent = new Intent(getActivity(), SimReplacementAc.class);
                    break;
                case PREPAIDTOPOSTPAID:
                    intent = new Intent(getActivity(), PrepaidMobileNumberAc.class);
                    break;
            }
        }

        // Each of the four flow kinds has its own banner drawable. A null flow kind keeps the
        // layout's image.
        if(activityClass!=null)
        {
            if (activityClass.equals(ActivityClass.SIMREG)) {
                ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_sim_reg_announcement));
            } else if (activityClass.equals(ActivityClass.PORTIN)) {
                ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_port_in_announcement));
            } else if (activityClass.equals(ActivityClass.SIMREPLACEMENT)) {
                ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_sim_replacement_announcement));
            } else if (activityClass.equals(ActivityClass.PREPAIDTOPOSTPAID)) {
                ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_pre_to_post_announcement));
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
        // The number is added before branching, so it travels with every document choice,
        // including the Intent handed to the MyKad sheet.
        if(number!=null)
        {
            intent.putExtra("number",number);
        }

        switch (v.getId()) {
            // MyKad does not start an activity here. The flow kind and the prepared Intent go to
            // MyKadInputDialogBoxHelper, which is shown under the tag "Document reader". This
            // sheet is dismissed even when there is no activity to show it on.
            case R.id.llMyKad:
                MyKadInputDialogBoxHelper myKadInputDialogBoxHelper = new MyKadInputDialogBoxHelper();

                if (getActivity() != null)
                {
                    myKadInputDialogBoxHelper.setActivityClass(activityClass);
                    myKadInputDialogBoxHelper.show(getActivity().getSupportFragmentManager(), "Document reader");
                    myKadInputDialogBoxHelper.setIntent(intent);
                }
                dismiss();
                break;
              // The other documents start the target screen directly. The "Type" extra, here
              // "IKad", tells that screen which document was chosen.
              case R.id.llIKAD:
                    intent.putExtra("Type","IKad");
                    startActivity(intent);
                    dismiss();
                    break;

              case R.id.llMyTentera:
                  intent.putExtra("Type","MyTentera");
                  startActivity(intent);
                  dismiss();
                  break;

              case R.id.llpassport:
                  intent.putExtra("Type","Passport");
                  startActivity(intent);
                  dismiss();
                  break;

                case R.id.llMyPR:
                    intent.putExtra("Type","MyPR");
                    startActivity(intent);
                    dismiss();
                    break;
                case R.id.llIMM13:
                    intent.putExtra("Type","IMM13");
                    startActivity(intent);
                    dismiss();
                    break;
        }
    }
}
