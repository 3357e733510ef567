/*
 * Robolectric tests of UploadImageActivity's gallery path. Each pick builds the screen with
 * IS_FOR_GALLERY, expects it to start an ACTION_GET_CONTENT request, and answers it with a content
 * URI whose stream is a small real JPEG. One test follows a photo from the saved file through the
 * upload to the stub server, and on to the Image_ID in the asset submitted from part 3. The other
 * test shows that a new screen refuses a sixth pick once five photos are listed.
 */
package com.dalbeno.AVLInstallerApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Activity.AddAssetPart3Activity;
import com.dalbeno.AVLInstallerApp.Activity.CompletedUnitsActivity;
import com.dalbeno.AVLInstallerApp.Activity.UploadImageActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Native graphics makes Bitmap.compress produce real JPEG bytes, which the start-of-image check on
 * the uploaded bytes depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadImageActivityTest extends UnitSubmitting {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeEarlierScreens(app, "35693803564380", 5); // Tampered: needs a photo
    }

    @Test
    public void galleryPhotoIsStoredListedUploadedAndItsIdSubmittedWithTheAsset() {
        UploadImageActivity screen = pickFromGallery(1);
        RecyclerView list = screen.findViewById(R.id.photo_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = rowOf(list);
        String fileName = ((TextView) row.findViewById(R.id.attachmentImageName)).getText().toString();
        assertTrue(fileName, new File(Environment.getExternalStorageDirectory() + "/DataRemote", fileName).isFile());

        // The ids already on the stub are kept so the new id can be found by set difference.
        // photos() returns a copy, so this set does not change as uploads arrive.
        Set<Integer> before = new HashSet<>(stub.photos().keySet());
        screen.findViewById(R.id.btn_upload).performClick();
        // Waits for both the server to hold one more photo and the row's upload icon to show.
        // rowOf lays the list out again on each poll, so the row reflects adapter changes.
        waitFor(() -> stub.photos().size() > before.size() && rowOf(list).findViewById(R.id.uploadicon).getVisibility() == View.VISIBLE);
        Set<Integer> added = new HashSet<>(stub.photos().keySet());
        added.removeAll(before);
        assertEquals(1, added.size());
        int photoId = added.iterator().next();
        byte[] sent = stub.photos().get(photoId);
        // FF D8 is the JPEG start-of-image marker. The bytes the server decoded must therefore be
        // a JPEG and not some other encoding of the photo.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{sent[0], sent[1]});

        // Going back is expected to start part 3 as a new activity. Its intent is then replayed by
        // submitPart3.
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddAssetPart3Activity.class.getName(), back.getComponent().getClassName());
        Intent next = submitPart3(back);
        assertEquals(CompletedUnitsActivity.class.getName(), next.getComponent().getClassName());
        List<JsonObject> assets = stub.assets();
        JsonObject asset = assets.get(assets.size() - 1);
        assertEquals("35693803564380", asset.get("ESN_Number").getAsString());
        assertEquals(String.valueOf(photoId), asset.get("Image_ID").getAsString());
    }

    @Test
    public void sixthPhotoIsRefused() {
        // Each pick builds its own screen with URIs media/1 to media/5. The count of 5 checked
        // below shows the picks stay listed across screen instances.
        for (int i = 1; i <= 5; i++) {
            pickFromGallery(i);
        }
        UploadImageActivity screen = Robolectric.buildActivity(UploadImageActivity.class,
                new Intent(app, UploadImageActivity.class).putExtra("IS_FOR_GALLERY", true)).setup().get();
        // At the limit, the screen must not open the picker at all, only show the photo_limit
        // toast.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(screen.getString(R.string.photo_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.photo_recycler_view)).getAdapter().getItemCount());
    }

    /** Opens the screen for the gallery and answers the picker with a small JPEG, as the gallery would. */
    private UploadImageActivity pickFromGallery(int number) {
        UploadImageActivity screen = Robolectric.buildActivity(UploadImageActivity.class,
                new Intent(app, UploadImageActivity.class).putExtra("IS_FOR_GALLERY", true)).setup().get();
        // The screen starts the picker during setup. The test fails here if that request is
        // missing or if its action is not ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/" + number);
        // Each pick registers a fresh stream for its own URI, because a ByteArrayInputStream can
        // be read only once.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        // Delivers RESULT_OK for the recorded picker intent, so the screen takes the picked URI
        // from the returned data as it would from a gallery.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return screen;
    }

    private static byte[] jpeg() {
        // An 8 by 6 solid blue bitmap at quality 90 keeps the encoded photo and its upload small.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static View rowOf(RecyclerView list) {
        // RecyclerView creates row views only once it has been measured and laid out. An exact 480
        // by 800 size makes that happen, and idling the looper runs any posted updates. The result
        // is null while the adapter is empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }
}
