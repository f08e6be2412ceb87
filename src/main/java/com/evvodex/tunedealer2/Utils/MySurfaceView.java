/*
 * Runs a portrait camera screen that shows a red guide rectangle shaped to the card chosen by the
 * launching intent's "Type" extra, crops the captured JPEG, and on Done returns it watermarked.
 * onCreate wires the buttons and the JPEG callback, then surfaceCreated opens the camera, picks
 * the preview and picture sizes and adds the overlay. A capture crops into mCroppedImage in the
 * background and swapButton shows it; Discard restores the preview. The crop reads mRectangle's
 * pixel metrics and isPreviewRatioEqualPictureRatio, so surfaceCreated must run before any
 * capture. Done encodes a watermarked JPEG into the result intent.
 */
package com.evvodex.tunedealer2.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.tunedealer2.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class MySurfaceView extends Activity implements SurfaceHolder.Callback {

    /**
     * Overlay view that strokes the guide rectangle over the preview. It copies the activity's
     * CROP_RATIO when constructed, so onCreate must have set that ratio before surfaceCreated
     * builds this view.
     */
    public class DrawRectangle extends View {
        Context mContext;


        public int SCREEN_HEIGHT;
        public int SCREEN_WIDTH;
        /**
         * surfaceCreated passes the preview height as the width and the width as the height,
         * matching the 90-degree display orientation.
         */
        public int PREVIEW_WIDTH;
        public int PREVIEW_HEIGHT;

        public float REC_LEFT;
        public float REC_TOP;
        public float REC_RIGHT;
        public float REC_BOTTOM;

        /**
         * GAP, EXTRA_HEIGHT and STROKE_WIDTH start as density-independent amounts and are turned
         * into pixels in the constructor.
         */
        public float GAP                           = 25;
        private float RATIO;
        public float SCALE;
        public float EXTRA_HEIGHT                  = 5;
        public int   STROKE_COLOR;
        public int STROKE_WIDTH                    = 4;

        Paint mPaint                               = new Paint();

        public DrawRectangle(Context context, int previewWidth, int previewHeight) {
            super(context);

            PREVIEW_WIDTH   = previewWidth;
            PREVIEW_HEIGHT  = previewHeight;
            mContext        = context;
            RATIO           = CROP_RATIO;

            SCREEN_HEIGHT   = getResources().getDisplayMetrics().heightPixels;
            SCREEN_WIDTH    = getResources().getDisplayMetrics().widthPixels;

            SCALE           = getResources().getDisplayMetrics().density;
            // Density is applied twice here, so at density 2 this gives 5 * 2 * 2 = 20 px; the
            // crop code later divides by SCALE once to get back to 10.
            EXTRA_HEIGHT    = EXTRA_HEIGHT * SCALE * SCALE;
            STROKE_WIDTH    = Math.round(STROKE_WIDTH * SCALE);
            GAP             = Math.round(GAP * SCALE);

            // Opaque red
            STROKE_COLOR    = 0xFFFF0000;
        }

        @Override
        public void onDraw(Canvas canvas) {
            mPaint.setColor(STROKE_COLOR);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(STROKE_WIDTH);

            // STROKE_WIDTH/2 is integer division. At density 3 on a 1080x1920 screen, the stroke
            // is 12 and the gap is 75, giving left 6 + 75 = 81 and right 1080 - 6 - 75 = 999. The
            // half-height is 0.62 * 999 / 2 ≈ 309.7 and EXTRA_HEIGHT is 45, so top ≈ 960 - 309.7 +
            // 22.5 = 672.8 and bottom ≈ 1247.2.
            REC_LEFT        = STROKE_WIDTH/2 + GAP;
            REC_RIGHT       = (SCREEN_WIDTH - STROKE_WIDTH/2) - GAP;
            REC_TOP         = SCREEN_HEIGHT/2 - RATIO * REC_RIGHT/2 + (EXTRA_HEIGHT/2);
            REC_BOTTOM      = SCREEN_HEIGHT/2 + RATIO * REC_RIGHT/2 - (EXTRA_HEIGHT/2);

            canvas.drawRect(REC_LEFT, REC_TOP, REC_RIGHT, REC_BOTTOM, mPaint);
        }
    }

    /**
     * The target size handed to the resize helper for the matched-ratio crop; JPEG_QUALITY is used
     * both for the camera and for the final watermarked encode.
     */
    public static final int PICTURE_WIDTH  = 600;
    public static final int PICTURE_HEIGHT = 400;
    public static final int JPEG_QUALITY   = 75;

    public static final int  DISMISS_CAMERA = 5505;

    Camera mCamera;
    SurfaceHolder mSurfaceHolder;
    SurfaceView mSurfaceView;

    Button btnCapture;
    Button btnDone;
    Button btnDiscard;
    TextView tvCaptureType;
    TextView tvInstruction;

    /**
     * Height-to-width ratios of the guide rectangle and of the matched-ratio crop, chosen per
     * capture type in onCreate.
     */
    final float SIMCARD     = 0.62F;
    final float IC          = 0.62F;
    final float PASSPORT    = 0.67F;


    int mCaptureType;
    int mPosition;
    float CROP_RATIO;
    /**
     * True from the moment a picture arrives until Discard; swapButton picks the review layout or
     * the capture layout from it.
     */
    Boolean isCaptured      = false;
    /**
     * Set to true only by getOptimalPictureSize when a picture size has the preview's aspect
     * ratio; it chooses which crop branch the JPEG callback takes.
     */
    Boolean isPreviewRatioEqualPictureRatio = false;

    RelativeLayout mRelativeLayout;
    ImageView ivCaptured;
    DrawRectangle mRectangle;

    /**
     * Written by the JPEG callback's background task, shown by swapButton and watermarked by Done,
     * then recycled once the result is sent.
     */
    Bitmap mCroppedImage    = null;
    Bitmap mWaterMarkImage  = null;

    Camera.ShutterCallback mShutterCallback;
    Camera.PictureCallback mJPEGPictureCallback;
    Camera.AutoFocusCallback mAutoFocusCallback;

    Activity mActivity;

//**************************************************************************************************
//******
//****** onCreate
//******
//**************************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_camera);

        mActivity           = this;
        tvCaptureType       = (TextView) findViewById(R.id.tvCaptureType);
        tvInstruction       = (TextView) findViewById(R.id.tvInstruction);

        ivCaptured          = (ImageView) findViewById(R.id.ivCaptured);

        mSurfaceView        = (SurfaceView) findViewById(R.id.surfaceView);
        mRelativeLayout     = (RelativeLayout) findViewById(R.id.container);

        mSurfaceHolder      = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);

        // getExtras() must be present on the launching intent; "Type" and "Position" are later
        // written back into the result.
        mCaptureType        = getIntent().getExtras().getInt("Type");
        mPosition           = getIntent().getExtras().getInt("Position");

//        Start of switch case
        switch (mCaptureType) {
            case 0:
                CROP_RATIO      = SIMCARD;
                tvCaptureType.setText("Capture SIM Card");
                tvInstruction.setText("Place SIM card inside red rectangle");
                break;

            case 1:
                CROP_RATIO      = IC;
                tvCaptureType.setText("Capture NRIC");
                tvInstruction.setText("Place NRIC inside red rectangle");
                break;

            case 2:
                CROP_RATIO      = PASSPORT;
                tvCaptureType.setText("Capture Passport");
                tvInstruction.setText("Place passport inside red rectangle");
                break;

            case 3:
                CROP_RATIO      = IC;
                tvCaptureType.setText("Capture OKU Card");
                tvInstruction.setText("Place OKU card inside red rectangle");
                break;

            case 4:
                CROP_RATIO      = IC;
                tvCaptureType.setText("Capture OKU National ID");
                tvInstruction.setText("Place OKU National ID inside red rectangle");
                break;

            default:
                CROP_RATIO      = SIMCARD;
                tvCaptureType.setText("Capture SIM Card");
                tvInstruction.setText("Place SIM card inside red rectangle");
                break;
        }
//        end of switch case

        mShutterCallback        = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        };

        btnCapture              = (Button) findViewById(R.id.btnCapture);
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second takePicture while one is in flight; it is
                // enabled again only when swapButton runs with isCaptured false, after Discard.
                btnCapture.setEnabled(false);
                // The JPEG callback is assigned by actionJPEGCallBack later in onCreate, which
                // works because the field is read only when the button is clicked.
                mCamera.takePicture(mShutterCallback, null, mJPEGPictureCallback);
            }
        });

        btnDiscard              = (Button) findViewById(R.id.btnDiscard);
        btnDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discard clears the flag, restores the capture layout, then restarts the preview
                // that onPictureTaken stopped.
                isCaptured = false;
                swapButton();
                refreshCamera();
            }
        });

        actionButtonDone();
        actionJPEGCallBack();
    }

//**************************************************************************************************
//******
//****** 'Done' button action
//******
//**************************************************************************************************
    private void actionButtonDone() {
        btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //**** Async task
                new AsyncTask<Void, Void, Void>() {
                    ProgressDialog  pd;
                    Intent          resultIntent;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        pd = ProgressDialog.show(mActivity, "Nearly done", "Seasoning image...", false);
                        // Reusing the launching intent means its original extras go back to the
                        // caller along with the new ones.
                        resultIntent = getIntent();
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        //**** Dismiss the dialog and return the result after a short delay ****
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();

                                setResult(RESULT_OK, resultIntent);
                                finish();

                                // The image view is cleared before recycling so that it no longer
                                // draws the recycled bitmap.
                                ivCaptured.setImageBitmap(null);
                                mCroppedImage.recycle();
                                mWaterMarkImage.recycle();
                            }
                        }, 1000);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            ByteArrayOutputStream   baos = new ByteArrayOutputStream();

                            InputStream stampStream = getAssets().open("watermark.png");
                            Bitmap mStamp = BitmapFactory.decodeStream(stampStream);
                            stampStream.close();
                            // The stamp is scaled to exactly the cropped image's size, so the
                            // centring offsets below come to 0; for example 600/2 - 600/2 = 0.
                            mStamp        = Bitmap.createScaledBitmap(mStamp, Math.round(mCroppedImage.getWidth()), Math.round(mCroppedImage.getHeight()), true);

                            // The new bitmap uses the cropped image's config, or ARGB_8888 when
                            // that config is null. The crop is drawn first and the stamp over it.
                            mWaterMarkImage = Bitmap.createBitmap(mCroppedImage.getWidth(), mCroppedImage.getHeight(),
                                                                  mCroppedImage.getConfig() != null ? mCroppedImage.getConfig() : Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(mWaterMarkImage);
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            canvas.drawBitmap(mCroppedImage, 0, 0, paint);
                            canvas.drawBitmap(mStamp, mCroppedImage.getWidth()/2 - mStamp.getWidth()/2, mCroppedImage.getHeight()/2 - mStamp.getHeight()/2, paint);
                            mWaterMarkImage.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);

                            resultIntent.putExtra("Type", mCaptureType);
                            resultIntent.putExtra("Position", mPosition);
                            resultIntent.putExtra("ImageBuffer", baos.toByteArray());

                            mStamp.recycle();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                }.execute();
            }
        });
    }

//**************************************************************************************************
//******
//****** JPEG Call Back
//******
//**************************************************************************************************
    private void actionJPEGCallBack() {

        mJPEGPictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] bytes, Camera camera) {

                isCaptured = true;
                // The preview stays stopped while the crop is reviewed; refreshCamera restarts it
                // on Discard.
                mCamera.stopPreview();

                //**** <Asynctask
                new AsyncTask<Void, Void, Void>() {
                    ProgressDialog pd;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        pd = ProgressDialog.show(mActivity, "One second please", "Processing image...", false);
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                swapButton();
                            }
                        }, 1000);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        Bitmap  bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        Matrix  imageMatrix;

                        // A landscape decode is rotated to portrait to match
                        // setDisplayOrientation(90); for example 1920x1080 becomes 1080x1920.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            imageMatrix     = new Matrix();
                            imageMatrix.setRotate(90);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), imageMatrix, true);
                        }

                        // With matching ratios, the crop follows the on-screen rectangle using the
                        // overlay's pixel metrics; otherwise a fixed central region is taken.
                        if (isPreviewRatioEqualPictureRatio) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();

                            // Worked example at density 3 (GAP 75, STROKE 12, EXTRA 45, SCALE 3)
                            // on a 1080x1920 bitmap: x = 75 and newWidth = 930. newHeight =
                            // round(930 * 0.62 + 24 + 15/4) = 604. y = (960 - 302) + 12 + 15 - 75
                            // = 610, so the crop is 930x604 at (75, 610).
                            int x = Math.round(mRectangle.GAP);
                            int newWidth = w - (x * 2);
                            int newHeight = Math.round(newWidth * CROP_RATIO + mRectangle.STROKE_WIDTH * 2 + (mRectangle.EXTRA_HEIGHT / mRectangle.SCALE) / 4);

                            int y = Math.round((h / 2 - newHeight / 2) + mRectangle.STROKE_WIDTH + (mRectangle.EXTRA_HEIGHT / mRectangle.SCALE) - mRectangle.GAP);

                            mCroppedImage = Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight);
                            // The crop is passed through the FileUtils byte conversion and resize
                            // helpers with the 600x400 target.
                            mCroppedImage = FileUtils.resizeImage(FileUtils.covertBitmapToBytes(mCroppedImage), PICTURE_WIDTH, PICTURE_HEIGHT);

                            bitmap.recycle();
                        } else {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();

                            // Integer tenths: a 1080x1920 bitmap gives x = 108 and y = 192, so the
                            // crop is 648x1152 starting at (216, 384), the middle six tenths of
                            // each side.
                            int x = Math.round(w / 10);
                            int y = Math.round(h / 10);

                            mCroppedImage = Bitmap.createBitmap(bitmap, x * 2, y * 2, x * 6, y * 6);
                        }

                        return null;
                    }
                }.execute();
                //**** Asynctask>
            }
        };
    }

//**************************************************************************************************
//******
//****** Swap button UI
//******
//**************************************************************************************************
    private void swapButton() {
        if (isCaptured) {
            btnCapture.setVisibility(View.INVISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            btnDiscard.setVisibility(View.VISIBLE);

            ivCaptured.setImageBitmap(mCroppedImage);
            ivCaptured.setVisibility(View.VISIBLE);

            mSurfaceView.setVisibility(View.INVISIBLE);
            mRectangle.setVisibility(View.INVISIBLE);
        } else {
            isCaptured = false;
            btnCapture.setEnabled(true);

            ivCaptured.setImageBitmap(null);

            btnCapture.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.INVISIBLE);
            btnDiscard.setVisibility(View.INVISIBLE);

            ivCaptured.setVisibility(View.INVISIBLE);

            mSurfaceView.setVisibility(View.VISIBLE);
            mRectangle.setVisibility(View.VISIBLE);
        }
    }

//**************************************************************************************************
//******
//****** Touch focus
//******
//**************************************************************************************************
    private void focusOnTouch(MotionEvent event) {
        if (mCamera != null ) {

            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumMeteringAreas() > 0){
                //**** Auto focus
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                mCamera.setParameters(parameters);
                mCamera.autoFocus(mAutoFocusCallback);
            } else {
                mCamera.autoFocus(mAutoFocusCallback);
            }
        }
    }

//**************************************************************************************************
//******
//****** Surface created
//******
//**************************************************************************************************
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() with no argument opens the first back-facing camera.
        mCamera = Camera.open();

        Camera.Parameters   parameters      = mCamera.getParameters();
        // The preview size is chosen first, because the picture size search matches its aspect
        // ratio and sets isPreviewRatioEqualPictureRatio.
        Camera.Size         previewSize     = getOptimalPreviewSize(parameters.getSupportedPreviewSizes());
        Camera.Size         pictureSize     = getOptimalPictureSize(parameters.getSupportedPictureSizes(), previewSize);

        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setJpegQuality(JPEG_QUALITY);

        mSurfaceHolder.setKeepScreenOn(true);

        if (mRectangle != null) {
            mRelativeLayout.removeView(mRectangle);
        }
        // Any earlier overlay is removed first, so a recreated surface leaves only one rectangle
        // in the layout.
        mRectangle                      = new DrawRectangle(this, previewSize.height, previewSize.width);
        // Ratios are rounded to two decimals with Locale.US so parseDouble sees a dot. For
        // example, a 1080x1920 screen gives 1.78 and a 1440x1080 preview gives 1.33; the
        // difference of 0.45 exceeds 0.1, so the surface is fixed at 1080 x round(1080 * 1.33) =
        // 1436.
        double previewScreenWidthRatio  = Double.parseDouble(String.format(Locale.US, "%.2f", (double)mRectangle.SCREEN_HEIGHT/mRectangle.SCREEN_WIDTH));
        double previewCameraRatio       = Double.parseDouble(String.format(Locale.US, "%.2f", (double)mRectangle.PREVIEW_HEIGHT/mRectangle.PREVIEW_WIDTH));

        if (Math.abs(previewScreenWidthRatio - previewCameraRatio) > 0.1) {
            mSurfaceHolder.setFixedSize(mRectangle.SCREEN_WIDTH, (int) Math.round(mRectangle.SCREEN_WIDTH * previewCameraRatio));
        }

        mRelativeLayout.addView(mRectangle);

        // Continuous-picture focus is checked after auto, so it wins when both are supported.
        if (parameters.getSupportedFocusModes() != null) {
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }

        if (parameters.getSupportedFlashModes() != null) {
            if (parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
        }

        try {
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            // The 90-degree display rotation gives a portrait preview, matching the rotation
            // applied to landscape captures.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();

            // The listener returns true and so consumes every touch; only ACTION_DOWN requests
            // focus.
            mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        focusOnTouch(event);
                    }

                    return true;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Restarts the preview on the current surface and returns early when there is no surface;
     * failures are only printed.
     */
    public void refreshCamera() {
        if (mSurfaceHolder.getSurface() == null) {
            return ;
        }

        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

//**************************************************************************************************
//******
//****** Custom functions start here
//******
//**************************************************************************************************
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> previewSizes) {
        Camera.Size returnSize = null;

        if (previewSizes.get(0).width > previewSizes.get(previewSizes.size()-1).width) {
            for (int i = 0; i < previewSizes.size(); i++) {
                if (returnSize == null) {
                    if ( previewSizes.get(i).width <= 2048 && previewSizes.get(i).width >= 1024) {
                        returnSize  = previewSizes.get(i);
                    }
                }
            }
        } else {
            for (int i = previewSizes.size()-1; i >= 0; i--) {
                if (returnSize == null) {
                    if ( previewSizes.get(i).width <= 2048 && previewSizes.get(i).width >= 1024) {
                        returnSize  = previewSizes.get(i);
                    }
                }
            }
        }

        if (returnSize == null) {
            if (previewSizes.get(0).width > previewSizes.get(previewSizes.size()-1).width) {
                returnSize = previewSizes.get(0);
            } else {
                returnSize = previewSizes.get(previewSizes.size()-1);
            }
        }

        return returnSize;
    }

    /**
     * Uses the same scan as the preview search, but only considers sizes whose width/height,
     * formatted to two decimals, equals the preview's; a match also sets
     * isPreviewRatioEqualPictureRatio. A 1920x1080 preview gives "1.78", so 4000x3000 ("1.33") is
     * skipped. Both ratios are formatted in the same default locale, so the string comparison
     * stays consistent. The fallback to the larger end leaves the flag unchanged.
     */
    private Camera.Size getOptimalPictureSize(List<Camera.Size> pictureSizes, Camera.Size previewSize) {
        Camera.Size returnSize = null;
        String previewSizeRatio = String.format("%.2f", (double)previewSize.width/previewSize.height);

        if (pictureSizes.get(0).width > pictureSizes.get(pictureSizes.size()-1).width) {
            for (int i = 0; i < pictureSizes.size(); i++) {
                String pictureSizeRatio = String.format("%.2f", (double)pictureSizes.get(i).width/pictureSizes.get(i).height);

                if (pictureSizeRatio.equals(previewSizeRatio)) {
                    if (returnSize == null) {
                        if ( pictureSizes.get(i).width <= 2048 && pictureSizes.get(i).width >= 1024) {
                            returnSize  = pictureSizes.get(i);
                            isPreviewRatioEqualPictureRatio = true;
                        }
                    }
                }
            }
        } else {
            for (int i = pictureSizes.size()-1; i >= 0; i--) {
                String pictureSizeRatio = String.format("%.2f", (double)pictureSizes.get(i).width/pictureSizes.get(i).height);

                if (pictureSizeRatio.equals(previewSizeRatio)) {
                    if (returnSize == null) {
                        if ( pictureSizes.get(i).width <= 2048 && pictureSizes.get(i).width >= 1024) {
                            returnSize  = pictureSizes.get(i);
                            isPreviewRatioEqualPictureRatio = true;
                        }
                    }
                }
            }
        }

        if (returnSize == null) {
            if (pictureSizes.get(0).width > pictureSizes.get(pictureSizes.size()-1).width) {
                returnSize = pictureSizes.get(0);
            } else {
                returnSize = pictureSizes.get(pictureSizes.size()-1);
            }
        }

        return returnSize;
    }

}
