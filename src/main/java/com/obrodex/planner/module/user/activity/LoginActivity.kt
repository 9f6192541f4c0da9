/*
 * Runs the phone-verification login screen inside a navigation host. It copies launch extras into
 * a shared PhoneVerifyLoginViewModel and reacts when that model reports a successful login. After
 * the content view is set, the main-page flag goes to the model, then initData fills it from the
 * intent, then observeData starts collecting. onNewIntent swaps the stored intent and reruns
 * initData, so a relaunch refreshes the same model.
 */
package com.obrodex.planner.module.user.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.image.ActivityTransitions
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityLoginHostBinding
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity(),
    IViewBindingable<ActivityLoginHostBinding> {

    companion object {
        /**
         * The jump tag is always 0, and the enter animation is overridden only when getUserCount()
         * is not 2.
         */
        fun start(context: Context, isGotoMainPage: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("key_jump_tag", 0)
            intent.putExtra("key_goto_main_page", isGotoMainPage)
            context.startActivity(intent)
            if (UserManager.getUserCount() != 2) {
                ActivityTransitions.instance.overrideEnterAnimation(context)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_login_host

    val viewModel: PhoneVerifyLoginViewModel by viewModels()
    /**
     * Read from the intent once and cached, so intents delivered later through onNewIntent do not
     * change it.
     */
    private val gotoMainPageLazy = lazy {
        return@lazy intent.getBooleanExtra("key_goto_main_page", false)
    }

    private val gotoMainPage: Boolean
        get() = gotoMainPageLazy.value

    // Inflates the binding through its generated static inflate(LayoutInflater) method
    override val viewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityLoginHostBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityLoginHostBinding
    }

    private fun observeData() {
        lifecycleScope.launch {
            // collectLatest cancels any unfinished handling when a new value arrives, and only a
            // true value navigates on.
            viewModel.loginSuccessFlow.collectLatest {
                if (it) {
                    UserUtils.navigateAfterLogin(this@LoginActivity)
                }
            }
        }
    }

    private fun initData() {
        // tipState is reset to 0 on every call, including calls for a new intent.
        viewModel.tipState.setValue(0)
        viewModel.phoneNumber = intent.getStringExtra("key_auth_token")
        // -1 marks a missing extra, and in that case the model keeps its previous errorCode.
        val errorCode = intent.getIntExtra("key_third_type", -1)
        if (errorCode != -1) {
            viewModel.errorCode = errorCode
        }

        val areaCode = intent.getStringExtra("key_area_code")
        val phone = intent.getStringExtra("key_phone")
        // phoneInput is overwritten even with null, while areaCode below is replaced only when
        // non-empty and otherwise keeps its earlier value.
        viewModel.phoneInput.value = phone
        if (!areaCode.isNullOrEmpty()) {
            (viewModel.areaCode as MutableLiveData<String>).value = areaCode
        }
    }

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        ActivityTransitions.instance.adjustSoftInput(this)
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        viewModel.launchedForResult = gotoMainPage
        initData()
        observeData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (UserManager.getUserCount() != 2) {
            ActivityTransitions.instance.overrideExitAnimation(this)
        }
        val navController = findNavController(R.id.nav_host_fragment)
        // This runs after super.onBackPressed(). When the start destination is showing, the whole
        // task affinity is finished, and if that throws, the process is killed.
        if (navController.currentDestination != null && navController.currentDestination?.id == navController.graph.startDestinationId) {
            try {
                finishAffinity()
            } catch (e: Exception) {
                Process.killProcess(Process.myPid())
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent lets initData read the fresh extras, because it reads through
        // intent.
        setIntent(intent)
        initData()
    }
}
