/*
 * Shows a confirmation screen whose only wired action, the confirm button, sends the user to the
 * "/mainHome" route through GotoPageHelper. The layout binding is built lazily by reflection and
 * handed to BaseActivity through viewBinding.
 */
package com.obrodex.planner.module.settings.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import app.navigation.GotoPageHelper
import com.obrodex.planner.databinding.ActivityDeleteAccountSuccessBinding
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable

class DeleteAccountSuccessActivity : BaseActivity(),
    IViewBindingable<ActivityDeleteAccountSuccessBinding> {

    /**
     * Built once, on the first read of viewBinding: the generated static inflate(LayoutInflater)
     * is found by reflection and invoked with a null receiver, and the result is cast to the
     * binding type.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityDeleteAccountSuccessBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityDeleteAccountSuccessBinding
    }

    companion object {
        /**
         * Launches this screen with a plain explicit Intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DeleteAccountSuccessActivity::class.java))
        }
    }

    override fun beforeInitContentView() {
        super.beforeInitContentView()
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        viewBinding.confirmButton.setOnClickListener {
            GotoPageHelper.goTo(this, "/mainHome")
        }
    }

    override val viewBinding: ActivityDeleteAccountSuccessBinding get() {
        return binding
    }

    override fun onResume() {
        super.onResume()
    }
}
