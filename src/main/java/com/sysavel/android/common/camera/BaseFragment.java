/*
 * Fragment counterpart of the base activity, wiring a CameraController, PermissionManager and
 * FragmentTransactionCompat into the fragment lifecycle. onCreate builds the helpers and restores
 * pending camera and album requests from the saved bundle, and the result, resume, save and detach
 * events are forwarded to them. Camera and album intents are started from the fragment itself, so
 * their results come back through this fragment's onActivityResult and reach onCameraResponse and
 * onAlbumResponse.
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
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 基本Fragment。 优化了基本权限获取
 */

public class BaseFragment extends RxFragment implements  OnTransactionHandler {

    private PermissionManager mPermissionManager;
    private CameraController mCameraController;
    private FragmentTransactionCompat mFragmentTransactionCompat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraController = CameraController.create(new CameraCallback());
        // Pending request codes written in onSaveInstanceState are restored here, so a result that
        // arrives after the fragment is recreated is still matched.
        mCameraController.onCreate(savedInstanceState);
        mPermissionManager = new PermissionManager();
        mPermissionManager.attach(null, this);
        mFragmentTransactionCompat = new FragmentTransactionCompat(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after super; the transaction helper is notified once the state has been written.
        mCameraController.onSaveInstanceState(outState);
        mFragmentTransactionCompat.onFragmentSaveInstanceStateAfter(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded on each resume of the fragment.
        mFragmentTransactionCompat.onResumeFragment();
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Overriding subclasses must call super, or camera and album results are dropped before
        // they reach the response hooks.
        super.onActivityResult(requestCode, resultCode, data);
        mCameraController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        // Released on detach, before super.onDetach runs, rather than in onDestroy.
        mPermissionManager.onDestroy();
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike the activity, this does not call super; results go only to the permission
        // manager.
        mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openCamera(int request, Option option) {
        // Started through the fragment, so the request code returns through this fragment's
        // onActivityResult.
        mCameraController.openCamera(this, request, option);
    }

    public void openAlbum(int request) {
        mCameraController.openAlbum(this, request);
    }

    public BaseFragment getFragment() {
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

    public void toActivity(Class<? extends Activity> activityClazz, Bundle bundle, int request) {
        // getContext returns the host's context and is only usable while the fragment is attached.
        Intent intent = new Intent(getContext(), activityClazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, request);
    }

    public void toActivity(Class<? extends Activity> activityClazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), activityClazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toActivity(Class<? extends Activity> activityClazz) {
        toActivity(activityClazz, null);
    }

    public void toActivity(Class<? extends Activity> activityClazz, int request) {
        toActivity(activityClazz, null, request);
    }

    @Override
    public void handleFragmentDelayMessage(FragmentTransactionCompat.DelayMessage message) {

    }

    /**
     * The default returns false, and the controller ignores the main callback's return value.
     */
    protected boolean onCameraResponse(int request, boolean cameraSuccess, Camera camera) {
        return false;
    }

    protected boolean onAlbumResponse(int request, boolean albumSuccess, Uri imageUri) {
        return false;
    }

    /**
     * The qualified BaseFragment.this calls reach the hooks of the enclosing fragment.
     */
    class CameraCallback implements CameraController.Callback {
        @Override
        public boolean onCamera(int request, boolean cameraSuccess, Camera camera) {
            return BaseFragment.this.onCameraResponse(request, cameraSuccess, camera);
        }

        @Override
        public boolean onSelectedPhoto(int request, boolean albumSuccess, Uri imageUri) {
            return BaseFragment.this.onAlbumResponse(request, albumSuccess, imageUri);
        }
    }
}
