/*
 * Stand-in: the native side of the memory binding (belrebex.memory), built as libbelrebex:
 * copies between Java arrays and native addresses, the float and byte-order helpers of Stream,
 * and the address of a direct buffer.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

JNIEXPORT void JNICALL Java_belrebex_memory_NativeBuffer_get(JNIEnv *env, jobject obj, jlong address, jbyteArray bytes, jint i, jint position, jint length)
{
	(*env)->SetByteArrayRegion(env, bytes, i, length, (const jbyte *) (intptr_t) (address + position));
}

JNIEXPORT void JNICALL Java_belrebex_memory_NativeBuffer_put(JNIEnv *env, jobject obj, jlong address, jbyteArray bytes, jint i, jint position, jint length)
{
	(*env)->GetByteArrayRegion(env, bytes, i, length, (jbyte *) (intptr_t) (address + position));
}

JNIEXPORT jint JNICALL Java_belrebex_memory_Stream_floatToRawIntBits(JNIEnv *env, jclass cls, jfloat f)
{
	jint i;
	memcpy(&i, &f, sizeof(i));
	return i;
}

/* The byte of i that lies last in memory. */
JNIEXPORT jbyte JNICALL Java_belrebex_memory_Stream_getLSB(JNIEnv *env, jclass cls, jint i)
{
	return ((const jbyte *) &i)[sizeof(i) - 1];
}

JNIEXPORT jlong JNICALL Java_belrebex_memory_DirectBufferHelper_getDirectBufferAddress(JNIEnv *env, jclass cls, jobject buffer)
{
	return (jlong) (intptr_t) (*env)->GetDirectBufferAddress(env, buffer);
}
