/*
 * Lists sections for DisplayCustomerSectionActivity and reports the tapped section back to the
 * activity that opened it. Rows are built from the shared customer-name layout and bound with the
 * section name and a click handler, and filterList replaces the data shown. A tap stores the
 * section id and name in preferences first. It then returns the name under SECTION with result
 * code 3 and closes the screen.
 */
package com.dalbeno.AVLInstallerApp.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Activity.CustomerDetailsActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerSectionActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.SectionItem;
import com.dalbeno.AVLInstallerApp.R;

import java.util.ArrayList;
import java.util.List;

public class DisplaySectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    DisplayCustomerSectionActivity mContext;
    /**
     * Backing data; filterList replaces it wholesale, and nothing here edits it in place.
     */
    List<SectionItem> section_itemList ;
    LayoutInflater mInflater;

    public DisplaySectionAdapter(DisplayCustomerSectionActivity context, List<SectionItem> sectionItem) {
        this.mContext = context;
        this.section_itemList = sectionItem;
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
        final SectionItem item = section_itemList.get(position);
        ActivityHolder activityHolder = (ActivityHolder) holder;
        activityHolder.txtview.setText(item.getSectionName());
        activityHolder.txtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent(mContext, CustomerDetailsActivity.class);
                // Looked up again at tap time instead of reusing item, so the list current at the
                // moment of the click is the one used.
                SectionItem sectionItem = section_itemList.get(position);
                String sectionName= sectionItem.getSectionName();
                Integer sectionId= sectionItem.getSectionId();
                // Both values are saved before setResult and finish, and only the name travels in
                // the intent, so the id is available to others solely through preferences.
                PreferenceUtils.setSectionID(mContext,sectionId);
                PreferenceUtils.setSectionName(mContext,sectionName);
                data.putExtra("SECTION",sectionName);

                // Result code 3 marks a section pick for the caller.
                mContext.setResult(3,data);
                mContext.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return section_itemList.size();
    }

    private class ActivityHolder extends RecyclerView.ViewHolder {

        public TextView txtview;
        private android.content.Context Context;

        public ActivityHolder(View recyclerContainer) {
            super(recyclerContainer);
            txtview = recyclerContainer.findViewById(R.id.txt_customer_Name);
        }

    }

    public void filterList(ArrayList<SectionItem> filterlist) {
        // The reference is replaced, not copied, and notifyDataSetChanged rebinds every visible
        // row.
        section_itemList = filterlist;
        notifyDataSetChanged();
    }


}
