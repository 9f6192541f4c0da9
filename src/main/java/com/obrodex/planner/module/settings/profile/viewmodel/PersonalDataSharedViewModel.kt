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
}
