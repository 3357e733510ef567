/*
 * Lists departments for DisplayCustomerDepartmentActivity and returns the tapped one to the
 * calling activity. It follows the same pattern as the customer-name adapter: one shared row
 * layout, a click handler set on bind, and filterList to swap in a filtered list. On a tap the
 * department name goes back in the result intent under DEPARTMENT_NAME with result code 2. The
 * department id is written only to preferences, alongside the name.
 */
package com.dalbeno.AVLInstallerApp.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Activity.CustomerDetailsActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerDepartmentActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.DepartmentItem;
import com.dalbeno.AVLInstallerApp.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayDepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    DisplayCustomerDepartmentActivity mContext;
    List<DepartmentItem> departmentItemList;
    LayoutInflater mInflater;

    public DisplayDepartmentAdapter(DisplayCustomerDepartmentActivity context, List<DepartmentItem> departmentItem) {
        this.mContext = context;
        this.departmentItemList = departmentItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mInflater = LayoutInflater.from(mContext);
        // Reuses the customer-name row layout and its TextView id, so every picker adapter here
        // shares one row design.
        View recyclerContainer = mInflater.inflate(R.layout.recycle_list_customer_name, parent, false);
        RecyclerView.ViewHolder myViewHolder = new ActivityHolder(recyclerContainer);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DepartmentItem item = departmentItemList.get(position);
        ActivityHolder activityHolder = (ActivityHolder) holder;
        activityHolder.txtview.setText(item.getDepartmentName());
        activityHolder.txtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent(mContext, CustomerDetailsActivity.class);
                // Fetched from the field when clicked, so a list swapped in by filterList is the
                // one indexed.
                DepartmentItem departmentItem = departmentItemList.get(position);
                String departmentName= departmentItem.getDepartmentName();
                // The id is not put in the intent, so a caller that needs it has to read it from
                // preferences.
                Integer departmentId= departmentItem.getDepartmentId();
                data.putExtra("DEPARTMENT_NAME",departmentName);

                // Code 2 lets the caller's result handler tell a department pick apart from the
                // other pickers, which return 1, 3 and 4.
                mContext.setResult(2,data);
                mContext.finish();
                PreferenceUtils.setDepartmentID(mContext,departmentId);
                PreferenceUtils.setDepartmentName(mContext,departmentName);


            }
        });

    }

    @Override
    public int getItemCount() {
        return departmentItemList.size();
    }

    private class ActivityHolder extends RecyclerView.ViewHolder {

        public TextView txtview;
        private android.content.Context Context;

        public ActivityHolder(View recyclerContainer) {
            super(recyclerContainer);
            txtview = recyclerContainer.findViewById(R.id.txt_customer_Name);
        }

    }

    public void filterList(ArrayList<DepartmentItem> filterlist) {
        // Holds the passed list itself, so later changes the caller makes to it appear on the next
        // bind.
        departmentItemList = filterlist;
        notifyDataSetChanged();
    }


}
