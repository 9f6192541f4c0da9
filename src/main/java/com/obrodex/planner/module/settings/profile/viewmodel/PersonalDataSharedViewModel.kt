/*
 * Keeps a single loading flag, starting false, that callers read and set through the returned
 * mutable LiveData.
 */
package com.obrodex.planner.module.settings.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PersonalDataSharedViewModel : ViewModel() {
    private val loading = MutableLiveData(false)

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    // set by the activity when uCrop hands back the cropped avatar, read by PersonalDataFragment to upload it
    val avatarUploadSuccess = MutableLiveData<Boolean?>()
    var avatarPath: String? = null
}
