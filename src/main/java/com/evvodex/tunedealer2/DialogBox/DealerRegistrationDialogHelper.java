/*
 * Shows a bottom sheet offering identity document types to scan and opens LocationDetailsAc with
 * the chosen type. A caller supplies the sign-up entity and starter kit through the setters.
 * onCreateView then decides from the entity which options are visible and prepares one intent
 * carrying both objects. Each click adds a type string to that intent, starts the activity and
 * closes the sheet.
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

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.LocationDetailsAc;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.R;

public class DealerRegistrationDialogHelper extends BottomSheetDialogFragment implements View.OnClickListener {

    ImageView ivAnnoucement;
    LinearLayout llMykad, llPassport, llIMM13, llikad, llMyPR, llMyTentera;
    public static String tag;
    TextView tvTitle;
    CardView cvRegister;
    private Intent intent;
    private DealerSignUpEntity dealerSignUpEntity;
    private StarterKitEntity starterKit;

    public DealerRegistrationDialogHelper() {
    }

    /**
     * Call this before the view is created. onCreateView reads the entity for visibility and puts
     * it into the intent, so setting it later has no effect on either.
     */
    public void setEntity(DealerSignUpEntity dealerSignUpEntity) {
        this.dealerSignUpEntity = dealerSignUpEntity;
    }

    /**
     * Like setEntity, this is read only when onCreateView builds the intent.
     */
    public void setStarterKitForDealerReg(StarterKitEntity starterKit) {
        this.starterKit = starterKit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options_verification, container, false);
        ivAnnoucement = (ImageView) view.findViewById(R.id.ivAnnoucement);
        llMykad = (LinearLayout) view.findViewById(R.id.llMyKad);
        llPassport = (LinearLayout) view.findViewById(R.id.llpassport);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        llikad = (LinearLayout) view.findViewById(R.id.llIKAD);
        llMyTentera = (LinearLayout) view.findViewById(R.id.llMyTentera);
        llMyPR = (LinearLayout) view.findViewById(R.id.llMyPR);
        llIMM13 = (LinearLayout) view.findViewById(R.id.llIMM13);
        // Only these three rows, plus MyPR when an entity exists, get a click handler. The iKad
        // and IMM13 rows are hidden and have none.
        llMykad.setOnClickListener(this);
        llPassport.setOnClickListener(this);
        llMyTentera.setOnClickListener(this);
        tvTitle.setText(getString(R.string.scan_user_id));
        // Individual sign-ups hide the passport row and leave MyTentera as the layout sets it. Any
        // other category, or no entity at all, shows the passport row and hides MyTentera.
        if (dealerSignUpEntity != null && dealerSignUpEntity.getCategory().equalsIgnoreCase("individual")) {
            llPassport.setVisibility(View.GONE);
        } else {
            llPassport.setVisibility(View.VISIBLE);
            llMyTentera.setVisibility(View.GONE);
        }

        llikad.setVisibility(View.GONE);
        // MyPR is offered only when an entity was set, whatever its category.
        if (dealerSignUpEntity != null) {
            llMyPR.setVisibility(View.VISIBLE);
            llMyPR.setOnClickListener(this);
        } else {
            llMyPR.setVisibility(View.GONE);
        }
        llIMM13.setVisibility(View.GONE);
        // One intent is built per view creation and shared by every option. For example, tapping
        // MyKad overwrites type with "MyKad" and sends it alongside the entity and starterKit
        // extras.
        intent = new Intent(getActivity(), LocationDetailsAc.class);
        intent.putExtra("entity", dealerSignUpEntity);
        intent.putExtra("starterKit", starterKit);
        ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.ic_scan_document_announcement));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // Each case starts LocationDetailsAc before dismissing; the type strings here are the
        // values the receiving activity gets.
        switch (view.getId()) {
            case R.id.llMyKad:
                intent.putExtra("type", "MyKad");
                startActivity(intent);
                dismiss();
                break;

            case R.id.llpassport:
                intent.putExtra("type", "Passport");
                startActivity(intent);
                dismiss();
                break;

            case R.id.llMyTentera:
                intent.putExtra("type", "MyTentera");
                startActivity(intent);
                dismiss();
                break;

            case R.id.llMyPR:
                intent.putExtra("type", "MyPR");
                startActivity(intent);
                dismiss();
                break;


        }
    }

}
