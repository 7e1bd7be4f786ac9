/*
 * Records a short video clip into the app's external cache while the record button is held, then
 * passes the clip's path to the moments publishing screen. onCreate opens the camera and sets up a
 * MediaRecorder in advance, and surfaceCreated starts the preview once the surface exists.
 * Pressing the button hands the camera to the recorder and starts a 50 ms tick loop that fills the
 * progress bar. Recording ends when the button is released or when the bar reaches 200; both paths
 * stop and release the recorder, try to publish, and finish the activity.
 */
package com.sysavel.android.main.moments.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import com.sysavel.android.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ActivityPublishWithVideo extends AppCompatActivity implements View.OnTouchListener,SurfaceHolder.Callback{
    /**
     * Upper bounds in pixels for getSupportSize, which returns the first supported video size, or
     * failing that the first preview size, that fits within 480x320; if none fits it returns null.
     */
    private final int MAX_RECORD_WIDTH=480;
    private final int MAX_RECORD_HEIGHT=320;
    private MediaRecorder mRecorder;
    private Camera camera;
    /**
     * Set before prepare so repeated move events do not start the recorder again, and cleared by
     * whichever path stops it or when prepare fails.
     */
    private boolean recording;
    private View mRecordVideo;
    private ProgressBar mProgressBar;
    private File mOutFile;
    private SurfaceView mSurfaceView;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        // Clips are kept in a "video" folder under the external cache directory, which the folder
        // check below creates on first use.
        String videoFolder=getExternalCacheDir().getAbsolutePath()+File.separator+"video";

        mSurfaceView= (SurfaceView) findViewById(R.id.surfaceView);
        mRecordVideo=findViewById(R.id.recordVideo);
        mProgressBar= (ProgressBar) findViewById(R.id.progress);
        mRecorder=new MediaRecorder();
        File folder=new File(videoFolder);
        // The name comes from the current time in milliseconds, so each visit gets a new file. It
        // is created empty here, and startPublishMoments treats a length of 0 as a failed
        // recording.
        mOutFile=new File(videoFolder+File.separator+System.currentTimeMillis()+".mp4");

        //初始化文件夹和文件
        if(!folder.exists())
            folder.mkdirs();
        try {
            mOutFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The camera and both sources are set before setProfile, which supplies the output format,
        // encoders and frame size from the low-quality camcorder profile; the output path is set
        // only after that format is known.
        camera=Camera.open();
        mRecorder.setCamera(camera);
        mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
        // Marks the clip as rotated 90 degrees, matching the portrait display orientation set on
        // the preview in surfaceCreated.
        mRecorder.setOrientationHint(90);
        mRecorder.setOutputFile(mOutFile.getAbsolutePath());

        mSurfaceView.getHolder().addCallback(this);
        mRecordVideo.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Release ends the session: the recorder is stopped only if it actually started, then it
        // is released and the clip is offered for publishing.
        if(event.getAction()==MotionEvent.ACTION_UP){
            if(recording)
                mRecorder.stop();
            recording=false;
            mRecorder.release();
            startPublishMoments();
            finish();
        }else{
            // Any action other than release starts recording once; move events that arrive during
            // recording are not consumed.
            if(recording)
                return false;
            recording=true;
            // The preview is stopped and the camera unlocked so that the MediaRecorder can take it
            // over; setCamera in onCreate only attached it.
            camera.stopPreview();
            camera.unlock();
            //开始录像
            try {
                mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                mRecorder.prepare();
                mRecorder.start();
                recode();
            } catch (IOException e) {
                recording=false;
                e.printStackTrace();
            }
        }
        // Returning true for the down event keeps the rest of the gesture, including the release,
        // coming to this listener.
        return true;
    }

    /**
     * 获取适合的录像视频大小
     */
    private Camera.Size getSupportSize(){
        List<Camera.Size> size;
        if((size=camera.getParameters().getSupportedVideoSizes())!=null){
            for(Camera.Size s:size){
                if(s.width<=MAX_RECORD_WIDTH&&s.height<=MAX_RECORD_HEIGHT)
                    return s;
            }
        }
        if((size=camera.getParameters().getSupportedPreviewSizes())!=null){
            for(Camera.Size s:size){
                if(s.width<=MAX_RECORD_WIDTH&&s.height<=MAX_RECORD_HEIGHT)
                    return s;
            }
        }
        return null;
    }

    /**
     * Each call posts one tick 50 ms later on the surface view. The tick adds 1 to the bar and
     * either calls recode again or stops at 200, so a full bar takes 200 × 50 ms, about 10
     * seconds. When recording is false, no tick is posted.
     */
    public void recode(){
        if(recording) {
            mSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.incrementProgressBy(1);
                    if(mProgressBar.getProgress()>=200){
                        mRecorder.stop();
                        mRecorder.release();
                        startPublishMoments();
                        // Removing the touch listener keeps a later release from reaching the
                        // recorder after it has been released.
                        mRecordVideo.setOnTouchListener(null);
                        recording=false;
                        finish();
                    }else {
                        recode();
                    }
                }
            }, 50);
        }
    }

    /**
     * 跳转到发布动态界面。在跳转前判断相机是否录像成功，否则不必跳转。
     */
    public void startPublishMoments(){
        // A clip is published only if the file exists and has data; otherwise the empty file made
        // in onCreate is removed.
        if(mOutFile.isFile()&&mOutFile.length()>0){
            Intent intent=new Intent(ActivityPublishWithVideo.this,ActivityPublishMoments.class);
            intent.putExtra("video",mOutFile.getAbsolutePath());
            startActivity(intent);
        }else {
            mOutFile.delete();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Finishing on pause means the activity never resumes with a stale camera, and onDestroy
        // then frees the camera and the recorder.
        finish();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(camera!=null)
            camera.release();
        // Both stop paths clear the flag first, so the recorder is stopped only once.
        if(recording){
            mRecorder.stop();
        }
        mRecorder.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The camera is locked again before its parameters change, and the preview is rotated
            // 90 degrees for portrait display.
            camera.lock();
            Camera.Parameters parameters=camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(mSurfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
