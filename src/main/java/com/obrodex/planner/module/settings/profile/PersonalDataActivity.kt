/*
 * Hosts the personal-data screen and receives the crop result from UCrop. On a successful crop it
 * stores the output file path in the activity-scoped PersonalDataSharedViewModel and sets
 * avatarUploadSuccess to true, so anything sharing that view model can react. A crop error is
 * logged and reported.
 */
package com.obrodex.planner.module.settings.profile

import android.content.Intent
import androidx.activity.viewModels
import com.obrodex.planner.R
import com.obrodex.planner.module.settings.profile.viewmodel.PersonalDataSharedViewModel
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.utils.StatusBarUtils
import com.yalantis.ucrop.UCrop
import app.log.AppLogger
import app.bus.ErrorReporter

/**
 * 个人资料
 */
class PersonalDataActivity : BaseActivity() {
    private val viewModel by viewModels<PersonalDataSharedViewModel>()
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBar(this, 0, darkText = false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            val resultUri = UCrop.getOutput(data)
            AppLogger.info(TAG, "resultUri="+resultUri)
            viewModel.avatarPath = resultUri?.path
            // This is set after avatarPath, so code reacting to the flag finds the new path
            // already stored; it becomes true even when getOutput returned null.
            viewModel.avatarUploadSuccess.value = true
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            val e = UCrop.getError(data)
            AppLogger.errorWithThrowable(TAG, "crop error="+e,e)
            ErrorReporter.reportException(e)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.p
    }
}
