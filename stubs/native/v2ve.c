/*
 * Stand-in for the native voice engine libv2ve (audio recording, playout, echo cancelling), a
 * device that is not rebuilt. It holds no-op bodies for the native methods of v2av.V2VoE so that
 * the Java side runs: no sound is recorded or played.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_v2av_V2VoE_init(JNIEnv *env, jobject self, jobject context, jstring audioDumpPath) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_uninit(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_startplaying(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_stopplaying(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_startrecording(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_stoprecording(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_muteplayout(JNIEnv *env, jobject self, jint flag) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_setroutingmode(JNIEnv *env, jobject self, jint mode) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_setaecmmode(JNIEnv *env, jobject self, jint mode) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_setaec(JNIEnv *env, jobject self, jboolean on) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_setaeclevel(JNIEnv *env, jobject self, jint level) {}
JNIEXPORT void JNICALL Java_v2av_V2VoE_createudptrans(JNIEnv *env, jobject self) {}
