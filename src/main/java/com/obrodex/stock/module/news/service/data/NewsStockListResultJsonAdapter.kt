/*
 * Converts NewsStockListResult to and from JSON with Moshi, delegating the list to an adapter for
 * List<NewsStockBean> and the count to a boxed Int adapter. fromJson records in a bit mask which
 * keys appeared. When both keys appear, it calls the constructor directly. Otherwise it looks up
 * the defaults-aware constructor by reflection once and reuses it. toJson hands both properties,
 * in fixed order, to their delegate adapters.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NewsStockListResultJsonAdapter(moshi: Moshi) : JsonAdapter<NewsStockListResult>() {
  public override fun toString(): String =
      buildString(41) {
        append("GeneratedJsonAdapter(").append("NewsStockListResult").append(')')
      }

  /**
   * Index order here (list = 0, count = 1) must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  private val listAdapter: JsonAdapter<List<NewsStockBean>?> = moshi.adapter<List<NewsStockBean>?>(Types.newParameterizedType(
      List::class.java, NewsStockBean::class.java), emptySet(), "list")

  private val countAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * Holds the reflectively found constructor after first use; volatile so other threads see it,
   * though two threads may both perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NewsStockListResult>? = null

  public override fun fromJson(reader: JsonReader): NewsStockListResult {
    var list: List<NewsStockBean>? = null
      var count: Int? = null
    // A cleared bit marks a property read from JSON; set bits fall back to the default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          list = listAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          count = countAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
      // 0xfffffffc is -1 with bits 0 and 1 cleared, so this branch runs only when both keys were
      // read; for example, JSON with only list leaves mask0 at 0xfffffffe and takes the reflective
      // path.
      if (mask0 == 0xfffffffc.toInt()) {
        return NewsStockListResult(
            list = list,
            count = count
        )
      } else {
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<NewsStockListResult> =
            this.constructorRef ?:
        NewsStockListResult::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The synthetic constructor substitutes declared defaults for each still-set bit in mask0;
        // the trailing null fills its marker parameter.
        return localConstructor.newInstance(
            list,
            count,
            mask0,
            null
        )
      }
  }

  public override fun toJson(writer: JsonWriter, value_: NewsStockListResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("count")
    countAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
