/*
 * Offers two ways to supply a QR image: pick one from the gallery, with the result returned to the
 * activity set through setActivityClass, or scan one with QRScanningActivity. The sheet dismisses
 * itself before either action starts.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.QRScanningActivity;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

public class QRDialogHelper extends BottomSheetDialogFragment implements View.OnClickListener {

    LinearLayout llGallery, llCamera;
    ImageView ivAnnoucement;

    /**
     * Must be set through setActivityClass before a row is tapped, because both the gallery
     * request and the camera intent use it.
     */
    Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_option_qr, container, false);
        llGallery = v.findViewById(R.id.llGallery);
        llCamera = v.findViewById(R.id.llCamera);
        ivAnnoucement = v.findViewById(R.id.ivAnnoucement);

        ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_starter_kit));

        llGallery.setOnClickListener(this);
        llCamera.setOnClickListener(this);

        return v;
    }

    public void setActivityClass(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.llGallery:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Sets the external-app-action flag on the EvvoDexDealer singleton before the
                // picker opens.
                EvvoDexDealer.getInstance().setExternalAppAction(true);
                // The picker is started from mActivity, not from the fragment, so the picked image
                // arrives in that activity's onActivityResult under KEY.PICK_DOCUMENT. By then
                // this sheet is already dismissed.
                mActivity.startActivityForResult(intent, KEY.PICK_DOCUMENT);

                break;
            case R.id.llCamera:
                Intent intent1 = new Intent(mActivity, QRScanningActivity.class);
                startActivity(intent1);

                break;
        }
    }
}
