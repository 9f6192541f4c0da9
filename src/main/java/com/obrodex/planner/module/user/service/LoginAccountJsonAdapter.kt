/*
 * Maps LoginAccount to and from JSON with Moshi, requiring hlId and treating avatarOssId as
 * optional, and skips unknown keys. hlId has no default, so it gets no mask bit and is checked
 * separately. A null read fails at once, and an absent key fails when the object is built. A
 * present avatarOssId clears its mask bit; otherwise the cached defaults constructor supplies
 * null.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginAccountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginAccount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hlId", "avatarOssId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "hlId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatarOssId")

  @Volatile
  private var constructorRef: Constructor<LoginAccount>? = null

  override fun fromJson(reader: JsonReader): LoginAccount {
    var hlId: Long? = null
    var avatarOssId: String? = null

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null result from longAdapter becomes an unexpected-null error naming the hlId property
        // and JSON key.
        0 -> hlId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hlId", "hlId",
            reader)
        1 -> {
          avatarOssId = nullableStringAdapter.fromJson(reader)
          // -3 clears only bit 1, the avatarOssId slot, because hlId is not tracked in the mask.
          mask0 = mask0 and -3
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 means avatarOssId was read, so the primary constructor is used. If the key was absent the
    // mask stays -1, and the defaults constructor sets avatarOssId to null.
    if (mask0 == -3) {
      return LoginAccount(
          hlId = hlId ?: throw Util.missingProperty("hlId", "hlId", reader),
          avatarOssId = avatarOssId
      )
    } else {
      val localConstructor: Constructor<LoginAccount> = this.constructorRef ?:
          LoginAccount::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          hlId ?: throw Util.missingProperty("hlId", "hlId", reader),
          avatarOssId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginAccount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hlId")
    longAdapter.toJson(writer, value_.hlId)
    writer.name("avatarOssId")
    nullableStringAdapter.toJson(writer, value_.avatarOssId)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LoginAccount").append(')') }
}
