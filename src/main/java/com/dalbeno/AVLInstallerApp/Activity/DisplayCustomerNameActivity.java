/*
 * Lists the company's customers and lets the user filter them by name. When the network is
 * available, the list is reloaded on every onResume and on pull-to-refresh. Each load shows a
 * progress dialog and asks DisplayCustomerNameRepository for customers through a callback set just
 * before the request. onSuccess clears customername and refills it on a "Success" status, shows
 * the server's message on an "error" status, and a retry alert otherwise. onFailure and an empty
 * reply show a server-down alert. The search listener rebuilds the adapter from matching names on
 * each query change, and collapsing the search closes the screen.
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

import com.dalbeno.AVLInstallerApp.Adapter.DisplayCustomerNameAdapter;
import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.CustomerNameItem;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplayCustomerNameModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplayCustomerNameResponseModel;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.DisplayCustomerNameRepository;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * The TextWatcher, editor-action and query-text methods implemented here have empty or
 * false-returning bodies; filtering runs through the listener field.
 */
public class DisplayCustomerNameActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, TextWatcher, TextView.OnEditorActionListener,SearchView.OnQueryTextListener {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DisplayCustomerNameActivity.class);
    ArrayAdapter<String> itemsAdapter;
    /**
     * Customers from the latest reply; onSuccess clears it before filling it, so reloads from
     * onResume or refresh replace entries rather than repeating them.
     */
    List<CustomerNameItem> customername = new ArrayList<>();
    RecyclerView recyclerView;
    public ProgressDialog mProgressDialog;
    Context context;
    DisplayCustomerNameAdapter customerNameAdapter;
    Integer userId;
    String company_code;
    /**
     * Created in initialiseViews; getCustomerNameList gives it a fresh callback on every load.
     */
    DisplayCustomerNameRepository display_customer_name_repository;
    /**
     * Its refresh listener is this activity, so a pull gesture runs onRefresh.
     */
    private SwipeRefreshLayout pullToRefresh;
    Boolean isForCustomerName;
    boolean isSearchExpanded;
    TextView noSearchResult;

    /**
     * Filters customername by a case-insensitive substring match against the query and sets a
     * fresh adapter over the matches, leaving customername whole for the next query. An empty
     * query matches every name, so clearing the search restores the full list.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            String text = newText;
            text = text.toLowerCase();
            List<CustomerNameItem> newlist = new ArrayList<>();
            // With no customers loaded the loop is skipped, the list and message keep their
            // visibility, and an empty adapter is set.
            if (customername != null && customername.size() > 0) {
                for (int i = 0; i < customername.size(); i++) {
                    if (customername.get(i).getCustomerName().toLowerCase().contains(text)) {
                        newlist.add(customername.get(i));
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
            LinearLayoutManager layoutManager = new LinearLayoutManager(DisplayCustomerNameActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            customerNameAdapter = new DisplayCustomerNameAdapter(DisplayCustomerNameActivity.this, newlist);
            recyclerView.setAdapter(customerNameAdapter);
            customerNameAdapter.notifyDataSetChanged();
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
        // The layout is set before the try, so initialiseViews can find the inflated views.
        setContentView(R.layout.list_customer_name);
        try {
            initialiseViews();
            if(getIntent()!=null){

                // IS_FOR_CUSTOMER_NAME falls back to false when the extra is missing.
                isForCustomerName = getIntent().getBooleanExtra("IS_FOR_CUSTOMER_NAME",false);
            }
        } catch (Exception ex) {
            // Setup errors are logged with their stack trace rather than crashing the screen.
            LOG_TRACER.e("DisplayCustomerNameActivity", "ON_CREATE", "" + ex.getMessage(), "Error : " + Log.getStackTraceString(ex), this);
        }
    }

    private void initialiseViews() {
        setTitle(R.string.customer_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        pullToRefresh = findViewById(R.id.pullToRefresh);
        display_customer_name_repository = new DisplayCustomerNameRepository();
        recyclerView = findViewById(R.id.customer_name_list);
        noSearchResult= findViewById(R.id.t1);
        pullToRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading Customers...");
            getCustomerNameList();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefresh.setRefreshing(false);

            }
        }, 2000);

    }
    @Override
    public void onResume(){
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading Customers...");
            getCustomerNameList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchViewMenuItem = menu.findItem(R.id.searchIcon);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);
        searchView.clearFocus();
        // The search view is wired to the listener field, not to this activity's own
        // onQueryTextChange.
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
                            // Collapsing the search also leaves the screen through onBackPressed.
                            isSearchExpanded = false;
                            onBackPressed();

                        }
                    }, 10);
                    return true;
                }
            });
        }
        // Opens the search field at once, so typing filters the list without tapping the icon
        // first.
        searchView.onActionViewExpanded();
        return true;
    }

    /**
     * Builds the customer request from the stored company id as a string, the user id and entity
     * type CUSTOMER. It installs a new callback on the repository and only then starts the
     * request, so the repository has a callback to deliver the reply to.
     */
    public void getCustomerNameList() {
        DisplayCustomerNameRepository.GetCustomerNameDetails customerNameDetails;
        try {
            DisplayCustomerNameModel displayCustomerNameModel = new DisplayCustomerNameModel();
            company_code = String.valueOf(PreferenceUtils.getCompanyId(context));
            userId= PreferenceUtils.getUserId(getApplicationContext());
            displayCustomerNameModel.setCompanyCode(company_code);
            displayCustomerNameModel.setEntity_type("CUSTOMER");
            displayCustomerNameModel.setUserId(userId);

             customerNameDetails = new DisplayCustomerNameRepository.GetCustomerNameDetails() {
                @Override
                public void onSuccess(DisplayCustomerNameResponseModel response) {
                    // Every path through onSuccess closes the progress dialog first.
                    hideProgressDialog();
                    // An error HTTP status has no body; it is handled like a failed request.
                    if (response == null) {
                        // A null reply goes to onFailure, which does not read its argument and
                        // shows the server-down alert.
                        onFailure(null);
                        return;
                    }
                    // Clearing before the status check means an error or unrecognised reply also
                    // leaves customername empty, so a later search over it finds nothing.
                    customername.clear();
                    // "error" is matched ignoring case. The server's message is shown, and OK
                    // opens CustomerDetailsActivity and closes this screen.
                    if (response.getStatus().equalsIgnoreCase("error")) {
                        hideProgressDialog();
                        final AlertDialog alert = new AlertDialog.Builder(DisplayCustomerNameActivity.this)
                                .setTitle("Alert")
                                .setMessage(""+response.getMessage())
                                .setNegativeButton("\t\t OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getApplicationContext(), CustomerDetailsActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .create();
                        alert.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // The colour is applied in onShow because the alert's button
                                // exists only once the dialog is shown.
                                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    } else if (response.getStatus().equals("Success") && response.getStatus() !=null) {
                        // Each item is copied into a new CustomerNameItem holding only its name
                        // and id before the list is bound.
                        for (CustomerNameItem item : response.getCustomer_name_items()) {
                            CustomerNameItem nameItem = new CustomerNameItem();
                            nameItem.setCustomerName(item.getCustomerName());
                            nameItem.setCustomerId(item.getCustomerId());
                            customername.add(nameItem);
                        }
                        onBindAdapter();
                    } else {
                        hideProgressDialog();
                        // A null click listener makes Ok just dismiss the alert, keeping the user
                        // on this screen, where a pull can retry.
                        final AlertDialog alert = new AlertDialog.Builder(DisplayCustomerNameActivity.this)
                                .setTitle("Alert")
                                .setMessage("Try Again")
                                .setNegativeButton("Ok" , null)
                                .create();
                        alert.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    }
                }

                // Shows the server-down alert; its Ok button calls onBackPressed.
                @Override
                public void onFailure(String Throwable) {
                    hideProgressDialog();
                    AlertDialog alert = new AlertDialog.Builder(DisplayCustomerNameActivity.this)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.serverDown)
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
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    alert.setCancelable(false);
                    alert.show();

                }
            };
            // The callback must be set before checkDisplayCustomerDetails runs, because that call
            // starts the request whose reply goes to it.
            display_customer_name_repository.setCustomerNameDetails(customerNameDetails);
            display_customer_name_repository.checkDisplayCustomerDetails(displayCustomerNameModel);
        } catch (Exception ex) {
            // A failure while building or starting the request is logged; the progress dialog
            // shown by the caller is not closed on this path.
            LOG_TRACER.e("DisplayCustomerNameActivity", "getCustomerNameList()", "" + ex.getMessage(), "Error : " + Log.getStackTraceString(ex), this);

        }
    }

    /**
     * Sets an adapter over the full customername list; the search listener later replaces it with
     * adapters over filtered copies.
     */
    private void onBindAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        customerNameAdapter = new DisplayCustomerNameAdapter(this, customername);
        recyclerView.setAdapter(customerNameAdapter);
    }

    /**
     * Each load shows the same non-cancelable dialog instance, created on first use by initDialog.
     */
    public void showProgressDialog(String message) {
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Creates the dialog lazily, so repeated loads from onResume and refresh share one instance.
     */
    public void initDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
    }

    /**
     * dismiss keeps the dialog instance for reuse by showProgressDialog and leaves no window behind
     * when the screen closes.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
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
