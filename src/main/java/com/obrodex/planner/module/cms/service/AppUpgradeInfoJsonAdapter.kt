/*
 * Converts AppUpgradeInfo to and from JSON with Moshi and reads all ten properties, including
 * realUrl, timeStamp and effectiveTime, under their property names. fromJson stores each value in
 * a local and clears one mask bit for each key it reads. If every key was present it calls the
 * constructor directly; otherwise it calls Kotlin's default-argument constructor, found by
 * reflection and cached in constructorRef. toJson writes all ten keys, so an object that is
 * written and read back keeps its timeStamp instead of getting a new one.
 */
package com.obrodex.planner.module.cms.service

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class AppUpgradeInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppUpgradeInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "packageURL", "updateType",
      "popupNumber", "popupTitle", "popupDetail", "ossId", "realUrl", "timeStamp", "effectiveTime")

  /**
   * Shared by id, updateType and popupNumber; packageUrlAdapter serves packageURL, ossId and
   * realUrl in the same way.
   */
  private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  private val packageUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "packageURL")

  private val popupTitleAdapter: JsonAdapter<AppUpgradePopupTitle?> =
      moshi.adapter(AppUpgradePopupTitle::class.java, emptySet(), "popupTitle")

  private val popupDetailAdapter: JsonAdapter<AppUpgradePopupDetail?> =
      moshi.adapter(AppUpgradePopupDetail::class.java, emptySet(), "popupDetail")

  /**
   * A non-null Long adapter, unlike effectiveTimeAdapter, because timeStamp cannot be null in
   * AppUpgradeInfo.
   */
  private val timeStampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timeStamp")

  private val effectiveTimeAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "effectiveTime")

  @Volatile
  private var constructorRef: Constructor<AppUpgradeInfo>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AppUpgradeInfo").append(')')
  }

  public override fun fromJson(reader: JsonReader): AppUpgradeInfo {
    // A placeholder only: if the key is absent, bit 8 stays set and the constructor replaces this
    // 0 with the current epoch-second default.
    var timeStamp: Long? = 0L
    reader.beginObject()
    // Bits 0 to 9 follow the order of options. A bit still set after the loop means that key was
    // missing, so its declared default applies.
    var mask = -1
    var id: Int? = null
    var packageURL: String? = null
    var updateType: Int? = null
    var popupNumber: Int? = null
    var popupTitle: AppUpgradePopupTitle? = null
    var popupDetail: AppUpgradePopupDetail? = null
    var ossId: String? = null
    var realUrl: String? = null
    var effectiveTime: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          packageURL = packageUrlAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          updateType = idAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          popupNumber = idAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          popupTitle = popupTitleAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          popupDetail = popupDetailAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          ossId = packageUrlAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          realUrl = packageUrlAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          // An explicit JSON null for timeStamp fails here with Moshi's JsonDataException naming
          // the path, since the property cannot hold null.
          timeStamp = timeStampAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("timeStamp", "timeStamp", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          effectiveTime = effectiveTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all ten keys leaves 0xfffffc00. For example, a payload missing only timeStamp leaves
    // 0xfffffd00 and takes the reflective branch.
    if (mask == 0xfffffc00.toInt()) {
      return AppUpgradeInfo(
          id = id,
          packageURL = packageURL,
          updateType = updateType,
          popupNumber = popupNumber,
          popupTitle = popupTitle,
          popupDetail = popupDetail,
          ossId = ossId,
          realUrl = realUrl,
          timeStamp = timeStamp!!,
          effectiveTime = effectiveTime
      )
    } else {
      // The parameter types must match the data class order exactly, with a primitive long for
      // timeStamp, followed by the int mask and the constructor marker. A new property needs a
      // matching entry here and in newInstance.
      val localConstructor: Constructor<AppUpgradeInfo>? = this.constructorRef ?:
          AppUpgradeInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          AppUpgradePopupTitle::class.java, AppUpgradePopupDetail::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Passes the locals, the mask and a null marker. The constructor substitutes defaults for
      // set bits, so an absent key yields null, or a fresh timeStamp for bit 8.
      return localConstructor!!.newInstance(
          id,
          packageURL,
          updateType,
          popupNumber,
          popupTitle,
          popupDetail,
          ossId,
          realUrl,
          timeStamp,
          effectiveTime,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AppUpgradeInfo?) {
    // A null value is rejected; a caller that wants null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("packageURL")
    packageUrlAdapter.toJson(writer, value_.packageURL)
    writer.name("updateType")
    idAdapter.toJson(writer, value_.updateType)
    writer.name("popupNumber")
    idAdapter.toJson(writer, value_.popupNumber)
    writer.name("popupTitle")
    popupTitleAdapter.toJson(writer, value_.popupTitle)
    writer.name("popupDetail")
    popupDetailAdapter.toJson(writer, value_.popupDetail)
    writer.name("ossId")
    packageUrlAdapter.toJson(writer, value_.ossId)
    writer.name("realUrl")
    packageUrlAdapter.toJson(writer, value_.realUrl)
    writer.name("timeStamp")
    timeStampAdapter.toJson(writer, value_.timeStamp)
    writer.name("effectiveTime")
    effectiveTimeAdapter.toJson(writer, value_.effectiveTime)
    writer.endObject()
  }
}
