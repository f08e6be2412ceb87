/*
 * Feeds a RecyclerView with one row per MesinKiraPos, showing company, name, ids, creation time,
 * remark and a colour-coded status. Visibility and colour are set on every bind because rows are
 * reused. Tapping a row opens MesinKiraHistoryDetailAc with that row's record in the intent under
 * "mesinKiraPosHistory". The adapter keeps a reference to the caller's list, so getItemCount
 * reflects whatever that list holds.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Model.MesinKiraPos;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryMesinKiraAdapter extends RecyclerView.Adapter<HistoryMesinKiraAdapter.ViewHolder> {

    private List<MesinKiraPos> localDataSet;
    private Activity activity;
    /**
     * Chosen once when the class loads. If the default locale's language is Chinese, a pattern
     * with Chinese year and day markers is used; otherwise a month-day-year 12-hour pattern is
     * used. Both format in the default locale.
     */
    public static SimpleDateFormat mTimeFormatter = Locale.getDefault().getLanguage().equals((new Locale("zh")).getLanguage()) ? new SimpleDateFormat("yyyy年MMMd日, aahh:mm", Locale.getDefault()) : new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.getDefault());

    public HistoryMesinKiraAdapter(Activity activity, List<MesinKiraPos> localData) {
        this.activity = activity;
        this.localDataSet = localData;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llHistoryMesinKira;
        TextView tvTitle, tvName, tvId, tvDate, tvRemark, tvStatus;

        public ViewHolder(View view) {
            super(view);
            llHistoryMesinKira = view.findViewById(R.id.llHistoryMesinKira);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvName = view.findViewById(R.id.tvName);
            tvId = view.findViewById(R.id.tvId);
            tvDate = view.findViewById(R.id.tvDate);
            tvRemark = view.findViewById(R.id.tvRemark);
            tvStatus = view.findViewById(R.id.tvStatus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot set to false because RecyclerView attaches the row itself;
        // passing the parent still lets the row's layout params apply.
        View view = activity.getLayoutInflater().inflate(R.layout.item_history_mesinkira, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tvTitle.setText(localDataSet.get(position).getCompanyName());
        viewHolder.tvName.setText(localDataSet.get(position).getFullName());
        // Agent and company ids are joined with " / "; this view is hidden below only when both
        // ids are null or empty.
        viewHolder.tvId.setText(localDataSet.get(position).getAgentId() + " / " + localDataSet.get(position).getCompanyId());
        viewHolder.tvDate.setText(mTimeFormatter.format(new Date(localDataSet.get(position).getCreatedAt())));
        viewHolder.tvRemark.setText(localDataSet.get(position).getRemarks());
        // The status must be non-null. It is lowercased and passed to
        // FileUtils.getStringResourceByName, and the returned text is what the row shows.
        viewHolder.tvStatus.setText(FileUtils.getStringResourceByName(activity, localDataSet.get(position).getStatus().toLowerCase()));

        viewHolder.llHistoryMesinKira.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MesinKiraHistoryDetailAc.class);
            intent.putExtra("mesinKiraPosHistory", localDataSet.get(position));
            activity.startActivity(intent);
        });

        //hide remark if remark is null or empty
        if (Common.isNullOrEmpty(localDataSet.get(position).getRemarks())) {
            // Both branches set visibility because a reused row may have been hidden for an
            // earlier item.
            viewHolder.tvRemark.setVisibility(View.GONE);
        } else {
            viewHolder.tvRemark.setVisibility(View.VISIBLE);
        }
        //hide tvID if companyID & agentId is null or empty
        if (Common.isNullOrEmpty(localDataSet.get(position).getAgentId()) && Common.isNullOrEmpty(localDataSet.get(position).getCompanyId())) {
            viewHolder.tvId.setVisibility(View.GONE);
        } else {
            viewHolder.tvId.setVisibility(View.VISIBLE);
        }
        //change color
        if (FileUtils.getStringResourceByName(activity, localDataSet.get(position).getStatus().toLowerCase()).equalsIgnoreCase(activity.getString(R.string.success))) {
            viewHolder.tvStatus.setTextColor(activity.getResources().getColor(R.color.Green));
        } else {
            viewHolder.tvStatus.setTextColor(activity.getResources().getColor(R.color.Red));
        }
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }
}
