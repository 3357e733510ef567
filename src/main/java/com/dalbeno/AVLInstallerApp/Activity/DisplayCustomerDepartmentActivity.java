/*
 * Lists a customer's departments fetched from the server and lets the user filter them by name.
 * onCreate sets the layout and finds the views. When the network is available, it shows a progress
 * dialog and starts the Retrofit request in getDepartmentList. A successful reply fills department
 * and binds it to the RecyclerView. Any other status closes the screen with result code 2 and "Not
 * Available" as the department name, while a reply with no body or a network failure shows an
 * alert that leaves the screen. On each query change, the search listener builds a new adapter
 * over the matching departments, and collapsing the search closes the screen.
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

import com.dalbeno.AVLInstallerApp.Adapter.DisplayDepartmentAdapter;
import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.DepartmentItem;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplayDepartmentModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplayDepartmentResponseModel;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.Display_Department_Service;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The TextWatcher, editor-action and query-text methods implemented here have empty or
 * false-returning bodies; live filtering runs through the listener field instead.
 */
public class DisplayCustomerDepartmentActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener,SearchView.OnQueryTextListener {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DisplayCustomerDepartmentActivity.class);
    ArrayAdapter<String> itemsAdapter;
    /**
     * Full, unfiltered result of the requests; the search listener only reads it, and a successful
     * response appends to it without clearing, so items are added after any already present.
     */
    List<DepartmentItem> department = new ArrayList<>();
    RecyclerView recyclerView;
    public ProgressDialog mProgressDialog;
    Context context;
    DisplayDepartmentAdapter departmentAdapter;
    Integer userId;
    String company_code;
    Menu mMenu;
    /**
     * Set to true shortly after the search view expands and to false when it collapses.
     */
    boolean isSearchExpanded;
    Boolean isForDepartment;
    Boolean isForNoDepartment;
    /**
     * Message view shown in place of recyclerView when a query matches no department.
     */
    TextView noSearchResult;

    /**
     * Filters department by a case-insensitive substring match of each name against the query,
     * then sets a fresh adapter over the matches. An empty query matches every name, so clearing
     * the search shows the full list again.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            String text = newText;
            text = text.toLowerCase();
            List<DepartmentItem> newlist = new ArrayList<>();
            // With no departments loaded the loop is skipped, the visibility of the list and
            // message stays as it was, and an empty adapter is set.
            if (department != null && department.size() > 0) {
                for (int i = 0; i < department.size(); i++) {
                    if (department.get(i).getDepartmentName().toLowerCase().contains(text)) {
                        newlist.add(department.get(i));
                        if (noSearchResult.getVisibility() == View.VISIBLE) {
                            noSearchResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else if (newlist.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        noSearchResult.setVisibility(View.VISIBLE);
                    }
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(DisplayCustomerDepartmentActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is built over the filtered copy, so department itself keeps every item
            // for the next query.
            departmentAdapter = new DisplayDepartmentAdapter(DisplayCustomerDepartmentActivity.this, newlist);
            recyclerView.setAdapter(departmentAdapter);
            departmentAdapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }


    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception during setup or while starting the request is logged with its stack trace
        // instead of crashing the screen.
        try {
            setContentView(R.layout.list_customer_department);
            initialiseViews();
            displayDepartmentList();
        } catch (Exception e) {
            LOG_TRACER.e("DisplayCustomerDepartmentActivity", "ON_CREATE", "Error", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    private void displayDepartmentList() {
        // IS_FOR_DEPARTMENT falls back to false when the extra is absent.
        if(getIntent()!=null){
            isForDepartment = getIntent().getBooleanExtra("IS_FOR_DEPARTMENT",false);
        }
        // Without a network nothing is requested and no dialog is shown, so the list stays empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading Departments...");
            getDepartmentList();
        }
    }

    private void initialiseViews() {
        setTitle(R.string.customer_department);
        // The application context is kept for the preference reads in getDepartmentList.
        context = getApplicationContext();
        recyclerView = findViewById(R.id.customer_department_list);
        noSearchResult= findViewById(R.id.t2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the department request carrying the stored company id as a string, entity type
     * DEPARTMENT, the stored customer name as entity value, and the user id. Both callbacks call
     * mProgressDialog.cancel(), so showProgressDialog must have run before this method is called.
     */
    public void getDepartmentList() {
        try {
            Display_Department_Service service = RetrofitApiBuilder.getInstance().create(Display_Department_Service.class);
            DisplayDepartmentModel departmentModel = new DisplayDepartmentModel();
            company_code = String.valueOf(PreferenceUtils.getCompanyId(context));
            departmentModel.setCompanyCode(company_code);
            userId = PreferenceUtils.getUserId(getApplicationContext());
            departmentModel.setEntityType("DEPARTMENT");
            departmentModel.setEntityValue(PreferenceUtils.getCustomerName(context));
            departmentModel.setUserId(userId);
            // enqueue runs the call in the background and delivers onResponse or onFailure on the
            // main thread, so the callbacks can update views and show dialogs.
            service.getDepartment(departmentModel).enqueue(new Callback<DisplayDepartmentResponseModel>() {
                @Override
                public void onResponse(Response<DisplayDepartmentResponseModel> response, Retrofit retrofit) {
                    hideProgressDialog();
                    response.code();
                   DisplayDepartmentResponseModel model = response.body();
                    // An error HTTP status has no body; it is handled like a failed request.
                    if (model == null) {
                        onFailure(new Exception("HTTP " + response.code()));
                        return;
                    }
                    String summary = model.getStatus();
                    // The status check ignores case, so "Success" and "SUCCESS" both take this
                    // branch.
                    if (summary.equalsIgnoreCase("success")) {
                        // Each server item is copied into a new DepartmentItem carrying only its
                        // name and id, then appended to department.
                        for (DepartmentItem item : model.getDepartmentItems()) {
                            DepartmentItem departmentItem = new DepartmentItem();
                            departmentItem.setDepartmentName(item.getDepartmentName());
                            departmentItem.setDepartmentId(item.getDepartmentId());
                            department.add(departmentItem);
                        }
                        onBindAdapter();
                        mProgressDialog.cancel();
                        hideProgressDialog();
                    } else {
                        // Any other status is handled as "no departments": "Not Available" is
                        // saved to preferences and returned to the caller with result code 2, and
                        // the screen closes.
                        mProgressDialog.cancel();
                        Intent intent = new Intent(getApplicationContext(), CustomerDetailsActivity.class);
                        PreferenceUtils.setDepartmentName(context,"Not Available");
                        intent.putExtra("DEPARTMENT_NAME", "Not Available");
                        setResult(2, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    mProgressDialog.cancel();
                    hideProgressDialog();
                    AlertDialog alert = new AlertDialog.Builder(DisplayCustomerDepartmentActivity.this)
                            .setTitle(R.string.alert)
                            .setMessage("Please try again later.")
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            })
                            .create();
                    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // The button colour is set in onShow because the dialog's button views
                            // exist only once it is shown.
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    alert.setCancelable(false);
                    alert.show();
                }
            });
        } catch (Exception ex) {
            LOG_TRACER.e("DisplayCustomerDepartmentActivity", "getDepartmentList()", "" + ex.getMessage(), "Error : " + Log.getStackTraceString(ex), this);

        }
    }

    /**
     * Sets an adapter over the full department list; the search listener later swaps in adapters
     * over filtered copies of the same list.
     */
    private void onBindAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        departmentAdapter = new DisplayDepartmentAdapter(this, department);
        recyclerView.setAdapter(departmentAdapter);

    }

    /**
     * Reuses one ProgressDialog per activity and makes it non-cancelable, so the user cannot
     * dismiss it while the request runs.
     */
    public void showProgressDialog(String message) {
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void initDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
    }

    /**
     * hide keeps the dialog instance so showProgressDialog can show it again; the call does
     * nothing if no dialog has been created yet.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.hide();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search view is wired to the listener field, not to this activity's own
        // onQueryTextChange.
        getMenuInflater().inflate(R.menu.search, menu);
        mMenu=menu;
        MenuItem searchViewMenuItem = menu.findItem(R.id.searchIcon);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(listener);
        if (searchViewMenuItem != null) {
            MenuItemCompat.setOnActionExpandListener(searchViewMenuItem, new MenuItemCompat.OnActionExpandListener() {

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The 10 ms delay posts the flag update to run after the expand event
                            // has been handled.
                            isSearchExpanded = true;
                        }
                    }, 10);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Collapsing the search, for example with its back arrow, also leaves
                            // the screen through onBackPressed.
                            isSearchExpanded = false;
                            onBackPressed();

                        }
                    }, 10);
                    return true;
                }
            });
        }
        // Opens the search field right away, so the user can type a filter without tapping the
        // icon first.
        searchView.onActionViewExpanded();
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
