/*
 * Shows the subsections for the stored company, user and section name as a searchable list.
 * onCreate calls displaySubsection, which reads the IS_FOR_SUBSECTION extra and, when online,
 * calls getSubSectionList to post one Retrofit request. A successful reply fills the subsection
 * list and binds it through onBindAdapter. A non-success status returns "Not Available" with
 * result code 4 and closes the screen, while an HTTP error or network failure shows a blocking
 * alert whose only button goes back. Search filters a copy of subsection on each keystroke and
 * leaves the full list intact.
 */
package com.dalbeno.AVLInstallerApp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Adapter.DisplaySubSectionAdapter;
import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplaySubSectionModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplaySubSectionResponseModel;
import com.dalbeno.AVLInstallerApp.Models.SubSectionItem;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.Display_SubSection_Service;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DisplayCustomerSubsectionActivity extends AppCompatActivity implements TextWatcher,
                                                TextView.OnEditorActionListener,
                                                SearchView.OnQueryTextListener{

    /**
     * Logs exceptions caught in onCreate and getSubSectionList, with the class tag, a method
     * label, the message and the stack trace.
     */
    private static final LogTracer LOG_TRACER =
            LogTracer.instance(DisplayCustomerSubsectionActivity.class);

    /**
     * Filled by the load that onCreate starts; the search filter reads it but never changes it.
     */
    List<SubSectionItem> subsection = new ArrayList<>();
    DisplaySubSectionAdapter subsectionAdapter;
    TextView noSearchResult;
    ArrayAdapter<String> itemsAdapter;
    RecyclerView recyclerView;
    /**
     * Created lazily by initDialog and reused by every later showProgressDialog call.
     */
    public ProgressDialog mProgressDialog;
    Context context;
    String company_code;
    Integer userId;
    /**
     * Set by the search item's expand callback and cleared by its collapse callback, each 10 ms
     * after the event.
     */
    boolean isSearchExpanded;
    Boolean isForSubSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView sits outside the try, so a layout failure propagates instead of being
        // logged here.
        setContentView(R.layout.list_customer_subsection);
        try {
            initialiseViews();
            // The load starts only here; there is no pull-to-refresh, and returning to this screen
            // does not reload it.
            displaySubsection();
        } catch (Exception e) {
            LOG_TRACER.e("DisplayCustomerSubsectionActivity", "ON_CREATE", e.getMessage() +"",
                                "Error : "+Log.getStackTraceString(e),this);
        }
    }

    private void initialiseViews(){
        setTitle(R.string.customer_subsection);
        context = getApplicationContext();
        recyclerView = findViewById(R.id.customer_subsection_list);
        noSearchResult = findViewById(R.id.t4);
    }

    private void displaySubsection() {
        if (getIntent() != null) {
            // Falls back to false when the caller sent no IS_FOR_SUBSECTION extra.
            isForSubSection = getIntent().getBooleanExtra("IS_FOR_SUBSECTION", false);
        }
        // When offline nothing is requested, and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading Subsections...");
            getSubSectionList();
        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Builds the request from stored preferences and queues it without blocking; Retrofit delivers
     * the callbacks on the Android main thread, where they update views.
     */
    public void getSubSectionList(){
        try {
            Display_SubSection_Service displaysubsectionservice = RetrofitApiBuilder.getInstance().create(Display_SubSection_Service.class);
            DisplaySubSectionModel subsectionModel = new DisplaySubSectionModel();
            company_code = String.valueOf(PreferenceUtils.getCompanyId(context));
            userId = PreferenceUtils.getUserId(getApplicationContext());
            subsectionModel.setCompanyCode(company_code);
            subsectionModel.setEntityType(" SUB_SECTION");
            // For the entity value below, a section named A&B is sent as A%26amp;B; names without
            // an ampersand are unchanged.
            subsectionModel.setUserId(userId);

            // Ampersands in the section name are escaped for the server.
            subsectionModel.setEntityValue(PreferenceUtils.getSectionName(getApplicationContext()).replace("&", "%26amp;"));

            displaysubsectionservice.getSubSection(subsectionModel).enqueue(new Callback<DisplaySubSectionResponseModel>() {
                @Override
                public void onResponse(Response<DisplaySubSectionResponseModel> response, Retrofit retrofit) {
                    // The dialog is hidden before the body is checked, so each branch below starts
                    // with it gone.
                    hideProgressDialog();
                    response.code();
                    DisplaySubSectionResponseModel subsectionResponseModel = response.body();
                    // An error HTTP status has no body; it is handled like a failed request.
                    if (subsectionResponseModel == null) {
                        onFailure(new Exception("HTTP " + response.code()));
                        return;
                    }
                    // Any status other than "success", compared without regard to case, counts as
                    // no subsections being available.
                    if(subsectionResponseModel.getStatus().equalsIgnoreCase("success")) {
                        List<SubSectionItem> areaList = subsectionResponseModel.getSubSectionItems();
                        // Items are appended to whatever subsection already holds; the list is not
                        // cleared first.
                        for (SubSectionItem item : areaList) {
                            // Only the id and name are copied into new items; any other fields
                            // from the server are dropped.
                            SubSectionItem model = new SubSectionItem();
                            model.setSUBSECTIONID(item.getSUBSECTIONID());
                            model.setSUBSECTIONNAME(item.getSUBSECTIONNAME());
                            subsection.add(model);
                        }
                        onBindAdapter();
                        mProgressDialog.cancel();
                        hideProgressDialog();
                    }
                    else{
                        mProgressDialog.cancel();
                        // The intent carries result data through setResult and is never started.
                        // Both the stored subsection name and the SUBSECTION extra become "Not
                        // Available", and the caller receives result code 4.
                        Intent intent = new Intent(getApplicationContext(), CustomerDetailsActivity.class);
                        PreferenceUtils.setSubSectionName(context, "Not Available");
                        intent.putExtra("SUBSECTION","Not Available");
                        setResult(4, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProgressDialog();
                    // Also reached from onResponse when the body is null, with a synthetic
                    // exception that names the HTTP code.
                    AlertDialog dialog = new AlertDialog.Builder(DisplayCustomerSubsectionActivity.this)
                            .setTitle(R.string.alert).setMessage("Please try again later.")
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int which) {
                                    onBackPressed();
                                }
                            }).create();

                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            // Recolouring has to wait for onShow, because the dialog's button
                            // exists only once the dialog is shown.
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    // Only the Ok button can close the alert, and it leaves for the previous screen.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        }catch (Exception e){
            LOG_TRACER.e("DisplayCustomerSubsectionActivity", "getSubSectionList()", e.getMessage() +"",
                                "Error : "+Log.getStackTraceString(e),this);
        }
    }
    /**
     * Creates a new layout manager and adapter over the shared subsection list on each call.
     */
    private void onBindAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        subsectionAdapter = new DisplaySubSectionAdapter(this, subsection);
        recyclerView.setAdapter(subsectionAdapter);
    }

    /**
     * Back presses and outside touches cannot dismiss the dialog; only hideProgressDialog or
     * cancel removes it.
     */
    public void showProgressDialog(String message){
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void initDialog(){
        if(mProgressDialog ==  null){
            mProgressDialog = new ProgressDialog(this);
        }
    }

    /**
     * dismiss() keeps the instance so the next showProgressDialog can reuse it, and leaves no window
     * behind when the screen closes. The null check covers a call made before any dialog was created.
     */
    public void hideProgressDialog(){
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves the same as the back key.
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search,menu);
        MenuItem searchItem = menu.findItem(R.id.searchIcon);
        // The SearchView filters through the listener field below, not through this activity's own
        // OnQueryTextListener methods.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(listener);

        if(searchItem != null){
            // Both callbacks defer their work by 10 ms on the main thread; collapsing the search
            // closes this screen.
            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener(){
                @Override
                public boolean onMenuItemActionExpand(final MenuItem menuItem) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSearchExpanded = true;
                        }
                    }, 10);
                    return true;
                }
                @Override
                public boolean onMenuItemActionCollapse(final MenuItem menuItem) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSearchExpanded = false;
                            onBackPressed();
                        }
                    }, 10);
                    return true;
                }
            });
        }
        // The search field opens already expanded as soon as the menu is built.
        searchView.onActionViewExpanded();
        return true;
    }

    /**
     * Rebuilds the shown list on each change. For Main and Annex with the query "an", Main misses
     * while nothing has matched yet, so the no-result text shows; then Annex matches and the list
     * returns. If no name matches, the text stays. If subsection is empty, visibility is left
     * untouched and an empty adapter is set.
     */
    SearchView.OnQueryTextListener listener= new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Lower-casing both sides makes the match ignore case; an empty query keeps every
            // subsection.
            newText = newText.toLowerCase();
            List<SubSectionItem> newList = new ArrayList<>();
            if(subsection != null && subsection.size() > 0) {
                for (int i = 0; i < subsection.size(); i++) {
                    if (subsection.get(i).getSUBSECTIONNAME().toLowerCase().contains(newText)) {
                        newList.add(subsection.get(i));
                        if(noSearchResult.getVisibility() == View.VISIBLE) {
                            noSearchResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    else if(newList.size() == 0){
                        recyclerView.setVisibility(View.GONE);
                        noSearchResult.setVisibility(View.VISIBLE);
                    }
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(DisplayCustomerSubsectionActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            subsectionAdapter = new DisplaySubSectionAdapter(DisplayCustomerSubsectionActivity.this,newList);
            recyclerView.setAdapter(subsectionAdapter);
            subsectionAdapter.notifyDataSetChanged();
            return true;
        }
        @Override
        public boolean onQueryTextSubmit(String text){
            return false;
        }
    };
}
