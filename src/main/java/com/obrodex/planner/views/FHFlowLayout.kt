/*
 * Exposes Material's restricted FlowLayout under a project name, with overloaded constructors so
 * XML inflation can use the (Context, AttributeSet) form.
 */
package com.obrodex.planner.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.internal.FlowLayout

@SuppressLint("RestrictedApi")
class FHFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr)
