package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

public class Utils {

    /**
     * True when a network is connected. Needs ACCESS_NETWORK_STATE.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Writes a JPEG copy of the image, at most 1024 pixels on its longer side, beside the original
     * (name + "_compressed.jpg") and returns its path. Returns "" when the image cannot be read or
     * the copy cannot be written, which callers treat as no picture.
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return "";
        }
        File out = new File(filePath + "_compressed.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return out.getAbsolutePath();
    }

    /**
     * The body read by Gson as the given type, or null when it is empty, "null" or of another
     * shape (an error object or page instead of the array, say).
     */
    public static <T> T fromJsonOrNull(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The joined text without the first occurrence of the item, e.g. ("5,7,5", ",", "5") gives "7,5"
     * and (",12,15", ",", "12") gives ",15".
     */
    public static String without(String joined, String sep, String item) {
        String s = sep + joined + sep;
        int i = s.indexOf(sep + item + sep);
        s = i < 0 ? s : s.substring(0, i) + s.substring(i + sep.length() + item.length());
        return s.substring(sep.length(), Math.max(sep.length(), s.length() - sep.length()));
    }
}
