/*
 * Third step of adding an asset: it collects the test result, the installation status, notes, a
 * location and photos, and then posts one asset record to the server. Every value shown here is
 * mirrored into PreferenceUtils as it changes. createAssetDetails builds the request only from
 * those preferences and the photo repository, so preferences are the state shared between the
 * views, the callbacks and submission. Location flows from getLoctionPremission through
 * checkLocation and getLocation to the Listener and handleLatLng, and displayLocation turns each
 * fix into an address through the server. A successful submit records the asset id and ESN, clears
 * the per-asset preferences, photo table and photo folder, and opens CompletedUnitsActivity.
 */
package com.dalbeno.AVLInstallerApp.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.AddAssetItems;
import com.dalbeno.AVLInstallerApp.Models.InstallationListItems;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.AddAssetRequestModel;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.LocationModel;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.UploadPhotoModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.LocationResponseModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.statusInstallationListResponseModel;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Repositiories.UploadPhotoRepository;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.AddAssetService;
import com.dalbeno.AVLInstallerApp.Service.InstallationListService;
import com.dalbeno.AVLInstallerApp.Service.LocationService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Implements OnItemSelectedListener so the status spinner reports selections to onItemSelected,
 * which stores the chosen position as the installation status id.
 */
public class AddAssetPart3Activity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Used to log errors caught in onCreate and failed address lookups in displayLocation.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(AddAssetPart3Activity.class);
    /**
     * Request codes that onActivityResult compares against the result it receives.
     */
    private static final int CAMERA_PIC_REQUEST = 1337;
    private static final int SELECT_IMAGE = 1338;
    LinearLayout layout;
    TextView testresult, txt_location_value, status, titleLocation;
    EditText notes_value, check_status;
    Spinner spinner_status;
    ImageButton btn_checkStatus, add_picture;
    Button submit;
    Context context;
    ImageView img, refreshLocation;
    LocationManager locationManager;
    /**
     * Two separate listener instances, one per provider, so that onDestroy can unregister each of
     * them.
     */
    LocationListener networkListener = new Listener(), gpsListener = new Listener();
    /**
     * Latest fix, written by handleLatLng and read by displayLocation when it builds the lookup
     * request.
     */
    double latitude;
    double longitude;
    /**
     * Created lazily by initDialog and reused by each showProgressDialog call, so the submit flow
     * and its callbacks all act on this one dialog.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Raw list holding the spinner labels. Index 0 is the placeholder and the rest come from the
     * saved status array.
     */
    List statusList;
    /**
     * Filled by getInstallationList with copies of the server items before they are bound to the
     * spinner.
     */
    List<InstallationListItems> InstallationList = new ArrayList<>();
    //    --------for drop down --------
    List<InstallationListItems> installationStatusList = new ArrayList<>();
    ListView listView;
    /**
     * Local store of photos queued for this asset. Its size decides which photo menu is shown and
     * whether a tampered status may be submitted, and its ids are sent with the asset.
     */
    UploadPhotoRepository uploadPhotoRepository;
    /**
     * Filled by getImageId from the repository before the ids are joined into one string.
     */
    List uploadImageId;
    /**
     * Labels of the photo menu. Click handlers compare the chosen label against these literal
     * strings, so renaming an entry here also means changing its comparison.
     */
    CharSequence[] options;
    CharSequence[] newOptions;
    ImageView viewImage;
    String path;
    ArrayList<Uri> imagesUriArrayList;
    /**
     * Gates LogMessage. When false, nothing is logged through it.
     */
    boolean APP_DEBUG = true;
    //    ----------------------------oncreate method here------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged through LOG_TRACER instead of crashing, so the
        // screen can open only partly wired if a step fails.
        try {
            setContentView(R.layout.activity_add_asset_part3);
            // Must run first, because every later call here uses the view fields it assigns.
            initialiseViews();
            // An address lookup starts on open only when the device is online and no address is
            // saved yet. A saved address is shown by onResume instead.
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (PreferenceUtils.getAddress(getApplicationContext()).equals("")) {
                    checkLocation();
                }
            }
            // Registers the notes watcher before onResume restores the notes, so restored text is
            // also written back to preferences.
            addToPreference();
            statusSpinner();
            onClick();
            viewImage = findViewById(R.id.add_picture1);

        } catch (Exception e) {
            LOG_TRACER.e("AddAssetPart3Activity", "ON_CREATE", "Error", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    //    -----------------------------initialise all views------------------------------------------------------------
    private void initialiseViews() {
        // Application context is kept in a field and used for most preference reads and writes.
        setTitle(R.string.add_asset_part3);
        layout = findViewById(R.id.layout3);
        notes_value = findViewById(R.id.notes_value);
        btn_checkStatus = findViewById(R.id.btn_status_result_values);
        check_status = findViewById(R.id.status_result_values);
        txt_location_value = findViewById(R.id.location_value);
        testresult = findViewById(R.id.test_result);
        //Vechile install status
        spinner_status = findViewById(R.id.spinner_status);

        submit = findViewById(R.id.submit);
        add_picture = findViewById(R.id.add_picture);

        status = findViewById(R.id.status);
        titleLocation = findViewById(R.id.location);
        refreshLocation = findViewById(R.id.refresh_location);
        context = getApplicationContext();
        img = findViewById(R.id.attachmentimage);
        // Repository built with this activity as its context. submit, selectImage and getImageId
        // all read from it.
        uploadPhotoRepository = new UploadPhotoRepository(this);
    }

    //    On clicks of status screen------------------------------------------------------------------
    private void onClick() {

        // Touching the background hides the keyboard. Returning false leaves the touch unconsumed,
        // so other handlers still receive it.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        // Opens the status check screen with request code 201 and a flag telling it this call is
        // for getting a status.
        btn_checkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAssetPart3Activity.this, CheckStatusActivity.class);
                intent.putExtra("IS_FOR_GET_STATUS", true);
                startActivityForResult(intent, 201);
            }
        });
        // Refresh clears the shown and saved address before asking again. If the new lookup fails,
        // the location stays empty and submit stays blocked until a later lookup succeeds.
        refreshLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLocation();
                if (NetworkUtils.isNetworkAvailable(AddAssetPart3Activity.this)) {
                    getLoctionPremission();
                    Toast.makeText(getApplicationContext(),"Getting Location...",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Every photo action goes through selectImage, which picks the menu from the number of
        // queued photos.
        add_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        // Runs three independent checks. Each one colours its label pink on failure or blue on
        // success and shows its own toast, so several toasts can appear. The request is sent only
        // when all three checks pass.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The test result must have non-blank text. Whitespace alone counts as empty here.
                if (check_status.getText().toString().trim().equals(""))
                {
                    check_status.requestFocus();
                    Toast.makeText(getApplicationContext(), R.string.mandatoryAlert, Toast.LENGTH_LONG).show();
                    testresult.setTextColor(getResources().getColor(R.color.pink_color));
                } else {
                    testresult.setTextColor(getResources().getColor(R.color.chart_blue_bg));
                }


                // The status fails when the placeholder is selected or when the saved status id is
                // 0, which is the placeholder's position.
                if (spinner_status.getSelectedItem().toString().contentEquals("Please Select") || PreferenceUtils.getInstallationStatusId(getApplicationContext()) == 0) {
                    status.setTextColor(getResources().getColor(R.color.pink_color));
                    Toast.makeText(getApplicationContext(), R.string.mandatoryAlert, Toast.LENGTH_LONG).show();
                } else {
                    status.setTextColor(getResources().getColor(R.color.chart_blue_bg));

                }


                // The location counts as present only when the address text view is non-empty, and
                // the address comes from displayLocation or from onResume.
                if (txt_location_value.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(), R.string.locationAlert, Toast.LENGTH_LONG).show();
                    titleLocation.setTextColor(getResources().getColor(R.color.pink_color));
                }else {
                    titleLocation.setTextColor(getResources().getColor(R.color.chart_blue_bg));

                }

                // Final gate combining the three checks. If any check fails, nothing is sent and
                // only the colours and toasts above remain.
                if (!check_status.getText().toString().equals("") && !txt_location_value.getText().toString().equals("") &&
                        PreferenceUtils.getInstallationStatusId(getApplicationContext()) != 0) {



                    String notes = notes_value.getText().toString();
                    // Notes are saved again right before building the request, because
                    // createAssetDetails reads notes from preferences and not from the view.
                    PreferenceUtils.setNotes(context, notes);

                    List<UploadPhotoModel> finalAttachmentList = new ArrayList<>();
                    // The empty list created above is replaced by the repository's list. With
                    // status id 5 and zero queued photos, the alert below is shown and no request
                    // is sent. Example: status 5 with 2 photos goes on to upload.
                    finalAttachmentList = uploadPhotoRepository.getUploadList();

//        tempering device
                    if (PreferenceUtils.getInstallationStatusId(getApplicationContext()) == 5 && finalAttachmentList.size() == 0) {


                        // Ok only closes the dialog. The user stays on this screen to add a photo.
                        AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                                .setTitle(R.string.alert)
                                .setMessage("Please Upload Tampered device photo")
                                .setNegativeButton("Ok", null)
                                .create();
                        // The button is coloured in onShow because an AlertDialog creates its
                        // buttons only when it is shown, so getButton would return null before
                        // that.
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();

                    } else {
                        // The progress dialog is shown before the asynchronous call and hidden
                        // again in every callback branch of Add_Asset_Details.
                        showProgressDialog("Uploading Asset Details...");
                        Add_Asset_Details();
                    }
                }
            }
        });
    }

    /**
     * Clears both the text view and the ADDRESS key in the default preferences, so onResume does
     * not restore the old address.
     */
    private void clearLocation() {
        txt_location_value.setText("");
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove("ADDRESS")
                .apply();
    }

    private void getLoctionPremission() {
        // From API 23 it asks for the permissions, with request code 101, only when both fine and
        // coarse location are missing. With either held it runs checkLocation, as below 23, where
        // the permissions come with the install and checkLocation runs directly when online.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 101 is the value onRequestPermissionsResult matches before it
                    // starts the location lookup.
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                            },
                            101);
                } else {
                    checkLocation();
                }
            } else {
                checkLocation();
            }

        } else {
            if (NetworkUtils.isNetworkAvailable(this))
                checkLocation();
            else {
                if (NetworkUtils.isNetworkAvailable(this))
                    checkLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This checks the current permission state instead of grantResults. If the user denies the
        // permission, no lookup starts until refresh is tapped again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location permission asked for by getLoctionPremission was granted.
        if (requestCode == 101 && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkLocation();
        }
    }

    //    spinner----------------------------------------------------------------
    public void statusSpinner() {
        // The placeholder sits at index 0 so that a spinner position equals the status id stored
        // by onItemSelected. Example: saved array ["A","B"] gives ["Please Select ","A","B"], and
        // picking "B" stores id 2.
        spinner_status.setOnItemSelectedListener(this);
        statusList = new ArrayList();
        statusList.add("Please Select ");
        statusList.addAll(PreferenceUtils.getInstallationStatusArray(context, "INSTALLATION_STATUS_ARRAY"));
        // The portrait_only resource chooses between the platform spinner layouts and the app's
        // own spinner_item layout for both the closed and the dropdown views.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, statusList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_status.setAdapter(dataAdapter);
        } else {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, statusList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
            spinner_status.setAdapter(dataAdapter);
        }

    }

//    ---------bind drop down spinner----------------------------

    private void onBindSpinner(List<InstallationListItems> installationList) {

        // Item 0 is a placeholder with type id 0, so positions keep the same meaning as in
        // statusSpinner.
        installationStatusList = new ArrayList<>();
        InstallationListItems selectInstallationListItem = new InstallationListItems();
        selectInstallationListItem.setInstallationTypeName("Please Select");
        selectInstallationListItem.setInstallationTypeId(0);
        installationStatusList.add(selectInstallationListItem);
        installationStatusList.addAll(installationList);
        // Tints the spinner background grey. SRC_ATOP keeps the drawable's shape and replaces its
        // colour.
        spinner_status
                .getBackground()
                .setColorFilter(getResources().getColor(R.color.color_gray), PorterDuff.Mode.SRC_ATOP);
        // Replaces the adapter set by statusSpinner. ArrayAdapter shows each InstallationListItems
        // through its toString, and onItemSelected still stores the position as the id.
        ArrayAdapter<InstallationListItems> dataAdapter = new ArrayAdapter<>(AddAssetPart3Activity.this,
                android.R.layout.simple_spinner_dropdown_item, installationStatusList);
        spinner_status.setAdapter(dataAdapter);

    }


    // comman method for log message-------------

    private void LogMessage(String tag, String message) {
        // Only logs when APP_DEBUG is true. The tag is passed through unchanged and the message
        // gets a fixed prefix.
        if (APP_DEBUG)
            Log.d(tag, "OnResponse :" + message);
    }


    //    -------------------------------implement AddAssetservice final call on submit button------------------

    public void Add_Asset_Details() {

        // A new service proxy is made from the shared Retrofit instance. The request carries the
        // one-item list built by createAssetDetails.
        AddAssetService addAssetService = RetrofitApiBuilder.getInstance().create(AddAssetService.class);
        AddAssetRequestModel addAssetRequestModel = new AddAssetRequestModel();
        addAssetRequestModel.setAdd_Asset(createAssetDetails());
        // The call is queued asynchronously. The result is handled in onResponse, and a missing
        // body is sent on to onFailure.
        addAssetService.Add_Asset_Details(addAssetRequestModel).enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Response<ApiResponse> response, Retrofit retrofit) {
                int response_code = response.code();
                ApiResponse addAssetResponse = response.body();
                LogMessage("AddAssetPart3Activity", "OnResponse :" + response_code);
                // An error status comes without a body and is answered as a failed call.
                if (addAssetResponse == null) {
                    onFailure(new Throwable("HTTP " + response_code));
                    return;
                }
                // Status and message are read from the body. The status is upper-cased before
                // comparing, so "Success" and "success" both count as success.
                String status = addAssetResponse.getstatus();

                String message = addAssetResponse.getMessage();


                if (status.toUpperCase().equals("SUCCESS")) {

                    // The progress dialog is both cancelled and hidden on every outcome, so it
                    // never stays over the result dialog.
                    mProgressDialog.cancel();
                    hideProgressDialog();
                    Integer assetID = addAssetResponse.getAsset_ID();
                    // The new asset id is stored and then read back from preferences for the id
                    // history below.
                    PreferenceUtils.setAssetId(context, assetID);
                    // add new asset id  list in preference
                    addEsnArray();
                    // Appends the new id to ASSET_ID_ARRAY, and creates the list on the first
                    // submit. Example: stored ["12"] and a new id of 15 give ["12","15"].
                    if (PreferenceUtils.getAssetIDArray(context, "ASSET_ID_ARRAY") != null) {
                        ArrayList<String> newAssetIdArray = PreferenceUtils.getAssetIDArray(context, "ASSET_ID_ARRAY");
                        newAssetIdArray.add(String.valueOf(PreferenceUtils.getAssetId(context)));
                        PreferenceUtils.setAssetIDArray(context, newAssetIdArray, "ASSET_ID_ARRAY");
                    } else {
                        String assetId = String.valueOf(PreferenceUtils.getAssetId(context));
                        ArrayList<String> assetIdArray = new ArrayList<>();
                        assetIdArray.add(assetId);
                        PreferenceUtils.setAssetIDArray(context, assetIdArray, "ASSET_ID_ARRAY");
                    }
                    // The dialog cannot be cancelled, so the screen is left only through Ok. Ok
                    // clears the per-asset preferences, empties the photo table, deletes the
                    // DataRemote folder on external storage, opens CompletedUnitsActivity and
                    // finishes this screen so Back cannot return to it.
                    AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                            .setTitle("Sucess")
                            .setMessage(message)
                            .setNegativeButton("Ok", (dialog1, which) -> {

                                Intent intent = new Intent(AddAssetPart3Activity.this, CompletedUnitsActivity.class);
                                // Clearing happens before the next screen starts, so a new asset
                                // does not begin with these values.
                                clearAssetData();
                                uploadPhotoRepository.deletefullTable();
                                File photoDirectory = new File(Environment.getExternalStorageDirectory() + "/DataRemote");
                                deleteRecursive(photoDirectory);
                                startActivity(intent);
                                finish();
                            })
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();

                } else {
                    // On a non-success status the server message is shown and all entered data is
                    // kept, so the user can correct it and submit again.
                    mProgressDialog.cancel();
                    hideProgressDialog();
                    AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                            .setTitle("Alert")
                            .setMessage("" + message)
                            .setNegativeButton("Ok", (dialog1, which) -> {

                            })
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // Reached by a network failure or a bodiless response. Data stays in preferences
                // and the photo table, so a retry sends the same asset.
                mProgressDialog.cancel();
                hideProgressDialog();
                AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                        .setTitle("Alert")
                        .setMessage("Please try agin later")
                        .setNegativeButton("Ok", (dialog1, which) -> {

                        })
                        .create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                Log.d("LoginActivity", "OnResponse :" + t.getMessage());
            }
        });

    }

    /**
     * Appends the ESN from preferences to the oldEsnArray list, and creates the list on first use.
     * Nothing checks for duplicates, so the same ESN submitted twice appears twice.
     */
    private void addEsnArray() {
        if (PreferenceUtils.getOldEsnArray(context, "oldEsnArray") != null) {
            ArrayList<String> oldEsnArray = PreferenceUtils.getOldEsnArray(context, "oldEsnArray");
            oldEsnArray.add(PreferenceUtils.getEsnNumberValue(context));
            PreferenceUtils.setOldEsnArray(context, oldEsnArray, "oldEsnArray");
        } else {
            String esn = PreferenceUtils.getEsnNumberValue(context);
            ArrayList<String> oldEsnArray = new ArrayList<>();
            oldEsnArray.add(esn);
            PreferenceUtils.setOldEsnArray(context, oldEsnArray, "oldEsnArray");
        }
    }

    //    -----------------------------create added assets items final call import here----------------------------------------
    private List<AddAssetItems> createAssetDetails() {
        // Every field comes from preferences and not from views, so values entered in earlier
        // steps and on this screen must already be saved under their keys.
        Integer transUserID = PreferenceUtils.getUserId(context);
        String assetTag = PreferenceUtils.getAssetTag(context);
        String odometerReading = PreferenceUtils.getOdometer_reading(context);
        String esnAccessory = PreferenceUtils.getEsnAccessoryValue(context);
        String esnNumber = PreferenceUtils.getEsnNumberValue(context);
        String customer_name = PreferenceUtils.getCustomerName(context);
        // The customer id is stored as a string and parsed here. A non-numeric value throws
        // NumberFormatException, which is not caught in this method.
        Integer customer_id = Integer.parseInt(PreferenceUtils.getSelectedCustomerID(AddAssetPart3Activity.this));
        String departmentName = PreferenceUtils.getDepartmentName(AddAssetPart3Activity.this);
        Integer departmentID = PreferenceUtils.getDepartmentID(AddAssetPart3Activity.this);
        Integer sectionID = PreferenceUtils.getSectionID(AddAssetPart3Activity.this);
        String sectionName = PreferenceUtils.getSectionName(AddAssetPart3Activity.this);
        Integer subSectionID = PreferenceUtils.getSubSectionID(AddAssetPart3Activity.this);
        String subSectionName = PreferenceUtils.getSubSectionName(AddAssetPart3Activity.this);
        String vinNumber = PreferenceUtils.getVIN_VAlUE(context);
        String licencePlateNumber = PreferenceUtils.getLicencePlateNumber(context);
        String vehicleType = PreferenceUtils.getVehicleType(context);
        String vehicleMake = PreferenceUtils.getVehicleMake(context);
        String vehicleModel = PreferenceUtils.getVehicleModel(context);
        // "Not Available" is rewritten to "0" in preferences before parsing, so such a vehicle is
        // sent with year 0. Any other non-numeric year would make the parse throw.
        if (PreferenceUtils.getVehicleYear(context).equalsIgnoreCase("Not Available")) {
            PreferenceUtils.setVehicleYear(context, "0");
        }
        Integer vehicleYear = Integer.parseInt(PreferenceUtils.getVehicleYear(context));
        Integer vehicle_statusID = PreferenceUtils.getVehicleStatus(context);
        String notes = PreferenceUtils.getNotes(context);
        Integer isLastmessageVerified = PreferenceUtils.getIsLastMessage(context);
        Integer isGpsVerified = PreferenceUtils.getIsGPSCount(context);
        Integer isIngnitionVerified = PreferenceUtils.getIsIgnition(context);
        Integer isVoltageVerified = PreferenceUtils.getIsVoltage(context);
        Integer gpsCountValue = PreferenceUtils.getGpsCountValue(context);
        Integer ignitionValue = PreferenceUtils.getIgnitionValue(context);
        Float voltageValue = PreferenceUtils.getVoltageValue(context);
        // handleLatLng stores coordinates with String.valueOf, and Double.valueOf parses them
        // back. Example: 12.5 is saved as "12.5" and read back as 12.5.
        Double latitude = Double.valueOf(PreferenceUtils.getLatitude(context));
        Double longitude = Double.valueOf(PreferenceUtils.getLongitude(context));
        String address = PreferenceUtils.getAddress(context);
        String systemID = String.valueOf(PreferenceUtils.getSystemId(context));
        String osVersion = "";
        try {
            // Takes the Build.VERSION_CODES field at the index equal to the SDK level and uses its
            // name as the platform. If the lookup throws, for example when the index is out of
            // range, osVersion stays empty.
            osVersion = Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
        } catch (Exception e) {
            e.getMessage();
        }

        Integer companyID = PreferenceUtils.getCompanyId(context);
        String lastMessageDate = PreferenceUtils.getLastMessageValue(getApplicationContext());
        Integer installationStatus = PreferenceUtils.getInstallationStatusId(context);
        // Must run before the next line, because getImageId writes the joined id string that is
        // read there.
        getImageId();
        String imageID = PreferenceUtils.getImageId(getApplicationContext());

        AddAssetItems addAssetItems = new AddAssetItems();

        List<AddAssetItems> addAssetItemsList = new ArrayList<>();

        addAssetItems.setTransUserID(transUserID);/*TransUserID*/
        addAssetItems.setAssetTag(assetTag);/*asset_Tag*/
        addAssetItems.setOdoMeterReading(odometerReading);/*Odometer_Rreading*/
        addAssetItems.setESNNumber(esnNumber);/*ESN_Number*/
        // An empty accessory value is sent as "0". Any other value goes through unchanged.
        addAssetItems.setESNAccessory(esnAccessory.equals("") ? "0" : esnAccessory);/*ESN_Assessories*/
        addAssetItems.setCustomerName(customer_name);/*Customer_Name*/
        addAssetItems.setCustomerID(customer_id);/*Customer_id*/
        addAssetItems.setDepartmentName(departmentName);/*Department_Name*/
        addAssetItems.setDepartmentID(departmentID);/*Department_id*/
        addAssetItems.setSectionID(sectionID);/*Section_id*/
        addAssetItems.setSectionName(sectionName);/*Section_Name*/
        addAssetItems.setSubSectionID(subSectionID);/*SubSection_id*/
        addAssetItems.setSubSectionName(subSectionName);/*SubSession_name*/
        addAssetItems.setVIN(vinNumber);/*vin_No*/
        addAssetItems.setLicencePlateNumber(licencePlateNumber);/*licence_Plate_No*/
        addAssetItems.setVehicleType(vehicleType);/*vehicle_Type*/
        addAssetItems.setVehicleMake(vehicleMake);/*vehicle_Make*/
        addAssetItems.setVehicleModel(vehicleModel);/*Vehicle_Model*/
        addAssetItems.setVehicleYear(vehicleYear);/*Vehicle_Year*/
        addAssetItems.setVehicleTestStatus(vehicle_statusID);/*Vehicle_Test_status*/
        addAssetItems.setNotes(notes);/*notes*/
        addAssetItems.setIsLastMessageVerified(isLastmessageVerified);/*Iserified_last_msg*/
        addAssetItems.setIsNumberOfGPSVerified(isGpsVerified);/*Iserified_no_of_gps*/
        addAssetItems.setIsIgnitionStatusVerified(isIngnitionVerified);/*Iserified_ingintion*/
        addAssetItems.setIsVoltageVerified(isVoltageVerified);/*Iserified_voltage*/
        addAssetItems.setNumberOfSatelites(gpsCountValue);/*no_of_gps*/
        addAssetItems.setIgnitionStatus(ignitionValue);/*igition*/
        addAssetItems.setVoltage(voltageValue);/*voltage*/
        addAssetItems.setLatitude(latitude);/*latitude*/
        addAssetItems.setLongitude(longitude);/*longitude*/
        addAssetItems.setAddress(address);/*address*/
        addAssetItems.setCompanyCode(companyID);/*add here company_id*/
        addAssetItems.setPlatform(osVersion);/*PlatForm*/
        addAssetItems.setESNSystemId(systemID);/*---------add here system ID---------*/
        addAssetItems.setLastMessageDate(lastMessageDate);/*---------add here last message date---------*/
        addAssetItems.setInstallation_Type_id(installationStatus);/*---------add here installation status---------*/
        addAssetItems.setImageID(imageID);/*---------add here imageID---------*/

        // The server request takes a list, but it always holds this one record.
        addAssetItemsList.add(addAssetItems);

        return addAssetItemsList;
    }


    //    -------------------------------------------Clear saved asset data after a successful submit---------------------------
    public void clearAssetData() {
        // Each key is removed with its own apply. The ASSET_ID_ARRAY and oldEsnArray lists are not
        // among these keys, so they keep growing across submissions.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit()
                .remove("ASSET_TAG")
                .apply();
        sp.edit()
                .remove("ODO_METER_READING")
                .apply();
        sp.edit()
                .remove("ESN_ACCESSORY_VALUE")
                .apply();
        sp.edit()
                .remove("ESN_NUMBER_VALUE")
                .apply();
        sp.edit()
                .remove("VIN_VAlUE")
                .apply();
        sp.edit()
                .remove("VEHICLE_TYPE")
                .apply();
        sp.edit()
                .remove("VEHICLE_MODEL")
                .apply();
        sp.edit()
                .remove("VEHICLE_MAKE")
                .apply();
        sp.edit()
                .remove("VEHICLE_YEAR")
                .apply();
        sp.edit()
                .remove("LICENCE_PLATE_NUMBER")
                .apply();
        sp.edit()
                .remove("VEHICLE_STATUS_ID")
                .apply();
        sp.edit()
                .remove("VEHICLE_STATUS_VALUE")
                .apply();
        sp.edit()
                .remove("LATITUDE")
                .apply();
        sp.edit()
                .remove("LOGITUDE")
                .apply();
        sp.edit()
                .remove("ADDRESS")
                .apply();
        sp.edit()
                .remove("NOTES")
                .apply();
        sp.edit()
                .remove("LAST_MESSAGE_VALUE")
                .apply();
        sp.edit()
                .remove("GPS_COUNT_VALUE")
                .apply();
        sp.edit()
                .remove("IGNITION_VALUE")
                .apply();
        sp.edit()
                .remove("VOLTAGE_VALUE")
                .apply();
        sp.edit()
                .remove("LAST_MESSAGE_VERIFIED ")
                .apply();
        sp.edit()
                .remove("GPS_COUNT_VERIFIED ")
                .apply();
        sp.edit()
                .remove("IGNITION_VERIFIED ")
                .apply();
        sp.edit()
                .remove("VOLTAGE_VERIFIED ")
                .apply();
        sp.edit()
                .remove("VEHICLE_TYPE_ID")
                .apply();
        sp.edit()
                .remove("InstallatinStatusId")
                .apply();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen returns, so coming back from settings checks the providers
        // again.
        locationEnableAlert();

//       for check status screen----------
        if (!PreferenceUtils.getVehicleStatusValue(context).isEmpty()) {
            check_status.setText(PreferenceUtils.getVehicleStatusValue(context));
        } else {
            String status = check_status.getText().toString();
            PreferenceUtils.setVehicleStatusValue(context, status);
            check_status.setText(PreferenceUtils.getVehicleStatusValue(context));
        }
//        for notes----------
        if (!PreferenceUtils.getNotes(context).isEmpty()) {
            notes_value.setText(PreferenceUtils.getNotes(context));
        } else {
            String notes = notes_value.getText().toString();
            PreferenceUtils.setNotes(context, notes);
            notes_value.setText(PreferenceUtils.getNotes(context));
        }
//        for location----------
        if (!PreferenceUtils.getAddress(context).isEmpty()) {
            txt_location_value.setText(PreferenceUtils.getAddress(context));
        } else {
            String address = txt_location_value.getText().toString();
            PreferenceUtils.setAddress(context, address);
            txt_location_value.setText(PreferenceUtils.getAddress(context));
        }
//        for vehicle installtion status-------
        if (PreferenceUtils.getInstallationStatusId(context) != 0) {
            int statusPosition = PreferenceUtils.getInstallationStatusId(context);
            spinner_status.setSelection(statusPosition);

        } else {
            // With no saved id, the selected label is stored, or "0" when the spinner has no
            // items.
            String status = (spinner_status.getSelectedItem() != null) ? spinner_status.getSelectedItem().toString() : "0";
            PreferenceUtils.setInstallationStatus(getApplicationContext(), status);
            spinner_status.setSelection(PreferenceUtils.getInstallationStatusId(context));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are unregistered here, so location updates stop when the screen is
        // destroyed.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(networkListener);
        locationManager.removeUpdates(gpsListener);
    }

    /**
     * Joins the queued image ids with commas and no trailing comma. Example: [4,7,9] gives "4,"
     * then "7," in the loop, then "9", so the result is "4,7,9". A single id skips the loop, and
     * an empty list stores "".
     */
    private void getImageId() {
        uploadImageId = uploadPhotoRepository.getUploadImageId();
        if (uploadImageId.size() == 0) {
            PreferenceUtils.setImageId(getApplicationContext(), "");
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            int count = 0;
            // The loop stops one short of the end, so count ends on the last index and that id is
            // appended without a comma.
            for (count = 0; count < uploadImageId.size() - 1; count++) {
                stringBuilder.append(uploadImageId.get(count));
                stringBuilder.append(",");
            }
            stringBuilder.append(uploadImageId.get(count));
            PreferenceUtils.setImageId(getApplicationContext(), String.valueOf(stringBuilder).trim());
        }
    }

    private void locationEnableAlert() {
        //-----------check whether location is turned on------------
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkLocation = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // The prompt appears only when both GPS and network location are off. With either one on,
        // nothing is shown.
        if (!gpsLocation && !networkLocation) {
            AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                    .setTitle("Location Not Found")
                    .setMessage("Location is disabled in your device. Would you like to enable it?")
                    .setPositiveButton("Yes", (dialog1, which) -> {
                        // Opens the general settings screen. When the user returns, onResume
                        // checks the providers again.
                        dialog1.dismiss();
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    })

                    .create();
            // Buttons are coloured in onShow because they exist only once the dialog is shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    //    ------------------get Location from activity---------------------------------------------------------------
    private void checkLocation() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkLocation = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Location is fetched when the GPS or the network provider is enabled and the device is
        // online. With both off, locationEnableAlert asks to turn location on.
        if (gpsLocation || networkLocation) {
            if (NetworkUtils.isNetworkAvailable(AddAssetPart3Activity.this)) {
                getLocation();
            }
        }
    }

    void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without fine or coarse permission it returns silently. getLoctionPremission and
        // onRequestPermissionsResult are the paths that ask for it.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Registers two listeners, one per provider, each reporting at most every 1000 ms and
        // after 10 m of movement. Every fix goes through handleLatLng and triggers another server
        // lookup. onDestroy removes the listeners.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, networkListener);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, gpsListener);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The last known network fix is tried first and GPS second. If both are null, no address
        // is set until a listener reports a fix.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location != null) {
            handleLatLng(location.getLatitude(), location.getLongitude());

        }
    }

    /**
     * Both listener instances pass each new fix to handleLatLng. Status and provider changes are
     * ignored.
     */
    private class Listener implements LocationListener {


        @Override
        public void onLocationChanged(Location location) {
            // Each fix reported here leads to a new address lookup through handleLatLng and
            // displayLocation.
            double lng = location.getLongitude();
            double lat = location.getLatitude();
            handleLatLng(lat, lng);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

    }

    private void handleLatLng(double latitude, double longitude) {
        Log.v("TAG",
                "(" + latitude + "," + longitude + ")");
        // Fields are updated before displayLocation, which reads them to build its request.
        this.latitude = latitude;
        this.longitude = longitude;
        // Coordinates are saved as strings, and createAssetDetails parses them back for
        // submission.
        PreferenceUtils.setLatitude(context, String.valueOf(this.latitude));
        PreferenceUtils.setLongitude(context, String.valueOf(this.longitude));
        displayLocation();


    }

    /**
     * Asks the server to turn the current coordinates into an address. Only a status of exactly
     * "Success" with a non-empty message list counts, and the first list entry becomes the address
     * shown and saved. Any other answer shows the token alert, and a failed call or an error
     * status shows the server-down alert. The stored coordinates are kept in every case.
     */
    private void displayLocation() {
        LocationService locationService = RetrofitApiBuilder.getInstance().create(LocationService.class);
        LocationModel locationModel = new LocationModel();
        locationModel.setLatitude(latitude);
        locationModel.setLongitude(longitude);
        // The user id is sent with the coordinates. A success status with no message entries leads
        // to the invalid-token alert.
        locationModel.setUserId(PreferenceUtils.getUserId(getApplicationContext()));
        locationService.getGeoLocation(locationModel).enqueue(new Callback<LocationResponseModel>() {
            @Override
            public void onResponse(Response<LocationResponseModel> response, Retrofit retrofit) {
                int response_code = response.code();
                LocationResponseModel locationResponse = response.body();
                // An error status comes without a body and is answered as a failed call.
                if (locationResponse == null) {
                    onFailure(new Throwable("HTTP " + response_code));
                    return;
                }

                // The status comparison here is exact and case-sensitive, unlike the upper-cased
                // comparison in Add_Asset_Details.
                if (locationResponse.getStatus().equals("Success")) {
                    if (locationResponse.getmessage() != null && !locationResponse.getmessage().isEmpty()) {
                        // The first message entry is cast to String and becomes the address, both
                        // on screen and under the saved address key that submit and onResume
                        // depend on.
                        String location = (String) locationResponse.getmessage().get(0);
                        txt_location_value.setText(location);
                        PreferenceUtils.setAddress(context, location);

                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                                .setTitle(R.string.alert)
                                .setMessage("Invalid User token.Please contact the administrator")
                                .setNegativeButton("OK", null)
                                .create();

                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                            .setTitle(R.string.alert)
                            .setMessage("Invalid User token.Please contact the administrator")
                            .setNegativeButton("OK", null)
                            .create();

                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The alert cannot be cancelled and must be closed with OK. The failure is also
                // logged through LOG_TRACER with its stack trace.
                AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.serverDown)
                        .setNegativeButton("OK", null)
                        .create();

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                LOG_TRACER.e("AddAssetPart3Activity", "Display_Location", "" + t.getMessage(), "Error : " + Log.getStackTraceString(t), AddAssetPart3Activity.this);
                Log.d("asset_part3_Activit", "OnResponse :" + t.getMessage());

            }
        });
    }


//    for keyboard hide------------------

    protected void hideKeyboard(View view) {
        // Hides the soft keyboard for the window that holds the touched view. HIDE_NOT_ALWAYS
        // leaves a keyboard the user opened explicitly.
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //    ---------------------set toolbar navigation back button----------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is handled as Back. Other items go to the default handling.
        switch (item.getItemId()) {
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

//    ---------------progress bar method here-------------------------------------

    public void showProgressDialog(String strMessage) {
        // Reuses the single dialog from initDialog, so repeated calls update its message instead
        // of stacking new dialogs.
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(strMessage);
        mProgressDialog.show();
    }

    /**
     * Creates the dialog only once. mProgressDialog stays null until the first showProgressDialog
     * call.
     */
    public void initDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
    }

    public void hideProgressDialog() {
        // hide keeps the dialog object, so initDialog can reuse it later.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    //    ---------------------set Filter for notes to restrict special characters----------------------
    private void setFilterForNotes() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int i2, int i3) {

                if (charSequence.equals("")) {

                    return charSequence;
                }
                if (charSequence.toString().matches("[a-zA-Z0-9-_/!\\\\u05c@$%&*()-+;:',.\\s]+")) {

                    return charSequence;
                } else {

                    return "";
                }
            }
        };
        notes_value.setFilters(new InputFilter[]{filter});
    }

    //    ----------fetch installation ststus array from service----------
    public void getInstallationList() {
        // Fetches the status list from the server and binds it to the spinner on a "Success"
        // status. Any other status shows a retry alert.
        InstallationListService installationListService = RetrofitApiBuilder.getInstance().create(InstallationListService.class);
        installationListService.getInstallationList().enqueue(new Callback<statusInstallationListResponseModel>() {
            @Override
            public void onResponse(Response<statusInstallationListResponseModel> response, Retrofit retrofit) {
                int response_code = response.code();
                statusInstallationListResponseModel statusInstallationListResponseModel = response.body();
                // An error status comes without a body and is answered as a failed call.
                if (statusInstallationListResponseModel == null) {
                    onFailure(new Throwable("HTTP " + response_code));
                    return;
                }

                String status = statusInstallationListResponseModel.getStatus();
                List<InstallationListItems> installationListItemsList = statusInstallationListResponseModel.getInstalationList();

                // Each server item is copied into a new object holding only its type id and name,
                // and the copies are added to InstallationList before binding.
                if (status.equals("Success")) {
                    for (InstallationListItems installationListItems : statusInstallationListResponseModel.getInstalationList()) {
                        InstallationListItems items = new InstallationListItems();
                        items.setInstallationTypeId(installationListItems.getInstallationTypeId());
                        items.setInstallationTypeName(installationListItems.getInstallationTypeName());
                        InstallationList.add(items);

                    }
                    onBindSpinner(InstallationList);

                } else {
                    AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                            .setTitle(R.string.alert)
                            .setMessage("Please try again later.")
                            .setNegativeButton("Ok", null)
                            .create();

                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();

                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed fetch hides the progress dialog and shows the server-down alert. The
                // spinner keeps its current entries.
                hideProgressDialog();
                mProgressDialog.cancel();
                AlertDialog dialog = new AlertDialog.Builder(AddAssetPart3Activity.this)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.serverDown)
                        .setNegativeButton("OK", null)
                        .create();

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                });
                dialog.setCancelable(false);
                dialog.show();

            }
        });
    }

    //    ------------------get selected spinner item and store it in preferences--------------------------------------------------
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Saves both the label and the position. The position is the status id used by submit and
        // onResume, so position 0, the placeholder, means no status. The spinner also reports its
        // initial selection here.
        String selectedInstallationStatus = parent.getItemAtPosition(position).toString();
        PreferenceUtils.setInstallationStatus(context, selectedInstallationStatus);
        PreferenceUtils.setInstallationStatusId(context, position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

//    --------------select image process starts here--------------------

    private void selectImage() {
        // The repository's current list decides which menu is built. "Selected Photos" is offered
        // only when at least one photo is queued.
        List finalAttachmentList = uploadPhotoRepository.getUploadList();

        if (finalAttachmentList.size() == 0) {
            // Here the first photo is added without finishing this screen, so Back from the photo
            // screen returns to it.
            options = new CharSequence[]{"Take Photo", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(AddAssetPart3Activity.this);
            builder.setTitle("Add Photo");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (options[which].equals("Take Photo")) {
                        Intent take_pic = new Intent(getApplicationContext(), UploadImageActivity.class);
                        take_pic.putExtra("IS_FOR_CAMERA", true);
                        startActivity(take_pic);
                    } else if (options[which].equals("Choose from Gallery")) {
                        Intent gallery_pic = new Intent(getApplicationContext(), UploadImageActivity.class);
                        gallery_pic.putExtra("IS_FOR_GALLERY", true);
                        startActivity(gallery_pic);
                    } else if (options[which].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
            builder.setCancelable(false);
        } else {
            options = new CharSequence[]{"Take Photo", "Choose from Gallery", "Selected Photos", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(AddAssetPart3Activity.this);
            builder.setTitle("Add Photo");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (options[which].equals("Take Photo")) {
                        // The limit is checked against exactly 5 queued photos. Example: with 5
                        // queued, a toast is shown and nothing opens, and with 4 the photo screen
                        // opens.
                        if (finalAttachmentList.size() == 5) {
                            Toast.makeText(getApplicationContext(), "You have already selected 5 photos", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), UploadImageActivity.class);
                            intent.putExtra("IS_FOR_CAMERA", true);
                            startActivity(intent);
                            // finish removes this screen. On return a new instance restores its
                            // fields from preferences in onResume.
                            finish();
                        }
                    } else if (options[which].equals("Choose from Gallery")) {
                        if (finalAttachmentList.size() == 5) {
                            Toast.makeText(getApplicationContext(), "You have already selected 5 photos", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), UploadImageActivity.class);
                            intent.putExtra("IS_FOR_GALLERY", true);
                            startActivity(intent);
                            finish();
                        }
                    } else if (options[which].equals("Selected Photos")) {
                        // Without a camera or gallery flag, the photo screen opens on the already
                        // queued photos.
                        Intent intent = new Intent(getApplicationContext(), UploadImageActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (options[which].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
            builder.setCancelable(false);
        }
    }


    //    ------------- select image from gallery starts here -------------------
    private void browsePhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(AddAssetPart3Activity.this, UploadImageActivity.class);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent(AddAssetPart3Activity.this, UploadImageActivity.class);
            startActivity(intent);
        } else {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(AddAssetPart3Activity.this, UploadImageActivity.class);
                startActivity(intent);
            } else {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 121);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
//        checks for camera
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK && data != null) {
            // The camera result carries a thumbnail bitmap in the "data" extra, which is shown in
            // the attachment image.
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            img.setImageBitmap(bm);

        }
        if (requestCode == SELECT_IMAGE && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, UploadImageActivity.class);
            startActivity(intent);

        }
    }


    private void addToPreference() {

//        add notes ------------------------------------------------------------
        notes_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit writes the notes to preferences, so the text survives this screen
                // being finished by selectImage.
                String notes = notes_value.getText().toString();
                PreferenceUtils.setNotes(context, notes);
            }
        });
    }


    //    --------------this method is used to delete images-----------------------------
    public void deleteRecursive(File fileOrDirectory) {
        // Works depth-first: children are deleted before their directory, because File.delete does
        // not remove a non-empty directory. A missing path is neither a directory nor deletable,
        // so nothing happens.
        if (fileOrDirectory.isDirectory()) {
            if (fileOrDirectory.listFiles() != null && fileOrDirectory.listFiles().length > 0) {
                for (File child : fileOrDirectory.listFiles()) {
                    if (child != null)
                        deleteRecursive(child);
                }
            }
        }

        // The boolean result is ignored, so a file that cannot be deleted is skipped silently.
        fileOrDirectory.delete();
    }

}
