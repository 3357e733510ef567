/*
 * Shows the sections for the stored company, user and department as a searchable list for the user
 * to pick from. onResume and the pull-to-refresh gesture both call getSectionList, which posts one
 * Retrofit request; on success it refills the shared section list and rebinds the RecyclerView
 * through onBindAdapter. A non-success status instead sends "Not Available" back to the caller
 * with result code 3 and closes the screen. An HTTP error or network failure shows a blocking
 * alert whose only button goes back. The search field filters a copy of section on every
 * keystroke, so clearing the query brings back the full list.
 */
package com.dalbeno.AVLInstallerApp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.dalbeno.AVLInstallerApp.Adapter.DisplaySectionAdapter;
import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplaySectionModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplaySectionResponseModel;
import com.dalbeno.AVLInstallerApp.Models.SectionItem;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.Display_Section_Service;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DisplayCustomerSectionActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
                                                    TextWatcher, TextView.OnEditorActionListener,
                                                    SearchView.OnQueryTextListener {

    /**
     * Logs exceptions caught in onCreate and getSectionList, with the class tag, a method label,
     * the message and the full stack trace.
     */
    private static final LogTracer LOG_TRACER =
            LogTracer.instance(DisplayCustomerSectionActivity.class);

    private SwipeRefreshLayout pullToRefresh;
    /**
     * Holds the last successful server list. Each load clears and refills it; the search filter
     * only reads it.
     */
    List<SectionItem> section = new ArrayList<>();
    DisplaySectionAdapter sectionAdapter;
    TextView noSearchResult;
    ArrayAdapter<String> itemsAdapter;
    RecyclerView recyclerView;
    String company_code;
    Integer userId;
    /**
     * A single ProgressDialog per activity, created lazily by initDialog and reused by every later
     * load.
     */
    public ProgressDialog mProgressDialog;
    Context context;
    /**
     * Set by the search item's expand callback and cleared by its collapse callback, each 10 ms
     * after the event.
     */
    boolean isSearchExpanded;
    Boolean isForSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before onResume, which runs after onCreate and starts the first
        // load into recyclerView.
        try {
            setContentView(R.layout.list_customer_section);
            initialiseViews();
            if (getIntent() != null) {
                // Falls back to false when the caller sent no IS_FOR_SECTION extra.
                isForSection = getIntent().getBooleanExtra("IS_FOR_SECTION", false);
            }
        } catch (Exception e) {
            LOG_TRACER.e("DisplayCustomerSectionActivity", "ON_CREATE", e.getMessage() + "",
                    "Error : " + Log.getStackTraceString(e), this);
        }
    }
    private void initialiseViews(){
        setTitle(R.string.customer_section);
        context = getApplicationContext();
        recyclerView = findViewById(R.id.customer_section_list);
        noSearchResult = findViewById(R.id.t3);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        // The activity itself answers the swipe gesture, through onRefresh.
        pullToRefresh.setOnRefreshListener(this);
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

    @Override
    public void onRefresh() {
        // When offline no request is made, and the list on screen stays as it was.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading Sections...");
            getSectionList();
        }
        // The swipe spinner stops after a fixed 2000 ms, whether or not a request was sent or has
        // answered; the progress dialog is what tracks the actual load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefresh.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first start and on every return to this screen, so each return reloads the
        // sections from the server.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading Sections...");
            getSectionList();
        }
    }

    /**
     * Builds the request from stored preferences and queues it without blocking; Retrofit delivers
     * the callbacks on the Android main thread, which is why they can touch views directly.
     */
    public void getSectionList(){
        try {
            Display_Section_Service displaysectionservice = RetrofitApiBuilder.getInstance().create(Display_Section_Service.class);
            DisplaySectionModel sectionModel = new DisplaySectionModel();
            company_code = String.valueOf(PreferenceUtils.getCompanyId(context));
            userId = PreferenceUtils.getUserId(getApplicationContext());
            sectionModel.setCompanyCode(company_code);
            sectionModel.setEntityType("SECTION");
            // For the entity value below, a department named R&D is sent as R%26amp;D; names
            // without an ampersand pass through unchanged.
            sectionModel.setUserId(userId);

            // Ampersands in the department name are escaped for the server.
            sectionModel.setEntityValue(PreferenceUtils.getDepartmentName(getApplicationContext()).replace("&", "%26amp;"));

            displaysectionservice.getSection(sectionModel).enqueue(new Callback<DisplaySectionResponseModel>() {
                @Override
                public void onResponse(Response<DisplaySectionResponseModel> response, Retrofit retrofit) {
                    // The dialog is hidden before the body is checked, so every branch below
                    // starts with it gone.
                    hideProgressDialog();
                    response.code();
                    DisplaySectionResponseModel responsemodel = response.body();
                    // An error HTTP status has no body; it is handled like a failed request.
                    if (responsemodel == null) {
                        onFailure(new Exception("HTTP " + response.code()));
                        return;
                    }
                    // Any status other than "success", compared without regard to case, is treated
                    // as no sections being available.
                    if(responsemodel.getStatus().equalsIgnoreCase("success")) {
                        List<SectionItem> areaList = responsemodel.getSectionItems();
                        // Clearing first keeps a refresh from appending duplicates onto the
                        // earlier list.
                        section.clear();
                        for (SectionItem item : areaList) {
                            // Only name and id are copied into fresh items; any other fields the
                            // server sends are dropped.
                            SectionItem model = new SectionItem();
                            model.setSectionName(item.getSectionName());
                            model.setSectionId(item.getSectionId());
                            section.add(model);
                        }
                        // A new adapter over the refilled section list shows the full, unfiltered
                        // result.
                        onBindAdapter();
                        mProgressDialog.cancel();
                        hideProgressDialog();
                    }
                    else{
                        mProgressDialog.cancel();
                        // The intent only carries result data back through setResult; it is never
                        // started. Both the stored section name and the SECTION extra become "Not
                        // Available", and the caller receives result code 3.
                        Intent intent = new Intent(getApplicationContext(), CustomerDetailsActivity.class);
                        PreferenceUtils.setSectionName(context, "Not Available");
                        intent.putExtra("SECTION","Not Available");
                        setResult(3, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProgressDialog();
                    // Also reached from onResponse when the body is null, with a synthetic
                    // exception that names the HTTP code.
                    AlertDialog dialog = new AlertDialog.Builder(DisplayCustomerSectionActivity.this)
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
                            // The button colour can only be set once the dialog is showing,
                            // because getButton has no button to return before then.
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    // Only the Ok button can close the alert, and it leaves for the previous screen.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        }catch(Exception e)
        {
            LOG_TRACER.e("DisplayCustomerSectionActivity", "getSectionList()", e.getMessage() + "",
                    "Error : " + Log.getStackTraceString(e), this);
        }
    }

    /**
     * Creates a fresh layout manager and adapter on each call, rather than notifying the existing
     * adapter.
     */
    private void onBindAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        sectionAdapter = new DisplaySectionAdapter(this, section);
        recyclerView.setAdapter(sectionAdapter);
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
        if(mProgressDialog == null){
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
        // The SearchView filters through the listener field, not through this activity's own
        // OnQueryTextListener methods.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(listener);

        if(searchItem != null){
            // Expand and collapse each defer their work by 10 ms on the main thread; collapsing
            // the search also closes this screen.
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
        // The search field opens already expanded once the menu is built, so the user can type a
        // filter at once.
        searchView.onActionViewExpanded();
        return true;
    }

    /**
     * Rebuilds the shown list from section on every text change. With North and South and the
     * query "so", North misses while newList is still empty, so the no-result text shows; then
     * South matches and the list comes back. If nothing matches, the text stays. If section is
     * empty, visibility is left as it is and an empty adapter is set.
     */
    SearchView.OnQueryTextListener listener= new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Lower-casing both the query and the names makes the match ignore case; an empty
            // query matches every name.
            newText = newText.toLowerCase();
            List<SectionItem> newList = new ArrayList<>();
            if(section != null && section.size() > 0) {
                for (int i = 0; i < section.size(); i++) {
                    if (section.get(i).getSectionName().toLowerCase().contains(newText)) {
                        newList.add(section.get(i));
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

            LinearLayoutManager layoutManager = new LinearLayoutManager(DisplayCustomerSectionActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            sectionAdapter = new DisplaySectionAdapter(DisplayCustomerSectionActivity.this,newList);
            recyclerView.setAdapter(sectionAdapter);
            sectionAdapter.notifyDataSetChanged();
            return true;
        }
        @Override
        public boolean onQueryTextSubmit(String text){
            return false;
        }
    };
}
