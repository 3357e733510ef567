/*
 * Shows customer names in a RecyclerView inside DisplayCustomerNameActivity and, when a name is
 * tapped, hands that customer back to the activity that started it. onCreateViewHolder inflates
 * one row layout, onBindViewHolder fills its TextView and attaches a click handler, and filterList
 * swaps the backing list to show a filtered subset. The tap handler returns the id and name
 * through setResult with code 1, closes the screen and stores the same name in preferences.
 */
package com.dalbeno.AVLInstallerApp.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Activity.CustomerDetailsActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerNameActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.CustomerNameItem;
import com.dalbeno.AVLInstallerApp.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayCustomerNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Kept as the concrete activity type so the click handler can call setResult and finish on it.
     */
    DisplayCustomerNameActivity mContext;
    List<CustomerNameItem> customerNameList;
    LayoutInflater mInflater;


    public DisplayCustomerNameAdapter(DisplayCustomerNameActivity context,List<CustomerNameItem> customerNameList) {
        this.mContext = context;
        this.customerNameList = customerNameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mInflater = LayoutInflater.from(mContext);
        View recyclerContainer = mInflater.inflate(R.layout.recycle_list_customer_name, parent, false);
        RecyclerView.ViewHolder myViewHolder = new ActivityHolder(recyclerContainer);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CustomerNameItem item = customerNameList.get(position);
        ActivityHolder activityHolder = (ActivityHolder) holder;
        activityHolder.txtview.setText(item.getCustomerName());
        activityHolder.txtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent(mContext, CustomerDetailsActivity.class);
                // Read again from the field at tap time rather than reusing item, so after
                // filterList the position indexes whichever list is current.
                CustomerNameItem customerNameItem = customerNameList.get(position);
                // Each "&" becomes "%26amp;" before the name is passed on, so "A&B" is returned
                // and stored as "A%26amp;B", while the row itself still shows the plain name.
                String custmName=customerNameItem.getCustomerName().replace("&","%26amp;");
                data.putExtra("ID", customerNameItem.getCustomerId());
                data.putExtra("NAME", custmName);
                mContext.setResult(1,data);
                // finish only schedules the activity to close, so the preference write on the next
                // line still runs.
                mContext.finish();
                PreferenceUtils.setCustomerName(mContext,custmName);

            }
        });

    }

    @Override
    public int getItemCount() {
        return customerNameList.size();
    }

    private class ActivityHolder extends RecyclerView.ViewHolder {

        public TextView txtview;
        private android.content.Context Context;

        public ActivityHolder(View recyclerContainer) {
            super(recyclerContainer);
            txtview = recyclerContainer.findViewById(R.id.txt_customer_Name);
        }

    }

    public void filterList(ArrayList<CustomerNameItem> filterlist) {
        // The caller's list object is kept as is rather than copied, and every row is redrawn.
        customerNameList = filterlist;
        notifyDataSetChanged();
    }

}
