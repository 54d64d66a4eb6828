/*
 * Checks what tapping a video in FileAdapter does. A remote file is first downloaded from the stub
 * server, and VideoPlayerActivity is then started with the local path; a local file is played from
 * its own path. The adapter is driven by hand: one holder is created and bound in a plain
 * Activity, and its image is clicked.
 */
package com.valronex.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.audio.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.State;
import stubserver.StubServer;

public class FileAdapterTest extends AppTest {

    @Test
    public void remoteVideoIsDownloadedThenPlayed() throws Exception {
        // Seeds the attachment that the download link's attachid names.
        State.Attachment a = new State.Attachment();
        a.id = "v1";
        a.name = "clip.mp4";
        a.contentType = "video/mp4";
        a.data = "mp4 bytes".getBytes("UTF-8");
        StubServer.state().attachments.add(a);

        final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FileAdapter adapter = new FileAdapter(act, new ArrayList<>(Arrays.asList(
                "http://oa.example:8086/filedownload.do?attachid=v1&filename=clip.mp4")), "f1", false);
        // A FrameLayout serves as the parent, with view type 0.
        FileAdapter.PhotoViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(act), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.iv_photo).performClick();

        // The download runs in the background, so the start is polled with peek, which leaves the
        // intent for the next call.
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        File file = new File(play.getStringExtra("path"));
        // The played file holds the seeded bytes, so the path is the downloaded copy.
        assertEquals("mp4 bytes", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void localVideoPlaysFromItsPath() throws Exception {
        // An empty temp file with an .mp4 name; its path must reach the player unchanged.
        File clip = File.createTempFile("clip", ".mp4");
        clip.deleteOnExit();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FileAdapter adapter = new FileAdapter(act, new ArrayList<>(Arrays.asList(clip.getPath())), "f1", false);
        FileAdapter.PhotoViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(act), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.iv_photo).performClick();
        // No wait is needed: a local path starts the player at once.
        assertEquals(clip, new File(shadowOf(act).getNextStartedActivity().getStringExtra("path")));
    }
}
