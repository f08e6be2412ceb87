/*
 * Plain dialog that inflates a two-card layout and binds its two option cards, their icons and
 * labels, and a title and message text view. No text, images or click listeners are set here.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;

public class TwoOptionsDialog extends Dialog {

    private ScanResultItemEntity item;
    Activity mActivity;
    FragmentManager fragmentManager;

    public static AlertDialog dialog;
    public static boolean usbattached=false;

    CardView cvOption1, cvOption2;

    ImageView ivOption1, ivOption2;
    TextView tvOption1, tvOption2, tvOptionsTitle, tvOptionsMessage;

    public TwoOptionsDialog (Context context, Activity activity, FragmentManager fragmentManager) {
        super(context);
        this.mActivity = activity;
        this.fragmentManager = fragmentManager;
        // Views are inflated and bound during construction rather than in onCreate, so the fields
        // can be filled right after new TwoOptionsDialog(...) and before show.
        initialise();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * setContentView must run before the findViewById calls; each lookup returns null if its id is
     * absent from dialog_two_options.
     */
    public void initialise() {
        setContentView(R.layout.dialog_two_options);

        cvOption1 = findViewById(R.id.cvOption1);
        cvOption2 = findViewById(R.id.cvOption2);
        ivOption1 = findViewById(R.id.ivOption1);
        ivOption2 = findViewById(R.id.ivOption2);
        tvOption1 = findViewById(R.id.tvOption1);
        tvOption2 = findViewById(R.id.tvOption2);
        tvOptionsTitle = findViewById(R.id.tvoptionstitle);
        tvOptionsMessage = findViewById(R.id.tvoptionsMessage);

    }


}
