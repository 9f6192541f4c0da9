/*
 * Converts ContractorManagerResult to and from JSON with Moshi. fromJson reads the object key by
 * key, keeps each value in a local and clears one bit of a mask for each key it reads. The mask
 * then decides whether to call the plain constructor or Kotlin's default-argument constructor,
 * which is found by reflection and cached. toJson writes all four keys in a fixed order. Two
 * delegate adapters serve all four fields: one for Long? and one for String?.
 */
package com.obrodex.planner.module.channel.service

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ContractorManagerResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContractorManagerResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uin", "manager_id",
      "manager_name", "phone")

  /**
   * Also reads manager_id, so changing its type changes both fields.
   */
  private val uinAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "uin")

  private val managerNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "managerName")

  @Volatile
  private var constructorRef: Constructor<ContractorManagerResult>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ContractorManagerResult").append(')')
  }

  public override fun fromJson(reader: JsonReader): ContractorManagerResult {
    var uin: Long? = null
    var managerId: Long? = null
    var managerName: String? = null
    var phone: String? = null
    // Starts with all bits set. Bits 0 to 3 are cleared as uin, manager_id, manager_name and phone
    // are read, so a bit still set means that key was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uin = uinAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          managerId = uinAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          managerName = managerNameAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          phone = managerNameAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // A key outside options is skipped together with its value, so extra fields do not fail
          // the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys present the mask is 0xfffffff0. For example, if only uin and phone
    // arrive, the mask is 0xfffffff6 and the reflective branch runs.
    if (mask == 0xfffffff0.toInt()) {
      return ContractorManagerResult(
          uin = uin,
          managerId = managerId,
          managerName = managerName,
          phone = phone
      )
    } else {
      // Kotlin's synthetic constructor takes the four values, the int mask and a marker, and
      // applies the declared default to each parameter whose bit is still set. The result is
      // stored in constructorRef, so later calls reuse it instead of searching again.
      val localConstructor: Constructor<ContractorManagerResult>? = this.constructorRef ?:
          ContractorManagerResult::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Long::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor!!.newInstance(
          uin,
          managerId,
          managerName,
          phone,
          mask,
          null
      )
    }
  }

  /**
   * Every key is named in a fixed order, and each property goes to its adapter even when it is
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: ContractorManagerResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uin")
    uinAdapter.toJson(writer, value_.uin)
    writer.name("manager_id")
    uinAdapter.toJson(writer, value_.managerId)
    writer.name("manager_name")
    managerNameAdapter.toJson(writer, value_.managerName)
    writer.name("phone")
    managerNameAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}
