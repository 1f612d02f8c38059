/*
 * Stand-in for the native UVC camera library libuvc-raldatro-jni (USB video-class camera control
 * and preview), a device that is not rebuilt. It holds bodies for the native methods of
 * com.raldatro.uvc.Uvc so that the Java side runs, and answers as a device with no UVC camera
 * attached: setup and start fail, no parameter is read or set, no frame size is offered.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_raldatro_uvc_Uvc_native_1init(JNIEnv *env, jclass cls) {}
JNIEXPORT jint JNICALL Java_com_raldatro_uvc_Uvc_native_1setup(JNIEnv *env, jobject self, jobject weakThis, jint id) { return -1; }
JNIEXPORT void JNICALL Java_com_raldatro_uvc_Uvc_native_1finalize(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_raldatro_uvc_Uvc_release(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_raldatro_uvc_Uvc_startPreview(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_raldatro_uvc_Uvc_nativeStopPreview(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL Java_com_raldatro_uvc_Uvc_isValidUvcCamera(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_raldatro_uvc_Uvc_start(JNIEnv *env, jobject self) { return -1; }
JNIEXPORT jint JNICALL Java_com_raldatro_uvc_Uvc_setParameters(JNIEnv *env, jobject self, jchar unit, jchar request, jbyteArray buf, jint length) { return -1; }
JNIEXPORT jbyteArray JNICALL Java_com_raldatro_uvc_Uvc_getParameters(JNIEnv *env, jobject self, jchar request, jint index) { return NULL; }
JNIEXPORT jbyteArray JNICALL Java_com_raldatro_uvc_Uvc_setANDgetParameters(JNIEnv *env, jobject self, jchar unit, jchar request, jchar set, jchar get, jbyteArray buf, jint length) { return NULL; }
JNIEXPORT void JNICALL Java_com_raldatro_uvc_Uvc_setPreviewCallback(JNIEnv *env, jobject self, jboolean withBuffer) {}
JNIEXPORT jstring JNICALL Java_com_raldatro_uvc_Uvc_getSupportedFrameSizesString(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, "sizes=;"); }
