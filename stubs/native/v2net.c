/*
 * Stand-in for the native media transport library libv2net (the conference's RTP/UDP links to
 * the media server), a device-side engine that is not rebuilt. It holds no-op bodies for the
 * native methods of v2net.NetManager so that the Java side runs; getbitrate reports 0.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_v2net_NetManager_processlinkerror(JNIEnv *env, jobject self, jint type, jstring transportID, jint bandWidth, jint errorNo) {}
JNIEXPORT void JNICALL Java_v2net_NetManager_createtransport(JNIEnv *env, jobject self, jint trantype, jstring ip, jint port) {}
JNIEXPORT void JNICALL Java_v2net_NetManager_keepalivelinks(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL Java_v2net_NetManager_getbitrate(JNIEnv *env, jobject self, jint transportType, jstring rtpTransID) { return 0; }
JNIEXPORT void JNICALL Java_v2net_NetManager_setparameter(JNIEnv *env, jobject self, jint type, jstring value) {}
JNIEXPORT void JNICALL Java_v2net_NetManager_setnetlistener(JNIEnv *env, jobject self, jobject listener) {}
