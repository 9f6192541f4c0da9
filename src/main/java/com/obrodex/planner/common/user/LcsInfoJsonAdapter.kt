/*
 * Reads and writes LcsInfo as a flat JSON object of 23 keys through Moshi. fromJson matches each
 * key by its index in options, keeps the value in a local and clears the matching bit of mask0,
 * while unknown keys are skipped. Once the object ends, the mask chooses between the plain
 * constructor, used when every key was present, and a reflective call to the constructor that
 * takes the mask and leaves missing values to their defaults. That reflective constructor is
 * looked up once and kept in constructorRef. toJson writes the same keys in the same order through
 * three shared value adapters.
 */
package com.obrodex.planner.common.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LcsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LcsInfo>() {
    /**
     * A name's position is its selectName index, the when branch that handles it and the mask bit
     * it clears: index i clears bit 1 shl i. Inserting or reordering a name therefore means
     * renumbering all three. The 23 names use bits 0 through 22.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uin", "lcsId", "lcsType",
            "staffId", "loginName", "name", "positionName", "positionId", "departmentName",
            "departmentId", "hiredate", "mail", "aeCode", "channelId", "superior", "teamName",
            "juniorNum", "teamGrade", "staffStatus", "isAllowLogin", "createTime", "updateTime")

    /**
     * Boxed Long adapter shared by both id and uin. The name argument only labels the lookup and
     * does not tie the adapter to id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * One String adapter serves all 17 string properties, not just lcsId.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lcsId")

    /**
     * Boxed Int adapter shared by lcsType, juniorNum, staffStatus and isAllowLogin.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "lcsType")

    @Volatile
    private var constructorRef: Constructor<LcsInfo>? = null

    /**
     * Capacity 29 is exactly the length of the fixed text GeneratedJsonAdapter(LcsInfo).
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("LcsInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): LcsInfo {
        // Every local starts null, so an absent key and a key given as JSON null both leave null
        // here. Only mask0 tells them apart, and it decides whether the constructor applies a
        // default.
        var id: Long? = null
        var uin: Long? = null
        var lcsId: String? = null
        var lcsType: Int? = null
        var staffId: String? = null
        var loginName: String? = null
        var name: String? = null
        var positionName: String? = null
        var positionId: String? = null
        var departmentName: String? = null
        var departmentId: String? = null
        var hiredate: String? = null
        var mail: String? = null
        var aeCode: String? = null
        var channelId: String? = null
        var superior: String? = null
        var teamName: String? = null
        var juniorNum: Int? = null
        var teamGrade: String? = null
        var staffStatus: Int? = null
        var isAllowLogin: Int? = null
        var createTime: String? = null
        var updateTime: String? = null
        // -1 has all 32 bits set, meaning every parameter is still missing. Each read clears one
        // bit and nothing sets a bit back. A key repeated in the JSON just overwrites its local
        // and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        // The loop runs until the object's closing brace. selectName returns -1 for any name not
        // in options.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // Clearing bit 0 records that id was present even when its value was null. The
                    // constructor then receives that null instead of id's default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    uin = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    lcsId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    lcsType = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    staffId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    loginName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    positionName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    positionId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    departmentName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    departmentId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    hiredate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    mail = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    aeCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    channelId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    superior = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    teamName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    juniorNum = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    teamGrade = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    staffStatus = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    isAllowLogin = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    createTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    updateTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xff800000 has only the nine bits above bit 22 set, which is exactly what mask0 becomes
        // once all 23 keys have been read. Example: {"id":5,"name":"x"} clears only bits 0 and 6,
        // giving 0xFFFFFFBE, so the else branch runs.
        if (mask0 == 0xff800000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LcsInfo(
                    id = id,
                    uin = uin,
                    lcsId = lcsId,
                    lcsType = lcsType,
                    staffId = staffId,
                    loginName = loginName,
                    name = name,
                    positionName = positionName,
                    positionId = positionId,
                    departmentName = departmentName,
                    departmentId = departmentId,
                    hiredate = hiredate,
                    mail = mail,
                    aeCode = aeCode,
                    channelId = channelId,
                    superior = superior,
                    teamName = teamName,
                    juniorNum = juniorNum,
                    teamGrade = teamGrade,
                    staffStatus = staffStatus,
                    isAllowLogin = isAllowLogin,
                    createTime = createTime,
                    updateTime = updateTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: LcsInfo::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments must follow the order of the parameter types looked up above: the 23
            // values, then mask0, where a set bit makes the constructor use that parameter's
            // default, then null for the marker slot. With mask0 = 0xFFFFFFBE, id and name receive
            // the values read and the constructor applies its defaults at the other 21 positions.
            return localConstructor.newInstance(
                    id,
                    uin,
                    lcsId,
                    lcsType,
                    staffId,
                    loginName,
                    name,
                    positionName,
                    positionId,
                    departmentName,
                    departmentId,
                    hiredate,
                    mail,
                    aeCode,
                    channelId,
                    superior,
                    teamName,
                    juniorNum,
                    teamGrade,
                    staffStatus,
                    isAllowLogin,
                    createTime,
                    updateTime,
                    mask0,
                    null
            )
        }
    }

    /**
     * Null is rejected rather than written. Every one of the 23 keys is then written in options
     * order whatever its value. Null properties pass through the same shared adapters, and whether
     * they appear as JSON null depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: LcsInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("uin")
        longAdapter.toJson(writer, value.uin)
        writer.name("lcsId")
        stringAdapter.toJson(writer, value.lcsId)
        writer.name("lcsType")
        intAdapter.toJson(writer, value.lcsType)
        writer.name("staffId")
        stringAdapter.toJson(writer, value.staffId)
        writer.name("loginName")
        stringAdapter.toJson(writer, value.loginName)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("positionName")
        stringAdapter.toJson(writer, value.positionName)
        writer.name("positionId")
        stringAdapter.toJson(writer, value.positionId)
        writer.name("departmentName")
        stringAdapter.toJson(writer, value.departmentName)
        writer.name("departmentId")
        stringAdapter.toJson(writer, value.departmentId)
        writer.name("hiredate")
        stringAdapter.toJson(writer, value.hiredate)
        writer.name("mail")
        stringAdapter.toJson(writer, value.mail)
        writer.name("aeCode")
        stringAdapter.toJson(writer, value.aeCode)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("superior")
        stringAdapter.toJson(writer, value.superior)
        writer.name("teamName")
        stringAdapter.toJson(writer, value.teamName)
        writer.name("juniorNum")
        intAdapter.toJson(writer, value.juniorNum)
        writer.name("teamGrade")
        stringAdapter.toJson(writer, value.teamGrade)
        writer.name("staffStatus")
        intAdapter.toJson(writer, value.staffStatus)
        writer.name("isAllowLogin")
        intAdapter.toJson(writer, value.isAllowLogin)
        writer.name("createTime")
        stringAdapter.toJson(writer, value.createTime)
        writer.name("updateTime")
        stringAdapter.toJson(writer, value.updateTime)
        writer.endObject()
    }
}
