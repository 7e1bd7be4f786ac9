// Replacement for FastLib's ImageUtil, written for this project from its callers in this tree.
package com.fastlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens the camera (request code 10000) or the album (request code 10001) for a result, turns that
 * result into an image Uri and a file path, and makes smaller copies of images (thumbnail files and
 * bitmaps, a view drawn to a file, a video's first frame).
 */
public class ImageUtil {
    private static final int REQUEST_CAMERA = 10000;
    private static final int REQUEST_ALBUM = 10001;

    /**
     * Where the last camera call was asked to save its photo; the camera's result usually carries
     * no Uri.
     */
    private static Uri sCameraUri;

    private ImageUtil() {
    }

    public static void openCamera(Activity activity) {
        openCamera(activity, null, Uri.fromFile(getTempFile(pictureFolder(activity))));
    }

    public static void openCamera(Fragment fragment) {
        openCamera(fragment.getActivity(), fragment, Uri.fromFile(getTempFile(pictureFolder(fragment.getContext()))));
    }

    /**
     * Opens the camera to save its photo to output. The result goes to fragment when given,
     * otherwise to activity.
     */
    public static void openCamera(Activity activity, Fragment fragment, Uri output) {
        sCameraUri = output;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (fragment != null)
            fragment.startActivityForResult(intent, REQUEST_CAMERA);
        else
            activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openAlbum(Activity activity) {
        activity.startActivityForResult(albumIntent(), REQUEST_ALBUM);
    }

    public static void openAlbum(Fragment fragment) {
        fragment.startActivityForResult(albumIntent(), REQUEST_ALBUM);
    }

    private static Intent albumIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private static File pictureFolder(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null)
            folder = context.getFilesDir();
        if (!folder.exists())
            folder.mkdirs();
        return folder;
    }

    /**
     * A new file name in folder for a photo, e.g. IMG_1500000000000.jpg. The file is not created.
     */
    public static File getTempFile(File folder) {
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The image a camera or album result gives, or null when the result is not a successful one
     * of those two requests.
     */
    public static Uri getImageFromActive(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return null;
        if (requestCode == REQUEST_CAMERA) {
            if (data != null && data.getData() != null)
                return data.getData();
            return sCameraUri;
        }
        if (requestCode == REQUEST_ALBUM)
            return data == null ? null : data.getData();
        return null;
    }

    /**
     * The file path of a file: or media content: Uri, or null when it has none.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0)
                        return cursor.getString(index);
                }
            } catch (RuntimeException e) {
                System.out.println("read image path failed: " + e.getMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return null;
        }
        return uri.getPath();
    }

    /**
     * Writes a JPEG copy of the image at path, scaled so that its longer side is at most maxSide
     * pixels, into folder (the temp folder when empty), and returns it.
     */
    public static File getThumbImageFile(String path, String folder, int maxSide, int quality) throws IOException {
        Bitmap bitmap = decodeScaled(path, maxSide);
        if (bitmap == null)
            throw new IOException("cannot decode " + path);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer > maxSide) {
            float scale = (float) maxSide / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            if (scaled != bitmap)
                bitmap.recycle();
            bitmap = scaled;
        }
        File dir = folder == null || folder.isEmpty() ? new File(System.getProperty("java.io.tmpdir")) : new File(folder);
        if (!dir.exists())
            dir.mkdirs();
        File out = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
        writeJpeg(bitmap, out, quality);
        bitmap.recycle();
        return out;
    }

    /**
     * The image at path decoded at a reduced size, no smaller than size on its shorter side
     * unless the image itself is; null when it cannot be decoded.
     */
    public static Bitmap getThumbBitmap(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decodeFile(path, options);
    }

    /**
     * Draws the view into a JPEG file at scale times its size.
     */
    public static void saveViewToFile(View view, File file, float scale) throws IOException {
        int width = Math.max(1, Math.round(view.getWidth() * scale));
        int height = Math.max(1, Math.round(view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        writeJpeg(bitmap, file, 90);
        bitmap.recycle();
    }

    /**
     * Saves the first frame of the video as a JPEG named name in the app's cache folder.
     */
    public static File saveVideoFrame(Context context, String videoPath, String name) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            throw new IOException("cannot read video " + videoPath, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                System.out.println("release retriever failed: " + e.getMessage());
            }
        }
        if (frame == null)
            throw new IOException("no frame in " + videoPath);
        File folder = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File out = new File(folder, name);
        writeJpeg(frame, out, 90);
        frame.recycle();
        return out;
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decodeFile(path, options);
    }

    /**
     * BitmapFactory.decodeFile on the file's bytes, read here: under Robolectric on Java 17
     * decodeFile's own stream close needs java.io opened to reflection, which the test JVM is not.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        byte[] bytes;
        try {
            bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out))
                throw new IOException("cannot write " + file);
        } finally {
            out.close();
        }
    }
}
