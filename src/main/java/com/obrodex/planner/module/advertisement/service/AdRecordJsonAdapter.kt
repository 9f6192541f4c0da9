/*
 * Converts AdRecord objects to and from JSON objects with Moshi. fromJson reads each known name
 * through a delegate adapter for its type and skips unknown names. It clears one bit of a mask for
 * each property it sees. When all thirteen properties appeared, it calls the primary constructor.
 * Otherwise it calls AdRecord's defaults constructor through reflection and passes the mask, so
 * absent properties take their declared defaults. That constructor is looked up on first need and
 * cached in constructorRef. toJson writes all thirteen properties in a fixed order, under the same
 * names the reader accepts.
 */
package com.obrodex.planner.module.advertisement.service

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdRecordJsonAdapter(moshi: Moshi) : JsonAdapter<AdRecord>() {
  /**
   * Order matters here: selectName returns the index into this list, and fromJson numbers its
   * branches and mask bits by that index, so id is branch and bit 0 and barClosable is branch and
   * bit 12. Adding or reordering a name means changing the when branches, the mask test and the
   * constructor arguments to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "jumpType", "jumpURL",
      "position", "priority", "minVersion", "maxVersion", "startTime", "endTime", "image",
      "bartitle", "barDetail", "barClosable")

  /**
   * Uses the boxed Long type, so a JSON null reads back as null instead of failing.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * One adapter serves jumpType, position, priority and barClosable alike.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "jumpType")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "jumpURL")

  private val multiLangBeanAdapter: JsonAdapter<MultiLangBean?> =
      moshi.adapter(MultiLangBean::class.java, emptySet(), "image")

  /**
   * Resolved lazily, on the first record that lacks a property. Volatile makes the cached value
   * visible across threads. Concurrent first lookups just resolve the same signature twice.
   */
  @Volatile
  private var constructorRef: Constructor<AdRecord>? = null

  override fun fromJson(reader: JsonReader): AdRecord {
    var result: AdRecord? = null
    // Starts with every bit set. Each property found clears its own bit, so any bit still set
    // after the loop marks a property missing from the JSON.
    var mask = -1
    reader.beginObject()

    var id: Long? = null
    var jumpType: Int? = null
    var jumpUrl: String? = null
    var position: Int? = null
    var priority: Int? = null
    var minVersion: String? = null
    var maxVersion: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var image: MultiLangBean? = null
    var barTitle: MultiLangBean? = null
    var barDetail: MultiLangBean? = null
    var barClosable: Int? = null
    // A property that appears as JSON null still clears its bit, so the value passed on is null,
    // not the constructor default.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = longAdapter.fromJson(reader)
          // 0xfffffffe has every bit set but bit 0, so this clears only id's bit. The later
          // branches clear bits 1 through 12 the same way, and some are written as negative
          // decimals: -513 is every bit but bit 9.
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          jumpType = intAdapter.fromJson(reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          jumpUrl = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffffb).toInt()
        }
        3 -> {
          position = intAdapter.fromJson(reader)
          mask = mask and (0xfffffff7).toInt()
        }
        4 -> {
          priority = intAdapter.fromJson(reader)
          mask = mask and (0xffffffef).toInt()
        }
        5 -> {
          minVersion = stringAdapter.fromJson(reader)
          mask = mask and (0xffffffdf).toInt()
        }
        6 -> {
          maxVersion = stringAdapter.fromJson(reader)
          mask = mask and (0xffffffbf).toInt()
        }
        7 -> {
          startTime = stringAdapter.fromJson(reader)
          mask = mask and (0xffffff7f).toInt()
        }
        8 -> {
          endTime = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffeff).toInt()
        }
        9 -> {
          image = multiLangBeanAdapter.fromJson(reader)
          mask = mask and (-513)
        }
        10 -> {
          barTitle = multiLangBeanAdapter.fromJson(reader)
          mask = mask and (-1025)
        }
        11 -> {
          barDetail = multiLangBeanAdapter.fromJson(reader)
          mask = mask and (-2049)
        }
        12 -> {
          barClosable = intAdapter.fromJson(reader)
          mask = mask and (-4097)
        }
      }
    }
    reader.endObject()
    // -8192 has bits 0 through 12 clear and all higher bits set, which is exactly what -1 becomes
    // after all thirteen properties are seen. Example: JSON lacking only endTime leaves bit 8 set,
    // so the mask is -8192 + 256 = -7936 and the else branch runs.
    if (mask == (-8192).toInt()) {
      result = AdRecord(id, jumpType, jumpUrl, position, priority,
          minVersion, maxVersion, startTime, endTime, image, barTitle, barDetail, barClosable)
    }
    else {
      // Some properties were absent: use the defaults constructor with the mask.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<AdRecord>? = this.constructorRef
      if (localConstructor == null) {
        // The signature is the thirteen property types, then a primitive int for the mask, then
        // the DefaultConstructorMarker that Kotlin adds to defaults constructors. It must match
        // AdRecord's parameter list exactly, or getDeclaredConstructor throws
        // NoSuchMethodException.
        localConstructor = AdRecord::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,String::class.java,
            String::class.java, String::class.java, String::class.java,
            MultiLangBean::class.java, MultiLangBean::class.java, MultiLangBean::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      // Fifteen slots: the thirteen property values, the mask at index 13 and a null marker at
      // index 14, in the order of the reflected signature.
      val componentList = arrayOfNulls<Any>(15)
      componentList[0] = id
      componentList[1] = jumpType
      componentList[2] = jumpUrl
      componentList[3] = position
      componentList[4] = priority
      componentList[5] = minVersion
      componentList[6] = maxVersion
      componentList[7] = startTime
      componentList[8] = endTime
      componentList[9] = image
      componentList[10] = barTitle
      componentList[11] = barDetail
      componentList[12] = barClosable
      componentList[13] = mask
      componentList[14] = null
      // Any exception thrown inside AdRecord's constructor surfaces here wrapped in
      // InvocationTargetException.
      result = localConstructor.newInstance(*componentList)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: AdRecord?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written by name in the order of the options list, so the keys produced
    // match those fromJson selects.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    
    writer.name("jumpType")
    intAdapter.toJson(writer, value.jumpType)
    
    writer.name("jumpURL")
    stringAdapter.toJson(writer, value.jumpURL)
    
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    
    writer.name("minVersion")
    stringAdapter.toJson(writer, value.minVersion)
    
    writer.name("maxVersion")
    stringAdapter.toJson(writer, value.maxVersion)
    
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    
    writer.name("endTime")
    stringAdapter.toJson(writer, value.endTime)
    
    writer.name("image")
    multiLangBeanAdapter.toJson(writer, value.image)
    
    // The key is bartitle, the same spelling the reader accepts, so a record written here reads
    // back with barTitle set.
    writer.name("bartitle")
    multiLangBeanAdapter.toJson(writer, value.barTitle)
    
    writer.name("barDetail")
    multiLangBeanAdapter.toJson(writer, value.barDetail)
    
    writer.name("barClosable")
    intAdapter.toJson(writer, value.barClosable)
    
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "AdRecord" + ")"
  }
}
