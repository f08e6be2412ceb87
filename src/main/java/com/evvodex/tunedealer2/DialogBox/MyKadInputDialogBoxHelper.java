/*
 * Offers two ways to read a MyKad, by camera or by card reader, and fills the caller-supplied
 * intent to match the choice. The camera option tags the intent "MyKad" and starts it right away.
 * The card-reader option tags it "MyKadReader", closes the interface of the static
 * AccountAc.cardReaderHelper and probes for a reader. If a reader is found, an insert-card prompt
 * is shown; if not, an insert-reader prompt is shown, and its dismissal probes again. When a card
 * is read, the helper's callback reaches startICPhotoCapture, which adds the scanned item to the
 * intent, launches it and closes the prompt and the sheet. When PostpaidPrepaidDialog.isPostpaid
 * is set, the sheet stays hidden, picks the card reader by itself, and cancelling a prompt also
 * dismisses the sheet. setIntent must be called before any option is tapped, because onClick
 * writes into the intent.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Helper.CardReaderHelper;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;

public class MyKadInputDialogBoxHelper extends BottomSheetDialogFragment implements View.OnClickListener {
    LinearLayout llCamera, llCardReader;
    TextView tvCamera,tvCardReader;
    TextView tvTitle;
    ImageView ivCamera,ivCardReader;
    Context activityContext;
    Intent intent;
    public static boolean usbattached;
    /**
     * Static, so it holds the last insert-reader prompt across instances and can be reached from
     * other classes.
     */
    public static AlertDialog dialog;
    private ScanResultItemEntity item;
    ImageView ivAnnoucement;
    /**
     * Selects the announcement banner; if it is null, the layout's own image stays.
     */
    RegistrationDialogHelper.ActivityClass activityClass;

    public void setActivityClass(RegistrationDialogHelper.ActivityClass activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);

    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.dialog_two_options_bottom_sheet, container, false);

        ivAnnoucement = mView.findViewById(R.id.ivAnnoucement);
        llCamera = mView.findViewById(R.id.llFirstOption);
        tvCamera = mView.findViewById(R.id.tvFirstOption);
        ivCamera = mView.findViewById(R.id.ivFirstOption);
        llCardReader = mView.findViewById(R.id.llSecondOption);
        tvCardReader = mView.findViewById(R.id.tvSecondOption);
        ivCardReader = mView.findViewById(R.id.ivSecondOption);
        tvTitle = mView.findViewById(R.id.tvTitle);

        llCamera.setOnClickListener(this);
        llCardReader.setOnClickListener(this);

        tvTitle.setText(getString(R.string.document_reader_type));

        ivCamera.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera));
        tvCamera.setText(getString(R.string.camera));

        ivCardReader.setImageDrawable(getResources().getDrawable(R.drawable.ic_mykad_grey));
        tvCardReader.setText(getString(R.string.card_reader));


        // An activityClass outside these three cases leaves the banner as inflated.
        if(activityClass != null){
            switch (activityClass){
                case SIMREG:
                    ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_sim_reg_announcement));
                    break;

                case PORTIN:
                    ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_port_in_announcement));
                    break;

                case SIMREPLACEMENT:
                    ivAnnoucement.setImageDrawable(getResources().getDrawable(R.drawable.banner_sim_replacement_announcement));
                    break;
            }
        }

        // In postpaid mode the sheet's content is hidden, and after 300 ms a simulated tap on the
        // card-reader row runs onClick through the llSecondOption branch.
        if (PostpaidPrepaidDialog.isPostpaid) {
            // hide dialog
            mView.setVisibility(View.GONE);
            // select card reader
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llCardReader.performClick();
                }
            }, 300);
        }

        return mView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activityContext = context;
    }

    @Override
    public void onClick(View v) {
            // llFirstOption is the camera row and llSecondOption the card-reader row, as bound in
            // onCreateView.
            int id = v.getId();
            if (id == R.id.llFirstOption) {
                intent.putExtra("Type", "MyKad");
                // Without an attached activity, the camera path launches nothing and the sheet
                // stays open.
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                    dismiss();
                }
            } else if (id == R.id.llSecondOption) {
                intent.putExtra("Type", "MyKadReader");
                checkUsbConnection(intent);
            }
    }

    public void setIntent (Intent intent)
    {
        this.intent = intent;
    }

    public void checkUsbConnection(Intent intent){
        // Any open reader interface is closed before findReader probes for a reader.
        if(AccountAc.cardReaderHelper != null) {
            AccountAc.cardReaderHelper.closeInterface();
        }

        // The prompt cannot be cancelled by back or an outside touch; its own okay button is
        // hidden, so the dialog's cancel button is the only way out.
        if (AccountAc.cardReaderHelper != null && AccountAc.cardReaderHelper.findReader()) {
                View dialogView = null;
                LayoutInflater inflater = LayoutInflater.from(activityContext);
                dialogView = inflater.inflate(R.layout.dialog_message, null);
                ImageView ivdialog = dialogView.findViewById(R.id.ivdialog);
                ivdialog.setImageResource(R.drawable.ic_warning);
                ((TextView) dialogView.findViewById(R.id.tvTitle)).setText(R.string.my_kad_reader);
                ((TextView) dialogView.findViewById(R.id.tvMessage)).setText(R.string.Insert_Mykad);
                ((Button) dialogView.findViewById(R.id.btnOkay)).setVisibility(View.GONE);

                AlertDialog alertDialogAndroid = new AlertDialog.Builder(activityContext)
                        .setCancelable(false)
                        .setView(dialogView)
                        .setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // if is postpaid
                                if (PostpaidPrepaidDialog.isPostpaid) {
                                    dismiss();
                                }
                            }
                        })
                        .show();

                // The callback captures this prompt so that startICPhotoCapture can close it once
                // a card is read.
                AccountAc.cardReaderHelper.setActionCallback(item -> startICPhotoCapture(intent, alertDialogAndroid, item));
            }else{
                showCardReaderDialog(intent);
            }
    }
    public void showCardReaderDialog(Intent intent){
        // Sets the shared CardReaderHelper flag before the insert-reader prompt is shown.
        CardReaderHelper.dialogopen = true;
        View dialogView = null;
        LayoutInflater inflater = LayoutInflater.from(activityContext);
        dialogView = inflater.inflate(R.layout.dialog_message, null);
        ImageView ivdialog = dialogView.findViewById(R.id.ivdialog);
        ivdialog.setImageResource(R.drawable.ic_warning);
        ((TextView) dialogView.findViewById(R.id.tvTitle)).setText(R.string.my_kad_reader);
        ((TextView) dialogView.findViewById(R.id.tvMessage)).setText(R.string.insert_card_reader);
        ((Button) dialogView.findViewById(R.id.btnOkay)).setVisibility(View.GONE);

        dialog = new AlertDialog.Builder(activityContext)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // if is postpaid
                        if (PostpaidPrepaidDialog.isPostpaid) {
                            dismiss();
                        }
                    }
                })
                .show();
        // Runs on every dismissal of this prompt, including the cancel button; if a reader is now
        // found, it shows the insert-card prompt with the same callback that checkUsbConnection
        // uses.
        dialog.setOnDismissListener(dialog1->{
            if (AccountAc.cardReaderHelper != null && AccountAc.cardReaderHelper.findReader()) {
                View dialogView1 = null;
                LayoutInflater inflater1 = LayoutInflater.from(activityContext);
                dialogView1 = inflater1.inflate(R.layout.dialog_message, null);
                ImageView ivdialog1 = dialogView1.findViewById(R.id.ivdialog);
                ivdialog1.setImageResource(R.drawable.ic_warning);
                ((TextView) dialogView1.findViewById(R.id.tvTitle)).setText(R.string.my_kad_reader);
                ((TextView) dialogView1.findViewById(R.id.tvMessage)).setText(R.string.Insert_Mykad);
                ((Button) dialogView1.findViewById(R.id.btnOkay)).setVisibility(View.GONE);

                AlertDialog alertDialogAndroid = new AlertDialog.Builder(activityContext)
                        .setView(dialogView1)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // if is postpaid
                                if (PostpaidPrepaidDialog.isPostpaid) {
                                    dismiss();
                                }
                            }
                        })
                        .show();

                AccountAc.cardReaderHelper.setActionCallback(item -> startICPhotoCapture(intent, alertDialogAndroid, item));
            }else dialog1.dismiss();
        });
    }

    /**
     * The scanned result is always stored in item, but the intent is launched only while the
     * fragment is added; otherwise the prompt stays open.
     */
    private void startICPhotoCapture(Intent intent, AlertDialog insertCardPrompt, ScanResultItemEntity result){
        item = result;
        if (isAdded()) {
            intent.putExtra("data", item);
            intent.putExtra("Type", "MyKadReader");
            startActivity(intent);

            // dismiss the dialogs once ic was scanned
            if(insertCardPrompt != null)
                insertCardPrompt.dismiss();

            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the context reference when the fragment is destroyed; the isAdded check in
        // startICPhotoCapture keeps a late card-reader callback from launching anything.
        activityContext = null;
    }
}
