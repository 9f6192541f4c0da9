/*
 * Maps VerifyCodeResult to and from a JSON object with keys aver, salt and ts, where ts fills the
 * timeStamp property. Every field is optional, so fromJson never throws for missing or null
 * values. toJson writes the three keys through a single nullable string adapter.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/// 将 Json 解析为对象
// fromJson(parmas2)方法： 该PARAMS2再形参中表示 自定义的类
// 此时满足条件的参数和方法的返回值都应该为 自定义的类型，在自定义的方法中， 由Json类型转换为自定义类型
// toJson(writer : JsonWriter, value : T?) ， 自定方法体必需为 自定的TYPE，在方法内有T类型转换为J类型

class VerifyCodeResultJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyCodeResult>() {

    /**
     * Positions 0 to 2 feed the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aver", "salt", "ts")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "aver")

    override fun fromJson(reader: JsonReader): VerifyCodeResult {
        /// 方法开始, 正在等待读取对象
        reader.beginObject()

        var aver: String? = null
        var salt: String? = null
        var timeStamp: String? = null

        // A later duplicate key overwrites the earlier value.
        while (reader.hasNext()){
            when(reader.selectName(options)){
                -1 -> {
                    // Unknown names yield -1 and are skipped together with their value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> aver = stringAdapter.fromJson(reader)
                1 -> salt = stringAdapter.fromJson(reader)
                2 -> timeStamp = stringAdapter.fromJson(reader)
            }
        }
        /// 读取完成了所有的对象
        reader.endObject()

        // An empty object {} yields a result with all three values null.
        return VerifyCodeResult(aver, salt, timeStamp)
    }


    override fun toJson(writer: JsonWriter, value: VerifyCodeResult?) {
        // Writing a null result throws here unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("aver")
            stringAdapter.toJson(writer, value.aver)
            writer.name("salt")
            stringAdapter.toJson(writer, value.salt)
            writer.name("ts")
            stringAdapter.toJson(writer, value.timeStamp)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VerifyCodeResult)"
    }


}
