/*
 * Shows the port-in status of a mobile number the user types in. Each text change shows or hides a
 * clear icon and restarts a 500 ms timer. Pressing the check button validates the number and
 * stores it in mobileNo. setPortInStatus then sends that stored value to PortInAPI and fills the
 * status panel from the success callback, or hides the panel on failure. mTypingTimer always
 * points at the newest timer so that onDestroy can cancel it.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.Services.PortInAPI;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PortInStatusAc extends BaseActivity {

    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.llDescription)
    LinearLayout llDescription;
    @BindView(R.id.llDescriptionView)
    View llDescriptionView;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvstatus)
    TextView tvStatus;
    @BindView(R.id.llDate)
    View llDate;
    @BindView(R.id.llPortInStatus)
    LinearLayout llPortInStatus;
    @BindView(R.id.btnCheck)
    Button btnCheck;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.ivMobileNo)
    ImageView ivclearText1;
    /**
     * Set only after validation passes in callAPI; setPortInStatus reads this field rather than
     * the EditText, so it must be assigned first.
     */
    private String mobileNo;

    private SimpleDateFormat mDateFormatter;

    /**
     * Mirrors the watcher's current Timer so onDestroy can reach it; the watcher updates it every
     * time it replaces its own timer.
     */
    private Timer mTypingTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view in it.
        setContentView(R.layout.ac_port_in_status);
        SetAppToolbarTitle(getString(R.string.port_in_status));
        ButterKnife.bind(this);
        etMobileNo.addTextChangedListener(new TextWatcher() {

            // Creates the first timer and shares it with mTypingTimer in one step, so a timer
            // exists to cancel even before the first edit.
            private Timer mtimer = mTypingTimer = new Timer();
            private final long DELAY = 500; // milliseconds

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text fires this again with length 0, which hides the icon the user
                // just tapped.
                if (s.length() == 0) {
                    ivclearText1.setVisibility(View.GONE);

                } else {
                    ivclearText1.setVisibility(View.VISIBLE);
                    // The click listener is reattached on every non-empty change, but it is the
                    // same clear-text action each time.
                    ivclearText1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etMobileNo.getText().clear();

                        }
                    });

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Debounce: each edit cancels the pending task and schedules a fresh one, so the
                // task runs only once 500 ms pass without further edits. A cancelled Timer cannot
                // be reused, which is why a new one is created.
                mtimer.cancel();
                mtimer = new Timer();
                // Keeps the activity's reference on the live timer; without this, onDestroy would
                // cancel an already-cancelled one.
                mTypingTimer = mtimer;
                mtimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The Timer task runs on a background thread, so any view work
                                // must be posted back to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        },
                        DELAY
                );
            }


        });


    }


    @OnClick(R.id.btnCheck)
    void callAPI() {
        // A failed check leaves mobileNo and the on-screen result unchanged.
        if (Common.validateMobileNumber(etMobileNo, this)) {
            mobileNo = etMobileNo.getText().toString();
            setPortInStatus();
        }
    }


    public void setPortInStatus() {
        // With no connectivity, no request is made and the offline dialog is shown instead.
        if (hasConnectivity()) {
            PortInAPI.getSimPortInStatus(PortInStatusAc.this, mobileNo, new PortInAPI.simPortInStatusCallback() {
                @Override
                public void OnSuccessSimPortInStatus(String status, long timestamp, String description) {

                    // to check local language
                    Locale current = Locale.getDefault();

                    // Compares only the language code, so any Chinese locale (zh_CN, zh_TW) gets
                    // the pattern with Chinese year, month and day markers.
                    if (current.getLanguage().equals(new Locale("zh").getLanguage()))
                        mDateFormatter = new SimpleDateFormat("E, yyyy年MMMd日  aah:mm", Locale.getDefault());
                    else
                        mDateFormatter = new SimpleDateFormat("E, MMM dd yyyy h:mm aa", Locale.getDefault());

                    llPortInStatus.setVisibility(View.VISIBLE);
                    // A timestamp of 0 is treated as "no date", which hides the whole date row
                    // rather than showing the epoch.
                    if (timestamp == 0) {
                        llDate.setVisibility(View.GONE);
                    } else {
                        llDate.setVisibility(View.VISIBLE);
                        // SimpleDateFormat.format accepts a Number here and reads it as
                        // milliseconds since the epoch.
                        tvDate.setText(mDateFormatter.format(timestamp));
                    }
                    tvStatus.setText(status);// for status

                    // to display description
                    if (description != null && !description.equals("null")) {
                        tvDescription.setText(description);
                        llDescription.setVisibility(View.VISIBLE);
                        llDescriptionView.setVisibility(View.VISIBLE);
                    } else {
                        llDescription.setVisibility(View.GONE);
                        llDescriptionView.setVisibility(View.GONE);
                    }
                }


                @Override
                public void OnFailedSimPortInStatus(boolean isFailed) {
                    openCustomDialog(null, getString(R.string.failed), getResources().getString(R.string.api_portInId_not_found), getResources().getDrawable(R.drawable.ic_failed));
                    // Hides any result from an earlier successful check so a stale status is not
                    // left on screen.
                    llPortInStatus.setVisibility(View.GONE);
                }
            });
        } else
            showOfflineDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no pending task posts to a destroyed activity.
        if (mTypingTimer != null) {
            mTypingTimer.cancel();
        }
        super.onDestroy();
    }
}
