/*
 * Lets an installer review a device's latest readings and turn the readings they tick into one
 * status code. On creation, and again from the refresh menu item, getStatusList sends the stored
 * ESN, company code and user id. It then shows last message, GPS count, ignition and voltage, and
 * saves them to preferences. The Next button runs checkboxValue, decimalConvertor and
 * getStatusMessageList in that order: the first stores one flag per checkbox, the second packs the
 * flags into a number saved as the vehicle status, and the third looks that number up in the
 * server's status list. When the IS_FOR_GET_STATUS extra is true, the matched text goes back to
 * the caller with result code 200.
 */
package com.dalbeno.AVLInstallerApp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.GetStatusItem;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.CheckStatusModel;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.VehicleStatusMessageModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.CheckStatusResponseModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.VehicleStatusResponseModel;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.CheckStatusService;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CheckStatusActivity extends AppCompatActivity {
    /**
     * Receives each caught exception and request failure in this activity, together with its stack
     * trace and the activity as context.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(CheckStatusActivity.class);
    /**
     * Created lazily by initDialog and reused for every load, so the show and hide helpers and the
     * response callbacks all act on the same instance.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Application context, assigned in onCreate before the first request because getStatusList
     * reads the ESN through it.
     */
    Context context;
    Button btn_next, btn_Refresh;
    /**
     * company_code is fixed at "1" and sent with each status request; vStatus holds the status
     * text matched by getStatusMessageList and is put into the result intent.
     */
    String esn, company_code = "1", vehicleID, vehicleStatus, vStatus;
    TextView txt_last_message, txt_gps_count, txt_ignition, txt_voltage;
    CheckBox checkBox_last_message, checkBox_gps, checkBox_ignition, checkBox_voltage;
    String last_message_value;
    /**
     * Copies of the last reply's readings; each is also saved to preferences as it arrives.
     */
    Integer gps_count_value, ignition_value;
    Float voltage_value;
    /**
     * One 0 or 1 flag per checkbox, set by checkboxValue and read by decimalConvertor; they stay
     * null until Next is first pressed.
     */
    Integer last_message, gps_count, ignition, voltage;
    /**
     * Read from the launching intent; only when it is true does a matched status end the activity
     * with a result.
     */
    Boolean isForGetStatus;
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_status);

        // Any exception during setup is logged and swallowed rather than crashing the screen.
        try {
            initialiseViews();
            setTitle(R.string.check_status);

            // This must come before the request below, since getStatusList reads the ESN from
            // preferences through this context.
            context = getApplicationContext();

            //Layout touch keyboard action
            LinearLayout layout_checkStatusActivity = findViewById(R.id.layout_check_status);
            // Touching the background dismisses the soft keyboard; returning false leaves the
            // event unconsumed, so normal touch handling still runs.
            layout_checkStatusActivity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(v);
                    return false;
                }
            });

            // Without a network the request is skipped without a message, and the readings stay
            // empty until the user refreshes.
            if (NetworkUtils.isNetworkAvailable(this)) {
                showProgressDialog("Loading Test Result...");
                getStatusList();
            }

            if (getIntent() != null) {
                // Defaults to false when the extra is absent, so the status lookup then only saves
                // preferences.
                isForGetStatus = getIntent().getBooleanExtra("IS_FOR_GET_STATUS", false);
            }

            url = "http://fleet-server.example:8081/api/VehicleStatus";

            //On click Next button
            btn_next = findViewById(R.id.check_status_next);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), AddAssetPart3Activity.class);
                    // The three steps must run in this order: decimalConvertor reads the flags
                    // that checkboxValue sets, and getStatusMessageList reads the vehicle status
                    // that decimalConvertor saves to preferences.
                    checkboxValue();
                    decimalConvertor();
                    getStatusMessageList();
                }
            });
        } catch (Exception ex) {
            LOG_TRACER.e("CheckStatusActivity", "ON_CREATE", "" + ex.getMessage(), "Error : " + Log.getStackTraceString(ex), this);
        }

    }

    /**
     * Re-requests the readings and clears every tick, so flags chosen for the old readings are not
     * carried over; the stored flags and code stay as they were until Next is pressed again.
     */
    public void updateFunction() {

        //get status list
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading Test Result...");
            getStatusList();
        }

        //Reset all checkboxes to unchecked
        checkBox_voltage.setChecked(false);
        checkBox_ignition.setChecked(false);
        checkBox_gps.setChecked(false);
        checkBox_last_message.setChecked(false);
    }

    /**
     * Maps each checkbox to 1 when ticked and 0 otherwise. It keeps the value in a field for
     * decimalConvertor and saves it to preferences, writing all four on every call.
     */
    public void checkboxValue() {
        if (checkBox_last_message.isChecked()) {
            last_message = 1;
            PreferenceUtils.setIsLastMessage(context, last_message);
        } else {
            last_message = 0;
            PreferenceUtils.setIsLastMessage(context, last_message);
        }

        if (checkBox_gps.isChecked()) {
            gps_count = 1;
            PreferenceUtils.setIsGPSCount(context, gps_count);
        } else {
            gps_count = 0;
            PreferenceUtils.setIsGPSCount(context, gps_count);
        }

        if (checkBox_ignition.isChecked()) {
            ignition = 1;
            PreferenceUtils.setIsIgnition(context, ignition);
        } else {
            ignition = 0;
            PreferenceUtils.setIsIgnition(context, ignition);
        }

        if (checkBox_voltage.isChecked()) {
            voltage = 1;
            PreferenceUtils.setIsVoltage(context, voltage);
        } else {
            voltage = 0;
            PreferenceUtils.setIsVoltage(context, voltage);
        }
    }

    /**
     * Must run before anything touches the text views or checkboxes, which is why onCreate calls
     * it first.
     */
    private void initialiseViews() {
        txt_last_message = findViewById(R.id.txt_last_message);
        txt_gps_count = findViewById(R.id.txt_gps_count);
        txt_ignition = findViewById(R.id.txt_ignition);
        txt_voltage = findViewById(R.id.txt_voltage);

        checkBox_last_message = findViewById(R.id.last_message);
        checkBox_gps = findViewById(R.id.gps_count);
        checkBox_ignition = findViewById(R.id.ignition);
        checkBox_voltage = findViewById(R.id.voltage);

    }

    protected void hideKeyboard(View view) {
        // Uses the touched view's window token to close whatever soft keyboard that window has
        // open.
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

//  ========================webService function for get status==========================

    void getStatusList() {
        // Builds the request from the stored ESN, the fixed company code and the stored user id,
        // then enqueues it. The readings are handled later in the callbacks below, which update
        // views directly.
        try {
            CheckStatusService api = RetrofitApiBuilder.getInstance().create(CheckStatusService.class);

            esn = PreferenceUtils.getEsnNumberValue(context);
            Integer userId = PreferenceUtils.getUserId(getApplicationContext());

            CheckStatusModel checkStatusModel = new CheckStatusModel();
            checkStatusModel.setESN_Number(esn);
            checkStatusModel.setCompanyCode(company_code);
            checkStatusModel.setUserId(userId);

            Call<CheckStatusResponseModel> call = api.getVechicleStatus(checkStatusModel);
            call.enqueue(new Callback<CheckStatusResponseModel>() {
                @Override
                public void onResponse(Response<CheckStatusResponseModel> response, Retrofit retrofit) {
                    response.code();
                    CheckStatusResponseModel result = response.body();
                    // An error HTTP status has no body; it is handled like a failed request.
                    if (result == null) {
                        onFailure(new Exception("HTTP " + response.code()));
                        return;
                    }

                    // A non-zero count together with status "Success" fills in the readings. A
                    // zero count or any other status shows an error dialog instead.
                    if (result.getCount() != 0 && result.getStatus().equals("Success")) {
                        if (result.getStatus().equals("Success")) {
                            if (result.getCount() != 0) {

                                //hide progress dialog
                                mProgressDialog.cancel();
                                hideProgressDialog();
                                // Each item overwrites the same views and preferences, so with
                                // several items the last one is what stays shown and stored.
                                for (GetStatusItem statusList : result.getItems()) {
                                    last_message_value = statusList.getLastMessage();
                                    txt_last_message.setText(last_message_value);
                                    PreferenceUtils.setLastMessageValue(getApplicationContext(), last_message_value);

                                    gps_count_value = statusList.getGPSCount();
                                    txt_gps_count.setText("" + gps_count_value);
                                    PreferenceUtils.setGpsCountValue(context, gps_count_value);

                                    ignition_value = statusList.getIgnition();
                                    // An ignition value of 0 reads "Off"; any other value, such as
                                    // 1, reads "On". The raw number, not the text, is what gets
                                    // saved.
                                    if (ignition_value == 0) {
                                        txt_ignition.setText("Off");
                                    } else {
                                        txt_ignition.setText("On");
                                    }
                                    PreferenceUtils.setIgnitionValue(context, ignition_value);

                                    voltage_value = statusList.getVoltage();
                                    // Shown with a "v" suffix, so a voltage of 12.5 appears as
                                    // "12.5v".
                                    txt_voltage.setText(voltage_value + "v");
                                    PreferenceUtils.setVoltageValue(context, voltage_value);

                                    // The system id is stored for use outside this screen but
                                    // never displayed here.
                                    Integer SYSTEMID = statusList.getSystemID();
                                    PreferenceUtils.setSystemId(context, SYSTEMID);
                                }
                            }
                        }
                    } else {
                        // Reached for a zero count or any status other than "Success"; the loader
                        // is dismissed before the dialog appears.
                        mProgressDialog.cancel();
                        hideProgressDialog();

                        // A status of "Error" in any letter case shows the server's message and
                        // leaves the user here. Any other status adds an invalid-ESN note, and Ok
                        // sends the user back to AddAssetPart1Activity.
                        if (result.getStatus().equalsIgnoreCase("Error")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(CheckStatusActivity.this)
                                    .setTitle(R.string.alert).setMessage(""+ result.getMessage())
                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            // Not cancelable, so only the Ok button closes the dialog.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            final AlertDialog alertDialog = new AlertDialog.Builder(CheckStatusActivity.this)
                                    .setTitle(R.string.alert).setMessage(result.getStatus() + "" + "\n Invalid ESN")
                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Restarting the first step and finishing this
                                            // activity takes this screen off the back stack.
                                            Intent intent = new Intent(CheckStatusActivity.this, AddAssetPart1Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }).create();
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Also reached for a reply without a body. Dismisses the loader, reports the
                    // server as unreachable, and OK leaves through onBackPressed.
                    hideProgressDialog();
                    mProgressDialog.cancel();
                    final AlertDialog server = new AlertDialog.Builder(CheckStatusActivity.this)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.serverDown)
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            }).create();
                    server.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button button = server.getButton(AlertDialog.BUTTON_NEGATIVE);
                            button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    server.setCancelable(false);
                    server.show();
                    // The error is logged after the dialog is shown, so a logging problem cannot
                    // stop the user from seeing the alert.
                    LOG_TRACER.e("CheckStatusActivity", "getStatusList()", "" + t.getMessage(), "Error : " + Log.getStackTraceString(t), CheckStatusActivity.this);
                }
            });

        } catch (Exception ex) {
            // Catches only exceptions thrown while building or enqueueing the request; the
            // callbacks run later, outside this try block.
            LOG_TRACER.e("CheckStatusActivity", "getStatusList()", "" + ex.getMessage(), "Error : " + Log.getStackTraceString(ex), this);
        }
    }


    /**
     * Joins the four flags in the order last message, GPS count, ignition, voltage and reads them
     * as a base-2 number, giving a code from 0 to 15. For example, flags 1, 0, 1, 1 give "1011",
     * which is 11. checkboxValue must run first, because a null flag becomes the text "null" and
     * parseInt then throws NumberFormatException.
     */
    public void decimalConvertor() {
        String lastmessage = last_message + "";
        String GPSCount = gps_count + "";
        String ignitionStatus = ignition + "";
        String voltageMessage = voltage + "";
        String singleString = lastmessage + GPSCount + ignitionStatus + voltageMessage;
        String binaryString = singleString;

        int binaryToDecimal = Integer.parseInt(binaryString, 2);
        // Saved to preferences, where getStatusMessageList reads it back to find the matching
        // status text.
        PreferenceUtils.setVehicleStatus(context, binaryToDecimal);

    }
//  ========================webService function for get status message list==========================

    void getStatusMessageList() {
        try {
            // Fetches the full list of status codes and their texts. No request body is sent, and
            // no progress dialog is shown for this call.
            CheckStatusService api = RetrofitApiBuilder.getInstance().create(CheckStatusService.class);

            Call<VehicleStatusMessageModel> call = api.getVehicleStatusMessageList();
            call.enqueue(new Callback<VehicleStatusMessageModel>() {
                @Override
                public void onResponse(Response<VehicleStatusMessageModel> response, Retrofit retrofit) {

                    response.code();
                    VehicleStatusMessageModel result = response.body();
                    // An error HTTP status has no body; it is handled like a failed request.
                    if (result == null) {
                        onFailure(new Exception("HTTP " + response.code()));
                        return;
                    }

                    // The list is used only with a non-zero count and status "Success". With a
                    // non-zero count and any other status, the callback returns without a dialog
                    // or result.
                    if (result.getCount() != 0) {
                        if (result.getStatus().equals("Success")) {
                            if (result.getCount() != 0) {
                                // Reads back the code that decimalConvertor saved. A matching
                                // entry's text becomes vStatus and is saved; with no match,
                                // vStatus and the stored text keep their earlier values.
                                Integer vehicleStatus = PreferenceUtils.getVehicleStatus(getApplicationContext());
                                for (VehicleStatusResponseModel statusList : result.getStatusMessageList()) {
                                    if (vehicleStatus.equals(statusList.getVehicleStatusID())) {
                                        vStatus = statusList.getVehicleStatus();
                                        PreferenceUtils.setVehicleStatus(context, vehicleStatus);
                                        PreferenceUtils.setVehicleStatusValue(context, vStatus);
                                    }
                                }

                                // When not launched for getting status, the lookup only updates
                                // preferences and the screen stays open.
                                if (isForGetStatus) {

                                    // An "All Failed" result must be confirmed before it is
                                    // returned; any other text is returned at once.
                                    if (PreferenceUtils.getVehicleStatusValue(getApplicationContext()).equals("All Failed")) {
                                        final AlertDialog alertDialog = new AlertDialog.Builder(CheckStatusActivity.this)
                                                .setTitle(R.string.alert)
                                                .setMessage("Do you confirm that all are failed ?")
                                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getApplicationContext(), AddAssetPart3Activity.class);
                                                        intent.putExtra("STATUS_VALUE", vStatus);
                                                        // Result code 200 with the STATUS_VALUE extra is
                                                        // what the caller receives; the same pair is used in
                                                        // the branch that skips confirmation.
                                                        setResult(200, intent);
                                                        finish();
                                                    }
                                                })
                                                .setPositiveButton("Cancel", null).create();

                                        // Both buttons get the same colour because this dialog,
                                        // unlike the others here, has two.
                                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                            @Override
                                            public void onShow(DialogInterface dialog) {
                                                Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                                button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                                                Button cancel_button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                cancel_button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                                            }
                                        });
                                        alertDialog.setCancelable(false);
                                        alertDialog.show();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), AddAssetPart3Activity.class);
                                        intent.putExtra("STATUS_VALUE", vStatus);
                                        setResult(200, intent);
                                        finish();
                                    }
                                }
                            }
                        }
                    } else {
                        // With a zero count, "Error" in any letter case shows the status and keeps
                        // the user here. Any other status shows it and returns to
                        // AddAssetPart1Activity on Ok.
                        if (result.getStatus().equalsIgnoreCase("Error")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(CheckStatusActivity.this)
                                    .setTitle(R.string.alert).setMessage("" + result.getStatus())
                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            final AlertDialog alertDialog = new AlertDialog.Builder(CheckStatusActivity.this)
                                    .setTitle(R.string.alert).setMessage("" + result.getStatus())
                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(CheckStatusActivity.this, AddAssetPart1Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }).create();
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Unlike the failure handler for the readings request, there is no loader to
                    // dismiss here because this request never shows one.
                    final AlertDialog server = new AlertDialog.Builder(CheckStatusActivity.this)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.serverDown)
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            }).create();
                    server.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button button = server.getButton(AlertDialog.BUTTON_NEGATIVE);
                            button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    server.setCancelable(false);
                    server.show();
                    LOG_TRACER.e("CheckStatusActivity", "getStatusList()", "" + t.getMessage(), "Error : " + Log.getStackTraceString(t), CheckStatusActivity.this);
                }
            });

        } catch (Exception ex) {
            LOG_TRACER.e("CheckStatusActivity", "getStatusList()", "" + ex.getMessage(), "Error : " + Log.getStackTraceString(ex), this);

        }
    }

//  ========================progress dialog==========================

    public void showProgressDialog(String message) {
        // Reuses the single dialog instance and makes it non-cancelable, so the user cannot
        // dismiss it while a request is pending.
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void initDialog() {
        // Creates the dialog only once; later calls keep the same instance, so cancel and hide in
        // the callbacks act on the one being shown.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(this);
    }

    public void hideProgressDialog() {
        // Does nothing before any dialog has been created; hide keeps the instance so
        // showProgressDialog can show it again.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu that holds the refresh item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.update, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Refresh repeats the readings request and clears the ticks, while the home button
            // behaves exactly like Back.
            case R.id.refresh:
                updateFunction();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the default behaviour. The home button and both server-down dialogs
        // also leave through here.
        super.onBackPressed();
    }
}
