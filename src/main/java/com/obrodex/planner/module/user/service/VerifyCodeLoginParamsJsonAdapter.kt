/*
 * Reads and writes VerifyCodeLoginParams as a JSON object by hand, using Moshi's streaming reader
 * and writer. fromJson matches each name against the options table and stores its value in a local
 * variable. It builds the result only after the whole object has been consumed. id and ticket are
 * required, and the other five fields stay null when absent. toJson emits all seven names in a
 * fixed order, reusing three delegate adapters fetched once from the Moshi instance at
 * construction.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyCodeLoginParamsJsonAdapter(moshi: Moshi): JsonAdapter<VerifyCodeLoginParams>() {

    /**
     * selectName returns positions in this list, so the order must stay aligned with when branches
     * 0 to 6 in fromJson.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("id", "ticket", "salt","thirdType", "authToken", "captcha", "inviteeld")

    /**
     * Shared by id and ticket, the two required strings.
     */
    private val idAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by salt, authToken, captcha and inviteeld, which are all nullable strings.
     */
    private val saltAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "salt")
    /**
     * Uses the boxed Integer type so that thirdType can hold null.
     */
    private val thirdTypeAdapter : JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "thirdType")

    override fun fromJson(reader: JsonReader): VerifyCodeLoginParams {

        reader.beginObject()
        val options = options
        var id: String? = null
        var ticket: String? = null
        var salt: String? = null
        var thirdType: Int? = null
        var authToken: String? = null
        var captcha: String? = null
        var inviteeld: String? = null

        // A repeated key is read again, and its later value overwrites the earlier one.
        while (reader.hasNext()){
            when (reader.selectName(options)){
                -1 -> {
                    // Unknown names, such as "extra" in {"id":"a","ticket":"t","extra":1}, get
                    // index -1 and are skipped together with their value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.idAdapter.fromJson(reader)
                    // An explicit JSON null for id is rejected here, while an absent id is caught
                    // only after the loop.
                    if (id == null){
                        throw Util.unexpectedNull("id","id", reader)
                    }
                }
                1 -> {
                    ticket = this.idAdapter.fromJson(reader)
                    if (ticket == null){
                        throw Util.unexpectedNull("ticket","ticket", reader)
                    }
                }
                2 -> {
                    salt = this.saltAdapter.fromJson(reader)
                }
                3 -> {
                    thirdType = this.thirdTypeAdapter.fromJson(reader)
                }
                4 -> {
                    authToken = this.saltAdapter.fromJson(reader)
                }
                5 -> {
                    captcha = this.saltAdapter.fromJson(reader)
                }
                6 -> {
                    inviteeld = this.saltAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Both required checks run after endObject, so {"id":"a"} is read completely and then
        // fails on ticket.
        return VerifyCodeLoginParams(
            id = id ?: throw Util.missingProperty("id","id", reader),
            ticket = ticket ?: throw Util.missingProperty("ticket","ticket", reader),
            salt = salt,
            thirdType = thirdType,
            authToken = authToken,
            captcha = captcha,
            inviteeld = inviteeld
        )
    }

    override fun toJson(writer: JsonWriter, value: VerifyCodeLoginParams?) {

        // Callers that need to write null wrap this adapter with nullSafe().
        if (value == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else{
            // All seven names are passed to the writer even when their values are null.
            writer.beginObject()
            writer.name("id")
            idAdapter.toJson(writer, value.id)
            writer.name("ticket")
            idAdapter.toJson(writer, value.ticket)
            writer.name("salt")
            saltAdapter.toJson(writer, value.salt)
            writer.name("thirdType")
            thirdTypeAdapter.toJson(writer, value.thirdType)
            writer.name("authToken")
            saltAdapter.toJson(writer, value.authToken)
            writer.name("captcha")
            saltAdapter.toJson(writer, value.captcha)
            writer.name("inviteeld")
            saltAdapter.toJson(writer, value.inviteeld)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VerifyCodeLoginParams)"
    }
}
