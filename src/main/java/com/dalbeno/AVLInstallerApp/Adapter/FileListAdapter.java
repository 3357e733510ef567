/*
 * Shows the photos attached for upload as rows holding a file name, thumbnail, delete button and
 * upload marker. Each bind reads the UploadPhotoModel at that position. The delete button removes
 * the file's record through UploadPhotoRepository by file name and then drops the row from the
 * in-memory list. The upload marker is visible when the model either asks for it or has upload
 * status 1.
 */
package com.dalbeno.AVLInstallerApp.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.UploadPhotoModel;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.UploadPhotoRepository;

import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {
    /**
     * Shared with the caller rather than copied, so removals made here also change the caller's
     * list.
     */
    private ArrayList<UploadPhotoModel> listItems;
    private Context context;
    private Boolean showUploadIcon;

    public FileListAdapter(ArrayList<UploadPhotoModel> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public FileListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.upload_photo_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileListAdapter.ViewHolder holder, final int position) {
        holder.name.setText(listItems.get(position).getUploaded_File_Name());
        // The stored file path is parsed as a Uri and loaded straight into the ImageView on every
        // bind.
        holder.image.setImageURI(Uri.parse(listItems.get(position).getFile_path()));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by file name, then removes the model at the position captured when this
                // row was bound.
                new UploadPhotoRepository(context).delete(listItems.get(position).getUploaded_File_Name());
                listItems.remove(position);
                notifyItemRemoved(position);
                // Rebinding the rows after the removed one refreshes their click handlers; for
                // example, after removing row 2, the old row 3 becomes row 2 and gets a handler
                // for position 2 again.
                notifyItemRangeChanged(position, listItems.size());
            }
        });

        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not the
        // marker shows.
        if (listItems.get(position).isShowUploadIcon() || listItems.get(position).getUploadStatus()==1){
            holder.uploadicon.setVisibility(View.VISIBLE);
        }else {
            holder.uploadicon.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a row only until the list changes.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image, delete;
        ImageView uploadicon;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.attachmentImageName);
            image = itemView.findViewById(R.id.attachmentimage);
            delete = itemView.findViewById(R.id.cancelAttachment);
            uploadicon = itemView.findViewById(R.id.uploadicon);


        }

    }

}
