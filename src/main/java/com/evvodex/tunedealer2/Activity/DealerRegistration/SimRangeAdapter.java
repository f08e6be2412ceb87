/*
 * Lets a user narrow each selected SIM inventory lot to a sub-range and keeps quantities and
 * validity in step with the edits. Each row shows the lot's range and count plus two editable
 * bounds. Text watchers recompute the quantity, flag the row when the range is empty or falls
 * outside the lot, and copy accepted bounds into the item. The adapter shares selectedList and
 * invalidList with its caller, writes into both by position, and passes both back through the
 * callback after each edit.
 */
package com.evvodex.tunedealer2.Activity.DealerRegistration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.CustomEditText;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.R;

import java.util.List;

public class SimRangeAdapter extends RecyclerView.Adapter<SimRangeAdapter.ViewHolder> {

    private BaseActivity activity;
    /**
     * Shared with the caller; counts and from/to bounds are written into these items in place.
     */
    List<InventoryEntity> selectedList;
    /**
     * Runs parallel to selectedList: entry i is true when row i failed validation. It must be at
     * least as long as selectedList, because set() writes by adapter position.
     */
    private List<Boolean> invalidList;
    calculateQuantityCallback callback;

    public SimRangeAdapter(BaseActivity activity, List<InventoryEntity> selectedList, List<Boolean> invalidList, calculateQuantityCallback callback) {
        this.activity = activity;
        this.selectedList = selectedList;
        this.invalidList = invalidList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_edit_sim_range, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InventoryEntity item = selectedList.get(position);

        // Watchers are removed before setText so a recycled row does not fire watchers bound to
        // its previous item. Filling the fields here therefore triggers no recalculation.
        holder.etFirstRange.removeTextChangedListener(holder.firstRangeWatcher);
        holder.etLastRange.removeTextChangedListener(holder.lastRangeWatcher);

        holder.tvSimRangeTitle.setText(item.getProcessedRange());
        holder.tvQuantity.setText("Qty: " + item.getCount());
        holder.etFirstRange.setText(item.getProcessedFromRange());
        holder.etLastRange.setText(item.getProcessedToRange());

        // New watchers are attached on each bind and stored on the holder, so the next bind can
        // remove them.
        validateEditText(holder, item);
    }

    @Override
    public int getItemCount() {
        return selectedList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llSimRange;
        TextView tvSimRangeTitle;
        TextView tvQuantity;
        CustomEditText etFirstRange;
        CustomEditText etLastRange;
        /**
         * Kept only so onBindViewHolder can detach them before the view is reused.
         */
        TextWatcher firstRangeWatcher;
        TextWatcher lastRangeWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llSimRange = itemView.findViewById(R.id.llSimRange);
            tvSimRangeTitle = itemView.findViewById(R.id.tvSimRangeTitle);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            etFirstRange = itemView.findViewById(R.id.etFirstRange);
            etLastRange = itemView.findViewById(R.id.etLastRange);
        }
    }

    /**
     * Both watchers follow the same order: recompute the quantity (which also calls the callback),
     * then validate. The first watcher stores only the from bound and the second only the to
     * bound. An invalid edit leaves the last stored bound in the model.
     */
    private void validateEditText(ViewHolder viewHolder, InventoryEntity model) {
        viewHolder.etFirstRange.addTextChangedListener(viewHolder.firstRangeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calculate SIM lot
                calculateSimLot(viewHolder, model);

                // Check valid error indicator
                if (!isValidLot(viewHolder, model)) {
                    viewHolder.llSimRange.setBackground(activity.getResources().getDrawable(R.drawable.sim_range_adapter_error_indicator));
                } else {
                    viewHolder.llSimRange.setBackground(null);

                    // input value stored to the model
                    model.setFromRange(viewHolder.etFirstRange.getText().toString());

                }
            }
        });

        viewHolder.etLastRange.addTextChangedListener(viewHolder.lastRangeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calculate SIM lot
                calculateSimLot(viewHolder, model);

                // Check valid error indicator
                if (!isValidLot(viewHolder, model)) {
                    viewHolder.llSimRange.setBackground(activity.getResources().getDrawable(R.drawable.sim_range_adapter_error_indicator));

                } else {
                    viewHolder.llSimRange.setBackground(null);

                    // input value stored to the model
                    model.setToRange(viewHolder.etLastRange.getText().toString());
                }
            }
        });
    }

    /**
     * Splits item.getRange() on "-", strips the first occurrence of a fixed digit prefix from each
     * side, and requires quantity > 0 with both bounds inside the lot. For lot 100-199, 150 to 160
     * gives 11 and is valid, while 160 to 150 gives -9 and is invalid. Any parse error leaves
     * isValid false.
     */
    private boolean isValidLot(ViewHolder viewHolder, final InventoryEntity item) {
        boolean isValid = false;

        try {
            long from = getNumberFromString(viewHolder.etFirstRange.getText().toString());
            long to = getNumberFromString(viewHolder.etLastRange.getText().toString());

            long quantity = calculateTransferQuantity(from, to);

            long lotStart = Long.parseLong(item.getRange().split("-")[0].replaceFirst("8960199900", "").trim());
            long lotEnd = Long.parseLong(item.getRange().split("-")[1].replaceFirst("8960199900", "").trim());

            if (quantity > 0 && from >= lotStart && to <= lotEnd) {
                isValid = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Stored inverted, so true marks this row as invalid.
        invalidList.set(viewHolder.getAdapterPosition(), !isValid);

        return isValid;
    }

    private void calculateSimLot(ViewHolder viewHolder, InventoryEntity item) {
        long from = getNumberFromString(viewHolder.etFirstRange.getText().toString());
        long to = getNumberFromString(viewHolder.etLastRange.getText().toString());

        long quantity = calculateTransferQuantity(from, to);
        // A negative quantity is shown and stored as 0. The callback runs before isValidLot
        // updates this row's flag, so the invalidList it receives still holds the row's previous
        // flag.
        viewHolder.tvQuantity.setText("Qty: " + (quantity > 0 ? quantity : 0));
        item.setCount(quantity > 0 ? (int) quantity : 0);

        callback.onCalculateQuantity(selectedList, invalidList);
    }

    /**
     * Empty or non-numeric text reads as 0, so a cleared field counts as bound 0.
     */
    public static long getNumberFromString(String inputString) {
        if (inputString.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(inputString);
        } catch (Exception ex) {
        }

        return 0;
    }

    /**
     * Counts both ends: 5 to 7 gives 3, and equal bounds give 1. When from > to, the raw
     * difference is returned unchanged, e.g. 7 to 5 gives -2. Two zeros give 0, but 0 to 4 gives
     * 5.
     */
    public static long calculateTransferQuantity(long from, long to) {
        if (from == 0 && to == 0) {
            return 0;
        }
        long result = to - from;

        if (result >= 0) {
            result = result + 1;
        }

        return result;
    }

    /**
     * Implemented by the host, which receives both shared lists after every quantity
     * recalculation.
     */
    public interface calculateQuantityCallback {
        void onCalculateQuantity(List<InventoryEntity> selectList, List<Boolean> invalidList);
    }
}
