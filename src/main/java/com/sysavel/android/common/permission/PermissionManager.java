/*
 * Wraps Android runtime permission requests for one screen, which is either a BaseActivity or a
 * BaseFragment set through attach. attach must run before requestPermissions, because with neither
 * set the request returns without calling back. A permission that is already granted is answered
 * at once with PERMISSION_GRANTED. Otherwise the callback is parked in a SparseArray under its
 * request code, sometimes after an OK/Cancel rationale dialog, and the system prompt is raised.
 * The owning screen must forward its onRequestPermissionsResult here, which finds the parked
 * callback by code, calls it once and drops it.
 */
package com.sysavel.android.common.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;

import com.sysavel.android.common.bus.RxBus;
import com.sysavel.android.common.camera.BaseActivity;
import com.sysavel.android.common.camera.BaseFragment;

public class PermissionManager {

    /**
     * Only one of the two screens is used per request, and the activity wins when attach sets
     * both.
     */
    private BaseActivity mBaseActivity;

    private BaseFragment mBaseFragment;

    private RxBus mRxBus = RxBus.createInstance();

    private static final String FLAG_REQUEST = PermissionManager.class.getName() + "_request_flag";

    /**
     * Callbacks waiting for a system answer, keyed by request code. A second request with the same
     * code before the first answer replaces the earlier callback, so the earlier one is never
     * called.
     */
    private SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();

    public PermissionManager() {

    }

    public boolean checkSelfPermission(Context context, String permission) {
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        // Every state other than PERMISSION_DENIED counts as allowed.
        return permissionState != PackageManager.PERMISSION_DENIED;
    }

    public void requestPermissions(final String permission, final int requestCode, String requestRationale, final PermissionCallback callback) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        boolean isPermissionAllowed = checkSelfPermission(context, permission);
        if (isPermissionAllowed) {
            // Answers synchronously with one-element arrays shaped like a system result, without
            // storing the callback or asking the system.
            callback.onPermissionResult(new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            if (mBaseActivity != null) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseActivity, permission)) {
                    // When the system advises a rationale, the request waits for OK. Cancel has a
                    // null listener, so the callback is neither stored nor called for this
                    // request.
                    showMessageOKCancel(requestRationale, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored just before the request so that the result forwarded later
                            // can find it.
                            permissionCallbacks.put(requestCode, callback);
                            ActivityCompat.requestPermissions(mBaseActivity, new String[]{permission}, requestCode);
                        }
                    });
                } else {
                    permissionCallbacks.put(requestCode, callback);
                    ActivityCompat.requestPermissions(mBaseActivity, new String[]{permission}, requestCode);
                }
            } else if (mBaseFragment != null) {
                if (mBaseFragment.shouldShowRequestPermissionRationale(permission)) {
                    showMessageOKCancel(requestRationale, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionCallbacks.put(requestCode, callback);
                            mBaseFragment.requestPermissions(new String[]{permission}, requestCode);
                        }
                    });
                } else {
                    permissionCallbacks.put(requestCode, callback);
                    mBaseFragment.requestPermissions(new String[]{permission}, requestCode);
                }
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes with no parked callback are ignored.
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            callback.onPermissionResult(permissions, grantResults);
            // Removed right after the call, so each stored callback fires at most once.
            permissionCallbacks.remove(requestCode);
        }
    }

    public void attach(BaseActivity baseActivity, BaseFragment baseFragment) {
        mBaseActivity = baseActivity;
        mBaseFragment = baseFragment;
    }

    public void onDestroy() {

    }

    protected void showMessageOKCancel(CharSequence message, DialogInterface.OnClickListener okListener) {
        // Uses the attached screen's context. It is reached only from requestPermissions after
        // that method's null check.
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    protected Context getContext() {
        Context context = null;
        // The activity takes precedence over the fragment, matching the branch order in
        // requestPermissions.
        if (mBaseActivity != null) {
            context = mBaseActivity;
        } else if (mBaseFragment != null) {
            context = mBaseFragment.getContext();
        }
        return context;
    }

    public interface PermissionCallback {
        void onPermissionResult(@NonNull String[] permissions,
                                @NonNull int[] grantResults);
    }
}
