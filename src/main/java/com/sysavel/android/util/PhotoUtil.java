package com.sysavel.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Starts the system camera, gallery and crop screens; results come back to the caller's
 * onActivityResult under the given request code.
 */
public class PhotoUtil {
    private static final int CROP_SIZE = 300;

    /**
     * The camera writes the photo to out; the result Intent carries no data.
     */
    public static void openCamera(Activity activity, int requestCode, Uri out) {
        activity.startActivityForResult(cameraIntent(out), requestCode);
    }

    public static void openCamera(Fragment fragment, int requestCode, Uri out) {
        fragment.startActivityForResult(cameraIntent(out), requestCode);
    }

    /**
     * The chosen image's Uri comes back as the result Intent's data.
     */
    public static void openAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public static void openAlbum(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    /**
     * Square crop of in, written as a JPEG of 300x300 pixels to out.
     */
    public static void crop(Activity activity, int requestCode, Uri in, Uri out) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent cameraIntent(Uri out) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        return intent;
    }

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }
}
