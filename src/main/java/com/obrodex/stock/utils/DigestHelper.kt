package com.obrodex.stock.utils

import java.io.File
import java.io.InputStream
import java.security.MessageDigest

/** MD5 / SHA-256 摘要，结果为小写十六进制 */
object DigestHelper {

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    private fun md5Of(input: InputStream): String {
        val md = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(8192)
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            md.update(buffer, 0, n)
        }
        return hex(md.digest())
    }

    @JvmStatic
    fun md5(text: String): String = hex(MessageDigest.getInstance("MD5").digest(text.toByteArray()))

    @JvmStatic
    fun md5(bytes: ByteArray): String = hex(MessageDigest.getInstance("MD5").digest(bytes))

    @JvmStatic
    fun md5(input: InputStream): String = md5Of(input)

    @JvmStatic
    fun md5(file: File): String = file.inputStream().use { md5Of(it) }

    @JvmStatic
    fun fileMd5(file: File): String = md5(file)

    @JvmStatic
    fun hash(text: String): String = hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray()))

    @JvmStatic
    fun digest(text: String): String = md5(text)
}
