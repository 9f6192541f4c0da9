/*
 * Shows the account deletion screen, which other code opens through the companion start helper.
 * Ticking the agreement box only changes the submit button's colours. The button stays clickable,
 * so its click handler checks the box again before it asks for confirmation. Confirming in the
 * dialog opens DeleteAccountSuccessActivity, and the cancel button simply closes this screen.
 */
package com.obrodex.planner.module.settings.activity

import android.content.Context
import android.content.Intent
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityDeleteAccountBinding
import com.obrodex.planner.module.settings.activity.DeleteAccountSuccessActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable

class DeleteAccountActivity : BaseActivity(), IViewBindingable<ActivityDeleteAccountBinding> {

    override val viewBinding: ActivityDeleteAccountBinding by viewBinding(ActivityDeleteAccountBinding::class.java)

    override fun beforeInitContentView() {
        super.beforeInitContentView()
    }

    override fun afterInitContentView() {
        super.afterInitContentView()

        // Background and border change together, using the enabled colour resource when the box is
        // ticked and the disabled one when it is not.
        viewBinding.agreeCheckBox.setOnCheckedChangeListener { checkBox, isChecked ->
            if (isChecked) {
                viewBinding.submitButton.delegate.setBackgroundColor(getColor(R.color.delete_button_enabled))
                viewBinding.submitButton.delegate.setBorderColor(getColor(R.color.delete_button_enabled))
            }
            else {
                viewBinding.submitButton.delegate.setBackgroundColor(getColor(R.color.delete_button_disabled))
                viewBinding.submitButton.delegate.setBorderColor(getColor(R.color.delete_button_disabled))
            }
        }
        viewBinding.cancelButton.setOnClickListener {
            finish()
        }
        viewBinding.submitButton.setOnClickListener {
            // A tap while the box is unticked does nothing.
            if (viewBinding.agreeCheckBox.isChecked) {
                // The dialog has an empty message, and its cancel action is an empty lambda, so
                // cancelling runs no code of its own.
                Tip.showDialog(this, ResourceHelper.getString(R.string.delete_account_dialog_title), "", ResourceHelper.getString(R.string.delete_account_dialog_confirm), {
                    DeleteAccountSuccessActivity.start(this)
                },
                    ResourceHelper.getString(R.string.delete_account_dialog_cancel), {}
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object{
        /**
         * Starts the screen from the given Context without any extras.
         */
        fun start(context: Context){
            context.startActivity(Intent(context, DeleteAccountActivity::class.java))
        }
    }
}
