/*
 * Stand-in for the native library qtjava, Qt's JNI side, which is a host that is not rebuilt
 * here: registerJVM, setJavaSlotFactory, setQt and setAllocatedInJavaWorld do nothing;
 * allocateInstance allocates an instance without running a constructor; classFromQtMetaData
 * returns the class that it is given; newJavaSignal and newJavaSlot return a new handle each call.
 */
#include <jni.h>

static jlong lastHandle = 0;

JNIEXPORT void JNICALL Java_org_kde_qt_qtjava_registerJVM(JNIEnv *env, jclass cls) { }

JNIEXPORT void JNICALL Java_org_kde_qt_qtjava_setJavaSlotFactory(JNIEnv *env, jclass cls) { }

JNIEXPORT void JNICALL Java_org_kde_qt_qtjava_setQt(JNIEnv *env, jclass cls, jobject obj, jlong qt) { }

JNIEXPORT void JNICALL Java_org_kde_qt_qtjava_setAllocatedInJavaWorld(JNIEnv *env, jclass cls, jobject obj, jboolean value) { }

JNIEXPORT jobject JNICALL Java_org_kde_qt_qtjava_allocateInstance(JNIEnv *env, jclass cls, jclass vmClass)
{
	return (*env)->AllocObject(env, vmClass);
}

JNIEXPORT jclass JNICALL Java_org_kde_qt_qtjava_classFromQtMetaData(JNIEnv *env, jclass cls, jclass vmClass, jstring className, jlong qt)
{
	return vmClass;
}

JNIEXPORT jlong JNICALL Java_org_kde_qt_qtjava_newJavaSignal(JNIEnv *env, jclass cls)
{
	return ++lastHandle;
}

JNIEXPORT jlong JNICALL Java_org_kde_qt_qtjava_newJavaSlot(JNIEnv *env, jclass cls, jobject object, jstring signature)
{
	return ++lastHandle;
}
