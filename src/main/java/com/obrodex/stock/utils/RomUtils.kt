/*
 * Identifies Huawei/Honor and Xiaomi devices from Build fields, compared case-insensitively,
 * through one shared RomChecker.
 */
package com.obrodex.stock.utils

import android.os.Build

object RomUtils {

    class RomChecker {
        fun isHuawei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", true) || Build.BRAND.equals("HONOR", true)
        fun isXiaomi(): Boolean = Build.MANUFACTURER.equals("Xiaomi", true)
    }

    @JvmStatic
    val romChecker = RomChecker()
}
