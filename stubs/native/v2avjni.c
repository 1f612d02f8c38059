/*
 * Stand-in for libv2avjni, the native glue ConfAV.loadLibs loads between the video and voice
 * engines. No Java native method of the project binds to it (V2ViE's are in v2vi.c, V2VoE's in
 * v2ve.c, NetManager's in v2net.c); it is built so that all four libraries load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
