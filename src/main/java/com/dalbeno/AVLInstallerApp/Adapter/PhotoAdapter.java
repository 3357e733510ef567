/*
 * Supplies image rows for a list view from a list of content Uris, decoding each image in full
 * through MediaStore whenever its row is requested. getView reuses a recycled row when it is given
 * one and otherwise inflates photo_list. It then sets the decoded bitmap on the row's image view.
 */
package com.dalbeno.AVLInstallerApp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dalbeno.AVLInstallerApp.R;

import java.io.IOException;
import java.util.ArrayList;

public class PhotoAdapter extends ArrayAdapter  {

    ArrayList<Uri> imagesUriArrayList;
    Activity mainActivity;
    Context context;
    ImageView imageview;
    /**
     * Holds only the latest decode; each getView overwrites it, so it is not a per-row cache.
     */
    Bitmap bitmap = null;


    public PhotoAdapter(Context context, ArrayList imagesUriArrayList ){
        super(context, R.layout.photo_listview,imagesUriArrayList);
        this.imagesUriArrayList = imagesUriArrayList;
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.photo_list, parent,false);
        }
        // Look up the image view of the row being shown, also for recycled rows
        imageview = convertView.findViewById(R.id.add_picture1);
        Uri myImageUri = imagesUriArrayList.get(position);
        try {
            // Decoding runs on the calling thread each time a row is shown, with no scaling
            // applied.
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), myImageUri);
        }catch (IOException e){
            e.printStackTrace();
            // On a read failure the image view gets null, so a recycled row does not keep showing
            // its previous picture.
            bitmap = null;
        }
        imageview.setImageBitmap(bitmap);
        return convertView;
    }
}
