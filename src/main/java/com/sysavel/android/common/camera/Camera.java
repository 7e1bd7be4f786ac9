package com.sysavel.android.common.camera;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pending camera request: the Uri the photo is written to. Parcelable so that
 * CameraController.State can keep it across recreation.
 */
public class Camera implements Parcelable {
    private Uri photoUri;

    public Camera(Uri photoUri) {
        this.photoUri = photoUri;
    }

    protected Camera(Parcel in) {
        photoUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(photoUri, flags);
    }

    public static final Creator<Camera> CREATOR = new Creator<Camera>() {
        @Override
        public Camera createFromParcel(Parcel in) {
            return new Camera(in);
        }

        @Override
        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };
}
