/*
 * Lists subsections for DisplayCustomerSubsectionActivity and sends the tapped one back to the
 * activity that launched it. Each row uses the shared customer-name layout, bound with the
 * subsection name from getSUBSECTIONNAME and a click handler, and filterList swaps the list on
 * display. A tap saves the subsection id and name in preferences. It then returns the name under
 * SUBSECTION with result code 4 and closes the screen.
 */
package com.dalbeno.AVLInstallerApp.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Activity.CustomerDetailsActivity;
import com.dalbeno.AVLInstallerApp.Activity.DisplayCustomerSubsectionActivity;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.SubSectionItem;
import com.dalbeno.AVLInstallerApp.R;

import java.util.ArrayList;
import java.util.List;

public class DisplaySubSectionAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    DisplayCustomerSubsectionActivity  mContext;
    /**
     * Backing data read both at bind time and inside click handlers; filterList replaces it.
     */
    List<SubSectionItem> subsection_itemList ;
    LayoutInflater mInflater;

    public DisplaySubSectionAdapter(DisplayCustomerSubsectionActivity context, List<SubSectionItem> subsectionItem) {
        this.mContext = context;
        this.subsection_itemList = subsectionItem;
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
        final SubSectionItem item = subsection_itemList.get(position);
        ActivityHolder activityHolder = (ActivityHolder) holder;
        // The same accessor supplies both the shown text and the returned name, so they always
        // match.
        activityHolder.txtview.setText(item.getSUBSECTIONNAME());
        activityHolder.txtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent(mContext, CustomerDetailsActivity.class);
                // Taken from the field at click time, so after filterList the tap resolves against
                // the new list.
                SubSectionItem subSectionItem = subsection_itemList.get(position);
                String subsectionname= subSectionItem.getSUBSECTIONNAME();
                Integer subsectionid= subSectionItem.getSUBSECTIONID();
                // Preferences are updated before finish, so the id, which is not placed in the
                // intent, is stored before the screen closes.
                PreferenceUtils.setSubSectionID(mContext,subsectionid);
                PreferenceUtils.setSubSectionName(mContext,subsectionname);
                data.putExtra("SUBSECTION",subsectionname);

                // Result code 4 identifies a subsection pick, distinct from the 1, 2 and 3 used by
                // the other pickers.
                mContext.setResult(4,data);
                mContext.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return subsection_itemList.size();
    }

    private class ActivityHolder extends RecyclerView.ViewHolder {

        public TextView txtview;
        private android.content.Context Context;

        public ActivityHolder(View recyclerContainer) {
            super(recyclerContainer);
            txtview = recyclerContainer.findViewById(R.id.txt_customer_Name);
        }

    }

    public void filterList(ArrayList<SubSectionItem> filterlist) {
        // The caller's list is kept by reference and all rows are redrawn.
        subsection_itemList = filterlist;
        notifyDataSetChanged();
    }


}
