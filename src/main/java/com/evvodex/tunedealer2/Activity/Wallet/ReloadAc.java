/*
 * Lets the user choose a reload amount and passes it to PurchaseSummaryAc as a DealerWallet
 * purchase. The amount is either typed into edtReload or picked from a grid of six preset prices.
 * Tapping a preset copies its text into the field and records its position in currentIndex, which
 * onBindViewHolder uses to draw that card with a red outline. The top-up button checks the text,
 * parses it as a double and enforces a range before launching the summary. If this activity was
 * started for a result, the summary is too, and its result code is passed back before finishing.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ReloadPrice;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReloadAc extends BaseActivity {

    @BindView(R.id.btnTopUp)
    Button btnTopUp;
    @BindView(R.id.edtReload)
    EditText edtReload;
    @BindView(R.id.rvTopUpValue)
    RecyclerView rvTopUpValue;
    @BindView(R.id.alertMax)TextView alertMax;
    ArrayList<ReloadPrice> reloadPriceLists;
    /**
     * Adapter position of the preset last tapped; -1 means no card is highlighted. Typing in
     * edtReload does not change it.
     */
    private int currentIndex = -1;

    ReloadAdapter adaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reload);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.reload));
        btnTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateAmount rejects a text that is only one or two dots, such as "." or "..".
                if(FileUtils.isEmpty(edtReload, ReloadAc.this) || !validateAmount()){
                    openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.no_amount), null, false);

                }else {
                    double amount = Double.parseDouble(edtReload.getText().toString());
                    // Amounts above 50000 only reveal alertMax and do not open the summary. Below
                    // 2, a warning dialog opens. So 2 through 50000 inclusive proceed: for
                    // example, 50000 passes and 50000.01 shows the alert.
                    if(amount > 50000){
                        alertMax.setVisibility(View.VISIBLE);
                    }else if(amount < 2){
                        openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING, getString(R.string.less_than_two), null, false);
                    }else {
                        alertMax.setVisibility(View.GONE);
                        try {
                            Intent intent = new Intent(ReloadAc.this, PurchaseSummaryAc.class);

                            intent.putExtra("amount", amount);
                            intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.DealerWallet);
                            // When this activity was itself started for a result, request code 32
                            // lets onActivityResult relay the summary's outcome. Otherwise the
                            // summary is started plainly and this activity stays open underneath.
                            if (getCallingActivity() == null) {
                                startActivity(intent);
                            } else {
                                startActivityForResult(intent, 32);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Six presets. Each is shown with an "RM" prefix and copied as-is into edtReload when
        // tapped, so its text must be a plain number the top-up check can parse.
        reloadPriceLists = new ArrayList<>();
        reloadPriceLists.add(new ReloadPrice(getResources().getString(R.string.rm100)));
        reloadPriceLists.add(new ReloadPrice(getResources().getString(R.string.rm250)));
        reloadPriceLists.add(new ReloadPrice(getResources().getString(R.string.rm500)));
        reloadPriceLists.add(new ReloadPrice(getResources().getString(R.string.rm1000)));
        reloadPriceLists.add(new ReloadPrice(getResources().getString(R.string.rm2000)));
        reloadPriceLists.add(new ReloadPrice(getResources().getString(R.string.rm3000)));
        adaptor = new ReloadAdapter(reloadPriceLists);
        rvTopUpValue.setAdapter(adaptor);
        // Three columns, so the six presets fill two rows.
        GridLayoutManager gm = new GridLayoutManager(this, 3);
        rvTopUpValue.setLayoutManager(gm);


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For any result code, passes the summary's code to this activity's caller and closes; the
        // returned intent data is not forwarded.
        if(requestCode == 32){
            setResult(resultCode);
            finish();
        }
    }
    private boolean validateAmount() {
        String amountText= edtReload.getText().toString().trim();
        // matches() requires the whole trimmed text to be one or two dots. So "." and ".." are
        // rejected, while ".5" or "..." pass this check.
        Pattern pattern= Pattern.compile("^[.]{1,2}");
        Matcher matcher = pattern.matcher(amountText);
        if(matcher.matches()){
            edtReload.setError(getString(R.string.invalid_amount));
            return false;
        }
        return true;
    }

    /**
     * Rows and item count come from the activity's reloadPriceLists field, and the highlight comes
     * from currentIndex.
     */
    public class ReloadAdapter extends RecyclerView.Adapter<ReloadViewholder> {

        public ReloadAdapter(ArrayList<ReloadPrice> _price) {
        }


        @Override
        public ReloadViewholder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topup_value, parent, false);
            return new ReloadViewholder(view);

        }

        @Override
        public void onBindViewHolder(ReloadViewholder holder,final int position) {
            Double.parseDouble(reloadPriceLists.get(position).getReloadPrice());
            String strAmount = String.valueOf(reloadPriceLists.get(position).getReloadPrice());

            holder.mPrice.setText("RM"+strAmount);

            // A fresh drawable is built on every bind. The selected card gets a 3-pixel red stroke
            // and red text, and every other card is reset to no stroke, because recycled holders
            // keep their previous background.
            if (currentIndex == position) {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(getResources().getColor(R.color.White));
                shape.setCornerRadius(50f);
                shape.setStroke(3,getResources().getColor(R.color.Red));
                holder.cvTopup.setBackground(shape);
                holder.mPrice.setTextColor(getResources().getColor(R.color.Red));
            }else{
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(getResources().getColor(R.color.White));
                shape.setCornerRadius(50f);
                holder.cvTopup.setBackground(shape);
                holder.mPrice.setTextColor(getResources().getColor(R.color.BlackMidNightTextColor));
            }

            // The text copied comes from the position captured at bind time, while currentIndex
            // takes getAdapterPosition at click time. notifyDataSetChanged then rebinds every row
            // so the old highlight is cleared.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edtReload.setText(reloadPriceLists.get(position).getReloadPrice());
                    currentIndex = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return reloadPriceLists.size();
        }
    }
    public class ReloadViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.cvTopup)
        CardView cvTopup;

        /**
         * Binds mPrice and cvTopup from the row view inflated in onCreateViewHolder.
         */
        public ReloadViewholder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
