/*
 * Dialog fragment offering two items, take a photo or pick from the album, and forwarding the
 * choice to its host. Title, theme and the two request codes travel in the arguments bundle built
 * by createInstance and are read back in onCreate. onCreate also picks the host: the parent
 * fragment if it is a BaseFragment, otherwise the activity if it is a BaseActivity, and it throws
 * if neither fits. Choosing the camera item calls openCamera on that host with an output Uri in
 * the default camera cache directory, named after the current time in milliseconds; choosing the
 * album item calls openAlbum with the album request code.
 */
package com.sysavel.android.common.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class ImageSourceItemDialog extends DialogFragment {
    private static final String ARGS_TITLE = "title";
    private static final String ARGS_THEME = "theme";
    private static final String ARGS_REQUEST_CAMERA = "request_camera_code";
    private static final String ARGS_REQUEST_ALBUM = "request_album_code";
    private CharSequence mTitle;
    private int mThemeRes;
    private BaseFragment mBaseFragment;
    private BaseActivity mBaseActivity;
    private int mCameraRequestCode;
    private int mAlbumRequestCode;

    /**
     * Values go through the arguments bundle, which the fragment framework keeps across
     * recreation, rather than into fields that would be lost.
     */
    public static ImageSourceItemDialog createInstance(CharSequence title, @StyleRes int themeRes,
                                                       int cameraRequestCode, int albumRequestCode) {
        ImageSourceItemDialog imageSourceItemDialog = new ImageSourceItemDialog();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(ARGS_TITLE, title);
        bundle.putInt(ARGS_THEME, themeRes);
        bundle.putInt(ARGS_REQUEST_CAMERA, cameraRequestCode);
        bundle.putInt(ARGS_REQUEST_ALBUM, albumRequestCode);
        imageSourceItemDialog.setArguments(bundle);
        return imageSourceItemDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing title argument falls back to the built-in title text.
        mTitle = getArguments() == null ?
                "选择图片" :
                getArguments().getCharSequence(ARGS_TITLE, "选择图片");
        // Without arguments, the theme falls back to the dialog fragment's current theme.
        mThemeRes = getArguments() == null ?
                getTheme() :
                getArguments().getInt(ARGS_THEME, getTheme());
        mCameraRequestCode = getArguments() == null ?
                getTheme() :
                getArguments().getInt(ARGS_REQUEST_CAMERA, getTheme());
        mAlbumRequestCode = getArguments() == null ?
                getTheme() :
                getArguments().getInt(ARGS_REQUEST_ALBUM, getTheme());
        // The parent fragment wins over the activity; after this block exactly one of
        // mBaseFragment and mBaseActivity is set, or onCreate has thrown.
        if (getParentFragment() != null && getParentFragment() instanceof BaseFragment) {
            mBaseFragment = (BaseFragment) getParentFragment();
        } else if (getActivity() instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) getActivity();
        } else {
            throw new RuntimeException("ImageSourceItemDialog的父Fragment和Activity必须有一个为BaseFragment或者BaseActivity");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a host, returns a plain Dialog with the fragment theme and no items.
        if (mBaseFragment == null && mBaseActivity == null) {
            return new Dialog(getContext(), getTheme());
        }
        // The item order fixes the which values in onClick: 0 is the camera and 1 is the album.
        return new AlertDialog.Builder(getContext(), mThemeRes)
                .setTitle(mTitle)
                .setItems(new CharSequence[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                if (mBaseFragment == null && mBaseActivity == null) {
                                    break;
                                }
                                if (mBaseFragment != null) {
                                    // Each click builds a new file name from
                                    // System.currentTimeMillis(); getDefaultUri throws a
                                    // RuntimeException when no cache directory can be created, and
                                    // otherwise returns the non-null Uri that build() requires.
                                    mBaseFragment.openCamera(mCameraRequestCode, new Option.Builder()
                                            .outputUri(Option.getDefaultUri(getContext(), String.valueOf(System.currentTimeMillis())))
                                            .build());
                                } else if (mBaseActivity != null) {
                                    mBaseActivity.openCamera(mCameraRequestCode, new Option.Builder()
                                            .outputUri(Option.getDefaultUri(getContext(), String.valueOf(System.currentTimeMillis())))
                                            .build());
                                }
                                break;
                            case 1:
                                if (mBaseFragment == null && mBaseActivity == null) {
                                    break;
                                }
                                if (mBaseFragment != null) {
                                    // The album path needs no Option; only the request code is
                                    // passed on.
                                    mBaseFragment.openAlbum(mAlbumRequestCode);
                                } else if (mBaseActivity != null) {
                                    mBaseActivity.openAlbum(mAlbumRequestCode);
                                }
                                break;
                        }
                    }
                })
                .create();
    }
}
