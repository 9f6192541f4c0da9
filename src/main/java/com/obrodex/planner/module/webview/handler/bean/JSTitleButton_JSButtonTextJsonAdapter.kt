/*
 * Reads and writes JSButtonText with Moshi. fromJson tracks which keys appeared in an int bitmask,
 * with one bit per constructor parameter cleared when its key is read. If all four are present, it
 * calls the constructor directly. Otherwise it hands the mask to the synthetic defaults
 * constructor, which fills in defaults for parameters whose bits are still set. That constructor
 * is found by reflection once and cached in a volatile field.
 */
package com.obrodex.planner.module.webview.handler.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JSTitleButton_JSButtonTextJsonAdapter(moshi: Moshi) :
    JsonAdapter<JSTitleButton.JSButtonText>() {

  private val options: JsonReader.Options = JsonReader.Options.of("text",
      "textColor", "textSize", "textStyle")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "textColor")

  @Volatile
  private var constructorRef: Constructor<JSTitleButton.JSButtonText>? = null

  override fun fromJson(reader: JsonReader): JSTitleButton.JSButtonText {
    var text: String? = null
    var textColor: String? = null
    var textSize: String? = null
    var textStyle: String? = null
    // Starts with every bit set; bit 0 is text, bit 1 textColor, bit 2 textSize and bit 3
    // textStyle, matching constructor parameter order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            text = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
            // textColor, textSize and textStyle are non-null, so an explicit JSON null throws,
            // whereas leaving the key out falls back to the default.
            textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor", "textColor", reader)
            mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
            textSize = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textSize", "textSize", reader)
            mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
            textStyle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textStyle", "textStyle", reader)
            mask0 = mask0 and (0x00000008).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys read, -1 with its low four bits cleared equals 0xfffffff0. If only "text"
    // was read, the mask is 0xfffffffe, so the defaults path supplies textColor, textSize and
    // textStyle.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were read, call primary constructor.
      JSTitleButton.JSButtonText(
          text = text,
          textColor = textColor!!,
          textSize = textSize!!,
          textStyle = textStyle!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: JSTitleButton.JSButtonText::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Two threads may both look up the constructor on first use, but they store the same
          // constructor, and volatile makes the stored reference visible to later calls.
          this.constructorRef = it
      }
      // Parameters still null here are the ones whose mask bits remain set, so the constructor
      // replaces them with defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          text,
          textColor,
          textSize,
          textStyle,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JSTitleButton.JSButtonText?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written in a fixed order, and only text may be null.
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("textColor")
    stringAdapter.toJson(writer, value_.textColor)
    writer.name("textSize")
    stringAdapter.toJson(writer, value_.textSize)
    writer.name("textStyle")
    stringAdapter.toJson(writer, value_.textStyle)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("JSTitleButton.JSButtonText").append(')') }
}
