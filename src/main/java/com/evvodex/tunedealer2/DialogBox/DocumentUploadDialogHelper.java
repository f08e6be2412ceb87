/*
 * Fills the shared dialog_message layout with the document-upload title and message, hides its
 * image, and sends both buttons to one onClick. Okay dismisses the sheet and then calls
 * chooseOptionsForImage on the host, so the sheet must be shown from a DocumentUploadAc, or the
 * cast fails with ClassCastException.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.DocumentUploadAc;
import com.evvodex.tunedealer2.R;

/**
 * Bottom sheet shown by DocumentUploadAc's add button: it names the documents required and, on
 * Okay, hands over to the activity's picker (gallery, camera or PDF). Dismiss only closes it.
 */
public class DocumentUploadDialogHelper extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and null before it runs.
     */
    ImageView ivdialog;
    TextView tvTitle, tvMessage;
    Button btnOkay, tvDismiss;

    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * come in through arguments rather than a constructor.
     */
    public DocumentUploadDialogHelper() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ivdialog = view.findViewById(R.id.ivdialog);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMessage = view.findViewById(R.id.tvMessage);
        btnOkay = view.findViewById(R.id.btnOkay);
        tvDismiss = view.findViewById(R.id.tvdismiss);

        // The image of the shared layout has no use in this sheet.
        ivdialog.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.document_upload_title));
        tvMessage.setText(getString(R.string.documents_required));
        btnOkay.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.btnOkay:
                dismiss();
                ((DocumentUploadAc) getActivity()).chooseOptionsForImage();
                break;
            case R.id.tvdismiss:
                dismiss();
                break;
        }
    }
}
