/*
 * Shows the service names from more_array in a three-column grid through ServiceAdapter, which is
 * given a reference to this sheet. The list is filled only when EvvoDexDealer returns a non-null
 * role permission for mContext; otherwise the adapter receives null. mContext is set only by
 * setmContext, so that call must come before the sheet is shown. openCustomDialog also builds a
 * CustomDialogBox with mContext.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.Activity.Account.ServiceAdapter;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreDialogHelper extends BottomSheetDialogFragment {

    RecyclerView rvMoreServiceList;
    Context mContext;
    private List<String> mServiceList;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Does not store the context; mContext comes only from setmContext.
     */
    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_more_services, container, false);

        // The permission check uses mContext, so it depends on setmContext having been called
        // first.
        if (EvvoDexDealer.getInstance().getRolePermission(mContext) != null) {
            mServiceList = new ArrayList<>();
            String[] arrServices = getResources().getStringArray(R.array.more_array);
            mServiceList.addAll(Arrays.asList(arrServices));

        }

        ServiceAdapter adapter = new ServiceAdapter(mServiceList);
        adapter.setBottomSheetDialogFragment(this);

        rvMoreServiceList = mView.findViewById(R.id.rvMoreServiceList);
        rvMoreServiceList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMoreServiceList.setAdapter(adapter);
        rvMoreServiceList.setNestedScrollingEnabled(false);


        return mView;
    }

    public void openCustomDialog(Intent intent, String title, String description, Drawable icon) {
        CustomDialogBox customDialogBox = new CustomDialogBox(mContext, null);
        customDialogBox.setCanceledOnTouchOutside(false);
        customDialogBox.createCustomDialog(intent, title, description, icon);
        Window window = customDialogBox.getWindow();
        customDialogBox.show();
        // The width is set after show(), so the dialog spans the screen width and its height wraps
        // the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

}
