/* Stand-in for the headset's native libdpvr_api, built for this machine: no device behind it. */
#define _GNU_SOURCE
#include <jni.h>
#include <unistd.h>

/* The device accepts only modes with MODE_NORMAL's bit set. */
JNIEXPORT jint JNICALL Java_com_aw_vrsdk_AvrAPI_nativeAtwInit(JNIEnv *env, jclass cls, jint mode) {
	return (mode & 1) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_aw_vrsdk_AvrAPI_nativeEnableDevice(JNIEnv *env, jclass cls) {
	return 0;
}

JNIEXPORT jint JNICALL Java_com_aw_vrsdk_AvrAPI_nativeDisableDevice(JNIEnv *env, jclass cls) {
	return 0;
}

JNIEXPORT jint JNICALL Java_com_aw_vrsdk_AvrAPI_nativeGetTid(JNIEnv *env, jclass cls) {
	return gettid();
}
