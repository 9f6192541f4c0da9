/*
 * Holds two nullable VerifyCodeResult references, current and pending, for the ViewModel's
 * lifetime, with no logic.
 */
package com.obrodex.planner.module.settings.viewmodel

import androidx.lifecycle.ViewModel
import com.obrodex.planner.module.user.service.VerifyCodeResult

class VerifyCodeResultViewModel : ViewModel() {
    var currentResult: VerifyCodeResult? = null
    var pendingResult: VerifyCodeResult? = null
}
