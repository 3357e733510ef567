/*
 * Collects up to five photos for an asset and sends them to the server one at a time. onCreate
 * wires the list to UploadPhotoRepository and, when asked, goes through a permission check into
 * the camera or the gallery. Either result becomes a file from newPhotoFile and a repository row
 * through addPhoto, and then the list is rebound. The Upload button takes a fresh list of pending
 * rows and walks it with uploadIndex: uploadPhoto encodes and posts one photo, success advances
 * the index and calls uploadPhoto again, and any failure stops the run with an alert.
 */
package com.dalbeno.AVLInstallerApp.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalbeno.AVLInstallerApp.Adapter.FileListAdapter;
import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Constants;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.UploadPhotoModel;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Repositiories.UploadPhotoRepository;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.FileUploadService;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Photos of the asset being added. Opened from part 3 with IS_FOR_CAMERA (take a photo),
 * IS_FOR_GALLERY (choose one) or neither (see the photos already chosen). Each photo is a file in
 * the DataRemote folder on external storage and a row of tbl_UploadPhoto; Upload sends the rows
 * not yet uploaded and records the id the server gives each. Part 3 sends those ids on submit.
 */
public class UploadImageActivity extends AppCompatActivity implements UploadPhotoRepository.InsertUploadAttachment {
    private static final LogTracer LOG_TRACER = LogTracer.instance(UploadImageActivity.class);
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int CAMERA_PIC_REQUEST = 1337;
    private static final int SELECT_IMAGE = 1338;
    /**
     * Checked against the rows returned by getUploadList; taking or choosing a photo is refused
     * once this many exist.
     */
    private static final int MAX_PHOTOS = 5;
    RecyclerView recyclerView;
    Button upload;
    Context context;
    UploadPhotoRepository uploadPhotoRepository;
    FileListAdapter fileListAdapter;
    ArrayList<UploadPhotoModel> photoList = new ArrayList<>();
    /**
     * Snapshot of pending rows taken on each Upload tap; uploadPhoto walks it by uploadIndex, and
     * rows added during a run are not in it.
     */
    List<UploadPhotoModel> yetToUploadList = new ArrayList<>();
    int uploadIndex;
    /**
     * Target of the camera in progress, set in takePhoto and cleared once its result is handled;
     * null means no camera result is expected.
     */
    File cameraFile;
    public ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure during setup is logged rather than thrown, so the activity does not crash
        // here.
        try {
            setContentView(R.layout.activity_upload_image);
            initialiseViews();
            onClick();
            bindPhotoList();
            // When both extras are set, the camera one wins.
            if (getIntent().getBooleanExtra("IS_FOR_CAMERA", false)) {
                checkCameraPermission();
            } else if (getIntent().getBooleanExtra("IS_FOR_GALLERY", false)) {
                checkStoragePermission();
            }
        } catch (Exception e) {
            LOG_TRACER.e("UploadImageActivity", "ON_CREATE", "Error", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    private void initialiseViews() {
        setTitle(R.string.upload_photos);
        context = getApplicationContext();
        recyclerView = findViewById(R.id.photo_recycler_view);
        upload = findViewById(R.id.btn_upload);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds photoList itself, so bindPhotoList refills that same list in place
        // instead of replacing it.
        fileListAdapter = new FileListAdapter(photoList, this);
        recyclerView.setAdapter(fileListAdapter);
        uploadPhotoRepository = new UploadPhotoRepository(this);
        uploadPhotoRepository.setAttachments(this);
        // Stored on every creation, before newPhotoFile reads it back to place new photos.
        PreferenceUtils.setAppDirectory(context, Environment.getExternalStorageDirectory() + "/DataRemote");
    }

    private void onClick() {
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every tap, so a run after a failure starts from whatever the
                // repository still lists as pending.
                yetToUploadList = uploadPhotoRepository.getYetToUploadList();
                if (yetToUploadList.size() == 0) {
                    Toast.makeText(context, R.string.no_photos_to_upload, Toast.LENGTH_LONG).show();
                } else if (NetworkUtils.isNetworkAvailable(UploadImageActivity.this)) {
                    showProgressDialog(Constants.Uploading_photo);
                    // Reset to zero before the first call, so uploadPhoto can treat the index as
                    // its position in the new snapshot.
                    uploadIndex = 0;
                    uploadPhoto();
                }
            }
        });
    }

    private void bindPhotoList() {
        photoList.clear();
        photoList.addAll(uploadPhotoRepository.getUploadList());
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the limit toast as a side effect. For example, with five rows listed it returns true
     * and the caller stops.
     */
    private boolean isPhotoLimitReached() {
        if (uploadPhotoRepository.getUploadList().size() >= MAX_PHOTOS) {
            Toast.makeText(context, R.string.photo_limit, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    //    ------------------------permissions, asked the way the other screens ask------------------------
    private void checkCameraPermission() {
        // Below Android 6 permissions come with the install, so the camera opens at once. From 6
        // on, camera and storage must both already be granted, or both are requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_PERMISSION_CAMERA_AND_STORAGE);
        } else {
            takePhoto();
        }
    }

    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_PERMISSION_STORAGE);
        } else {
            choosePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to super.
        if (requestCode != Constants.REQUEST_PERMISSION_CAMERA_AND_STORAGE && requestCode != Constants.REQUEST_PERMISSION_STORAGE) {
            return;
        }
        // An empty result counts as refused, and otherwise every entry must be granted: [granted,
        // denied] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        // The request code alone tells which action to resume after a grant or a retry.
        final boolean forCamera = requestCode == Constants.REQUEST_PERMISSION_CAMERA_AND_STORAGE;
        if (granted) {
            if (forCamera) {
                takePhoto();
            } else {
                choosePhoto();
            }
        } else {
            // Ok asks again; Settings opens this app's details page, where they can be granted by hand.
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(forCamera ? R.string.camera_permission_required : R.string.storage_permission_required)
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (forCamera) {
                                checkCameraPermission();
                            } else {
                                checkStoragePermission();
                            }
                        }
                    })
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                            startActivity(intent);
                        }
                    })
                    .create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            });
            // Not cancellable, so the user must pick Ok or Settings.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    //    ------------------------camera and gallery------------------------
    private void takePhoto() {
        if (isPhotoLimitReached()) {
            return;
        }
        try {
            // newPhotoFile only picks the name; the camera app writes the file at that path.
            cameraFile = newPhotoFile();
            // From Android 7 a file:// Uri may not leave the app, so the camera gets a content Uri.
            Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile)
                    : Uri.fromFile(cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // These flags let the camera app write to and read the content Uri it is given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_PIC_REQUEST);
        } catch (Exception e) {
            LOG_TRACER.e("UploadImageActivity", "takePhoto", "Error", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    private void choosePhoto() {
        if (isPhotoLimitReached()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The null check skips a camera result when no target is pending.
            if (requestCode == CAMERA_PIC_REQUEST && cameraFile != null) {
                // A zero length means nothing was written, so it is handled like a cancel.
                if (resultCode == RESULT_OK && cameraFile.length() > 0) {
                    addPhoto(cameraFile);
                } else {
                    // Removes anything left at the target, so no file remains without a row.
                    cameraFile.delete();
                }
                // Cleared so a later result cannot reuse this target.
                cameraFile = null;
            }
            // The limit is checked again when the pick returns; at five rows the image is dropped
            // and the limit toast is shown.
            if (requestCode == SELECT_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null
                    && !isPhotoLimitReached()) {
                File file = newPhotoFile();
                // The picked image is copied into the app folder, so the row's path points at a
                // file of its own rather than at the picker's Uri.
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Both streams close even when the copy fails; the exception then reaches the
                    // outer catch and no row is added.
                    in.close();
                    out.close();
                }
                addPhoto(file);
            }
        } catch (Exception e) {
            LOG_TRACER.e("UploadImageActivity", "onActivityResult", "Error", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    /**
     * A new, not yet existing file in the DataRemote folder. Its name is also the row's key.
     */
    private File newPhotoFile() {
        File directory = new File(PreferenceUtils.getAppDirectory(context));
        // mkdirs returns false when the folder already exists, which is the usual case after the
        // first photo.
        directory.mkdirs();
        // Names are stamped to the second. A clash gets a counter, so IMG_<stamp>.jpg is followed
        // by IMG_<stamp>_1.jpg, IMG_<stamp>_2.jpg and so on until a free name is found.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(directory, "IMG_" + stamp + ".jpg");
        for (int count = 1; file.exists(); count++) {
            file = new File(directory, "IMG_" + stamp + "_" + count + ".jpg");
        }
        return file;
    }

    private void addPhoto(File file) {
        UploadPhotoModel uploadPhotoModel = new UploadPhotoModel();
        uploadPhotoModel.setUploaded_File_Name(file.getName());
        uploadPhotoModel.setFile_path(file.getAbsolutePath());
        // A new row is active, not uploaded and has server id 0 until an upload sets them.
        uploadPhotoModel.setActiveStatus(1);
        uploadPhotoModel.setUploadStatus(0);
        uploadPhotoModel.setSeverId(0);
        List<UploadPhotoModel> entries = new ArrayList<>();
        entries.add(uploadPhotoModel);
        uploadPhotoRepository.insertUploadAttachment(entries, false);
        // Rebinding shows the new row at once.
        bindPhotoList();
    }

    //    ------------------------upload, one photo after another------------------------
    private void uploadPhoto() {
        // Reaching the end of the snapshot means every photo was sent, so the dialog goes and the
        // list is refreshed. The click handler never starts a run on an empty list.
        if (uploadIndex >= yetToUploadList.size()) {
            hideProgressDialog();
            bindPhotoList();
            Toast.makeText(context, R.string.photos_uploaded, Toast.LENGTH_LONG).show();
            return;
        }
        final UploadPhotoModel photo = yetToUploadList.get(uploadIndex);
        String image;
        try {
            // A photo that cannot be read or decoded ends the whole run through the failure path,
            // and the photos after it are not tried.
            image = encodeImage(photo.getFile_path());
        } catch (Exception e) {
            LOG_TRACER.e("UploadImageActivity", "uploadPhoto", "Error", "Error : " + Log.getStackTraceString(e), this);
            InsertUploadAttachmentFailure(Constants.pleaseTryAgain);
            return;
        }
        FileUploadService fileUploadService = RetrofitApiBuilder.getInstance().create(FileUploadService.class);
        // The callback arrives asynchronously. The next photo starts only from the success path,
        // so at most one request is in flight.
        fileUploadService.upload(image).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                try {
                    if (response.isSuccess() && response.body() != null) {
                        // The server answers the new photo's id as the plain body.
                        int serverId = Integer.parseInt(response.body().string().trim());
                        // Marks the row, found by its file name, with the server id and status 1
                        // before the run moves on.
                        uploadPhotoRepository.InsertUploadID(serverId, 1, photo.getUploaded_File_Name());
                        InsertUploadAttachmentSuccess(serverId);
                    } else {
                        InsertUploadAttachmentFailure(Constants.pleaseTryAgain);
                    }
                } catch (Exception e) {
                    LOG_TRACER.e("UploadImageActivity", "uploadPhoto", "Error", "Error : " + Log.getStackTraceString(e), UploadImageActivity.this);
                    InsertUploadAttachmentFailure(Constants.pleaseTryAgain);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LOG_TRACER.e("UploadImageActivity", "uploadPhoto", "" + t.getMessage(), "Error : " + Log.getStackTraceString(t), UploadImageActivity.this);
                // A transport failure shows the server-down text instead of the generic retry
                // message.
                InsertUploadAttachmentFailure(getString(R.string.serverDown));
            }
        });
    }

    /**
     * The photo scaled so its longer side is at most DEFAULT_IMAGE_SIZE, as JPEG in Base64.
     */
    private String encodeImage(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size into options without loading any pixels.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample while halving once more still keeps the longer side at or above the
        // limit. With a 4000-pixel side and a limit of 1000, 4000/2 and 4000/4 pass but 4000/8 =
        // 500 fails, so the sample is 4 and the decoded longer side is about 1000.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= Constants.DEFAULT_IMAGE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Power-of-two sampling can leave the image above the limit, so one exact scale follows
        // and keeps the aspect ratio. For example, 1200x900 with a limit of 1000 becomes 1000x750.
        if (longerSide > Constants.DEFAULT_IMAGE_SIZE) {
            float scale = (float) Constants.DEFAULT_IMAGE_SIZE / longerSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 80 before encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private Bitmap decodeFile(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            // Called twice: once for bounds, where the returned bitmap is null, and once for the
            // bitmap itself.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    public void InsertUploadAttachmentSuccess(int Server_Id) {
        // The flag is set after every successful upload and is never cleared here.
        PreferenceUtils.setBooleanUploadPhoto(context, true);
        bindPhotoList();
        // Advancing the index before the recursive call sends the next photo; this chain of
        // callbacks walks the snapshot in order.
        uploadIndex++;
        uploadPhoto();
    }

    @Override
    public void InsertUploadAttachmentFailure(String message) {
        // A failure ends the run. uploadIndex is left where it stopped, and the next tap builds a
        // new snapshot.
        hideProgressDialog();
        bindPhotoList();
        showAlert(message);
    }

    private void showAlert(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(message)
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

    /**
     * Back goes to part 3, which may have closed itself when it opened this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, AddAssetPart3Activity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing part 3 is brought forward and the screens
        // above it are closed; otherwise a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    //    ---------------progress bar method here-------------------------------------
    public void showProgressDialog(String strMessage) {
        // One dialog is kept and reused for each run.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(strMessage);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            // hide rather than dismiss, so the same dialog can be shown again.
            mProgressDialog.hide();
        }
    }
}
