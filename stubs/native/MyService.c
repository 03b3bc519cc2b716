/* Stand-in for the app's "MyService" native library: the daemon calls start nothing and return at once. */
#include <jni.h>

/* private native void setJNIEnv() in com.alvavan.xueba.util.Deamon */
JNIEXPORT void JNICALL
Java_com_alvavan_xueba_util_Deamon_setJNIEnv(JNIEnv *env, jobject self) {
}

/* private native void mainThread(String action) in com.alvavan.xueba.util.Deamon */
JNIEXPORT void JNICALL
Java_com_alvavan_xueba_util_Deamon_mainThread(JNIEnv *env, jobject self, jstring action) {
}
