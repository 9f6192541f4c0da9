/*
 * Holds the phone area code as LiveData, seeded at construction from the saved record, else from
 * the IP location country code, else +86, and writes it back through FeatureSwitch when
 * saveAreaCode runs.
 */
package com.obrodex.planner.module.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.globalsetting.GlobalSettingManager

abstract class AreaCodeViewModel : ViewModel() {
  private val defaultAreaCode: String = "+86"
	/**
	 * Runs resolveInitialAreaCode during construction, so defaultAreaCode must stay declared above
	 * this line or it is still null here.
	 */
	var areaCode: MutableLiveData<String> = MutableLiveData(resolveInitialAreaCode())
  private set
	
  /**
   * 当前都是根据定位IP地址来切换手机区号
   */
	private fun mapIpLocationToAreaCode(ipLocation: String?): String {
  	return when (ipLocation) {
      "US" -> "+1"
      "HK" -> "+852"
      "MO" -> "+853"
      "SG" -> "+65"
      "TW" -> "+886"
      else -> defaultAreaCode
    }
  }
	
	/**
   * 决定初始区号:
   * 1. 优先使用用户保存的区号
   * 2. 若无保存的区号，则根据IP定位映射选择
   * 3. 如果IP定位为空或不在映射表中，则使用默认区号
   * @return 初始化的手机区号
   */
	fun resolveInitialAreaCode(): String {
  	val record = FeatureSwitch.getAreaCodeSelectRecord()
  	val savedAreaCode = record.selectedAreaCode
  	// An empty saved string counts as unset.
  	if (savedAreaCode?.isNotEmpty() == true) return savedAreaCode
  	val ipLocation = GlobalSettingManager.settingText
  	return mapIpLocationToAreaCode(ipLocation)
  }
	
	/**
   * 如果用户选择的区号与保存的区号不一致，则更新保存。
   */
	fun saveAreaCode() {
  	val record = AreaCodeRecord()
  	val oldAreaCode = FeatureSwitch.getAreaCodeSelectRecord().selectedAreaCode
  	if (oldAreaCode != areaCode.value) {
      // A fresh record replaces the stored one.
      record.selectedAreaCode = areaCode.value
      FeatureSwitch.setAreaCodeSelectRecord(record)
    }
  }
}
