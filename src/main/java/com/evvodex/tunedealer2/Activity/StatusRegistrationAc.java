/*
 * Lists the dealer registrations tied to this device, each with its status. onCreate attaches the
 * adapter to an empty list and hides the no-record text, then posts the device id with
 * GeneralAPI.postDealerHistoryRegistration. The callback replaces historyList, shows the no-record
 * text when the list is empty, and notifies the adapter. Each row's click sends its entity to
 * RegistrationSummaryAc under the "dealerRegHistory" extra.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DealerRegHistoryEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration status: the dealer registrations submitted from this device (sign-ups carry the
 * device id), each with its review status. A row opens its summary in RegistrationSummaryAc.
 */
public class StatusRegistrationAc extends BaseActivity {

    @BindView(R.id.rvStatus)
    RecyclerView rvStatus;
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;

    /**
     * Reassigned by the callback; the adapter reads this field on every call, so a notify is
     * enough for it to show the new list.
     */
    private List<DealerRegHistoryEntity> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_status_registration);
        SetAppToolbarTitle(getString(R.string.registration_status));
        ButterKnife.bind(this);

        rvStatus.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvStatus.setAdapter(new StatusAdapter());
        // Hidden until the reply arrives, so the empty message does not show while loading.
        tvNoRecord.setVisibility(View.GONE);

        JSONObject params = new JSONObject();
        try {
            params.put("deviceId", EvvoDexDealer.getInstance().getUniqueId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GeneralAPI.postDealerHistoryRegistration(this, params, (isSuccess, response) -> {
            // A failed call, a null response or a null list all become an empty list, which shows
            // the no-record text.
            historyList = isSuccess && response != null && response.getDealerRegHistoryList() != null
                    ? response.getDealerRegHistoryList() : new ArrayList<>();
            tvNoRecord.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
            rvStatus.getAdapter().notifyDataSetChanged();
        });
    }

    public class StatusAdapter extends RecyclerView.Adapter<StatusViewHolder> {

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusViewHolder(getLayoutInflater().inflate(R.layout.item_status_registration, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusViewHolder holder, int position) {
            // The entity is captured per bind, so the click opens the row that was bound at that
            // position.
            DealerRegHistoryEntity entity = historyList.get(position);
            holder.tvName.setText(entity.getName());
            holder.tvCategory.setText(entity.getCategory());
            holder.tvStatus.setText(entity.getStatus());
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(StatusRegistrationAc.this, RegistrationSummaryAc.class);
                intent.putExtra("dealerRegHistory", entity);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCategory;
        TextView tvStatus;

        public StatusViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
