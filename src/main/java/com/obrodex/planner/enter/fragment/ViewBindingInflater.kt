/*
 * Creates the home screen's view binding by calling its generated static inflate method through
 * reflection, passing the fragment's layout inflater.
 */
package com.obrodex.planner.enter.fragment

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.obrodex.planner.databinding.FragmentHomeBinding

class ViewBindingInflater(internal val fragment: Fragment) : () -> ViewBinding {
    // Inflates the binding through its generated static inflate(LayoutInflater) method
    override fun invoke(): ViewBinding {
        val method = FragmentHomeBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // A null receiver is passed because inflate is static.
        return method.invoke(null, fragment.layoutInflater) as FragmentHomeBinding
    }
}
