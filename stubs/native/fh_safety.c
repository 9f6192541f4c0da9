/*
 * Stand-in for libfh_safety, the native library that com.obrodex.safety.SafeUtils loads (not in the
 * tree). Each `external fun` of SafeUtils is a JNI entry here that hands the call, without its
 * Context, to the Java class com.obrodex.safety.SafetyCrypto (stubs/java), which does the
 * cryptography the backend stand-in (stubs/server) shares. A Java exception thrown there stays
 * pending and is raised in the caller when the native method returns.
 */
#include <jni.h>

static jclass crypto(JNIEnv *env) {
    return (*env)->FindClass(env, "com/obrodex/safety/SafetyCrypto");
}

static jobject call(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls = crypto(env);
    if (cls == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (method == NULL) return NULL;
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallStaticObjectMethodV(env, cls, method, args);
    va_end(args);
    return result;
}

#define BYTES_CALL(jname, name) \
JNIEXPORT jbyteArray JNICALL Java_com_obrodex_safety_SafeUtils_##jname( \
        JNIEnv *env, jobject self, jobject context, jint mode, jbyteArray key, jbyteArray data) { \
    return (jbyteArray) call(env, name, "(I[B[B)[B", mode, key, data); \
}

BYTES_CALL(aesEncrypt, "aesEncrypt")
BYTES_CALL(aesDecrypt, "aesDecrypt")
BYTES_CALL(localEncrypt, "localEncrypt")
BYTES_CALL(localDecrypt, "localDecrypt")

/* SessionDoResult(data, publicKey, privateKey, sharedKey, aesKey) from the helper's byte[][] */
static jobject session_result(JNIEnv *env, jobjectArray parts) {
    if (parts == NULL) return NULL;
    jclass cls = (*env)->FindClass(env, "com/obrodex/safety/SessionDoResult");
    if (cls == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([B[B[B[B[B)V");
    if (init == NULL) return NULL;
    jobject part[5] = {NULL, NULL, NULL, NULL, NULL};
    jsize count = (*env)->GetArrayLength(env, parts);
    for (jsize i = 0; i < count && i < 5; i++) {
        part[i] = (*env)->GetObjectArrayElement(env, parts, i);
    }
    return (*env)->NewObject(env, cls, init, part[0], part[1], part[2], part[3], part[4]);
}

JNIEXPORT jobject JNICALL Java_com_obrodex_safety_SafeUtils_sessionEncrypt(
        JNIEnv *env, jobject self, jobject context, jint mode, jbyteArray data) {
    return session_result(env, (jobjectArray) call(env, "sessionEncrypt", "(I[B)[[B", mode, data));
}

JNIEXPORT jobject JNICALL Java_com_obrodex_safety_SafeUtils_sessionDecrypt(
        JNIEnv *env, jobject self, jobject context, jint mode, jstring encryptData, jstring signature,
        jstring clientNonce, jstring clientPrivateKey, jstring serviceNonce, jstring servicePublicKey) {
    jbyteArray plain = (jbyteArray) call(env, "sessionDecrypt",
            "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)[B",
            mode, encryptData, signature, clientNonce, clientPrivateKey, serviceNonce, servicePublicKey);
    if (plain == NULL) return NULL;
    jclass cls = (*env)->FindClass(env, "com/obrodex/safety/SessionDoResult");
    if (cls == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([B[B[B[B[B)V");
    if (init == NULL) return NULL;
    return (*env)->NewObject(env, cls, init, plain, NULL, NULL, NULL, NULL);
}

JNIEXPORT jstring JNICALL Java_com_obrodex_safety_SafeUtils_generateTicket(
        JNIEnv *env, jobject self, jobject context, jint mode, jstring rndKey, jstring id, jstring pwd,
        jstring salt, jstring ts) {
    return (jstring) call(env, "generateTicket",
            "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
            mode, rndKey, id, pwd, salt, ts);
}

JNIEXPORT jbyteArray JNICALL Java_com_obrodex_safety_SafeUtils_generateHttpSign(
        JNIEnv *env, jobject self, jobject context, jint mode, jstring rndKey, jstring httpMethod, jstring url,
        jstring connectType, jstring requestId, jstring uin, jstring session, jstring product, jstring devInfo,
        jstring deviceId, jstring netType, jstring lang, jstring ts, jstring antispams, jstring source) {
    jstring fields[] = {httpMethod, url, connectType, requestId, uin, session, product, devInfo, deviceId,
                        netType, lang, ts, antispams, source};
    jsize count = sizeof(fields) / sizeof(fields[0]);
    jobjectArray array = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    if (array == NULL) return NULL;
    for (jsize i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, array, i, fields[i]);
    }
    return (jbyteArray) call(env, "generateHttpSign", "(ILjava/lang/String;[Ljava/lang/String;)[B", mode, rndKey, array);
}
