/*
 * Builds attachment rows for form fields. Each row shows a SelectFile's files through its photo
 * adapter and has a button that starts a picker or recorder activity for result. The field id goes
 * along as "formid", so result handling can tie the files back to the field. addView offers photo,
 * video or audio through a list dialog, while addViewPhoto goes straight to the photo picker. The
 * Context must be an Activity, because every launch casts it.
 */
package com.valronex.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.shuyu.videorecord.RecordActivity;
import com.valronex.R;
import com.valronex.audio.AudioAct;
import com.valronex.model.base.Formfield;
import com.valronex.model.base.SelectFile;
import com.valronex.photo.PickerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileView {
    public static View addView(final Context context, final Formfield field, final Map<String, String> formParams, SelectFile selectFile) {
        View fujianlayout = LayoutInflater.from(context).inflate(R.layout.base_file4, null);
        RecyclerView recyclerView = (RecyclerView) fujianlayout.findViewById(R.id.recycler_view);
        // Four equal columns laid out vertically. The adapter belongs to the SelectFile, so this
        // grid shows whatever that adapter holds.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(selectFile.getPhotoAdapter());

        ImageView button = (ImageView) fujianlayout.findViewById(R.id.button_no_camera);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list order must match the position codes handled by openPicker. Reordering these
                // strings changes which activity opens.
                final List<String> items = new ArrayList<>();
                items.add("照片");
                items.add("视频");
                items.add("录音");
                new MaterialDialog.Builder(context)
                        .title("选择")
                        .items(items)
                        .itemsCallback(new MaterialDialog.ListCallback() {

                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // The selected position is passed on unchanged, so position 0 is
                                // the first string added above.
                                openPicker(position, context, field);
                            }
                        })
                        .show();
            }
        });
        return fujianlayout;
    }

    public static View addViewPhoto(final Context context, final Formfield field, SelectFile selectFile) {
        View fujianlayout = LayoutInflater.from(context).inflate(R.layout.base_file_photo, null);
        RecyclerView recyclerView = (RecyclerView) fujianlayout.findViewById(R.id.recycler_view);
        // A single column, matching the one-photo limit in the picker extras below.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(selectFile.getPhotoAdapter());
        ImageView button = (ImageView) fujianlayout.findViewById(R.id.button_no_camera);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PickerActivity.class);
                // Caps the picker at one image, where the dialog path allows six.
                intent.putExtra("MAX_COUNT", 1);
                intent.putExtra("SHOW_CAMERA", true);
                intent.putExtra("formid", field.getId());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        return fujianlayout;
    }

    // 0: photo picker, 1: video recording, 2: audio recording
    private static void openPicker(int position, Context context, Formfield field) {
        // Every branch uses request code 1, so callers cannot tell the three sources apart by
        // request code alone. Any other position starts nothing.
        if (position == 0) {
            Intent intent = new Intent(context, PickerActivity.class);
            intent.putExtra("MAX_COUNT", 6);
            intent.putExtra("SHOW_CAMERA", true);
            intent.putExtra("formid", field.getId());
            ((Activity) context).startActivityForResult(intent, 1);
        }

        if (position == 2) {
            Intent intent = new Intent(context, AudioAct.class);
            intent.putExtra("formid", field.getId());
            ((Activity) context).startActivityForResult(intent, 1);
        }

        if (position == 1) {
            Intent intent = new Intent(context, RecordActivity.class);
            intent.putExtra("formid", field.getId());
            ((Activity) context).startActivityForResult(intent, 1);
        }

    }
}
