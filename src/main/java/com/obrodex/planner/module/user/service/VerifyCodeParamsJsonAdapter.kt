/*
 * Converts VerifyCodeParams to and from a JSON object using Moshi's streaming API. fromJson
 * collects the five known names into locals, skips anything else, and requires scene and type.
 * value, areaCode and captcha default to null. toJson writes every field in the same order as the
 * options table, through one int adapter and one nullable string adapter created at construction.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyCodeParamsJsonAdapter (moshi: Moshi) : JsonAdapter<VerifyCodeParams>() {
    /**
     * selectName returns positions in this list, matching when branches 0 to 4.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("scene", "type", "value", "areaCode", "captcha")

    // Moshi 适配器
    private val intAdapter : JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "scene")
    /**
     * One adapter serves value, areaCode and captcha.
     */
    private val stringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "value")

    /// 将 Json 解析为对象 fromJson(reader: JSonReader) : 自定义类（需要绑定的类）
    override fun fromJson(reader: JsonReader): VerifyCodeParams {
        reader.beginObject()

        var scene : Int? = null
        var type: Int? = null
        var value: String? = null
        var areaCode: String? = null
        var captcha: String? = null

        // A later duplicate of a key replaces the earlier value.
        while (reader.hasNext()){
            when (reader.selectName(options)){
                -1 ->{
                    // Unrecognised keys return -1, and the name is skipped together with its whole
                    // value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    scene = intAdapter.fromJson(reader)
                    // Rejects "scene": null explicitly, while a missing scene is reported
                    // separately after the loop.
                    if (scene == null){
                        throw Util.unexpectedNull("scene", "scene", reader)
                    }
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null){
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    value = stringAdapter.fromJson((reader))
                }
                3 -> {
                    areaCode = stringAdapter.fromJson(reader)
                }
                4 ->{
                    captcha = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // For {"type":1} the loop finishes with scene still null, so missingProperty throws for
        // scene.
        return VerifyCodeParams(
            scene = scene ?: throw Util.missingProperty("scene", "scene", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            value = value,
            areaCode = areaCode,
            captcha = captcha
        )

    }

    //// 将对象转换成Json
    override fun toJson(writer: JsonWriter, value: VerifyCodeParams?) {
        // A null object is refused here, and callers wrap the adapter with nullSafe() to allow it.
        if (value == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            // All five names are passed to the writer even when their values are null.
            writer.beginObject()
            writer.name("scene")
            intAdapter.toJson(writer, value.scene)
            writer.name("type")
            intAdapter.toJson(writer, value.type)
            writer.name("value")
            stringAdapter.toJson(writer, value.value)
            writer.name("areaCode")
            stringAdapter.toJson(writer, value.areaCode)
            writer.name("captcha")
            stringAdapter.toJson(writer, value.captcha)
            writer.endObject()
        }

    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VerifyCodeParams)"
    }
}
