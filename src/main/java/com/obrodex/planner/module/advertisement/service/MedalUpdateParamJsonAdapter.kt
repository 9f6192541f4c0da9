/*
 * Reads and writes MedalUpdateParam as a JSON object whose only known key is idList, a list of
 * integers. fromJson records in a bit mask whether idList appeared, then builds the object with
 * the plain constructor or, if the key was absent, with a defaults constructor found by reflection
 * and cached.
 */
package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class MedalUpdateParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MedalUpdateParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("idList")

  private val idListAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "idList")

  @Volatile
  private var constructorRef: Constructor<MedalUpdateParam>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MedalUpdateParam").append(')')
  }

  override fun fromJson(reader: JsonReader): MedalUpdateParam {
    var idList: List<Int>? = null
    // All bits start set and reading idList clears bit 0, so {"idList":[1,2]} ends at 0xfffffffe
    // and {} stays at -1; a repeated key keeps its last value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          idList = idListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      MedalUpdateParam(
        idList = idList
      )
    } else {
      // Bit 0 still being set tells the defaults constructor to use idList's declared default;
      // @Volatile makes the cached constructor visible to other threads.
      val localConstructor = this.constructorRef ?:
          MedalUpdateParam::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          idList,
          mask0,
          null
      )

    }
  }

  override fun toJson(writer: JsonWriter, value_: MedalUpdateParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idList")
    idListAdapter.toJson(writer, value_.idList)
    writer.endObject()
  }
}
