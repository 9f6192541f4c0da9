package app.image

import com.obrodex.stock.utils.Base64Utils as StockBase64Utils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset

/**
 * Base64 Utility Class
 */
object Base64Utils {
    /**
     * Decodes a Base 64 string.
     *
     * @param source The string to decode
     * @return The decoded result
     */
    @JvmStatic
    fun decodeBase64(source: String): ByteArray {

        return StockBase64Utils.decode(source, StockBase64Utils.NO_WRAP)

    }

    /**
     * Encoding ByteArray to a Base 64 string.
     *
     * @param source The ByteArray to be encoded
     * @return The encoded result
     */
    @JvmStatic
    fun encodeBase64(source: ByteArray): String {

        return String(StockBase64Utils.encode(source, StockBase64Utils.NO_WRAP),
            Charset.forName("ASCII"))
    }


    fun readFileAsBase64(file: File): String? {
        try {
            FileInputStream(file).use({
                val bytes = ByteArray(it.available())
                it.read(bytes)
                return encodeBase64(bytes)
            })
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }
}
