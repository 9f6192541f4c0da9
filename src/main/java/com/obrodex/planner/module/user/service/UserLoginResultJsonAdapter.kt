/*
 * Converts UserLoginResult to and from a six-key JSON object. fromJson reads the keys in any order
 * and decodes each one with the adapter for its type. It also clears that key's bit in mask. When
 * every key was read, the result comes from the plain constructor. When some keys are missing, it
 * comes from Kotlin's defaults constructor, which is found once by reflection and then cached.
 * toJson writes the keys in declaration order.
 */
package com.obrodex.planner.module.user.service

import com.obrodex.planner.common.user.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserLoginResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserLoginResult>() {
  /**
   * Key order sets the indices selectName returns, and the when branches and mask bits in fromJson
   * rely on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uin", "salt", "session",
      "expire", "rndkey", "userInfo")

  private val uinAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "uin")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "salt")

  private val expireAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "expire")

  private val userInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter(UserInfo::class.java,
      emptySet(), "userInfo")

  /**
   * Volatile so a constructor cached by one thread is seen by other threads; if two threads race,
   * the lookup only runs twice.
   */
  @Volatile
  private var constructorCache: Constructor<UserLoginResult>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserLoginResult").append(')') }

  override fun fromJson(reader: JsonReader): UserLoginResult {
    var uin: Long? = null
    var salt: String? = null
    var session: String? = null
    var expire: Long = 0
    var rndkey: String? = null
    var userInfo: UserInfo? = null
    // All bits start set; bits 0 to 5 stand for uin, salt, session, expire, rndkey and userInfo,
    // in that order.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
            // Unknown keys are skipped together with their values instead of failing the decode.
            reader.skipName()
            reader.skipValue()
        }
        0 -> {
            uin = uinAdapter.fromJson(reader)
            mask = mask and 1.inv()
        }
        1 -> {
            salt = stringAdapter.fromJson(reader)
            mask = mask and 2.inv()
        }
        2 -> {
            session = stringAdapter.fromJson(reader)
            mask = mask and 4.inv()
        }
        3 -> {
            // expire is non-null, so a JSON null here throws instead of keeping the default 0.
            expire = expireAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expire", "expire", reader)
            mask = mask and 8.inv()
        }
        4 -> {
            rndkey = stringAdapter.fromJson(reader)
            mask = mask and 16.inv()
        }
        5 -> {
            userInfo = userInfoAdapter.fromJson(reader)
            mask = mask and 32.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, which means every key was read.
    if (mask == 0xffffffc0.toInt()) {
      return UserLoginResult(
        uin = uin,
        salt = salt,
        session = session,
        expire = expire,
        rndkey = rndkey,
        userInfo = userInfo
      )
    }
    val localConstructor: Constructor<UserLoginResult> = constructorCache ?:
        UserLoginResult::class.java.getDeclaredConstructor(java.lang.Long::class.java,
        String::class.java, String::class.java, java.lang.Long.TYPE, String::class.java,
        UserInfo::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorCache = it
    }
    // A set bit makes that parameter take its default; reading only uin and expire leaves
    // 0xfffffff6, so salt, session, rndkey and userInfo become null.
    val localResult = localConstructor.newInstance(uin, salt, session, expire, rndkey, userInfo,
        mask, null)
    return localResult
  }

  override fun toJson(writer: JsonWriter, `value`: UserLoginResult?) {
    // Null input throws; wrap this adapter with nullSafe() to write null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uin")
    uinAdapter.toJson(writer, `value`.uin)
    writer.name("salt")
    stringAdapter.toJson(writer, `value`.salt)
    writer.name("session")
    stringAdapter.toJson(writer, `value`.session)
    writer.name("expire")
    expireAdapter.toJson(writer, `value`.expire)
    writer.name("rndkey")
    stringAdapter.toJson(writer, `value`.rndkey)
    writer.name("userInfo")
    userInfoAdapter.toJson(writer, `value`.userInfo)
    writer.endObject()
  }
}
