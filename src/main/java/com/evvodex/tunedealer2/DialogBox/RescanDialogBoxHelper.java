/*
 * Offers a bottom sheet for rescanning an identity document or a SIM card barcode, then starts the
 * matching scan. Before showing it, the caller passes the document kind, whether the SIM card row
 * may appear, whether a card reader is used, and the activity. onCreateView hides every option
 * except the one for that kind, and picks the banner from the fragment's tag. onClick sets a toast
 * message and calls startOcr, which uses the OCRHelper singleton to launch either a barcode scan
 * or the capture callback. MyKad with a card reader instead opens MySurfaceView through
 * BaseActivity.startCameraForRescan.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.MySurfaceView;

public class RescanDialogBoxHelper extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final int OCR_RESCAN_RESULT_CODE = 77;
    LinearLayout llMykad, llPassport, llikad,llsimcard, llMyTentera, llMyPR, llIMM13;
    private ImageView ivAnnoucement;
    private Activity mActivity;
    /**
     * Document kinds. Each one selects the single document row that stays visible; BARCODE stands
     * for the SIM card barcode row.
     */
    public enum RegistrationType {
        MYKAD, IKAD, PASSPORT, BARCODE,MYTENTERA,MYPR,IMM13;
    }

    public String type = null;
    private OCRHelper.CaptureCallback captureCallback;

    private RegistrationType registrationType;
    private boolean isCardReader;
    private boolean showSimCard;

    public String getType() {
        return type;
    }

    /**
     * Call this before the sheet is shown. onCreateView reads registrationType and showSimCard
     * once to set row visibility, and onClick reads isCardReader.
     */
    public void setRegistrationType(RegistrationType registrationType, boolean showSimCard, boolean isCardReader
        , OCRHelper.CaptureCallback captureCallback) {
        this.registrationType = registrationType;
        this.showSimCard = showSimCard;
        this.isCardReader = isCardReader;
        this.captureCallback = captureCallback;
    }

    /**
     * Used for toasts, scan launches and the MySurfaceView Intent. On the MyKad card-reader path
     * it is cast to BaseActivity, so it must be one whenever that path can run.
     */
    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_options_verification, container, false);

        ivAnnoucement = v.findViewById(R.id.ivAnnoucement);
        llMykad = v.findViewById(R.id.llMyKad);
        llPassport = v.findViewById(R.id.llpassport);
        llikad = v.findViewById(R.id.llIKAD);
        llMyTentera = v.findViewById(R.id.llMyTentera);
        llMyPR = v.findViewById(R.id.llMyPR);
        llIMM13 = v.findViewById(R.id.llIMM13);
        llsimcard = v.findViewById(R.id.llsimcard);
        // The SIM card row is visible by default, so with a null registration type all seven
        // options remain.
        llsimcard.setVisibility(View.VISIBLE);

        llMykad.setOnClickListener(this);
        llikad.setOnClickListener(this);
        llPassport.setOnClickListener(this);
        llsimcard.setOnClickListener(this);
        llMyTentera.setOnClickListener(this);
        llMyPR.setOnClickListener(this);
        llIMM13.setOnClickListener(this);

        // For each document kind only its own row stays, and the SIM card row follows showSimCard.
        // BARCODE always shows the SIM card row and hides every document row. For example,
        // PASSPORT with showSimCard false leaves only the passport row.
        if(registrationType!=null)
        {
            if (registrationType.equals(RegistrationType.MYKAD)) {
                llsimcard.setVisibility(showSimCard ? View.VISIBLE : View.GONE);
                llikad.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
                llMyTentera.setVisibility(View.GONE);
                llMyPR.setVisibility(View.GONE);
                llIMM13.setVisibility(View.GONE);
            } else if (registrationType.equals(RegistrationType.MYTENTERA)) {
                llsimcard.setVisibility(showSimCard ? View.VISIBLE : View.GONE);
                llikad.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
                llMykad.setVisibility(View.GONE);
                llMyPR.setVisibility(View.GONE);
                llIMM13.setVisibility(View.GONE);
            }else if (registrationType.equals(RegistrationType.IKAD)) {
                llsimcard.setVisibility(showSimCard ? View.VISIBLE : View.GONE);
                llMykad.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
                llMyTentera.setVisibility(View.GONE);
                llMyPR.setVisibility(View.GONE);
                llIMM13.setVisibility(View.GONE);
            } else if (registrationType.equals(RegistrationType.PASSPORT)) {
                llsimcard.setVisibility(showSimCard ? View.VISIBLE : View.GONE);
                llikad.setVisibility(View.GONE);
                llMykad.setVisibility(View.GONE);
                llMyTentera.setVisibility(View.GONE);
                llMyPR.setVisibility(View.GONE);
                llIMM13.setVisibility(View.GONE);
            }else if (registrationType.equals(RegistrationType.MYPR)) {
                llsimcard.setVisibility(showSimCard ? View.VISIBLE : View.GONE);
                llikad.setVisibility(View.GONE);
                llMykad.setVisibility(View.GONE);
                llMyTentera.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
                llIMM13.setVisibility(View.GONE);
            } else if (registrationType.equals(RegistrationType.IMM13)) {
                llsimcard.setVisibility(showSimCard ? View.VISIBLE : View.GONE);
                llikad.setVisibility(View.GONE);
                llMykad.setVisibility(View.GONE);
                llMyTentera.setVisibility(View.GONE);
                llMyPR.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
            } else if (registrationType.equals(RegistrationType.BARCODE)) {
                llsimcard.setVisibility(View.VISIBLE);
                llikad.setVisibility(View.GONE);
                llMykad.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
                llMyTentera.setVisibility(View.GONE);
                llMyPR.setVisibility(View.GONE);
                llIMM13.setVisibility(View.GONE);
            }
        }

        // The banner is chosen by the tag given to show(), compared ignoring case. Any other tag
        // falls through to the account's promotion banner.
        if(getTag().equalsIgnoreCase("SimReplacementDialog"))
            Glide.with(v.getContext()).load(getResources().getDrawable(R.drawable.banner_sim_replacement_announcement)).into(ivAnnoucement);
        else if(getTag().equalsIgnoreCase("SimRegistrationDialog"))
            Glide.with(v.getContext()).load(getResources().getDrawable(R.drawable.banner_sim_reg_announcement)).into(ivAnnoucement);
        else if(getTag().equalsIgnoreCase("PortInDialog"))
            Glide.with(v.getContext()).load(getResources().getDrawable(R.drawable.banner_port_in_announcement)).into(ivAnnoucement);
        else{
            // The promotion banner URL loads only when BaseActivity reports a connection and an
            // account exists. Otherwise the image view keeps the layout's image.
            if (!BaseActivity.isConnected || EvvoDexDealer.getInstance().getmAccount(getContext()) == null) {
            }else {
                String url = EvvoDexDealer.getInstance().getmAccount(getContext()).getBannerPromotion();
                Glide.with(v.getContext()).load(url).into(ivAnnoucement);
            }
        }

        return v;
    }

    /**
     * Set by onClick just before startOcr, so the toast names the document about to be scanned.
     */
    String message;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMyKad:
                // With a card reader, MyKad goes to the camera screen with Type and Position
                // extras both set to 1, skipping the toast and OCR. Without one it takes the OCR
                // path like the other documents.
                if (isCardReader) {
                    Intent intent = new Intent(mActivity, MySurfaceView.class);
                    intent.putExtra("Type", 1);
                    intent.putExtra("Position", 1);
                    ((BaseActivity) mActivity).startCameraForRescan(intent);
                    dismiss();
                    break;
                } else {
                    message = getString(R.string.scan_nric);
                    this.startOcr(RegistrationType.MYKAD);
                    dismiss();
                    break;
                }
            case R.id.llIKAD:
                message = getString(R.string.scan_ikad);
                startOcr(RegistrationType.IKAD);
                dismiss();
                break;

            case R.id.llMyTentera:
                message = getString(R.string.scan_mytentera);
                startOcr(RegistrationType.MYTENTERA);
                dismiss();
                break;

            case R.id.llpassport:
                message = getString(R.string.scan_passport);
                startOcr(RegistrationType.PASSPORT);
                dismiss();
                break;

            case R.id.llsimcard:
                message = getString(R.string.scan_sim_card_barcode);
                startOcr(RegistrationType.BARCODE);
                dismiss();
                break;
            case R.id.llMyPR:
                message = getString(R.string.scan_mypr);
                startOcr(RegistrationType.MYPR);
                dismiss();
                break;

            case R.id.llIMM13:
                message = getString(R.string.scan_imm13);
                startOcr(RegistrationType.IMM13);
                dismiss();
                break;

            // An unmatched view id falls back to a MyKad scan with a generic message.
            default:
                message = "Scanning Unknown Document";
                startOcr(RegistrationType.MYKAD);
                dismiss();
                break;
        }
    }

    /**
     * The parameter shadows the field, so routing follows the option that was clicked, not the
     * configured kind. The toast shows first. BARCODE starts barcodeScan on mActivity, and every
     * other kind calls launchCaptureCallback with no arguments, so the document kind itself is not
     * passed to OCRHelper.
     */
    private void startOcr(RegistrationType registrationType) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        if (registrationType.equals(RegistrationType.BARCODE))
            OCRHelper.get().barcodeScan(mActivity);
        else {
            OCRHelper.get().launchCaptureCallback();
        }
    }

}
