package com.obrodex.planner.common

import androidx.lifecycle.MutableLiveData

/**
 * MutableLiveData that ignores a value equal to the current one, so a two-way bound text does not
 * bounce between the view and the model.
 */
class NoRepeatMutableLiveData<T> : MutableLiveData<T>() {
    override fun setValue(value: T?) {
        if (value != getValue()) super.setValue(value)
    }
}
