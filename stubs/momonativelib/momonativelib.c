/*
 * Stand-in for the native library momonativelib that NativeUtils loads.
 * Only checkApkSignature is called. It is an APK signature check: without the maker's
 * certificate it always answers false, so the app exits as its code says.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_dorviria_utils_NativeUtils_checkApkSignature(JNIEnv *env, jclass clazz, jobject context)
{
    return JNI_FALSE;
}
