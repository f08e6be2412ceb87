/*
 * Shows a pickable list of payment banks built from resource arrays and returns the chosen one to
 * the caller. Each row pairs a name, code and logo by position; tapping it sets a result holding
 * bankName and bankCode, then finishes. The toolbar title depends on the isFromRegistration extra.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;

public class BankListAc extends BaseActivity {

    @BindView(R.id.rvBankTypes)
    RecyclerView rvBankTypes;

    BankListAdapter adaptor;
    /**
     * Passed as the result code itself instead of RESULT_OK, so a caller must compare resultCode
     * with 6790.
     */
    private final int RESULT_CODE_BANK = 6790;
    /**
     * Stays false when the extra is missing.
     */
    Boolean isFromRegistration = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bank_list);
        ButterKnife.bind(this);
        if (getIntent()!=null)
            isFromRegistration = getIntent().getBooleanExtra("isFromRegistration", false);

        if(isFromRegistration)
            SetAppToolbarTitle(getString(R.string.bank_name));
        else
            SetAppToolbarTitle(getString(R.string.dealer_wallet));

        adaptor = new BankListAdapter();

        rvBankTypes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvBankTypes.setAdapter(adaptor);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class BankListViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItemBanks;
        TextView tvBankTypes;
        ImageView imgBankTypes;

        public BankListViewHolder(View itemView) {
            super(itemView);

            tvBankTypes = itemView.findViewById(R.id.tvBankTypes);
            imgBankTypes = itemView.findViewById(R.id.imgBankTypes);
            rlItemBanks = itemView.findViewById(R.id.rlItemBanks);
        }
    }

    public class BankListAdapter extends RecyclerView.Adapter<BankListAc.BankListViewHolder> {

        @Override
        public BankListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new BankListViewHolder(getLayoutInflater().inflate(R.layout.item_bank, parent, false));
        }

        @Override
        public void onBindViewHolder(BankListViewHolder bankTypeViewHolder, int position) {

            // bank_code_array and payment_logo_array need at least as many entries as
            // payment_type_array, which sets the row count in getItemCount.
            String paymentType = getResources().getStringArray(R.array.payment_type_array)[position];
            final String bankCode = getResources().getStringArray(R.array.bank_code_array)[position];
            // Each bind obtains its own TypedArray and recycles it at the end of the method.
            TypedArray imagesArr = getResources().obtainTypedArray(R.array.payment_logo_array);

            bankTypeViewHolder.tvBankTypes.setText(paymentType);
            bankTypeViewHolder.imgBankTypes.setImageResource(imagesArr.getResourceId(position, -1));

            // The listener captures only the name and code strings, so recycling the TypedArray
            // below does not affect later clicks.
            bankTypeViewHolder.rlItemBanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.putExtra("bankName", paymentType);
                    intent.putExtra("bankCode", bankCode);
                    setResult(RESULT_CODE_BANK, intent);
                    finish();
                }
            });
            imagesArr.recycle();
        }

        @Override
        public int getItemCount() {
            return getResources().getStringArray(R.array.payment_type_array).length;
        }
    }

}
