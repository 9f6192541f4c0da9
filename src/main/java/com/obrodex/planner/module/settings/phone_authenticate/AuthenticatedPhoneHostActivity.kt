/*
 * Hosts the phone-authentication flow: the activity only supplies its layout resource and adjusts
 * soft-input handling before the content view is set up.
 */
package com.obrodex.planner.module.settings.phone_authenticate

import app.image.ActivityTransitions
import com.obrodex.planner.R
import com.obrodex.stock.base.BaseActivity

class AuthenticatedPhoneHostActivity : BaseActivity(){
    companion object {
        fun start(context: android.content.Context) {
            context.startActivity(android.content.Intent(context, AuthenticatedPhoneHostActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
       return R.layout.activity_authenticated_phone_host
    }

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        // Called after the base hook, so this adjustment follows whatever the base class does
        // there.
        ActivityTransitions.adjustSoftInput(this)
    }
}
