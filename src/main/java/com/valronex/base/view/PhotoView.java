/*
 * Builds photo rows for form fields backed by a SelectFile. create turns the field's stored value
 * into a SelectFile and registers it in uploadPhoto under the field id. It then shows either a
 * read-only grid or a one-photo picker row. The SelectFile's photo adapter feeds the grid, and
 * picker launches need an Activity context.
 */
package com.valronex.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valronex.R;
import com.valronex.model.base.Formfield;
import com.valronex.model.base.SelectFile;
import com.valronex.photo.PickerActivity;

import java.util.Map;

public class PhotoView {
    @Deprecated
    public static View addPhotoView2(final Context context, final Formfield field, SelectFile selectFile) {
        View fujianlayout = LayoutInflater.from(context).inflate(R.layout.base_file4, null);
        ViewUtil.setLabel(field, fujianlayout);
        RecyclerView recyclerView = (RecyclerView) fujianlayout.findViewById(R.id.recycler_view);
        // The click listener below uses this as the picker's limit, while the grid uses three
        // columns.
        int imageCount = 6;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(selectFile.getPhotoAdapter());
        ViewUtil.setLabel(field, fujianlayout);
        selectFile.getPhotoAdapter().notifyDataSetChanged();
        ImageView button = (ImageView) fujianlayout.findViewById(R.id.button_no_camera);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PickerActivity.class);
                intent.putExtra("MAX_COUNT", imageCount);
                intent.putExtra("SHOW_CAMERA", true);
                intent.putExtra("formid", field.getId());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });


        return fujianlayout;
    }

    public static View create(final Context context, final Formfield field, final Map<String, String> formParams, Map<String, SelectFile> uploadPhoto) {
        // Must run before the removals below, because addFiles reads the field's entry from
        // formParams.
        SelectFile selectFile = getSelectFile(context, field, formParams, uploadPhoto);
        View fujianlayout = null;
        // Display mode "1" gives a read-only grid, and any other mode, null included, gives
        // FileView's picker row.
        if (field.getDisplaymode() != null && field.getDisplaymode().equals("1")) {
            fujianlayout = addPhotoView(context, selectFile, field);
        } else {
            fujianlayout = FileView.addViewPhoto(context, field, selectFile);
        }
        // After the SelectFile has taken the value, the field's entry and its id + "file" entry
        // both leave the map. uploadPhoto holds the SelectFile built from them.
        formParams.remove(field.getId());
        formParams.remove(field.getId() + "file");
        return fujianlayout;
    }

    @NonNull
    public static SelectFile getSelectFile(Context context, Formfield field, Map<String, String> formParams, Map<String, SelectFile> uploadPhoto) {
        // A new SelectFile on each call replaces any earlier one stored for the same field id in
        // uploadPhoto.
        SelectFile selectFile = new SelectFile(context, field.getId(), true);
        selectFile.addFiles(formParams.get(field.getId()), formParams);
        uploadPhoto.put(field.getId(), selectFile);
        return selectFile;
    }

    public static View addPhotoView(final Context context, SelectFile selectFile, Formfield field) {
        View fujianlayout = LayoutInflater.from(context).inflate(R.layout.base_file_view, null);
        ViewUtil.setLabel(field, fujianlayout);
        // With no files the whole row, label included, is hidden and the list is never given an
        // adapter.
        if (selectFile.getSelectedFiles().size() == 0) {
            fujianlayout.setVisibility(View.GONE);
        } else {
            RecyclerView recyclerView = (RecyclerView) fujianlayout.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
            recyclerView.setAdapter(selectFile.getPhotoAdapter());
        }
        return fujianlayout;
    }
}
