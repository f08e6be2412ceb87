/*
 * Stand-in for libCapture.so, the native core of the Microblink capture SDK (vendor, not served).
 * It implements the JNI methods declared by com.microblink.capture (Analyzer, CaptureSDK,
 * hardware.DeviceInfo, licence.LicenceManager, image.BitmapInputImage/YuvInputImage,
 * result.AnalyzerResult/SideCaptureResult/Image) with plain answers, and holds no licence:
 * - LicenceManager.nativeSetLicense answers 0 (licence refused) for any key;
 * - Analyzer.nativeInitialize answers 0, which the Kotlin side turns into
 *   InvalidLicenceKeyException("License key is not activated."), so no frame is ever analysed.
 * Otherwise: the analyzer keeps the settings it is given and hands them back; an analysed frame
 * finds no document (first side in progress, status 0); results stay empty (no side captured,
 * document group Unknown, completeness Empty); no ping payload is built (null); input images only
 * keep their size, orientation and region of interest.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libCapture.so capture.c
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define HANDLE(p) ((jlong)(intptr_t)(p))
#define PTR(type, h) ((type *)(intptr_t)(h))

enum { INIT_OK = -1, INIT_LICENCE_NOT_ACTIVATED = 0 };
enum { LICENCE_REFUSED = 0 };

typedef struct {
    jlong firstCapture;   /* side-capture handles; 0 = not captured */
    jlong secondCapture;
    jint documentGroup;   /* DocumentGroup ordinal, 0 = Unknown */
    jint completeness;    /* CompletenessStatus ordinal, 0 = Empty */
} Result;

typedef struct {
    jboolean captureSingleSide;
    jboolean returnTransformedDocumentImage;
    jfloat documentFramingMargin;
    jboolean keepMarginOnTransformedDocumentImage;
    jint minimumDocumentDpi;
    jboolean adjustMinimumDocumentDpi;
    jint captureStrategy;
    jfloat tooDarkThreshold;
    jfloat tooBrightThreshold;
    jint blurPolicy;
    jint glarePolicy;
    jfloat handOcclusionThreshold;
    jint tiltPolicy;
    jboolean initialized;
    Result *result;       /* current result, owned by the analyzer */
} Analyzer;

typedef struct {
    jint width;
    jint height;
    jint orientation;
    jfloat roiX, roiY, roiWidth, roiHeight;
} InputImage;

static Result *newResult(void) {
    return (Result *)calloc(1, sizeof(Result));
}

/* ---- CaptureSDK, DeviceInfo, LicenceManager (Kotlin objects: instance methods) ---- */

JNIEXPORT void JNICALL
Java_com_microblink_capture_CaptureSDK_applicationContextNativeInitialize(JNIEnv *env, jobject thiz, jobject context) {
    (void)env; (void)thiz; (void)context;
}

JNIEXPORT void JNICALL
Java_com_microblink_capture_hardware_DeviceInfo_nativeInitDeviceInfo(JNIEnv *env, jobject thiz, jstring androidVersion,
        jstring manufacturer, jstring model, jstring device, jint numCores, jint maxFreq) {
    (void)env; (void)thiz; (void)androidVersion; (void)manufacturer; (void)model; (void)device;
    (void)numCores; (void)maxFreq;
}

JNIEXPORT jint JNICALL
Java_com_microblink_capture_licence_LicenceManager_nativeSetLicense(JNIEnv *env, jobject thiz, jbyteArray licence,
        jstring licensee, jstring packageName) {
    (void)env; (void)thiz; (void)licence; (void)licensee; (void)packageName;
    return LICENCE_REFUSED;
}

/* ---- Analyzer ---- */

JNIEXPORT jlong JNICALL
Java_com_microblink_capture_Analyzer_nativeConstruct(JNIEnv *env, jobject thiz) {
    (void)env; (void)thiz;
    Analyzer *a = (Analyzer *)calloc(1, sizeof(Analyzer));
    if (a == NULL) return 0;
    /* the AnalyzerSettings defaults */
    a->returnTransformedDocumentImage = JNI_TRUE;
    a->documentFramingMargin = 0.01f;
    a->minimumDocumentDpi = 230;
    a->adjustMinimumDocumentDpi = JNI_TRUE;
    a->tooDarkThreshold = 0.99f;
    a->tooBrightThreshold = 0.99f;
    a->blurPolicy = 2;
    a->glarePolicy = 2;
    a->handOcclusionThreshold = 0.05f;
    a->tiltPolicy = 2;
    a->result = newResult();
    return HANDLE(a);
}

JNIEXPORT jint JNICALL
Java_com_microblink_capture_Analyzer_nativeInitialize(JNIEnv *env, jobject thiz, jlong ctx, jstring assetDirectory) {
    (void)env; (void)thiz; (void)assetDirectory;
    /* No licence is held: initialisation is refused. */
    PTR(Analyzer, ctx)->initialized = JNI_FALSE;
    return INIT_LICENCE_NOT_ACTIVATED;
}

JNIEXPORT jboolean JNICALL
Java_com_microblink_capture_Analyzer_nativeValidateSettings(JNIEnv *env, jobject thiz, jlong ctx, jint width, jint height) {
    (void)env; (void)thiz; (void)ctx;
    return (width > 0 && height > 0) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jobject JNICALL
Java_com_microblink_capture_Analyzer_nativeAnalyze(JNIEnv *env, jobject thiz, jlong ctx, jlong frame) {
    (void)thiz; (void)ctx; (void)frame;
    jclass cls = (*env)->FindClass(env, "com/microblink/capture/analysis/FrameAnalysisResult");
    if (cls == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(II)V");
    if (init == NULL) return NULL;
    /* FirstSideCaptureInProgress, no status: no document is found. */
    return (*env)->NewObject(env, cls, init, (jint)0, (jint)0);
}

JNIEXPORT jboolean JNICALL
Java_com_microblink_capture_Analyzer_nativeFinishSideCapture(JNIEnv *env, jobject thiz, jlong ctx) {
    (void)env; (void)thiz;
    return PTR(Analyzer, ctx)->result->firstCapture != 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL
Java_com_microblink_capture_Analyzer_nativeGetResult(JNIEnv *env, jobject thiz, jlong ctx) {
    (void)env; (void)thiz;
    return HANDLE(PTR(Analyzer, ctx)->result);
}

JNIEXPORT jlong JNICALL
Java_com_microblink_capture_Analyzer_nativeDetachResult(JNIEnv *env, jobject thiz, jlong ctx) {
    (void)env; (void)thiz;
    Analyzer *a = PTR(Analyzer, ctx);
    Result *detached = a->result;
    a->result = newResult();
    return HANDLE(detached);
}

JNIEXPORT void JNICALL
Java_com_microblink_capture_Analyzer_nativeReset(JNIEnv *env, jobject thiz, jlong ctx) {
    (void)env; (void)thiz;
    Analyzer *a = PTR(Analyzer, ctx);
    free(a->result);
    a->result = newResult();
}

JNIEXPORT void JNICALL
Java_com_microblink_capture_Analyzer_nativeTerminate(JNIEnv *env, jobject thiz, jlong ctx) {
    (void)env; (void)thiz;
    Analyzer *a = PTR(Analyzer, ctx);
    if (a == NULL) return;
    free(a->result);
    free(a);
}

JNIEXPORT jobject JNICALL
Java_com_microblink_capture_Analyzer_nativeBuildPingPayload(JNIEnv *env, jobject thiz, jlong ctx, jstring userId, jint scanType) {
    (void)env; (void)thiz; (void)ctx; (void)userId; (void)scanType;
    return NULL; /* nothing to report: no ping is sent */
}

#define BOOL_SETTING(name, field) \
    JNIEXPORT void JNICALL Java_com_microblink_capture_Analyzer_##name##NativeSet(JNIEnv *env, jobject thiz, jlong ctx, jboolean v) { \
        (void)env; (void)thiz; PTR(Analyzer, ctx)->field = v; } \
    JNIEXPORT jboolean JNICALL Java_com_microblink_capture_Analyzer_##name##NativeGet(JNIEnv *env, jobject thiz, jlong ctx) { \
        (void)env; (void)thiz; return PTR(Analyzer, ctx)->field; }
#define INT_SETTING(name, field) \
    JNIEXPORT void JNICALL Java_com_microblink_capture_Analyzer_##name##NativeSet(JNIEnv *env, jobject thiz, jlong ctx, jint v) { \
        (void)env; (void)thiz; PTR(Analyzer, ctx)->field = v; } \
    JNIEXPORT jint JNICALL Java_com_microblink_capture_Analyzer_##name##NativeGet(JNIEnv *env, jobject thiz, jlong ctx) { \
        (void)env; (void)thiz; return PTR(Analyzer, ctx)->field; }
#define FLOAT_SETTING(name, field) \
    JNIEXPORT void JNICALL Java_com_microblink_capture_Analyzer_##name##NativeSet(JNIEnv *env, jobject thiz, jlong ctx, jfloat v) { \
        (void)env; (void)thiz; PTR(Analyzer, ctx)->field = v; } \
    JNIEXPORT jfloat JNICALL Java_com_microblink_capture_Analyzer_##name##NativeGet(JNIEnv *env, jobject thiz, jlong ctx) { \
        (void)env; (void)thiz; return PTR(Analyzer, ctx)->field; }

BOOL_SETTING(captureSingleSide, captureSingleSide)
BOOL_SETTING(returnTransformedDocumentImage, returnTransformedDocumentImage)
FLOAT_SETTING(documentFramingMargin, documentFramingMargin)
BOOL_SETTING(keepMarginOnTransformedDocumentImage, keepMarginOnTransformedDocumentImage)
INT_SETTING(minimumDocumentDpi, minimumDocumentDpi)
BOOL_SETTING(adjustMinimumDocumentDpi, adjustMinimumDocumentDpi)
INT_SETTING(captureStrategy, captureStrategy)
INT_SETTING(blurPolicy, blurPolicy)
INT_SETTING(glarePolicy, glarePolicy)
FLOAT_SETTING(handOcclusionThreshold, handOcclusionThreshold)
INT_SETTING(tiltPolicy, tiltPolicy)

JNIEXPORT void JNICALL
Java_com_microblink_capture_Analyzer_lightingThresholdsNativeSet(JNIEnv *env, jobject thiz, jlong ctx, jfloat tooDark, jfloat tooBright) {
    (void)env; (void)thiz;
    PTR(Analyzer, ctx)->tooDarkThreshold = tooDark;
    PTR(Analyzer, ctx)->tooBrightThreshold = tooBright;
}

JNIEXPORT jfloatArray JNICALL
Java_com_microblink_capture_Analyzer_lightingThresholdsNativeGet(JNIEnv *env, jobject thiz, jlong ctx) {
    (void)thiz;
    jfloat values[2] = { PTR(Analyzer, ctx)->tooDarkThreshold, PTR(Analyzer, ctx)->tooBrightThreshold };
    jfloatArray array = (*env)->NewFloatArray(env, 2);
    if (array != NULL) (*env)->SetFloatArrayRegion(env, array, 0, 2, values);
    return array;
}

/* ---- Input images ---- */

static jlong newInputImage(jint width, jint height, jint orientation, jfloat x, jfloat y, jfloat w, jfloat h) {
    InputImage *img = (InputImage *)malloc(sizeof(InputImage));
    if (img == NULL) return 0;
    img->width = width; img->height = height; img->orientation = orientation;
    img->roiX = x; img->roiY = y; img->roiWidth = w; img->roiHeight = h;
    return HANDLE(img);
}

JNIEXPORT jlong JNICALL
Java_com_microblink_capture_image_BitmapInputImage_nativeInit(JNIEnv *env, jobject thiz, jobject bitmap, jint orientation,
        jfloat roiX, jfloat roiY, jfloat roiW, jfloat roiH) {
    (void)thiz;
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    if (getWidth == NULL || getHeight == NULL) return 0;
    jint width = (*env)->CallIntMethod(env, bitmap, getWidth);
    jint height = (*env)->CallIntMethod(env, bitmap, getHeight);
    return newInputImage(width, height, orientation, roiX, roiY, roiW, roiH);
}

JNIEXPORT void JNICALL
Java_com_microblink_capture_image_BitmapInputImage_nativeDispose(JNIEnv *env, jobject thiz, jlong ptr) {
    (void)env; (void)thiz;
    free(PTR(InputImage, ptr));
}

JNIEXPORT jlong JNICALL
Java_com_microblink_capture_image_YuvInputImage_nativeInit(JNIEnv *env, jobject thiz, jint width, jint height, jint orientation,
        jfloat roiX, jfloat roiY, jfloat roiWidth, jfloat roiHeight,
        jobject yBuffer, jint yRowStride, jint yPixelStride,
        jobject uBuffer, jint uRowStride, jint uPixelStride,
        jobject vBuffer, jint vRowStride, jint vPixelStride) {
    (void)env; (void)thiz;
    (void)yBuffer; (void)yRowStride; (void)yPixelStride;
    (void)uBuffer; (void)uRowStride; (void)uPixelStride;
    (void)vBuffer; (void)vRowStride; (void)vPixelStride;
    return newInputImage(width, height, orientation, roiX, roiY, roiWidth, roiHeight);
}

JNIEXPORT void JNICALL
Java_com_microblink_capture_image_YuvInputImage_nativeDispose(JNIEnv *env, jobject thiz, jlong ptr) {
    (void)env; (void)thiz;
    free(PTR(InputImage, ptr));
}

/* ---- Results ---- */

JNIEXPORT jint JNICALL
Java_com_microblink_capture_result_AnalyzerResult_nativeDestruct(JNIEnv *env, jobject thiz, jlong handle) {
    (void)env; (void)thiz;
    free(PTR(Result, handle));
    return 0;
}

JNIEXPORT jlong JNICALL
Java_com_microblink_capture_result_AnalyzerResult_nativeGetFirstCapture(JNIEnv *env, jobject thiz, jlong handle) {
    (void)env; (void)thiz;
    return PTR(Result, handle)->firstCapture;
}

JNIEXPORT jlong JNICALL
Java_com_microblink_capture_result_AnalyzerResult_nativeGetSecondCapture(JNIEnv *env, jobject thiz, jlong handle) {
    (void)env; (void)thiz;
    return PTR(Result, handle)->secondCapture;
}

JNIEXPORT jint JNICALL
Java_com_microblink_capture_result_AnalyzerResult_nativeGetDocumentGroup(JNIEnv *env, jobject thiz, jlong handle) {
    (void)env; (void)thiz;
    return PTR(Result, handle)->documentGroup;
}

JNIEXPORT jint JNICALL
Java_com_microblink_capture_result_AnalyzerResult_nativeGetCompletenessStatus(JNIEnv *env, jobject thiz, jlong handle) {
    (void)env; (void)thiz;
    return PTR(Result, handle)->completeness;
}

/* No side is ever captured, so there is never a side context nor an image context. */
JNIEXPORT jobject JNICALL
Java_com_microblink_capture_result_SideCaptureResult_nativeGetTransformedImageResult(JNIEnv *env, jobject thiz, jlong sideCtx) {
    (void)env; (void)thiz; (void)sideCtx;
    return NULL;
}

JNIEXPORT jint JNICALL
Java_com_microblink_capture_result_Image_nativeGetWidth(JNIEnv *env, jobject thiz, jlong imageCtx) {
    (void)env; (void)thiz; (void)imageCtx;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_microblink_capture_result_Image_nativeGetHeight(JNIEnv *env, jobject thiz, jlong imageCtx) {
    (void)env; (void)thiz; (void)imageCtx;
    return 0;
}

JNIEXPORT jintArray JNICALL
Java_com_microblink_capture_result_Image_nativeGetPixels(JNIEnv *env, jobject thiz, jlong imageCtx) {
    (void)thiz; (void)imageCtx;
    return (*env)->NewIntArray(env, 0);
}
