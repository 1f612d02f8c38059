/*
 * Plays one video from the path extra in a VideoView with standard media controls, starting as
 * soon as it is prepared. The playback position is saved in onPause and restored in onResume, so
 * returning to the screen continues where it stopped. The cancel and ok labels close the screen
 * with RESULT_CANCELED or RESULT_OK and hand back the launching intent, so the caller still has
 * its path.
 */
package net.ralrivel.alioth.module.web;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.BaseActivity;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.video)
    VideoView mVideo;

    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The path extra must be set, because Uri.parse receives it without a check.
        String path = getIntent().getStringExtra("path");

        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        Uri uri = Uri.parse(path);
        //使用VideoView播放视频文件
        mVideo.setVideoURI(uri);

        mVideo.setMediaController(new MediaController(this));
        // Playback waits for preparation, since the source loads asynchronously.
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //开始播放；
                mVideo.start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Position in milliseconds, read before pausing.
        mPosition = mVideo.getCurrentPosition();
        mVideo.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first show, where mPosition is 0, so playback starts from the
        // beginning.
        mVideo.seekTo(mPosition);
        mVideo.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        mVideo.stopPlayback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.tv_ok:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }
}
