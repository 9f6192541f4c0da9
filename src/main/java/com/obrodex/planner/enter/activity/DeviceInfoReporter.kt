/*
 * Gathers device, ROM, network, hardware and user details and writes them as one
 * semicolon-separated debug log line when invoked as a suspend function. Every value is read fresh
 * on each invocation, with the activity passed as context to the calls that need it.
 */
package com.obrodex.planner.enter.activity

import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.NetworkUtils
import app.log.AppLogger
import app.user.session.UserManager

internal class DeviceInfoReporter(private val activity: MainActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        val utils = AppUtils
        val romInfo = utils.getRomNameAndVersion()
        val tag = this.activity.TAG
        val userInfo = UserManager.currentUser

        // With no current user the uin is null and the log shows "uin:null".
        val uin = if (userInfo == null) null else userInfo.uin
        val platformInfo = utils.getPlatformInfo()
        val deviceId = utils.getDeviceUniqueId(this.activity)
        // Index 0 is taken as the ROM name and index 1 as its version, so the returned list needs
        // at least two entries.
        val romName = romInfo.get(0)
        val romVersion = romInfo.get(1)
        val netType = NetworkUtils.getNetType(this.activity)
        val board = utils.getBoard()
        val cpu = utils.getCpuInfo()
        val availableMem = utils.getAvailableMemory(this.activity)
        val availableStorage = utils.getAvailableStorage()

        val isRoot = utils.isRootDevice()
        val builder = StringBuilder()
        // Memory and storage values get an "M" suffix, and the app version is a fixed literal
        // here.
        builder.append("uin:").append(uin).append("; appVer:").append("1.9.0")
            .append("; deviceInfo:").append(platformInfo).append("; deviceId:").append(deviceId)
            .append("; romInfo:").append(romName).append("-").append(romVersion).append("; netType:")
            .append(netType).append("; board:").append(board).append("; cpu:").append(cpu)
            .append("; availableMemSize:").append(availableMem).append("M")
            .append("; availableStorageSize:").append(availableStorage).append("M")
            .append("; isRoot:").append(isRoot).append("; ")
        AppLogger.debug(tag, builder.toString())
    }
}
