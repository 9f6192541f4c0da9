/*
 * Adapts a DocumentFile for OkHttp uploads and for Base64 reading, opening its content through the
 * application ContentResolver each time. The DocumentUtils object only forwards to the two
 * extension functions.
 */
package app.image

import androidx.documentfile.provider.DocumentFile
import app.bus.AppConfig
import java.io.FileNotFoundException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * DocumentFile extension functions
 */
fun DocumentFile.toRequestBody(mediaType: MediaType?) = object: RequestBody() {
  override fun contentType() = mediaType
  override fun contentLength() = length()
  override fun writeTo(sink:BufferedSink){
    // Each call to writeTo reopens the stream, and a null stream writes nothing to the sink.
    AppConfig.appContext.contentResolver.openInputStream(uri)
        ?.source()
        ?.use { input -> sink.writeAll(input)
    }
  }
}

@Throws(FileNotFoundException::class)
fun DocumentFile.readAsBase64() =
  AppConfig.appContext.contentResolver.openInputStream(uri)
      ?.use { stream -> runCatching { Base64Utils.encodeBase64(stream.readBytes()) }.getOrNull() }

/** The same helpers called as DocumentUtils.x(file, ...) */
object DocumentUtils {
  fun toRequestBody(file: DocumentFile, mediaType: MediaType?): RequestBody = file.toRequestBody(mediaType)

  @Throws(FileNotFoundException::class)
  fun readAsBase64(file: DocumentFile): String? = file.readAsBase64()
}
