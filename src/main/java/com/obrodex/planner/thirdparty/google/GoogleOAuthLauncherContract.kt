/*
 * Passes a ready-made Intent through unchanged as the launch intent, and returns the raw result
 * code and data intent as a pair without parsing them.
 */
package com.obrodex.planner.thirdparty.google

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.activity.result.contract.ActivityResultContract

internal class GoogleOAuthLauncherContract : ActivityResultContract<Intent, Pair<Int, Intent?>>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Intent?> {
        return Pair.create(resultCode, intent)
    }
}
