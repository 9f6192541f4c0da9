/*
 * Reads and writes StockQuote JSON through Moshi, using one Long adapter for chgPct and one shared
 * String adapter for the other seven fields. fromJson fills local variables by key index, skips
 * unknown keys, and leaves absent keys null before it calls the constructor. toJson passes all
 * eight properties to those adapters in a fixed key order.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StockQuoteJsonAdapter(moshi: Moshi) : JsonAdapter<StockQuote>() {
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("StockQuote").append(')') }

  /**
   * Positions in this list are the indexes matched in fromJson; reordering either side maps values
   * to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chgPct", "name", "mkt",
      "rawSymbol", "symbol", "ISIN", "currency", "returnY3")

  private val chgPctAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "chgPct")

  /**
   * Shared by all seven String fields, though it is requested under the "name" property.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  public override fun fromJson(reader: JsonReader): StockQuote {
    var chgPct: Long? = null
    var name: String? = null
    var mkt: String? = null
    var rawSymbol: String? = null
    var symbol: String? = null
    var isin: String? = null
    var currency: String? = null
    var returnY3: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is consumed with its value so the loop can move on to the next key.
          reader.skipName()
          reader.skipValue()
        }
        // A key seen twice keeps its last value, since each branch overwrites the local.
        0 -> chgPct = chgPctAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> mkt = stringAdapter.fromJson(reader)
        3 -> rawSymbol = stringAdapter.fromJson(reader)
        4 -> symbol = stringAdapter.fromJson(reader)
        5 -> isin = stringAdapter.fromJson(reader)
        6 -> currency = stringAdapter.fromJson(reader)
        7 -> returnY3 = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The JSON keys mkt and rawSymbol land in the properties market and code here; absent keys
    // stay null.
    return StockQuote(
        chgPct = chgPct,
        name = name,
        market = mkt,
        code = rawSymbol,
        symbol = symbol,
        ISIN = isin,
        currency = currency,
        returnY3 = returnY3
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StockQuote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chgPct")
    chgPctAdapter.toJson(writer, value_.chgPct)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("mkt")
    stringAdapter.toJson(writer, value_.market)
    writer.name("rawSymbol")
    stringAdapter.toJson(writer, value_.code)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("ISIN")
    stringAdapter.toJson(writer, value_.ISIN)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("returnY3")
    stringAdapter.toJson(writer, value_.returnY3)
    writer.endObject()
  }
}
