package com.evvodex.tunedealer2.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.evvodex.tunedealer2.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers shared by the screens: server message keys to text, required-field checks,
 * collapse/expand animations, preference strings and image watermarking.
 */
public class FileUtils {

    private static final String WATERMARK_ASSET = "watermark.png";
    private static final int JPEG_QUALITY = 90;
    private static final long SLIDE_DURATION = 300;

    /**
     * A server message key such as "api.login.denied" names the string resource
     * api_login_denied. Text with no such resource comes back unchanged.
     */
    public static String getStringResourceByName(Context context, String name) {
        if (name == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name.replace('.', '_'), "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /**
     * True when the field holds only blanks; the field is then marked with an error.
     */
    public static boolean isEmpty(EditText editText, Context context) {
        return isEmptyTextView(editText, context);
    }

    public static boolean isEmptyTextView(TextView textView, Context context) {
        if (textView.getText() == null || textView.getText().toString().trim().isEmpty()) {
            textView.setError(context.getString(R.string.empty_field));
            return true;
        }
        return false;
    }

    /**
     * Collapses the view upwards; the caller hides it.
     */
    public static void slide_up(Context context, View view) {
        slide(view, 1f, 0f);
    }

    /**
     * Unfolds the (already visible) view downwards.
     */
    public static void slide_down(Context context, View view) {
        slide(view, 0f, 1f);
    }

    private static void slide(View view, float fromY, float toY) {
        Animation animation = new ScaleAnimation(1f, 1f, fromY, toY, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(SLIDE_DURATION);
        view.startAnimation(animation);
    }

    /**
     * The string stored under key in the preferences file, "" when none is stored.
     */
    public static String GetSharedPreferenceLanguage(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void Insert(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Stamps assets/watermark.png over the whole JPEG/PNG image and returns JPEG bytes, or null
     * when the image or the stamp cannot be read.
     */
    public static byte[] AddWatermark(Context context, byte[] image) {
        return stamp(context, image, false);
    }

    /**
     * Same as AddWatermark for an uploaded document; on a portrait page the stamp is turned to
     * run along the long side.
     */
    public static byte[] AddDocumentWaterMark(Context context, byte[] image, boolean isPortrait) {
        return stamp(context, image, isPortrait);
    }

    private static byte[] stamp(Context context, byte[] image, boolean rotateStamp) {
        if (image == null) {
            return null;
        }
        Bitmap source = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (source == null) {
            return null;
        }
        Bitmap stamp;
        try (InputStream in = context.getAssets().open(WATERMARK_ASSET)) {
            stamp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (stamp == null) {
            return null;
        }
        if (rotateStamp) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            stamp = Bitmap.createBitmap(stamp, 0, 0, stamp.getWidth(), stamp.getHeight(), matrix, true);
        }
        stamp = Bitmap.createScaledBitmap(stamp, source.getWidth(), source.getHeight(), true);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        canvas.drawBitmap(stamp, 0, 0, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    /**
     * Decodes the image and scales it to exactly width x height.
     */
    public static Bitmap resizeImage(byte[] image, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] covertBitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
