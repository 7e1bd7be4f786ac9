/*
 * Base activity that wires three helpers into the activity lifecycle: a CameraController for
 * camera and album requests, a PermissionManager for runtime permission results and a
 * FragmentTransactionCompat. onCreate builds them and restores camera state from the saved bundle,
 * and the lifecycle overrides forward results, resume, save and destroy events to them. Subclasses
 * start the camera or album through openCamera and openAlbum. They receive outcomes by overriding
 * onCameraResponse and onAlbumResponse, which the inner callback calls when the controller matches
 * a returned request code.
 */
package com.sysavel.android.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sysavel.android.common.permission.PermissionManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 基本Activity. 优化了权限请求
 */

public class BaseActivity extends RxAppCompatActivity implements OnTransactionHandler {

    private CameraController mCameraController;
    private PermissionManager mPermissionManager;
    private FragmentTransactionCompat mFragmentTransactionCompat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraController = CameraController.create(new CameraCallback());
        // Restoring right after creation means requests started before the activity was recreated
        // are still recognised when their results arrive.
        mCameraController.onCreate(savedInstanceState);
        mPermissionManager = new PermissionManager();
        mPermissionManager.attach(this, null);
        mFragmentTransactionCompat = new FragmentTransactionCompat(this, savedInstanceState);
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCameraController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Forwarded from onResumeFragments, by which point the activity's fragments have been
        // resumed.
        mFragmentTransactionCompat.onResumeFragment();
    }

    @Override
    protected void onDestroy() {
        // The permission manager is released before super.onDestroy runs.
        mPermissionManager.onDestroy();
        super.onDestroy();
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super writes the framework state first; the controller's pending requests are then
        // added, and the transaction helper is told afterwards that state has been saved.
        super.onSaveInstanceState(outState);
        mCameraController.onSaveInstanceState(outState);
        mFragmentTransactionCompat.onFragmentSaveInstanceStateAfter(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super, so the permission manager sees every permission result delivered
        // to the activity.
        mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public BaseActivity getActivity() {
        return this;
    }

    public CameraController getCameraController() {
        return mCameraController;
    }

    public PermissionManager getPermissionManager() {
        return mPermissionManager;
    }

    public FragmentTransactionCompat getFragmentTransactionCompat() {
        return mFragmentTransactionCompat;
    }

    public void openCamera(int request, Option option) {
        mCameraController.openCamera(this, request, option);
    }

    public void openAlbum(int request) {
        mCameraController.openAlbum(this, request);
    }

    /**
     * A null params bundle starts the activity with no extras. The request code comes back through
     * onActivityResult, which also feeds the camera controller, so a code equal to a pending
     * camera or album request would be handled as that request.
     */
    public void toActivity(Class<? extends Activity> activityClazz, Bundle params, int request) {
        Intent intent = new Intent(this, activityClazz);
        if (params != null) intent.putExtras(params);
        startActivityForResult(intent, request);
    }

    public void toActivity(Class<? extends Activity> activityClazz, Bundle params) {
        Intent intent = new Intent(this, activityClazz);
        if (params != null) intent.putExtras(params);
        startActivity(intent);
    }

    public void toActivity(Class<? extends Activity> activityClazz) {
        toActivity(activityClazz, null);
    }

    public void toActivity(Class<? extends Activity> activityClazz, int request) {
        toActivity(activityClazz, null, request);
    }
    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void handleFragmentDelayMessage(FragmentTransactionCompat.DelayMessage message) {

    }

    /**
     * The default returns false, and the controller does not read the main callback's return
     * value, so only the overridden body has an effect.
     */
    protected boolean onCameraResponse(int request, boolean cameraSuccess, Camera camera) {
        return false;
    }

    protected boolean onAlbumResponse(int request, boolean albumSuccess, Uri imageUri) {
        return false;
    }

    /**
     * Passes controller results to the activity's overridable hooks; as an inner class it holds a
     * reference to the activity.
     */
    class CameraCallback implements CameraController.Callback {

        @Override
        public boolean onCamera(int request, boolean cameraSuccess, Camera camera) {
            return onCameraResponse(request, cameraSuccess, camera);
        }

        @Override
        public boolean onSelectedPhoto(int request, boolean albumSuccess, Uri imageUri) {
            return onAlbumResponse(request, albumSuccess, imageUri);
        }
    }
}
