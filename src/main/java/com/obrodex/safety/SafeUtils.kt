/*
 * Wraps a native crypto library for symmetric, local and session encryption, login tickets and
 * HTTP request signatures. Each public crypto method takes the application context from
 * BaseApplication and the mode from resolveMode. It turns strings into bytes and calls a matching
 * external function, then returns the result as raw bytes, a Base64 string or a lowercase hex
 * string. The Kotlin side keeps no state of its own, so calls need no set order once the library
 * is loaded. It also posts events, shows toasts and converts between hex, Base64 and bytes.
 */
package com.obrodex.safety

import model.EncryptedPayload
import model.TicketResult
import android.content.Context
import android.widget.Toast
import androidx.annotation.Keep
import app.bus.AppConfig
import app.log.AppLogger
import com.obrodex.stock.base.BaseApplication
import app.bus.EventBus
import com.obrodex.stock.utils.Base64Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.internal.and
import org.spongycastle.jce.provider.BouncyCastleProvider
import java.nio.charset.Charset
import java.security.Security

object SafeUtils {
    /**
     * Runs on first access to the object, so the library is loaded before any external function is
     * called; if it cannot be found, that first access fails with UnsatisfiedLinkError.
     */
    init {
        System.loadLibrary("fh_safety")
    }

    fun registerProvider() {
        Security.addProvider(BouncyCastleProvider())
    }

    /**
     * Gives 0 for non-release builds and 1 for release builds, and every native call receives this
     * value.
     */
    fun resolveMode() = if (!AppConfig.isRelease) 0 else 1

    fun decryptBytes(secretKey: String, encryptData: ByteArray): ByteArray =
        aesDecrypt(BaseApplication.getInstance(), resolveMode(), secretKey.toByteArray(), encryptData)

    /**
     * A null or blank input returns an empty array without calling native code; otherwise the text
     * is Base64-decoded and then decrypted.
     */
    fun decryptBase64(secretKey: String, base64Str: String?): ByteArray {
        return if (!base64Str.isNullOrBlank()) {
            decryptBytes(
                secretKey,
                base64Decode(base64Str!!)
            )
        } else {
            ByteArray(0)
        }
    }

    fun encryptBytes(secretKey: String, content: ByteArray): ByteArray =
        aesEncrypt(BaseApplication.getInstance(), resolveMode(), secretKey.toByteArray(), content)

    fun encryptToBase64(secretKey: String, content: ByteArray): String {
        return base64Encode(encryptBytes(secretKey, content))
    }

    @Keep
    fun broadcast(obj: Any) {
        EventBus.post(obj)
    }

    @Keep
    fun toast(msg: String) {
        // Main.immediate runs the toast at once when already on the main thread and dispatches to
        // it otherwise, so callers may be on any thread.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show()
        }
    }

    fun generateTicket(
        id: String,
        pwd: String,
        salt: String,
        ts: String,
        rndKey: String
    ): TicketResult {
        // The native call takes rndKey first, ahead of id, pwd, salt and ts, and the same rndKey
        // is returned alongside the ticket in TicketResult.
        val ok =  TicketResult(
            generateTicket(
                BaseApplication.getInstance(),
                resolveMode(),
                rndKey,
                id,
                pwd,
                salt,
                ts
            ), rndKey
        )
        return ok
    }

    /**
     * A null or blank input gives an empty string; otherwise the UTF-8 bytes are encrypted and
     * Base64-encoded, and decryptLocal reverses both steps.
     */
    fun encryptLocal(secretKey: String, content: String?): String =
        if (!content.isNullOrBlank()) {
            base64Encode(
                localEncrypt(
                    BaseApplication.getInstance(),
                    resolveMode(), secretKey.toByteArray(), content!!.toByteArray()
                )
            )
        } else {
            ""
        }

    fun decryptLocal(secretKey: String, content: String?): String =
        if (!content.isNullOrBlank()) {
            String(
                localDecrypt(
                    BaseApplication.getInstance(),
                    resolveMode(), secretKey.toByteArray(), base64Decode(content!!)
                )
            )
        } else {
            ""
        }

    fun decryptSession(
        encryptData: String,
        signature: String,
        clientNonce: String,
        clientPrivateKey: String,
        serviceNonce: String,
        servicePublicKey: String
    ): String =
        String(
            sessionDecrypt(
                BaseApplication.getInstance(),
                resolveMode(),
                encryptData,
                signature,
                clientNonce,
                clientPrivateKey,
                serviceNonce,
                servicePublicKey
            ).data!!
        )

    fun encryptSession(data: String): EncryptedPayload {
        val result =
            sessionEncrypt(BaseApplication.getInstance(), resolveMode(), data.toByteArray())
        // data, publicKey and privateKey must be non-null or !! throws. A missing sharedKey or
        // aesKey becomes an empty hex string.
        return EncryptedPayload(
            base64Encode(result.data!!),
            base64Encode(result.publicKey!!),
            base64Encode(result.privateKey!!),
            bytes2HexString(result.sharedKey ?: ByteArray(0)),
            bytes2HexString(result.aesKey ?: ByteArray(0))
        )
    }

    fun generateHttpSignature(
        rndKey: String,
        httpMethod: String,
        url: String,
        connectType: String,
        requestId: String,
        uin: String?,
        session: String,
        product: String,
        devInfo: String,
        deviceId: String,
        netType: String,
        lang: String,
        ts: String,
        antispams: String,
        source: String
    ): String {
        val result = generateHttpSign(
            BaseApplication.getInstance(),
            resolveMode(),
            rndKey,
            httpMethod,
            url,
            connectType,
            requestId,
            uin,
            session,
            product,
            devInfo,
            deviceId,
            netType,
            lang,
            ts,
            antispams,
            source
        )
        // A null native result becomes an empty string, and that empty value is both logged and
        // returned.
        val base16 = if (result == null) "" else bytes2HexString(result)
        AppLogger.debug("HttpSign", "result = $base16")
        return base16
    }

    /**
     * byte[] => string
     */
    @Keep
    fun bytes2HexString(bytes: ByteArray): String {
        var ret = ""
        // Each byte gives exactly two lowercase hex digits, so [0x0A, -1] gives "0a" then "ff",
        // i.e. "0aff".
        for (i in bytes.indices) {
            val hex =
                Integer.toHexString(bytes[i] and 0xFF)
            if (hex.length == 1) {
                ret += "0" + hex
            } else {
                ret += hex
            }
            if (i < bytes.size - 1) {
                ret = "$ret"
            }
        }
        return ret
    }

    /**
     * string => byte[]
     */
    @Keep
    fun hexString2Bytes(hexStr: String): ByteArray {
        var hexString = hexStr
        var m: Int
        var n: Int
        // An odd length gets a leading zero, so "abc" becomes "0abc" and decodes to [0x0a, 0xbc].
        if (hexString.length % 2 == 1) {
            hexString = "0$hexString"
        }
        val byteArrLen = hexString.length / 2
        val ret = ByteArray(byteArrLen)
        var i = 0
        while (i < byteArrLen) {
            m = i * 2 + 1
            n = m + 1
            // This takes the two characters at 2i and 2i+1. The value 0 to 255 is narrowed with
            // toByte, so "ff" becomes -1. A non-hex character throws NumberFormatException.
            val myByte = hexString.substring(m - 1, n).toInt(16).toByte()
            ret[i] = myByte
            i++
        }
        return ret
    }

    /**
     * NO_WRAP keeps the output on one line, and since Base64 output is ASCII, decoding it as ASCII
     * is lossless.
     */
    @Keep
    fun base64Encode(source: ByteArray): String =
        Base64Utils.encode(source, android.util.Base64.NO_WRAP)
            .toString(Charset.forName("ASCII"))

    @Keep
    fun base64Decode(source: String): ByteArray =
        Base64Utils.decode(source, android.util.Base64.NO_WRAP)

    // Implemented in libfh_safety

    private external fun aesEncrypt(
            context: Context,
            mode: Int,
            secretKey: ByteArray,
            data: ByteArray
        ): ByteArray
        private external fun aesDecrypt(
            context: Context,
            mode: Int,
            secretKey: ByteArray,
            encryptData: ByteArray
        ): ByteArray


    private external fun localEncrypt(
        context: Context,
        mode: Int,
        secretKey: ByteArray,
        data: ByteArray
    ): ByteArray

    private external fun localDecrypt(
        context: Context,
        mode: Int,
        secretKey: ByteArray,
        encryptData: ByteArray
    ): ByteArray

    private external fun sessionEncrypt(
        context: Context,
        mode: Int,
        data: ByteArray
    ): SessionDoResult

    private external fun sessionDecrypt(
        context: Context,
        mode: Int,
        encryptData: String,
        signature: String,
        clientNonce: String,
        clientPrivateKey: String,
        serviceNonce: String,
        servicePublicKey: String
    ): SessionDoResult

    private external fun generateTicket(
        context: Context,
        mode: Int,
        rndKey: String,
        id: String,
        pwd: String,
        salt: String,
        ts: String
    ): String

    private external fun generateHttpSign(
        context: Context,
        mode: Int,
        rndKey: String,
        httpMethod: String,
        url: String,
        connectType: String,
        requestId: String,
        uin: String?,
        session: String,
        product: String,
        devInfo: String,
        deviceId: String,
        netType: String,
        lang: String,
        ts: String,
        antispams: String,
        source: String
    ): ByteArray?
}
