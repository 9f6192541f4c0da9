/*
 * Creates the main activity's view binding by calling the generated inflate method with the
 * activity's layout inflater.
 */
package com.obrodex.planner.enter.activity

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.obrodex.planner.databinding.ActivityMainBinding

class ViewBindingInflater(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // The generated static inflate(LayoutInflater) is looked up reflectively
        val inflate = ActivityMainBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // The receiver is null because the method is static, and the result is cast, so any other
        // return type throws.
        return inflate.invoke(null, this.activity.getLayoutInflater()) as ActivityMainBinding
    }
}
