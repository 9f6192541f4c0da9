package com.obrodex.planner.module.settings.activity

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/** The activity's binding, inflated once through the binding class's static inflate(LayoutInflater). */
inline fun <reified T : ViewBinding> Activity.viewBinding(bindingClass: Class<T> = T::class.java): Lazy<T> =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T
    }
