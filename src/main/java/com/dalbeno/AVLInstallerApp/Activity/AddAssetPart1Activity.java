/*
 * Collects the first part of an asset record (asset tag, odometer reading, ESN and an optional ESN
 * accessory) under a read-only header of the customer, department, section and subsection held in
 * PreferenceUtils, then opens AddAssetPart2Activity. Each edit is written to PreferenceUtils at
 * once by a text watcher, and onResume puts the stored values back into the fields, so the entries
 * survive leaving and returning to the screen. ESN and accessory values can also come from a
 * one-dimensional barcode scan: a button sets a target flag, checkCameraPermission asks for the
 * camera if needed, and onActivityResult routes the scanned text to the flagged field after a
 * digits-and-length check. The Next button runs fieldValidation for emptiness, then length and
 * duplicate rules, and stores all four values before moving on.
 */
package com.dalbeno.AVLInstallerApp.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/*This class is for Add Asset PART-1 screen and using for entering AssetTAG,ODOMETER READING, ESN,ESN ACCESSORY AND SCAN
 ESN ,SCAN ESN ACCESSORY and and move to  Add Asset PART2 screen*/

public class AddAssetPart1Activity extends AppCompatActivity {

    /**
     * Root layout whose touch listener hides the soft keyboard.
     */
    LinearLayout layout;
    /**
     * Editable inputs; their text is the source of every value stored by this screen.
     */
    EditText asset_tag_value, odo_meter_value, esn_number_value, esn_accessory_value;
    ImageButton scanEsnNumber, scanEsnAccessory;
    /**
     * Read-only header views filled once from preferences in displayCustomerDetails.
     */
    TextView customer_name, department_value, section_value, subsection_value;
    Button part1_next;
    /**
     * Labels of the mandatory fields; fieldValidation colours them pink when the field is empty
     * and blue when filled.
     */
    TextView txt_asset_tag, txt_odo_meter, txt_esn_number, txt_esn_accessory;
    /**
     * Single scanner launcher shared by both scan flows; each scan method sets its prompt and
     * options again before starting.
     */
    IntentIntegrator integrator;
    /**
     * Application context used for every PreferenceUtils read and write.
     */
    Context context;
    /**
     * Latest text copied from each input, refreshed by the watchers, fieldValidation,
     * addToPreference and displayAssetData before being stored.
     */
    String asset_tag, odo_meter, esn_number, esn_accessory;
    /**
     * scanResult holds the text of the most recent scan for the length check and the success
     * dialog.
     */
    String string, scanResult;
    /**
     * These flags record which field a scan is for, because that choice has to survive the
     * permission request and the round trip to the scanner screen. Each flag is cleared once its
     * scan result arrives, or when the other scan button is tapped.
     */
    boolean isForESN = false;
    boolean isForESNACC = false;
    /**
     * The first three flags are written by fieldValidation and gate the length checks of the Next
     * button; digitsOnly holds the digits test of the latest scan.
     */
    boolean assetTagValid = false, odoMeterValid = false, esnNumberValid = false, digitsOnly, esnAccessoryValid;
    /**
     * Request code of the camera permission that checkCameraPermission asks for and
     * onRequestPermissionsResult answers.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;

    /**
     * Receives exceptions caught in onCreate and onResume, with a tag, the method label, the
     * message, the stack trace and this activity.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(AddAssetPart1Activity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initialiseViews, and the views must exist before the
        // header is filled and the listeners are attached; any exception in these steps is logged
        // and not rethrown.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_add_asset_part1);
            initialiseViews();
            displayCustomerDetails();
            onClick();
        } catch (Exception e) {
            LOG_TRACER.e("AddAssetPart-1", "ON_CREATE", e.getMessage() + "", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    private void initialiseViews() {
        // Looks up every view once and keeps it in a field; the other methods assume these fields
        // are non-null.
        setTitle(R.string.add_asset_part1);
        layout = findViewById(R.id.layout1);
        asset_tag_value = findViewById(R.id.asset_tag_value);
        odo_meter_value = findViewById(R.id.odo_meter_value);
        customer_name = findViewById(R.id.customer_name_value);
        // The header views are disabled, so they only display the stored customer hierarchy.
        customer_name.setEnabled(false);
        department_value = findViewById(R.id.department_value);
        department_value.setEnabled(false);
        section_value = findViewById(R.id.section_value);
        section_value.setEnabled(false);
        subsection_value = findViewById(R.id.subsection_value);
        subsection_value.setEnabled(false);
        esn_number_value = findViewById(R.id.esn_number_value);
        esn_accessory_value = findViewById(R.id.esn_accessory_value);
        scanEsnNumber = findViewById(R.id.btn_scan_esn_number);
        scanEsnAccessory = findViewById(R.id.btn_scan_esn_accessory);
        part1_next = findViewById(R.id.part1_next);
        txt_asset_tag = findViewById(R.id.txt_assetTag);
        txt_odo_meter = findViewById(R.id.txt_odo_meter);
        txt_esn_number = findViewById(R.id.txt_esn_number);
        txt_esn_accessory = findViewById(R.id.txt_esn_accessory);
        // The integrator is bound to this activity, so scan results come back through
        // onActivityResult here.
        integrator = new IntentIntegrator(this);
        context = getApplicationContext();

    }

    private void onClick() {
        // Touching the background hides the keyboard; returning false leaves the touch unconsumed,
        // so the layout still handles it normally.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        // The asset tag filters and the four persisting text watchers are attached here, before
        // onResume later fills the fields with setText.
        setFilter();
        addAssetTag();
        addOdometer();
        addEsn();
        addEsnAccessory();
        scanEsnNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is recorded before the permission check because the scan may only
                // start later, from onRequestPermissionsResult, and the flag is what tells that
                // callback which scan to launch.
                isForESN = true;
                isForESNACC = false;
                checkCameraPermission();
            }
        });
        scanEsnAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the ESN button: only one target flag is set at a time, so
                // onActivityResult fills exactly one field.
                isForESNACC = true;
                isForESN = false;
                checkCameraPermission();
            }
        });
        /*when i click the Next button ,front end validation is check for asset tag, odometer reading ,ESN
        and ESN Accessory and then move to Next screen is ADD ASSET PART2*/
        part1_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built up front and used only by the branches that pass every rule.
                final Intent intent = new Intent(AddAssetPart1Activity.this, AddAssetPart2Activity.class);
                // fieldValidation runs first and only marks empty fields; the length rules below
                // run only when asset tag, odometer and ESN are all non-empty.
                fieldValidation();
                if (assetTagValid && odoMeterValid && esnNumberValid) {
                // The rules are checked in field order and only the first failure is reported. For
                // example, asset tag "AB1" (3 characters) stops here; "AB12" passes on to the
                // odometer check.
                if (asset_tag_value.getText().toString().length() < 4) {
                    asset_tag_value.requestFocus();
                    // Each alert is non-cancelable, so it must be dismissed with Ok; the show
                    // listener recolours the button because the button exists only once the dialog
                    // is shown.
                    final AlertDialog dialog = new AlertDialog.Builder(AddAssetPart1Activity.this)
                            .setTitle("Alert")
                            .setMessage(R.string.assettagValidation)
                            .setNegativeButton("Ok", null)
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });

                    dialog.setCancelable(false);
                    dialog.show();
                    asset_tag_value.setFocusable(true);
                } else if (odo_meter_value.getText().toString().length() < 1) {
                    odo_meter_value.requestFocus();
                    final AlertDialog dialog = new AlertDialog.Builder(AddAssetPart1Activity.this)
                            .setTitle("Alert")
                            .setMessage("Please Fill Odometer")
                            .setNegativeButton("Ok", null)
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    odo_meter_value.setFocusable(true);
                } else if (esn_number_value.getText().toString().length() < 10) {
                    esn_number_value.requestFocus();
                    final AlertDialog dialog = new AlertDialog.Builder(AddAssetPart1Activity.this)
                            .setTitle("Alert")
                            .setMessage(R.string.esnValidation)
                            .setNegativeButton("Ok", null)
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });

                    dialog.setCancelable(false);
                    dialog.show();
                    esn_number_value.setFocusable(true);
                } else if (esn_accessory_value.getText().toString().length()==0) {
                    if(asset_tag_value.getText().toString().trim().equals("")&&odo_meter_value.getText().toString().trim().equals("")&&esn_number_value.getText().toString().trim().equals("")) {
                        /*Nothing is saved and the next screen is not opened when all fields are empty*/
                    }else{
                        // All four fields are stored again just before leaving, so the preferences
                        // match the fields at the moment the next screen opens.
                        addToPreference();
                        startActivity(intent);
                    }
                } else if(esn_accessory_value.getText().toString().length()<10){
                    esn_accessory_value.requestFocus();
                    final AlertDialog dialog = new AlertDialog.Builder(AddAssetPart1Activity.this)
                            .setTitle("Alert")
                            .setMessage(R.string.esnAccessoryValidation)
                            .setNegativeButton("Ok", null)
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    esn_accessory_value.setFocusable(true);
                } else if(esn_number_value.getText().toString().equals(esn_accessory_value.getText().toString())){
                    final AlertDialog dialog = new AlertDialog.Builder(AddAssetPart1Activity.this)
                            .setTitle("Alert")
                            .setMessage("ESN and ESN Accessory should not be same")
                            .setNegativeButton("Ok", null)
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Reached only when all rules pass with a non-empty accessory of 10 or more
                    // characters that differs from the ESN.
                    addToPreference();
                    startActivity(intent);
                }}
            }
        });

    }
    //Show the customer details stored in preferences
    private void displayCustomerDetails() {
        // The customer name is shown as stored, while each of the other three levels falls back to
        // "NA" when its stored value is an empty string.
        customer_name.setText(PreferenceUtils.getCustomerName(context));
        if (!PreferenceUtils.getDepartmentName(context).isEmpty()) {
            department_value.setText(PreferenceUtils.getDepartmentName(context));
        } else {
            department_value.setText("NA");

        }
        if (!PreferenceUtils.getSectionName(context).isEmpty()) {
            section_value.setText(PreferenceUtils.getSectionName(context));
        } else {
            section_value.setText("NA");
        }
        if (!PreferenceUtils.getSubSectionName(context).isEmpty()) {
            subsection_value.setText(PreferenceUtils.getSubSectionName(context));
        } else {
            subsection_value.setText("NA");
        }
    }

    /**
     * Stores the current text of all four inputs in one pass; used right before starting
     * AddAssetPart2Activity.
     */
    private void addToPreference() {

        asset_tag = asset_tag_value.getText().toString();
        PreferenceUtils.setAssetTag(context, asset_tag);
        odo_meter = odo_meter_value.getText().toString();
        PreferenceUtils.setOdometer_reading(context, odo_meter);
        esn_number = esn_number_value.getText().toString();
        PreferenceUtils.setEsnNumberValue(context, esn_number);
        esn_accessory=esn_accessory_value.getText().toString();
        PreferenceUtils.setEsnAccessoryValue(context,esn_accessory);
    }

    /**
     * Only afterTextChanged does work: each keystroke, paste or setText call stores the whole
     * current asset tag, so the stored value always follows the field.
     */
    private void addAssetTag() {
        asset_tag_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                asset_tag = asset_tag_value.getText().toString();
                PreferenceUtils.setAssetTag(context, asset_tag);
            }
        });

    }

    /**
     * Same per-change persistence for the odometer field.
     */
    private void addOdometer() {
        odo_meter_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                odo_meter = odo_meter_value.getText().toString();
                PreferenceUtils.setOdometer_reading(context, odo_meter);

            }
        });
    }
    /**
     * Same per-change persistence for the ESN; a scan that fills the field with setText also
     * passes through here.
     */
    private void addEsn() {
        esn_number_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                esn_number = esn_number_value.getText().toString();
                PreferenceUtils.setEsnNumberValue(context, esn_number);
            }
        });
    }
    /**
     * Same per-change persistence for the ESN accessory, including values filled in by a scan.
     */
    private void addEsnAccessory() {
        esn_accessory_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                esn_accessory = esn_accessory_value.getText().toString();
                PreferenceUtils.setEsnAccessoryValue(context, esn_accessory);

            }

        });
    }
    //Add Asset Tag PART-1 validation checking
    private void fieldValidation() {
        // Trimmed text is tested, so a field holding only spaces counts as empty. Each empty field
        // shows its own toast, so up to three toasts can queue.
        if (asset_tag_value.getText().toString().trim().equals("")) {
            assetTagValid = false;
            asset_tag_value.requestFocus();
            txt_asset_tag.setTextColor(getResources().getColor(R.color.pink_color));
            Toast.makeText(getApplicationContext(),R.string.mandatoryAlert,Toast.LENGTH_LONG).show();
        } else {
            assetTagValid = true;
           // The asset tag is not stored here; unlike the odometer and ESN, it relies on its
           // watcher and addToPreference.
           txt_asset_tag.setTextColor(getResources().getColor(R.color.chart_blue_bg));
        }
        if (odo_meter_value.getText().toString().trim().equals("")) {
            odoMeterValid = false;
            txt_odo_meter.setTextColor(getResources().getColor(R.color.pink_color));
            Toast.makeText(getApplicationContext(),R.string.mandatoryAlert,Toast.LENGTH_LONG).show();
            // Focus goes to the earliest empty field: a later empty field only takes focus when
            // every field before it is valid.
            if (!assetTagValid)
            {
                asset_tag_value.requestFocus();
            } else {
                odo_meter_value.requestFocus();
            }
        } else {
            odoMeterValid = true;
            odo_meter = odo_meter_value.getText().toString();
            PreferenceUtils.setOdometer_reading(context, odo_meter);
            txt_odo_meter.setTextColor(getResources().getColor(R.color.chart_blue_bg));

        }
        // The ESN accessory is optional and is not checked here.
        if (esn_number_value.getText().toString().trim().equals("")) {
            esnNumberValid = false;
            txt_esn_number.setTextColor(getResources().getColor(R.color.pink_color));
            Toast.makeText(getApplicationContext(),R.string.mandatoryAlert,Toast.LENGTH_LONG).show();
            // With asset tag filled, odometer empty and ESN empty, focus ends on the odometer
            // field.
            if (!assetTagValid) {
                asset_tag_value.requestFocus();
            } else if (!odoMeterValid) {
                odo_meter_value.requestFocus();
            } else {
                esn_number_value.requestFocus();
            }

        } else {
            esnNumberValid = true;
            esn_number = esn_number_value.getText().toString();
            PreferenceUtils.setEsnNumberValue(context, esn_number);
            txt_esn_number.setTextColor(getResources().getColor(R.color.chart_blue_bg));

        }

    }

    /*Sets a filter on the Asset Tag field that allows only 0-9, a-z, A-Z, spaces and -._/\() symbols;
    it is then set again together with a length filter of 20 characters*/
    void setFilter() {

        // An InputFilter returns the text to insert in place of source[start, end); returning
        // source keeps the typed or pasted text as is, and returning "" drops it.
        InputFilter filterValid = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if(source.equals("")) {
                    return source; // for backspace
                }
                // matches requires every character of the inserted chunk to be in the class, so
                // pasting text with even one character outside it drops the whole paste.
                if(source.toString().matches("[a-zA-Z0-9-._/\\\\u05c() ]+")) {
                    return source;
                }
                return "";
            }
        };

        asset_tag_value.setFilters(new InputFilter[] { filterValid });

        // The length filter keeps the field at 20 characters at most; input past that is cut to
        // what fits.
        InputFilter filter = new InputFilter.LengthFilter(20);
        // setFilters replaces the whole filter array, so this call leaves both the character
        // filter and the length filter in effect.
        asset_tag_value.setFilters(new InputFilter[] { filterValid, filter });
    }

    @Override
    public void onResume() {
        // Runs after onCreate and again on return from the scanner, the settings screen or part 2,
        // so the fields show the latest stored values each time.
        super.onResume();
        try {
            displayAssetData();
        } catch (Exception e) {
            LOG_TRACER.e("AddAssetPart-1", "ON_RESUME", e.getMessage() + "", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    /**
     * For each field, a non-empty stored value wins and is put into the input; otherwise the
     * input's current text, usually empty, is stored and set back. For example, a stored odometer
     * "5400" shows "5400" even if the field was blank. Each setText also fires that field's
     * watcher, which stores the same value again.
     */
    private void displayAssetData() {
        if (!PreferenceUtils.getAssetTag(context).isEmpty()) {
            asset_tag_value.setText(PreferenceUtils.getAssetTag(context));
            asset_tag = asset_tag_value.getText().toString();
        } else {
            asset_tag = asset_tag_value.getText().toString();
            PreferenceUtils.setAssetTag(context, asset_tag);
            asset_tag_value.setText(PreferenceUtils.getAssetTag(context));
        }
        if (!PreferenceUtils.getOdometer_reading(context).isEmpty()) {
            odo_meter_value.setText(PreferenceUtils.getOdometer_reading(context));
            odo_meter = odo_meter_value.getText().toString();
        } else {
            odo_meter = odo_meter_value.getText().toString();
            PreferenceUtils.setOdometer_reading(context, odo_meter);
            odo_meter_value.setText(PreferenceUtils.getOdometer_reading(context));
        }
        if (!PreferenceUtils.getEsnNumberValue(context).isEmpty()) {
            esn_number_value.setText(PreferenceUtils.getEsnNumberValue(context));
            esn_number = esn_number_value.getText().toString();
        } else {
            esn_number = esn_number_value.getText().toString();
            PreferenceUtils.setEsnNumberValue(context, esn_number);
            esn_number_value.setText(PreferenceUtils.getEsnNumberValue(context));
        }
        if (!PreferenceUtils.getEsnAccessoryValue(context).isEmpty()) {
            esn_accessory_value.setText(PreferenceUtils.getEsnAccessoryValue(context));
            esn_accessory = esn_accessory_value.getText().toString();
        } else {
            esn_accessory = esn_accessory_value.getText().toString();
            PreferenceUtils.setEsnAccessoryValue(context, esn_accessory);
            esn_accessory_value.setText(PreferenceUtils.getEsnAccessoryValue(context));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * To take back to previous activity on back press
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow is handled the same way as the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void scanEsnValue() {
        // This sets the ESN flag but leaves the accessory flag as it is; the buttons and
        // onActivityResult clear the other flag.
        isForESN = true;
        integrator.setPrompt("Scan ESN ");
        // The custom capture screen is used instead of the library's default one, and only
        // one-dimensional barcode formats are accepted.
        integrator.setCaptureActivity(ToolbarCaptureActivity.class);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        // The result returns asynchronously to onActivityResult, where the flag set above picks
        // the target field.
        integrator.initiateScan();
    }

    private void scanEsnAccessory() {
        // Accessory counterpart of scanEsnValue, with its own prompt and the same scanner
        // settings.
        isForESNACC = true;
        integrator.setPrompt("Scan ESN Accessory ");
        integrator.setCaptureActivity(ToolbarCaptureActivity.class);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.initiateScan();
    }

    // Checks the camera permission and starts the pending scan when it is granted
    public void checkCameraPermission() {
        int permissionCheck;
        // Runtime permissions exist only from API 23 (M) on; on older versions the camera
        // permission is granted at install, so the scan starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck = this.checkSelfPermission(Manifest.permission.CAMERA);
            // Without the permission, the scan starts from onRequestPermissionsResult once the
            // user answers.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                // Only one of the two flags is expected to be set, so at most one scan starts.
                if (isForESN) {
                    scanEsnValue();
                }
                if (isForESNACC) {
                    scanEsnAccessory();
                }
            }
        } else {
            if (isForESN) {
                scanEsnValue();
            }
            if (isForESNACC) {
                scanEsnAccessory();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the camera request sent by checkCameraPermission is handled; other request
            // codes are ignored after the super call.
            case MY_CAMERA_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                    // The flag set by the button press is still in place here, so the scan the
                    // user asked for starts once permission is granted.
                    if (isForESN)
                        scanEsnValue();
                    if (isForESNACC) {
                        scanEsnAccessory();
                    }
                } else {
                    // When the permission is refused, the dialog offers to ask again or to open
                    // the system settings; it cannot be cancelled, so one of the two must be
                    // chosen.
                    final AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("Alert")
                            .setMessage("To Scan,Camera Permission is Required")
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Running checkCameraPermission again asks for the permission
                                    // again with the same request code, so this callback runs once
                                    // more.
                                    checkCameraPermission();
                                }
                            })
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The app details screen for this package is where the user
                                    // can grant the camera permission by hand; onResume runs when
                                    // they return.
                                    String packageName = getApplicationContext().getPackageName();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + packageName));
                                    startActivity(intent);
                                }
                            })
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                    .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    });

                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner request,
        // and those go to the super call at the end.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (isForESN) {
                // Null contents mean the scan was cancelled: the flag is cleared and no dialog is
                // shown.
                if (result.getContents() == null) {
                    isForESN = false;
                } else {
                    // The flag is cleared before any dialog, and scanEsnValue sets it again if
                    // RETRY is chosen, so each result is applied at most once.
                    isForESN = false;
                    scanResult = result.getContents();
                    // A scan is accepted only if it is all digits and shorter than 15 characters:
                    // "12345678901234" (14 digits) is accepted, while "123456789012345" (15
                    // digits) or "12345AB" leads to the "Scan valid ESN" alert.
                    digitsOnly = TextUtils.isDigitsOnly(result.getContents());
                    if (digitsOnly) {
                        if (scanResult.length() < 15) {
                            final AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setTitle("Successfully Scanned")
                                    .setMessage(scanResult)
                                    .setNegativeButton("PROCEED", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The field and the preference are written only when
                                            // PROCEED is tapped; closing the dialog with RETRY
                                            // leaves the field unchanged.
                                            String esnNumber = result.getContents();
                                            esn_number_value.setText(esnNumber);
                                            PreferenceUtils.setEsnNumberValue(context, esnNumber);
                                        }
                                    })
                                    .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            scanEsnValue();
                                        }
                                    })
                                    .create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                            .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                            .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            // This alert has only RETRY, so the user must scan again to leave it.
                            final AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setTitle("Alert")
                                    .setMessage("Scan valid ESN")
                                    .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            scanEsnValue();
                                        }
                                    })
                                    .create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                            .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else {
                        // Reached for scanned text that contains any non-digit character.
                        final AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle("Alert")
                                .setMessage("Scan valid ESN")
                                .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        scanEsnValue();
                                    }
                                })
                                .create();
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                        .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
            // The accessory path repeats the ESN rules and dialogs but writes to the accessory
            // field and its preference.
            if (isForESNACC){
                if (result.getContents() == null) {
                    isForESNACC = false;
                } else {
                    isForESNACC = false;
                    scanResult = result.getContents();
                    digitsOnly = TextUtils.isDigitsOnly(result.getContents());
                    if (digitsOnly) {
                        if (scanResult.length() < 15) {
                            final AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setTitle("Successfully Scanned")
                                    .setMessage(scanResult)
                                    .setNegativeButton("PROCEED", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Like the ESN path, the accessory value is stored
                                            // only on PROCEED, and a scan equal to the ESN is
                                            // still accepted here; the Next button refuses that
                                            // pair later.
                                            String esnAccessory = result.getContents();
                                            esn_accessory_value.setText(esnAccessory);
                                            PreferenceUtils.setEsnAccessoryValue(context, esnAccessory);
                                        }
                                    })
                                    .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            scanEsnAccessory();
                                        }
                                    })
                                    .create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                            .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                            .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            final AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setTitle("Alert")
                                    .setMessage("Scan valid ESN")
                                    .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            scanEsnAccessory();
                                        }
                                    })
                                    .create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                            .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else {
                        // Reached for an accessory scan containing any non-digit character.
                        final AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle("Alert")
                                .setMessage("Scan valid ESN")
                                .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        scanEsnAccessory();
                                    }
                                })
                                .create();
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                        .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
        } else {
            // Results not produced by the scanner are left to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*to hide the keyboard when the user touch the layout*/
    protected void hideKeyboard(View view) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open, and the token of the
        // touched view identifies this window.
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
