/*
 * Reads and writes JSTitleButton with Moshi. fromJson maps each key to an index through a fixed
 * options list and delegates nested and string values to adapters obtained from the Moshi
 * instance. It also records which keys actually appeared. Only those keys are copied onto a fresh
 * JSTitleButton, so absent keys keep the class's own defaults. toJson writes all six keys in a
 * fixed order.
 */
package com.obrodex.planner.module.webview.handler.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JSTitleButtonJsonAdapter(moshi: Moshi) : JsonAdapter<JSTitleButton>() {

  /**
   * The position of each name here is the index that selectName returns, so reordering this list
   * requires renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buttonText",
      "clickCallback", "customIcon", "icon", "type", "visible")

  private val nullableJSButtonTextAdapter: JsonAdapter<JSTitleButton.JSButtonText?> =
      moshi.adapter(JSTitleButton.JSButtonText::class.java, emptySet(), "buttonText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clickCallback")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "visible")

  override fun fromJson(reader: JsonReader): JSTitleButton {
    var buttonText: JSTitleButton.JSButtonText? = null
    var clickCallback: String? = null
    var customIcon: String? = null
    var icon: String? = null
    var type: String? = null
    // visible is nullable so that a missing key can be told apart from false, and the _set flags
    // tell an explicit JSON null apart from an absent key for the nullable fields.
    var visible: Boolean? = null
    var buttonText_set = false
    var clickCallback_set = false
    var customIcon_set = false
    var icon_set = false
    var type_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            buttonText = nullableJSButtonTextAdapter.fromJson(reader)
            buttonText_set = true
        }
        1 -> {
            clickCallback = nullableStringAdapter.fromJson(reader)
            clickCallback_set = true
        }
        2 -> {
            customIcon = nullableStringAdapter.fromJson(reader)
            customIcon_set = true
        }
        3 -> {
            icon = nullableStringAdapter.fromJson(reader)
            icon_set = true
        }
        4 -> {
            type = nullableStringAdapter.fromJson(reader)
            type_set = true
        }
        5 -> {
            // A JSON null for visible is rejected with a JsonDataException naming the path, while
            // a missing key just keeps the default.
            visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible",
                "visible", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both skipped so the reader stays positioned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are assigned after construction because the class has only a no-argument constructor
    // with property defaults.
    return JSTitleButton().apply {
      if (buttonText_set) {
        this.buttonText = buttonText
      }
      if (clickCallback_set) {
        this.clickCallback = clickCallback
      }
      if (customIcon_set) {
        this.customIcon = customIcon
      }
      if (icon_set) {
        this.icon = icon
      }
      if (type_set) {
        this.type = type
      }
      // When visible never appeared, the constructor default false stays in place.
      this.visible = visible ?: this.visible
    }
  }

  override fun toJson(writer: JsonWriter, value_: JSTitleButton?) {
    // A null button is refused instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonText")
    nullableJSButtonTextAdapter.toJson(writer, value_.buttonText)
    writer.name("clickCallback")
    nullableStringAdapter.toJson(writer, value_.clickCallback)
    writer.name("customIcon")
    nullableStringAdapter.toJson(writer, value_.customIcon)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("visible")
    booleanAdapter.toJson(writer, value_.visible)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("JSTitleButton").append(')') }
}
