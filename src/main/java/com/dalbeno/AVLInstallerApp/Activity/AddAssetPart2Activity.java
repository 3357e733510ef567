/*
 * Second step of an add-asset flow. It collects a licence plate, a vehicle type, a VIN, and the
 * make, model and year decoded from that VIN, then opens AddAssetPart3Activity. Every field is
 * copied into PreferenceUtils as it changes, and onResume reads those preferences back, so the
 * preferences rather than the views hold the entered data across pauses. A VIN is typed or scanned
 * with the ZXing integrator. Its decode request returns asynchronously and leaves its results in
 * the activity's string fields, which displayVinDetails then shows and stores. onCreate must bind
 * the views before any listener or adapter setup, because those steps dereference the view fields.
 */
package com.dalbeno.AVLInstallerApp.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Constants;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.VinResponseModel;
import com.dalbeno.AVLInstallerApp.Models.VinItems;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilderVIN;
import com.dalbeno.AVLInstallerApp.Service.VinService;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Registers itself as the spinner's selection listener in vehicleTypeList, so onItemSelected below
 * is where a chosen vehicle type reaches the preferences.
 */
public class AddAssetPart2Activity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Shared logger. Each catch block in this activity passes it the "AddAssetPart-2" tag, a
     * location label and the full stack trace.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(AddAssetPart2Activity.class);

    /**
     * brand_value, model_value and year_value are disabled in initialiseViews. They change only
     * through the VIN decode, the error dialogs and onResume, never by typing.
     */
    EditText licence, selectedUnit, year_value, model_value, brand_value, vehicle_type_value, vin_number_value;
    Button part2_next;
    LinearLayout layout;
    TextView txtLicence, txtVehicleType, txtVinNumber, txtmodel, txt_brand, txt_year;
    /**
     * sbrand_value, smodel_value, syear_value and errorcode hold the last decode result. The
     * Retrofit callback or the AsyncTask writes them, and displayVinDetails or onPostExecute reads
     * them afterwards, so they mean something only after a decode has finished.
     */
    String finalVin_value, licence_value, svehicle_type_value, sbrand_value, smodel_value, syear_value,errorcode;
    Spinner spinnerVehicleType;
    /**
     * vinCount receives the count reported by the Retrofit decode response.
     */
    Integer vehicleTypeId, vinCount;
    ImageButton scanVinNumber,getVinInfo;
    /**
     * Request code 100 for the camera is distinct from 101, used for the location request, so
     * onRequestPermissionsResult can tell the two answers apart.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    Context context;
    Button serach;
    /**
     * pDialog belongs to the Get_Vin_details task. mProgressDialog serves the Retrofit path;
     * initDialog creates it on first use and it is reused across requests.
     */
    private ProgressDialog pDialog;
    String vinMessage;
    public ProgressDialog mProgressDialog;

    boolean  premission;

    /**
     * The setup steps are ordered. The layout must be inflated before initialiseViews looks up
     * views, and the views must be bound before onClick and vehicleTypeList use them. Any
     * exception is logged rather than thrown, which leaves every step after the failing one
     * undone.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {


            setContentView(R.layout.activity_add_asset_part2);
            setTitle(R.string.add_asset_part2);
            initialiseViews();
            getLocationPermission();

            /**
             * On Click Listeners
             */
            onClick();

            /**
             * List of Vehicle Type
             */
            vehicleTypeList();
        } catch (Exception e) {
            LOG_TRACER.e("AddAssetPart-2", "ON_CREATE", "Error", "Error : " + Log.getStackTraceString(e), this);
        }
    }


    /**
     * Requests both location permissions only when neither fine nor coarse is granted. If either
     * one is already granted, it goes straight to checkLocation. The answer to the request arrives
     * in onRequestPermissionsResult under request code 101.
     */
    private void getLocationPermission()
    {

        try {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AddAssetPart2Activity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 101);

            } else {
                checkLocation();
            }
        }
        catch (Exception e)
        {
            LOG_TRACER.e("AddAssetPart-2", "getLocationPermission()", "Error", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    /**
     * Prompts only when both the GPS and the network providers are off; if either is on, nothing
     * is shown. Back or an outside touch cannot dismiss the prompt, and its single button opens
     * the device's general settings screen.
     */
    private void checkLocation() {

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gps_enabled && !network_enabled) {

            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Location Not Found")
                    .setMessage("Location is disabled in your device. Would you like to enable it?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            paramDialogInterface.dismiss();
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }



    /**
     * Fills the vehicle-type spinner from Constants.vehicleType. The boolean resource
     * portrait_only picks the adapter layouts: the platform's simple spinner layouts when true,
     * otherwise the app's spinner_item for both the closed view and the dropdown.
     */
    private void vehicleTypeList() {
        spinnerVehicleType.setOnItemSelectedListener(this);
        statusList = Constants.vehicleType;


        if (getResources().getBoolean(R.bool.portrait_only)) {

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, statusList);
            // Drop down layout style
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Attaching data adapter to spinner
            spinnerVehicleType.setAdapter(dataAdapter);
        }

        else {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, statusList);
            // Drop down layout style
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
            // Attaching data adapter to spinner
            spinnerVehicleType.setAdapter(dataAdapter);
        }



    }

    /**
     * Holds the list handed to the spinner adapter. vehicleTypeList assigns it during onCreate.
     */
    List statusList;

    /**
     * Binds every view field and sets its starting state. It must run before onClick,
     * vehicleTypeList and onResume, all of which use these fields. context is the application
     * context, which every preference call in this activity passes.
     */
    private void initialiseViews() {

        licence = findViewById(R.id.licence_number_value);
        selectedUnit = findViewById(R.id.selected_unit_value);
        vehicle_type_value = findViewById(R.id.vehicle_type_value);
        brand_value = findViewById(R.id.brand_value);
        model_value = findViewById(R.id.model_value);
        year_value = findViewById(R.id.year_value);
        licence = findViewById(R.id.licence_number_value);
        vin_number_value = findViewById(R.id.vin_number_value);
        layout = findViewById(R.id.layout2);
        scanVinNumber = findViewById(R.id.btn_scan_vin_number);
        getVinInfo = findViewById(R.id.getVin);
        part2_next = findViewById(R.id.part2_next);
        txtLicence = findViewById(R.id.txt_licence_number);
        txtVehicleType = findViewById(R.id.txt_vehicle_type);
        spinnerVehicleType = findViewById(R.id.spinner_vehicleType);
        txtVinNumber = findViewById(R.id.txt_vin_number);
        txtmodel = findViewById(R.id.model1);
        txt_brand = findViewById(R.id.brand);
        txt_year = findViewById(R.id.year);
        context = getApplicationContext();

        // The selected unit field shows the ESN number held in preferences, not anything entered
        // on this screen.
        selectedUnit.setText(PreferenceUtils.getEsnNumberValue(getApplicationContext()));
        brand_value.setEnabled(false);
        model_value.setEnabled(false);
        year_value.setEnabled(false);


        // Placing the cursor at the end of any existing text makes further typing append instead
        // of inserting at the start.
        vin_number_value.setSelection(vin_number_value.getText().length());
        licence.setSelection(licence.getText().length());

    }

    /**
     * Wires all listeners and input filters once, during onCreate. The preference watchers from
     * addToPreference are added here, before onResume first restores the fields, so restored text
     * is written back to preferences as it is set.
     */
    private void onClick() {

        // Touching the background layout hides the keyboard. Returning false leaves the touch
        // unconsumed, so the layout's normal handling still runs.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });


        addToPreference();

        /**
         * Set Filter for VIN
         */
        setFilterForVIN();

        /**
         * Licence filter method
         */
        licenceFilter();


        /**
         * Scan VIN from Camera
         */
        scanVinNumber.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // Without a network connection the tap does nothing here, since a scan leads
                // straight into an online decode.
                if (NetworkUtils.isNetworkAvailable(AddAssetPart2Activity.this)) {

                    checkCameraPermission();
                }
        }
        });

        // Decodes the typed VIN. An empty field turns the VIN label pink and asks for a VIN. A VIN
        // under 10 characters shows the vinValidation alert. Otherwise the request starts. The
        // progress dialog is shown before the length check, so the short-VIN branch has to close
        // it again. Example: "ABC12" has length 5 and gets the alert, while a 17-character VIN
        // goes to getVinDetails.
        getVinInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(AddAssetPart2Activity.this)) {
                    // Comparing with "" without trimming is enough, because the VIN filter rejects
                    // spaces and the field can never hold only blanks.
                    if (!vin_number_value.getText().toString().equals("")) {
                        showProgressDialog("Loading VIN Details...");

                        // Resets the label to blue in case an earlier empty attempt turned it
                        // pink.
                        txtVinNumber.setTextColor(getResources().getColor(R.color.chart_blue_bg));
                        String vin = vin_number_value.getText().toString();
                        if (vin_number_value.getText().toString().length() < 10) {


                            mProgressDialog.cancel();
                            hideProgressDialog();

                            final AlertDialog dialog2 = new AlertDialog.Builder(AddAssetPart2Activity.this)
                                    .setTitle("Alert")
                                    .setMessage(R.string.vinValidation)
                                    .setNegativeButton("Ok", null).create();
                            dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                    dialog2.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            dialog2.setCancelable(false);
                            dialog2.show();
                            vin_number_value.setFocusable(true);
                        } else {
                            getVinDetails(vin);
                        }

                    } else {

                        txtVinNumber.setTextColor(getResources().getColor(R.color.pink_color));
                        final AlertDialog dialog2 = new AlertDialog.Builder(AddAssetPart2Activity.this)
                                .setTitle("Alert")
                                .setMessage("Please enter VIN or scan ")
                                .setNegativeButton("Ok", null).create();
                        dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                dialog2.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        });
                        dialog2.setCancelable(false);
                        dialog2.show();
                    }
                }
                }
        });


        // The VIN watcher is attached on the first tap of the VIN field, not at startup. VIN text
        // set before that tap, whether restored in onResume or written by a scan, therefore never
        // clears the decoded details.
        vin_number_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            vin_number_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String vin = vin_number_value.getText().toString();
                    // Setting the VIN already stored (onResume restoring it, or a decode writing it
                    // back) changes nothing, so the decoded details stay.
                    if (vin.equals(PreferenceUtils.getVIN_VAlUE(context))) {
                        return;
                    }
                    // Stores the new VIN at once so onResume restores it. Example: with
                    // "ABC1234567" stored, typing an "8" gives "ABC12345678". That differs, so it
                    // is stored and the old make, model and year below are cleared.
                    PreferenceUtils.setVIN_VAlUE(context, vin);


                    // Clearing these fields also fires their watchers from addToPreference, which
                    // write empty strings. The explicit empty writes below repeat that.
                    brand_value.getText().clear();
                    model_value.getText().clear();
                    year_value.getText().clear();

                    PreferenceUtils.setVehicleMake(context, "");
                    PreferenceUtils.setVehicleModel(context, "");
                    PreferenceUtils.setVehicleYear(context, "");

                }
            });
            // One watcher is enough, so later taps add no more.
            vin_number_value.setOnClickListener(null);
        }
        });


        /**
         * Part- 2 next button
         */
        part2_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //Spinner validation

                if (spinnerVehicleType.getSelectedItem().toString().contentEquals("Please Select")) {
                    Toast.makeText(getApplicationContext(), R.string.mandatoryAlert, Toast.LENGTH_LONG).show();
                    txtVehicleType.setTextColor(getResources().getColor(R.color.pink_color));
                } else {
                    txtVehicleType.setTextColor(getResources().getColor(R.color.chart_blue_bg));
                }

                vinFieldValidation();

                licenceFeieldValidation();



            }


        });


    }

    /**
     * Adds one watcher per field that copies its whole text into preferences after every change,
     * typed or set by code. Later explicit preference writes can still replace what a watcher
     * stored.
     */
    private void addToPreference() {

        brand_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String make = brand_value.getText().toString();
                PreferenceUtils.setVehicleMake(context, make);

            }
        });
        model_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String model = model_value.getText().toString();
                PreferenceUtils.setVehicleModel(context, model);

            }
        });

        year_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String year = year_value.getText().toString();
                PreferenceUtils.setVehicleYear(context, year);

            }
        });

        licence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Licence text arrives here already filtered to upper-case letters and digits, so
                // that form is what gets stored.
                String licencePlateNumber = licence.getText().toString();
                PreferenceUtils.setLicencePlateNumber(context, licencePlateNumber);

            }
        });

    }


    /**
     * Blank after trimming gives focus, a toast and a pink label. Non-blank but under 5 characters
     * gives the licenceValidation alert. Only 5 or more characters reach navigateToNext. Example:
     * "AB12" is rejected, "AB123" passes on.
     */
    private void licenceFeieldValidation() {
        //Licence plate number Validation
        if (!licence.getText().toString().trim().equals("")) {
            txtLicence.setTextColor(getResources().getColor(R.color.chart_blue_bg));
            if (licence.getText().toString().length() < 5) {

                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Alert")
                        .setMessage(R.string.licenceValidation)
                        .setNegativeButton("Ok", null).create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                });
                dialog.setCancelable(false);
                dialog.show();


                licence.setFocusable(true);
            }
            //next activity

            else {

                navigateToNext();
            }

        } else {

            licence.requestFocus();
            Toast.makeText(getApplicationContext(), R.string.mandatoryAlert, Toast.LENGTH_LONG).show();
            txtLicence.setTextColor(getResources().getColor(R.color.pink_color));
        }

    }

    /**
     * Saves the licence again, then starts the next activity only when all of these hold: the VIN,
     * make, model, year and licence are non-empty, the vehicle type is not "Please Select", and a
     * network is available. Otherwise it returns without any message. Placeholder texts such as
     * the no_data or not_available strings count as non-empty, so a VIN whose decode gave no make
     * still passes.
     */
    private void navigateToNext() {
        licence_value = licence.getText().toString();
        PreferenceUtils.setLicencePlateNumber(context, licence_value);
        if (!vin_number_value.getText().toString().equals("") &&
                !spinnerVehicleType.getSelectedItem().toString().contentEquals("Please Select") &&
                !brand_value.getText().toString().equals("") && !model_value.getText().toString().equals("") &&
                !year_value.getText().toString().equals("") && !licence.getText().toString().equals("")) {

            if (NetworkUtils.isNetworkAvailable(this)) {
                startActivity(new Intent(AddAssetPart2Activity.this, AddAssetPart3Activity.class));
            }

        }
    }


    /**
     * Only reports. A VIN present with make, model and year all empty shows the rescan alert and
     * pink labels. If any one of the three has text, all three labels turn blue. It returns
     * nothing, so it never blocks navigation by itself.
     */
    private void vinFieldValidation() {
        // Vin FIeld Validation
        if (!vin_number_value.getText().toString().trim().equals("")) {
            txtVinNumber.setTextColor(getResources().getColor(R.color.chart_blue_bg));

            if (brand_value.getText().toString().equals("") && model_value.getText().toString().equals("") && year_value.getText().toString().equals("")) {

                txt_brand.setTextColor(getResources().getColor(R.color.pink_color));
                txtmodel.setTextColor(getResources().getColor(R.color.pink_color));
                txt_year.setTextColor(getResources().getColor(R.color.pink_color));

                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Alert")
                        .setMessage(R.string.rescan_vin)
                        .setNegativeButton("Ok", null).create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
            else
            {
                txt_brand.setTextColor(getResources().getColor(R.color.chart_blue_bg));
                txtmodel.setTextColor(getResources().getColor(R.color.chart_blue_bg));
                txt_year.setTextColor(getResources().getColor(R.color.chart_blue_bg));

            }
        } else {
            txtVinNumber.setTextColor(getResources().getColor(R.color.pink_color));
            txtVinNumber.requestFocus();
        }
    }

    void licenceFilter() {
        // Accepts an insertion only when its whole text is letters and digits. A chunk with any
        // other character is dropped entirely, so pasting "AB-12" inserts nothing rather than
        // "AB12". An empty insertion, as in a deletion, comes out empty on either branch, so
        // deleting keeps working.
        licence.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {

                if (src.equals("")) { // for backspace
                    return src;
                }

                if (src.toString().matches("[a-zA-Z0-9]+")) {
                    return src;
                }

                return "";
            }
        }});
        // Upper-cases letters typed into the licence field, after the alphanumeric filter set
        // above.
        licence.setFilters(new InputFilter[]{licence.getFilters()[0], new InputFilter.AllCaps()});
    }


    private void setFilterForVIN() {
        // Same alphanumeric rule as licenceFilter. The second setFilters call below reads this
        // filter back through getFilters()[0], so the two calls must stay in this order. With 17
        // characters already entered, the length filter refuses any further character.
        vin_number_value.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {

                if (src.equals("")) { // for backspace
                    return src;
                }

                if (src.toString().matches("[a-zA-Z0-9]+")) {
                    return src;
                }

                return "";
            }
        }});
        // Caps the VIN at 17 characters and upper-cases letters as they are entered, after the
        // alphanumeric filter set above.
        vin_number_value.setFilters(new InputFilter[]{vin_number_value.getFilters()[0], new InputFilter.LengthFilter(17),
                new InputFilter.AllCaps()});
    }


    /**
     * On API 23 and later, the camera permission is checked at run time and requested if missing,
     * with the answer handled in onRequestPermissionsResult. Below 23, permissions are granted at
     * install, so it scans directly. Every path to scanVin checks the network again.
     */
    public void checkCameraPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        scanVin();
                    }
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    scanVin();
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e("AddAssetPart-2", "checkCameraPermission", e.getMessage(), "Error : "+ Log.getStackTraceString(e) ,this);
        }
    }

    /**
     * For the camera request, a grant starts the scan. A denial shows a non-cancelable dialog. Its
     * "Ok" asks again through checkCameraPermission, so each further denial brings the dialog
     * back. Its "Settings" opens this app's details page in system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, which is why its length
            // is checked before the first entry is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                if (NetworkUtils.isNetworkAvailable(this)) {
                    scanVin();
                }
            } else {


                final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Alert")
                    .setMessage("To Scan VIN Camera Permission is Required")
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkCameraPermission();
                        }
                    })
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            final String appPackageName = getApplicationContext().getPackageName();

                            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.parse("package:" + appPackageName));
                            startActivity(i);
                        }
                    })
                    .create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                });
                dialog.setCancelable(false);
                dialog.show();

            }
        } else if (requestCode == 101 && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The location permission asked for by getLocationPermission was granted.
            checkLocation();
        }
    }


    /**
     * Starts the ZXing capture screen with ToolbarCaptureActivity, limited to one-dimensional
     * barcode formats, so 2D codes such as QR are not read. The result comes back through
     * onActivityResult.
     */
    private void scanVin() {

        try {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setBeepEnabled(true);
            integrator.setPrompt("Scan VIN ");
            integrator.addExtra("Scan VIN", "Scan");
            integrator.setOrientationLocked(true);
            integrator.setCaptureActivity(ToolbarCaptureActivity.class);
            integrator.setBarcodeImageEnabled(true);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
            integrator.initiateScan();
        } catch (Exception e) {
            LOG_TRACER.e("AddAssetPart-2", "Scan Vin", "Error", "Error : "+ Log.getStackTraceString(e) ,this);
        }
    }


    /**
     * Stores the VIN before sending the request. When displayVinDetails writes the VIN back into
     * the field, the watcher finds it equal to the stored one and keeps the decoded details. The
     * request runs asynchronously. Each failure path closes the progress dialog and shows the same
     * retry alert, while the success path leaves closing it to displayVinDetails.
     */
    private void getVinDetails(String finalVin_value) {

        PreferenceUtils.setVIN_VAlUE(context, finalVin_value);
        VinService apiService = RetrofitApiBuilderVIN.getInstance().create(VinService.class);

        Call<VinResponseModel> call = apiService.getVin(finalVin_value);

        call.enqueue(new Callback<VinResponseModel>() {


            @Override
            public void onResponse(Response<VinResponseModel> response, Retrofit retrofit) {

                response.code();
                // body() is null for an unsuccessful HTTP status, which leads to the retry alert
                // below.
                VinResponseModel model = response.body();

                if (model != null) {

                    vinCount = model.getCount();

                    // A count of zero is handled like a failed request, with the same retry alert.
                    if (vinCount != 0) {

                        // When the result list has several entries, each one overwrites the
                        // fields, so the last entry's values are the ones displayed.
                        for (VinItems item : model.getResult()) {
                            errorcode = item.getErrorCode();
                            sbrand_value = item.getMake();
                            smodel_value = item.getModel();
                            syear_value = item.getModelYear();

                        }
                        displayVinDetails();
                    } else {
                        mProgressDialog.cancel();
                        hideProgressDialog();
                        final AlertDialog dialog2 = new AlertDialog.Builder(AddAssetPart2Activity.this)
                                .setTitle("Alert")
                                .setMessage("'Vpic.nhtsa.dot.govsite' is down.Please retry")
                                .setNegativeButton("Ok", null).create();
                        dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                dialog2.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                dialog2.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        });
                        dialog2.setCancelable(false);
                        dialog2.show();
                    }
                } else {
                    mProgressDialog.cancel();
                    hideProgressDialog();
                    final AlertDialog dialog2 = new AlertDialog.Builder(AddAssetPart2Activity.this)
                            .setTitle("Alert")
                            .setMessage("'Vpic.nhtsa.dot.govsite' is down.Please retry")
                            .setNegativeButton("Ok", null).create();
                    dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog2.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            dialog2.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    dialog2.setCancelable(false);
                    dialog2.show();

                }

            }


            @Override
            public void onFailure(Throwable e) {

                mProgressDialog.cancel();
                hideProgressDialog();
                final AlertDialog dialog2 = new AlertDialog.Builder(AddAssetPart2Activity.this)
                        .setTitle("Alert")
                        .setMessage("'Vpic.nhtsa.dot.govsite' is down.Please retry")
                        .setNegativeButton("Ok", null).create();
                dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog2.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        dialog2.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                });
                dialog2.setCancelable(false);
                dialog2.show();

            }
        });
    }


    /**
     * Display vin details with make,model and year
     */
    private void displayVinDetails() {

        // Success requires errorcode to match this text exactly; any other text becomes the alert
        // message. On OK, the fields show the not_available string and the preferences get "NA",
        // "NA" and "0". These explicit writes come after setText, so they replace what the field
        // watchers stored.
        if (!errorcode.equals("0 - VIN decoded clean. Check Digit (9th position) is correct")) {
            mProgressDialog.cancel();
            hideProgressDialog();

            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(errorcode)
                    .setNegativeButton("\t\t OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            brand_value.setText(R.string.not_available);
                            model_value.setText(R.string.not_available);
                            year_value.setText(R.string.not_available);
                            PreferenceUtils.setVehicleMake(context,"NA");
                            PreferenceUtils.setVehicleModel(context,"NA");
                            PreferenceUtils.setVehicleYear(context,String.valueOf(0));
                        }

                    })
                    .create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            });
            dialog.setCancelable(false);
            dialog.show();

        } else {
            mProgressDialog.cancel();
            hideProgressDialog();
            // The VIN is set before make, model and year on purpose. Once the VIN field has been
            // clicked, it carries a watcher that clears make, model and year whenever the VIN
            // differs from the stored one. Writing those three after the VIN keeps the decoded
            // values.
            vin_number_value.setText(PreferenceUtils.getVIN_VAlUE(context));

            // Empty decoded values show a placeholder instead: the no_data string for make and
            // model, and "0" for the year.
            if (sbrand_value.equals("")) {
                brand_value.setText(R.string.no_data);

            } else {
                brand_value.setText(sbrand_value);
            }
            if (smodel_value.equals("")) {
                model_value.setText(R.string.no_data);

            } else {
                model_value.setText(smodel_value);
            }
            if (syear_value.equals("")) {
                year_value.setText(String.valueOf(0));

            } else {
                year_value.setText(syear_value);
            }
            // These writes come after the setText calls, whose watchers stored the displayed text,
            // and replace it with the raw decoded values. Example: an empty make shows the no_data
            // text, the watcher stores that text, and this line stores "" again.
            PreferenceUtils.setVehicleMake(context, sbrand_value);
            PreferenceUtils.setVehicleModel(context, smodel_value);
            PreferenceUtils.setVehicleYear(context, syear_value);

        }
    }


    /**
     * Puts a scanned VIN of at most 17 characters into the field and decodes it straight away when
     * online. Longer content gets the 17-digit alert. Unlike the manual lookup, there is no
     * 10-character minimum here. Without a network, the VIN is still filled in but not decoded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A result without contents (scan cancelled or failed) leaves the field as it is.
        if (data != null && result.getContents() != null) {
            String contents = result.getContents();
            if (contents.length() <= 17) {
                // If the VIN watcher is already installed and the scan differs from the stored
                // VIN, this setText stores it and clears the previous make, model and year before
                // the new decode starts.
                vin_number_value.setText(contents);
                if (NetworkUtils.isNetworkAvailable(this)) {
                    finalVin_value = contents;
                    showProgressDialog("Loading VIN Details...");
                    getVinDetails(finalVin_value);
                }
            } else {

                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Alert")
                        .setMessage("VIN should be 17 Digits")
                        .setNegativeButton("\t\t OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                            }
                        })
                        .create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                });
                dialog.setCancelable(false);
                dialog.show();

            }

        }

    }


    private static final String TAG = AddAssetPart2Activity.class.getSimpleName();
    public String url;

    /**
     * Decodes the VIN held in preferences through HttpHandler instead of Retrofit. doInBackground
     * runs off the main thread, so its toasts go through runOnUiThread. onPreExecute and
     * onPostExecute run on the main thread and handle the dialog and the fields.
     */
    public class Get_Vin_details extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddAssetPart2Activity.this);
            pDialog.setMessage("Loading VIN Details");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reads the VIN from preferences, not from the field, so it decodes whatever was
            // stored last.
            String vinValue = PreferenceUtils.getVIN_VAlUE(getApplicationContext());
            HttpHandler sh = new HttpHandler();
            url = "https://vpic.nhtsa.dot.gov/api/vehicles/DecodeVinValues/" + vinValue + "?format=JSON";


            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);
            // A null response skips parsing and leaves the decode fields with whatever values they
            // held before.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray results = jsonObj.getJSONArray("Results");


                    for (int i = 0; i < results.length(); i++) {

                        JSONObject result = results.getJSONObject(i);

                        // getString throws JSONException when a key is missing, and the catch
                        // below reports it. With several entries in Results, the last one wins.
                        errorcode = result.getString("ErrorCode");
                        sbrand_value = result.getString("Make");
                        smodel_value = result.getString("Model");
                        syear_value = result.getString("ModelYear");

                    }
                } catch (final JSONException e) {
                    // A parse error is reported three ways: through the log tracer, to logcat, and
                    // as a toast posted to the main thread.
                    LOG_TRACER.e("AddAssetPart-2", "Getting Vin", "Error", "Error : "+ e.getMessage().toString() ,getApplicationContext());
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get Data . Check Internet Connection!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Same exact-text success check as displayVinDetails; any other error text, or none
            // when the fetch failed, shows the invalid-VIN alert with that text.
            if ("0 - VIN decoded clean. Check Digit (9th position) is correct".equals(errorcode)) {
                vin_number_value.setText(PreferenceUtils.getVIN_VAlUE(context));
                // Unlike displayVinDetails, an empty year shows the no_data string rather than
                // "0". Each branch stores the raw value, and the three writes after the branches
                // store the same values again.
                if (sbrand_value.equals("")) {
                    brand_value.setText(R.string.no_data);
                    PreferenceUtils.setVehicleMake(context, sbrand_value);

                } else {
                    brand_value.setText(sbrand_value);
                    PreferenceUtils.setVehicleMake(context, sbrand_value);
                }
                if (smodel_value.equals("")) {
                    model_value.setText(R.string.no_data);
                    PreferenceUtils.setVehicleModel(context, smodel_value);

                } else {
                    model_value.setText(smodel_value);
                    PreferenceUtils.setVehicleModel(context, smodel_value);
                }
                if (syear_value.equals("")) {
                    year_value.setText(R.string.no_data);
                    PreferenceUtils.setVehicleYear(context, syear_value);

                } else {
                    year_value.setText(syear_value);
                    PreferenceUtils.setVehicleYear(context, syear_value);
                }
                PreferenceUtils.setVehicleMake(context, sbrand_value);
                PreferenceUtils.setVehicleModel(context, smodel_value);
                PreferenceUtils.setVehicleYear(context, syear_value);

            } else {

                // On OK, the fields show the not_available string and the preferences get "NA",
                // "NA" and "0". As in displayVinDetails, these explicit writes come last and
                // replace what the field watchers stored.
                final AlertDialog dialog = new AlertDialog.Builder(AddAssetPart2Activity.this)
                        .setTitle(R.string.invalid_vin)
                        .setMessage(errorcode +"\n"+ "\n" + " Scan VIN Number")
                        .setNegativeButton("\t\t OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                brand_value.setText(R.string.not_available);
                                model_value.setText(R.string.not_available);
                                year_value.setText(R.string.not_available);
                                PreferenceUtils.setVehicleMake(context,"NA");
                                PreferenceUtils.setVehicleModel(context,"NA");
                                PreferenceUtils.setVehicleYear(context,String.valueOf(0));
                            }

                        })
                        .create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }

        }
    }

    /**
     * Restores each field from preferences when a value is stored. When none is, it stores the
     * field's current text and writes it back. The VIN is restored first with the stored value
     * itself, so the VIN watcher leaves make, model and year alone. Each setText also fires that
     * field's watcher, which stores the same text again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!PreferenceUtils.getVIN_VAlUE(context).isEmpty()) {

            vin_number_value.setText(PreferenceUtils.getVIN_VAlUE(context));
        } else {
            String vin = vin_number_value.getText().toString();
            PreferenceUtils.setVIN_VAlUE(context, vin);
            vin_number_value.setText(PreferenceUtils.getVIN_VAlUE(context));
        }


        // A stored id of 0 counts as no selection. When setSelection changes the selection,
        // onItemSelected stores the type and id again.
        if (PreferenceUtils.getVehicleTypeId(context) != 0) {
           spinnerVehicleType.setSelection(PreferenceUtils.getVehicleTypeId(context));
        } else {
            // With no stored id, the currently selected entry's text is recorded as the vehicle
            // type.
            String vehicleType = spinnerVehicleType.getSelectedItem().toString();
            PreferenceUtils.setVehicleType(context, vehicleType);
           spinnerVehicleType.setSelection(PreferenceUtils.getVehicleTypeId(context));
        }

        if (!PreferenceUtils.getVehicleMake(context).isEmpty()) {
            brand_value.setText(PreferenceUtils.getVehicleMake(context));
        } else {
            String make = brand_value.getText().toString();
            PreferenceUtils.setVehicleMake(context, make);
         brand_value.setText(PreferenceUtils.getVehicleMake(context));
        }


        if (!PreferenceUtils.getVehicleModel(getApplicationContext()).isEmpty())

        {
            model_value.setText(PreferenceUtils.getVehicleModel(context));
        } else {
            String model = model_value.getText().toString();
            PreferenceUtils.setVehicleModel(context, model);
            model_value.setText(PreferenceUtils.getVehicleModel(context));
        }


        if (!PreferenceUtils.getVehicleYear(context).isEmpty())

        {
            year_value.setText(PreferenceUtils.getVehicleYear(context));
        } else {
            String year = year_value.getText().toString();
            // A year reading "Not Available" is stored as "0" instead of that text.
            if (year.equalsIgnoreCase("Not Available")){
                PreferenceUtils.setVehicleYear(context, "0");
            }else{
                PreferenceUtils.setVehicleYear(context, year);
            }
            year_value.setText(PreferenceUtils.getVehicleYear(context));
        }
        if (!PreferenceUtils.getLicencePlateNumber(context).isEmpty()) {

            licence.setText(PreferenceUtils.getLicencePlateNumber(context));
        } else {
            String licencePlateNumber = licence.getText().toString();
            PreferenceUtils.setLicencePlateNumber(context, licencePlateNumber);
            licence.setText(PreferenceUtils.getLicencePlateNumber(context));
        }

    }

    protected void hideKeyboard(View view) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like the back key.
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, so choosing the first entry keeps the previously stored type and
        // id. Example: picking position 3 stores its label and the id 3, which onResume later
        // passes back to setSelection.
        if (position > 0) {
            String vehicleType = parent.getItemAtPosition(position).toString();
            PreferenceUtils.setVehicleType(context, vehicleType);
            PreferenceUtils.setVehicleTypeId(context, position);
        }

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /** Progress Dialog methods...*/
    public void showProgressDialog(String message) {
        // Reuses one ProgressDialog. initDialog creates it on first use, and every call resets its
        // message and shows it as non-cancelable.
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void initDialog() {
        // Creates the dialog only once, so hideProgressDialog and later shows all act on the same
        // instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
    }

    public void hideProgressDialog() {
        // hide keeps the dialog instance for reuse, and the null check makes the call harmless
        // before any dialog has been created.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }
}
