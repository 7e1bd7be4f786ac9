/*
 * Tracks pending system camera and album requests by request code and routes each result to
 * callbacks. openCamera and openAlbum launch the intent and record the request code, with camera
 * requests also keeping the Camera that holds the output uri. The host's onActivityResult passes
 * results here; a recorded code is removed and dispatched first to intercept callbacks in
 * registration order, then to the main callback if none claimed it. The host must also call
 * onCreate with its saved bundle and call onSaveInstanceState, which carry pending requests across
 * recreation through the Parcelable State.
 */
package com.sysavel.android.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 照相机控制器, 管理Camera
 *
 */
public class CameraController {

    private static final String SAVE_STATUS = "status";

    /**
     * The main callback, reached only when no intercept callback returns true.
     */
    private Callback callback;
    private List<Callback> interceptCallback;
    /**
     * Pending camera requests keyed by request code, from openCamera until the result arrives;
     * opening again with the same code replaces the earlier entry.
     */
    private HashMap<Integer, Camera> cameras;
    /**
     * Pending album codes; being a list, a code opened twice is stored twice, and each result
     * removes one occurrence.
     */
    private ArrayList<Integer> albumRequestCodeCache;

    private CameraController(Callback callback) {
        interceptCallback = new ArrayList<>();
        cameras = new HashMap<>();
        albumRequestCodeCache = new ArrayList<>();
        this.callback = callback;
    }

    public static CameraController create(Callback callback) {
        return new CameraController(callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Unrecorded request codes are ignored, so unrelated results pass through untouched; a
        // code found in both collections is handled as a camera result.
        if (cameras.containsKey(requestCode)) {
            // The entry is removed before dispatch, so each request is reported at most once.
            Camera camera = cameras.remove(requestCode);
            for (int i = 0; i < interceptCallback.size(); i++) {
                // Success means RESULT_OK; a cancelled capture still reports the same Camera, so
                // its uri is known.
                boolean intercept = interceptCallback.get(i).onCamera(requestCode, resultCode == Activity.RESULT_OK, camera);
                // The first intercept callback returning true ends dispatch, and the later
                // intercepts and the main callback are skipped.
                if (intercept) return;
            }
            boolean success = resultCode == Activity.RESULT_OK;
            callback.onCamera(requestCode, success, camera);

        } else if (albumRequestCodeCache.contains(requestCode)) {
            // The Integer cast makes this remove by value; remove(int) would treat the code as an
            // index, so code 5 with list [5] would ask for index 5 and throw.
            albumRequestCodeCache.remove((Integer) requestCode);
            for (int i = 0; i < interceptCallback.size(); i++) {
                boolean intercept = interceptCallback.get(i).onSelectedPhoto(requestCode,
                        resultCode == Activity.RESULT_OK, data == null ? null : data.getData());
                if (intercept) return;
            }
            boolean success = resultCode == Activity.RESULT_OK;
            callback.onSelectedPhoto(requestCode, success, data == null ? null : data.getData());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // State holds the live map and list, not copies.
        State state = new State(cameras, albumRequestCodeCache);
        outState.putParcelable(SAVE_STATUS, state);
    }

    /**
     * Restores only when the bundle holds the state entry, and clears the current collections
     * first so that restored requests replace them rather than merge with them.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATUS)) {
            State state = savedInstanceState.getParcelable(SAVE_STATUS);
            if (state != null) {
                albumRequestCodeCache.clear();
                cameras.clear();
                albumRequestCodeCache.addAll(state.albumRequestCodeCache);
                cameras.putAll(state.cameras);
            }
        }
    }

    public void registerInterceptCallback(Callback callback) {
        // A callback that is already registered (by equals) is not added again, so it runs at most
        // once per result.
        if (!interceptCallback.contains(callback))
            interceptCallback.add(callback);
    }

    public void unregisterInterceptCallback(Callback callback) {
        if (interceptCallback.contains(callback))
            interceptCallback.remove(callback);
    }
    /**
     * 打开系统相机
     *
     * @param activity 管理相机的Activity. 需要在其的onActivityResult回调中接收传回的数据。
     * @param request  请求码
     * @return camera包含图片uri，用于裁剪使用
     */
    public Camera openCamera(Activity activity, int request, Option option) {
        Camera camera;
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 打开相机
        if (option == null) {
            // With no option, the output uri comes from Option.getDefaultUri, named by the current
            // time in milliseconds.
            Uri defPhotoUri = Option.getDefaultUri(activity, String.valueOf(System.currentTimeMillis()));
            camera = new Camera(defPhotoUri);
            // EXTRA_OUTPUT asks the camera app to write the image to this uri; for camera results
            // the returned Intent is not read.
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, defPhotoUri);
            activity.startActivityForResult(takeIntent, request);
            // Recorded under the request code so that onActivityResult can return this Camera with
            // the result.
            cameras.put(request, camera);
        } else {
            Uri targetPhotoUri = option.getOutputUri();
            camera = new Camera(targetPhotoUri);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, targetPhotoUri);
            activity.startActivityForResult(takeIntent, request);
            cameras.put(request, camera);
        }
        return camera;
    }

    /**
     * 打开系统相机
     *
     * @param fragment 管理相机的fragment. 需要在其的onActivityResult回调中接收传回的数据。
     * @param request  请求码
     * @return camera包含图片uri，用于裁剪使用
     */
    public Camera openCamera(Fragment fragment, int request, Option option) {
        Camera camera;
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 打开相机
        if (option == null) {
            Uri defPhotoUri = Option.getDefaultUri(fragment.getContext(), String.valueOf(System.currentTimeMillis()));
            camera = new Camera(defPhotoUri);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, defPhotoUri);
            // Started through the fragment, so the result arrives in the fragment's
            // onActivityResult and must be forwarded here from there.
            fragment.startActivityForResult(takeIntent, request);
            cameras.put(request, camera);
        } else {
            Uri targetPhotoUri = option.getOutputUri();
            camera = new Camera(targetPhotoUri);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, targetPhotoUri);
            fragment.startActivityForResult(takeIntent, request);
            cameras.put(request, camera);
        }
        return camera;
    }

    /**
     * 去相册
     *
     * @param activity 管理相机的activity. 需要在其的onActivityResult回调中接收传回的数据。
     * @param request  请求码
     */
    public void openAlbum(Activity activity, int request) {
        Intent selectIntent = new Intent(Intent.ACTION_PICK);
        selectIntent.setType("image/*");
        albumRequestCodeCache.add(request);
        activity.startActivityForResult(selectIntent, request);
    }

    /**
     * 去相册
     *
     * @param fragment 管理相机的fragment. 需要在其的onActivityResult回调中接收传回的数据。
     * @param request  请求码
     */
    public void openAlbum(Fragment fragment, int request) {
        Intent selectIntent = new Intent(Intent.ACTION_PICK);
        selectIntent.setType("image/*");
        albumRequestCodeCache.add(request);
        fragment.startActivityForResult(selectIntent, request);
    }

    /**
     * An intercept callback returns true to claim a result and stop dispatch; the main callback's
     * return value is not used.
     */
    public interface Callback {
        /**
         * 回调
         *
         * @param request       请求码
         * @param cameraSuccess 是否成功
         * @param camera        camera包含图片uri，用于裁剪使用
         * @return 是否拦截源回调方法
         */
        boolean onCamera(int request, boolean cameraSuccess, Camera camera);

        /**
         * 回调
         *
         * @param request      请求码
         * @param albumSuccess 是否成功
         * @param imageUri     图片uri，用于裁剪使用
         * @return 是否拦截源回调方法
         */
        boolean onSelectedPhoto(int request, boolean albumSuccess, Uri imageUri);

    }

    /**
     * Parcelable snapshot of the pending requests, stored in the host's saved-state bundle under
     * SAVE_STATUS.
     */
    public static class State implements Parcelable {
        private HashMap<Integer, Camera> cameras;
        private ArrayList<Integer> albumRequestCodeCache;

        /**
         * Reads must follow the write order: the map first, then the list of album codes; Camera's
         * class loader is used to rebuild the map values.
         */
        protected State(Parcel in) {
            // 与writeToParcel中的writeMap对应
            cameras = (HashMap<Integer, Camera>) in.readHashMap(Camera.class.getClassLoader());
            albumRequestCodeCache = new ArrayList<>();
            in.readList(albumRequestCodeCache, Integer.class.getClassLoader());
        }

        public State(HashMap<Integer, Camera> cameras, ArrayList<Integer> albumRequestCodeCache) {
            this.cameras = new HashMap<>();
            this.albumRequestCodeCache = new ArrayList<>();
            this.cameras = cameras;
            this.albumRequestCodeCache = albumRequestCodeCache;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written map first, then list, the order in which the Parcel constructor reads them
            // back.
            dest.writeMap(cameras);
            dest.writeList(albumRequestCodeCache);
        }

        /**
         * Android uses this static CREATOR field to rebuild State when getParcelable reads it from
         * a bundle.
         */
        public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                return new State(in);
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };

    }
}
