/*
 * Turns camera JPEG bytes into an upright JPEG, optionally also saved to a file. adjustImage
 * checks configuration and calls rotateAndEncode, which gets the EXIF angle from
 * readRotationDegrees, rotates the decoded bitmap and mirrors it for the front camera, then hands
 * it to compressToJpeg. Failures on the way reach callers as an empty array, not null.
 */
package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
    /**
     * Writes the bytes to a temporary file so ExifInterface can read them by path. Returns -1 for
     * null or empty data, maps EXIF orientations 3, 6 and 8 to 180, 90 and 270, and gives 0 for
     * any other orientation. Any exception leaves the result at 0 after the temp file is removed.
     */
    private static int readRotationDegrees(Context context, byte[] data) {
        if (data == null || data.length <= 0) {
            return -1;
        }
        int rotate = 0;
        File parentDir = context.getFilesDir();
        File imagesDir = new File(parentDir, "hd_image");
        if (imagesDir.exists()) {
            imagesDir.delete();
        }
        imagesDir.mkdirs();
        File hdImage = null;
        if (imagesDir.canWrite()) {
            hdImage = new File(imagesDir, "hdImage");
        }
        try {
            FileOutputStream fos = new FileOutputStream(hdImage);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            ExifInterface exifInterface = new ExifInterface(hdImage.getPath());
            int orientation = exifInterface.getAttributeInt("Orientation", 1);
            if (orientation == 3) {
                rotate = 180;
            } else if (orientation == 6) {
                rotate = 90;
            } else if (orientation == 8) {
                rotate = 270;
            }
            hdImage.delete();
            imagesDir.delete();
        } catch (Exception e) {
            e.printStackTrace();
            if (hdImage != null) {
                hdImage.delete();
            }
        }
        return rotate;
    }

    private static byte[] rotateAndEncode(Context context, byte[] data, float hdQuality, String hdImagePath, boolean front) {
        if (context == null || data == null || data.length == 0) {
            return null;
        }
        // Never -1 here, because empty data returned above. Orientation 6 (90) gives 180 for the
        // back camera and 0 for the front, and 0 skips both rotation and mirroring.
        int rotation = readRotationDegrees(context, data);
        int temp = front ? rotation - 90 : rotation + 90;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (temp != 0 && bitmap != null) {
            float degree = temp;
            Matrix matrix = new Matrix();
            // Rotates about the centre; for the front camera the result is flipped left-right
            // about x=0 and shifted back by the width.
            matrix.setRotate(degree, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            if (front) {
                matrix.postScale(-1.0f, 1.0f);
                matrix.postTranslate(bitmap.getWidth(), 0.0f);
            }
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself, so the source is recycled only when a new
            // bitmap was made.
            if (bitmap != rotatedBitmap) {
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
        }
        return compressToJpeg(bitmap, hdQuality, hdImagePath);
    }

    public static byte[] adjustImage(Context context, byte[] data, String hdImagePath, boolean front) {
        if (data == null) {
            return null;
        }
        byte[] bytes = null;
        // compressToJpeg multiplies this by 100 and truncates, so 0.855 gives JPEG quality 85.
        float hdQuality = ConfigManager.getInstance(context).hdImageQuality;
        if (ConfigManager.getInstance(context).hdImageEnabled) {
            bytes = rotateAndEncode(context, data, hdQuality, hdImagePath, front);
        }
        // Null only for null input; a disabled feature or failed encode gives an empty array.
        return bytes == null ? "".getBytes() : bytes;
    }

    /**
     * Returns null for a null bitmap. With a path, the JPEG is first written there, and an
     * unopenable path is only logged; the bitmap is then encoded again into memory for the return
     * value.
     */
    private static byte[] compressToJpeg(Bitmap bitmap, float quality, String targetPath) {
        if (bitmap != null) {
            FileOutputStream fos = null;
            if (targetPath != null) {
                try {
                    try {
                        fos = new FileOutputStream(targetPath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100.0f * quality), fos);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100.0f * quality), bao);
            return bao.toByteArray();
        }
        return null;
    }
}
