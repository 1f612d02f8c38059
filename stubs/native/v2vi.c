/*
 * Stand-in for the native video engine libv2vi (camera capture, encoding, decoding to the
 * players), a device and renderer that is not rebuilt. It holds no-op bodies for the native
 * methods of v2av.V2ViE, v2av.VideoRecorder and v2av.VideoEncoder so that the Java side runs: no frame is captured,
 * encoded or played.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_v2av_V2ViE_init(JNIEnv *env, jobject self, jint type) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_uninit(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_startcapturing(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_stopcapturing(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_camsend(JNIEnv *env, jobject self, jint destMMID, jint appType) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_camopen(JNIEnv *env, jobject self, jint i) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_camclose(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_uninitsvccamera(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_setcapturerotation(JNIEnv *env, jobject self, jint rotation) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_startrecording(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_stoprecording(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_enablehardwarecodec(JNIEnv *env, jobject self, jboolean flag) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_enablehardwarecodec_1de(JNIEnv *env, jobject self, jboolean flag) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_stopplaying(JNIEnv *env, jobject self, jstring mmid) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_startplaying(JNIEnv *env, jobject self, jstring mmid, jobject player) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_pauseplaying(JNIEnv *env, jobject self, jstring mmid) {}
JNIEXPORT void JNICALL Java_v2av_V2ViE_resumeplaying(JNIEnv *env, jobject self, jstring mmid) {}
JNIEXPORT void JNICALL Java_v2av_VideoRecorder_onGetVideoFrame(JNIEnv *env, jobject self, jbyteArray data, jint length) {}
JNIEXPORT void JNICALL Java_v2av_VideoEncoder_init(JNIEnv *env, jobject self, jint width, jint height, jint fps, jint bitrate) {}
JNIEXPORT void JNICALL Java_v2av_VideoEncoder_encodeframe(JNIEnv *env, jobject self, jbyteArray data, jint length) {}
