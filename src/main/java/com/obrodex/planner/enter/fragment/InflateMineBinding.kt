/*
 * Builds the mine screen's FragmentMineBinding on demand, using the fragment's layout inflater
 * read at call time, and returns it typed as ViewBinding.
 */
package com.obrodex.planner.enter.fragment

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.obrodex.planner.databinding.FragmentMineBinding

class InflateMineBinding(
    private val fragment: Fragment,
) : () -> ViewBinding {

    // Inflates the binding through its static inflate(LayoutInflater) method by reflection.
    override fun invoke(): ViewBinding = FragmentMineBinding::class.java
        .getDeclaredMethod("inflate", LayoutInflater::class.java)
        .invoke(null, fragment.layoutInflater) as FragmentMineBinding
}
