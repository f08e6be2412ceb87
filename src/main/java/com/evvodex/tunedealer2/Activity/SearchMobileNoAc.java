/*
 * Lets the dealer browse available mobile numbers that match a 4-digit pattern. The current
 * pattern lives in mobileNo: onCreate seeds it with a random value, and typing four digits or
 * tapping refresh replaces it; each change runs callMobileNoAPI. A reply is kept only if its
 * pattern still equals mobileNo. It then replaces preferredNumberList, clears the selection, and
 * either creates the adapter (on the first reply) or notifies it. Tapping a row marks it red and
 * opens the registration dialog with that number; skip opens the dialog with none.
 */
package com.evvodex.tunedealer2.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.DialogBox.RegistrationDialogHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.SimRegistrationAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Mobile number search from the home screen: lists available numbers for a 4-digit pattern (a
 * random one at first). Picking a number, or skipping, opens the SIM registration dialog.
 */
public class SearchMobileNoAc extends BaseActivity {

    @BindView(R.id.rvMobileNo)
    RecyclerView rvMobileNo;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.btnSkip)
    Button btnSkip;
    @BindView(R.id.tvMobileNoTitle)
    TextView tvMobileNoTitle;

    /**
     * Replaced wholesale by each accepted reply; the adapter reads this field on every bind and
     * count.
     */
    private List<String> preferredNumberList = new ArrayList<>();
    /**
     * Pattern of the latest query. callMobileNoAPI sends it, and each reply is compared against
     * it.
     */
    private String mobileNo;
    /**
     * -1 means no row is selected; the row at this index is drawn red.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_mobile_no);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.mobile_number));
        tvMobileNoTitle.setVisibility(View.GONE);

        mobileNo = generatePIN();
        callMobileNoAPI();

        // Limits the keyboard to digits, so the 4-character check above sees only numbers.
        etMobileNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A query runs only when exactly 4 digits are typed.
                if (s.length() == 4) {
                    mobileNo = s.toString();
                    callMobileNoAPI();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Skip passes null, so the dialog opens without a number.
        btnSkip.setOnClickListener(v -> openRegistrationOptionsDialog(null));
    }

    @OnClick(R.id.ivRefresh)
    void refreshList() {
        // Clearing the field fires onTextChanged with length 0, which does not query, so only the
        // new random seed below is sent.
        etMobileNo.setText("");
        mobileNo = generatePIN();
        callMobileNoAPI();
    }

    /**
     * A null number opens the dialog without a preset number.
     */
    public void openRegistrationOptionsDialog(String mobileNumber) {
        RegistrationDialogHelper registrationDialog = new RegistrationDialogHelper();
        if (mobileNumber != null) {
            registrationDialog.setNumber(mobileNumber);
        }
        registrationDialog.setActivityClass(RegistrationDialogHelper.ActivityClass.SIMREG);
        registrationDialog.show(getSupportFragmentManager(), "RegistrationDialog");
    }

    /**
     * A zero-padded 4-digit seed from 0000 to 1000.
     */
    public String generatePIN() {
        // nextInt(1001) yields 0 to 1000 inclusive; for example, 7 becomes "0007".
        return String.format("%04d", new Random().nextInt(1001));
    }

    public void callMobileNoAPI() {
        // Captured per call so that each callback checks its own pattern. For example, if a reply
        // for seed "0042" arrives after "1234" was typed, "0042" no longer equals mobileNo and the
        // reply is dropped.
        final String query = mobileNo;
        SimRegistrationAPI.getPreferredMSISDNAPI(mobileNo, this, new SimRegistrationAPI.PreferredNumberAPIHelperCallback() {
            @Override
            public void preferredNumberSuccessCallBack(List<String> preferredNumberList) {
                // A late reply for an earlier query would replace the typed pattern's list.
                if (!query.equals(mobileNo))
                    return;
                hideKeyboard(SearchMobileNoAc.this);
                SearchMobileNoAc.this.preferredNumberList = preferredNumberList;
                // Clears the selection so an index from the old list does not highlight a row of
                // the new one.
                currentIndex = -1;
                // The layout manager and adapter are attached on the first accepted reply; until
                // then the list shows nothing.
                if (rvMobileNo.getAdapter() == null) {
                    rvMobileNo.setLayoutManager(new LinearLayoutManager(SearchMobileNoAc.this, LinearLayoutManager.VERTICAL, false));
                    rvMobileNo.setAdapter(new MobileNoAdapter());
                } else {
                    rvMobileNo.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    public class MobileNoAdapter extends RecyclerView.Adapter<MobileNoViewHolder> {

        @Override
        public MobileNoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MobileNoViewHolder(getLayoutInflater().inflate(R.layout.item_mobile_number, parent, false));
        }

        @Override
        public void onBindViewHolder(final MobileNoViewHolder holder, int position) {
            // Numbers are shown with their leading "0".
            holder.tvMobileNo.setText("0" + preferredNumberList.get(position));
            // Every bind sets the colour explicitly, so a recycled row never keeps the red of an
            // earlier selection.
            holder.tvMobileNo.setTextColor(getResources().getColor(currentIndex == position ? R.color.Red : R.color.BlackMidNightTextColor));
            holder.rlMobileNo.setOnClickListener(view -> {
                // getAdapterPosition gives the row's position at click time rather than at bind
                // time. notifyDataSetChanged then redraws every row, so the previously red row
                // turns back to black.
                currentIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
                // Passes the shown text, so the dialog receives the number with its leading "0".
                openRegistrationOptionsDialog(holder.tvMobileNo.getText().toString());
            });
        }

        @Override
        public int getItemCount() {
            return preferredNumberList.size();
        }
    }

    public class MobileNoViewHolder extends RecyclerView.ViewHolder {
        TextView tvMobileNo;
        RelativeLayout rlMobileNo;

        public MobileNoViewHolder(View itemView) {
            super(itemView);
            tvMobileNo = itemView.findViewById(R.id.tvMobileNo);
            rlMobileNo = itemView.findViewById(R.id.rlMobileNo);
        }
    }
}
