package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small working replacement of an image-chooser library that no registry serves, with just the members
 * the app calls. choose() starts the gallery (type 291) or the camera (type 294) for a result with the type
 * as request code; submit() turns the returned image into a file in the given folder of external storage
 * and hands it to the listener.
 */
public class ImageChooserManager {
    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;

    private final Activity activity;
    private final int type;
    private final File folder;
    private ImageChooserListener listener;
    private String filePath;

    public ImageChooserManager(Activity activity, int type, String folderName, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
        this.folder = new File(Environment.getExternalStorageDirectory(), folderName);
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the file the camera writes to, or null for the gallery.
     */
    public String choose() {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null");
        }
        Intent intent;
        if (type == REQUEST_CAPTURE_PICTURE) {
            folder.mkdirs();
            filePath = new File(folder, System.currentTimeMillis() + ".jpg").getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, type);
        return filePath;
    }

    /**
     * The camera's file, when the activity was recreated while the camera ran.
     */
    public void reinitialize(String filePath) {
        this.filePath = filePath;
    }

    public void submit(int requestCode, Intent data) {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null");
        }
        try {
            if (requestCode == REQUEST_PICK_PICTURE) {
                folder.mkdirs();
                File file = new File(folder, System.currentTimeMillis() + ".jpg");
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                filePath = file.getAbsolutePath();
            }
            if (filePath == null || !new File(filePath).exists()) {
                listener.onError("No image was returned");
            } else {
                listener.onImageChosen(new ChosenImage(filePath));
            }
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }
}
