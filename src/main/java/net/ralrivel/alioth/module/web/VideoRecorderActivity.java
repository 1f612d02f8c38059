/*
 * Builds the recording view in code, wires its finish and rotation listeners, and only then makes
 * it the content.
 */
package net.ralrivel.alioth.module.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import net.ralrivel.alioth.base.BaseActivity;
import net.ralrivel.alioth.widget.recordvideo.VideoRecorderView;

/**
 * 录像: hosts VideoRecorderView for the page's chooseVideo. The finished recording's path goes back
 * to the caller as the extra "path", the extra VideoPlayerActivity previews; the screen keeps its
 * orientation while the view records.
 */
public class VideoRecorderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without a finished recording sends no result, so the caller receives
        // RESULT_CANCELED with no data.
        VideoRecorderView recorder = new VideoRecorderView(this);
        recorder.setOnRecorderFinishListener(new VideoRecorderView.OnRecorderFinishListener() {
            @Override
            public void onRecorderFinish(String path, long length) {
                // Only the path goes back; the length the view reports is not passed on. The
                // screen finishes at once, so the caller's onActivityResult receives the path.
                setResult(RESULT_OK, new Intent().putExtra("path", path));
                finish();
            }
        });
        recorder.setOnAllowRotationListener(new VideoRecorderView.OnAllowRotationListener() {
            @Override
            public void onAllowRotation(boolean status) {
                // true lets the screen follow the device again; false locks the current
                // orientation, so turning the device does not re-create the activity during a
                // recording.
                setRequestedOrientation(status ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        });
        setContentView(recorder);
    }
}
