/*
 * Shows principal lines as cards with an ordinal, an underlined account number, the mobile number,
 * the plan name and a used-versus-maximum count of supplementary lines. Tapping a card, or its add
 * button, hands that line to the callback. The add button appears only after setPostpaidRegType
 * has set Supplementary, and only while the shared registration singleton counts fewer than five
 * registrations and the line is below its supplementary maximum. Both setters redraw every row,
 * and each ViewHolder gets its views through ButterKnife.bind, which uses the matching
 * ViewHolder_ViewBinding class.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Model.Postpaid.PrincipleLine;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.util.List;

public class PostpaidMainLineAdapter extends RecyclerView.Adapter<PostpaidMainLineAdapter.ViewHolder> {


    /**
     * Kept by reference, not copied. It may be null, which getItemCount treats as an empty list.
     */
    private List<PrincipleLine> localDataSet;
    private final MainLineSelectedCallBack callBack;
    /**
     * Null until setPostpaidRegType runs; while it is null every add button stays hidden.
     */
    private PostpaidRegType postpaidRegType;


    public PostpaidMainLineAdapter(List<PrincipleLine> dataSet, MainLineSelectedCallBack callBack) {
        localDataSet = dataSet;
        this.callBack = callBack;
    }

    public void updateDataSet(List<PrincipleLine> dataSet) {
        localDataSet = dataSet;
        notifyDataSetChanged();
    }

    public void setPostpaidRegType(PostpaidRegType postpaidRegType) {
        this.postpaidRegType = postpaidRegType;
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PostpaidMainLineAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_main_line_card, viewGroup, false);

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Context context = viewHolder.tvMainLineAccNum.getContext();
        PrincipleLine mainLine = localDataSet.get(position);

        viewHolder.tvMainLineAccNum.setText(mainLine.getAccountNumber());
        Common.setTextUnderline(viewHolder.tvMainLineAccNum);
        // Adds one so the first card reads 1, not 0.
        viewHolder.tvMainLineCount.setText(String.format(context.getString(R.string.postpaid_principal_count), position + 1));
        viewHolder.tvMainLineMobileNum.setText(mainLine.getMsisdn());
        viewHolder.tvMainLinePlanName.setText(mainLine.getPlanName());
        // A null supplementary list counts as zero; a line with two of a maximum three gives the
        // format arguments 2 and 3.
        int supLineSize = mainLine.getSupplementaryLine() != null ? mainLine.getSupplementaryLine().size() : 0;
        viewHolder.tvSupplementaryLineCount.setText(String.format(context.getString(R.string.postpaid_supplementary_count), supLineSize, mainLine.getMaxSuppLine()));

        // Listeners are set again on every bind because holders are reused, and each lambda
        // captures the line of this bind.
        viewHolder.llMainLineCard.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.onSelected(mainLine);
            }
        });

        if (postpaidRegType != null) {
            viewHolder.btnAddSubLine.setVisibility(showAddSubLine(mainLine) ? View.VISIBLE : View.GONE);
            viewHolder.btnAddSubLine.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onAddSupplementaryLine(mainLine);
                }
            });
        } else {
            // Hiding the button explicitly keeps a recycled holder from showing a button left
            // visible by an earlier row.
            viewHolder.btnAddSubLine.setVisibility(View.GONE);
        }
    }


    /**
     * Called only when postpaidRegType is set. With 4 registrations counted, type Supplementary
     * and 1 of 2 lines used, it returns true; with 5 counted, or type Principal, or 2 of 2 used,
     * it returns false.
     */
    private boolean showAddSubLine(PrincipleLine mainLine) {
        int total = PostpaidSimRegistrationSingleton.getInstance().getSimRegCount();
        int currentRegLine = mainLine.getSupplementaryLine() != null ? mainLine.getSupplementaryLine().size() : 0;
        return total < 5 && postpaidRegType.equals(PostpaidRegType.Supplementary) && currentRegLine < mainLine.getMaxSuppLine();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return localDataSet != null ? localDataSet.size() : 0;
    }

    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMainLineCount)
        TextView tvMainLineCount;
        @BindView(R.id.tvMainLineAccNum)
        TextView tvMainLineAccNum;
        @BindView(R.id.tvMainLineMobileNum)
        TextView tvMainLineMobileNum;
        @BindView(R.id.tvMainLinePlanName)
        TextView tvMainLinePlanName;
        @BindView(R.id.tvSupplementaryLineCount)
        TextView tvSupplementaryLineCount;
        @BindView(R.id.llMainLineCard)
        LinearLayout llMainLineCard;
        @BindView(R.id.btnAddSubLine)
        Button btnAddSubLine;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);


        }


    }

    /**
     * Package-private, so only code in this package can pass a type to setPostpaidRegType.
     */
    enum PostpaidRegType {
        Principal,
        Supplementary
    }
}
