/*
 * Plays one video from a URL passed in the intent and loops it, caching the file in the app's
 * external cache directory under the URL's last path segment. A cached file plays at once.
 * Otherwise the video is downloaded into a ".tmp" sibling, renamed into place when the request
 * succeeds, and then played. A tap toggles between pause and play, and onCompletion restarts
 * playback so the video repeats.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.sysavel.android.R;
import com.fastlib.net.Downloadable;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;

import java.io.File;
import java.io.IOException;

/**
 * 预览单个视频
 */
public class ActivityPreviewVideo extends AppCompatActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, Listener {
    public static final String ARG_VIDEO="video";
    private VideoView mVideoView;
    private File mFile;//缓存的本地视频
    private File mTempFile;//下载中的临时文件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        init();
    }

    private void init(){
        mVideoView= (VideoView) findViewById(R.id.video);
        String url=getIntent().getStringExtra(ARG_VIDEO);
        // The name is everything after the last '/', so "x/y/a.mp4" gives "a.mp4"; a URL with no
        // slash gives lastIndexOf -1 plus 1, which is 0, so the whole URL becomes the name.
        String name=url.substring(url.lastIndexOf("/")+1);
        mFile=new File(getExternalCacheDir().getAbsolutePath()+File.separator+name);//文件名取自链接最后一段
        if(!mFile.exists()){
            mTempFile=new File(mFile.getAbsolutePath()+".tmp");
            // Any leftover temp file from an earlier interrupted download is removed before an
            // empty one is created; a creation failure is only printed.
            mTempFile.delete();
            try {
                mTempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final Request r=new Request("get",url);
            r.setDownloadable(new Downloadable() {
                @Override
                public File getTargetFile() {
                    // The download is written into the temp file, never straight into the cached
                    // name.
                    return mTempFile;
                }
            });
            r.setListener(this);
            NetQueue.getInstance().netRequest(r);
        }else{
            startPlay();
        }

        mVideoView.setOnClickListener(this);
    }

    private void startPlay(){
        mVideoView.setVideoPath(mFile.getAbsolutePath());
        mVideoView.start();
        // The completion listener is attached on every start, and it starts the video again so
        // playback loops.
        mVideoView.setOnCompletionListener(this);
    }

    @Override
    public void onClick(View v) {
        if(mVideoView.isPlaying())
            mVideoView.pause();
        else
            mVideoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mVideoView.start();
    }

    @Override
    public void onResponseListener(Request r, String result) {
        // Only a finished download is renamed to the cache name, so a later launch that finds
        // mFile can play it without downloading.
        mTempFile.renameTo(mFile);
        startPlay();
    }

    @Override
    public void onErrorListener(Request r, String error) {
        // A failed download's temp file is removed and the error text is shown as a toast; nothing
        // plays.
        mTempFile.delete();
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }
}
