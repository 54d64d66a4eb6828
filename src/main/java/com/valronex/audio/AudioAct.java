/*
 * Builds its screen in code: a status text and one button that starts or stops a MediaRecorder.
 * The recorder field itself marks whether a recording is running. Starting first makes sure the
 * microphone permission is held, then records AAC audio into a new MPEG-4 file in the app's
 * external music folder. Stopping closes the file and returns its path to the caller. Destroying
 * the screen mid-recording releases the recorder and sets no result.
 */
package com.valronex.audio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.ToastUtil;
import com.valronex.photo.PickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Records from the microphone into a file; stopping returns its path in SELECTED_PHOTOS with the
 * caller's "formid", as PickerActivity returns photos.
 */
public class AudioAct extends BaseAct {
    private static final int PERMISSION_AUDIO = 1;
    private MediaRecorder recorder;
    private File audioFile;
    private TextView status;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        status = new TextView(this);
        status.setText("点击开始录音");
        layout.addView(status);
        button = new Button(this);
        button.setText("开始录音");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recorder is non-null only while a recording runs. start sets it for good only
                // after prepare and start succeed, and stop and onDestroy clear it.
                if (recorder == null) {
                    start();
                } else {
                    stop();
                }
            }
        });
        layout.addView(button);
        setContentView(layout);
        initToolbar("录音");
    }

    private void start() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Returns without recording. onRequestPermissionsResult calls start again once the
            // user grants access.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        // The name carries the current time in milliseconds, for example REC_123456.m4a, so each
        // recording gets its own file.
        audioFile = new File(dir, "REC_" + System.currentTimeMillis() + ".m4a");
        // MediaRecorder needs the source, output format, encoder and output file set in this order
        // before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            ToastUtil.with(this).show("无法录音");
            return;
        }
        status.setText("录音中...");
        button.setText("停止录音");
    }

    private void stop() {
        recorder.stop();
        recorder.release();
        recorder = null;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(audioFile.getAbsolutePath());
        Intent intent = new Intent();
        // The path goes under SELECTED_PHOTOS and the caller's formid is echoed back.
        // BaseAct.onActivityResult then stores it in that form field just as it would store a
        // photo.
        intent.putStringArrayListExtra(PickerActivity.SELECTED_PHOTOS, paths);
        intent.putExtra("formid", getIntent().getStringExtra("formid"));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission restarts recording; a denial leaves the
        // screen idle.
        if (requestCode == PERMISSION_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start();
        }
    }

    // Leaving while recording drops the recording.
    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
