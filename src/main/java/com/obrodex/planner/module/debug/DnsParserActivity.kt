/*
 * Resolves the host of a URL to its IP addresses with OkHttp's system DNS and shows them on
 * screen. The url field is filled by typing, by a camera scan through CaptureActivity, or by a
 * pick from the urls in GlobalSettingManager's server map. Each change to the field resets the
 * result text through the text watcher. parser reads the field, runs the lookup on the IO
 * dispatcher inside lifecycleScope, and writes either the address list or the error message back
 * to the result view.
 */
package com.obrodex.planner.module.debug

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.databinding.ActivityDnsParserBinding
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
import app.image.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Dns
import java.net.URI

// ActivityDnsParserBinding's names for the views this screen uses
private val ActivityDnsParserBinding.urlEdit get() = domainInput
private val ActivityDnsParserBinding.tvResult get() = resultText

@SuppressLint("SetTextI18n")
class DnsParserActivity : BaseActivity(), IViewBindingable<ActivityDnsParserBinding> {

    private val viewBindingLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityDnsParserBinding.inflate(layoutInflater)
    }

    override val viewBinding: ActivityDnsParserBinding
        get() = viewBindingLazy

    override fun afterInitContentView() {
        super.afterInitContentView()
        // Gives the layout's viewModel binding variable this activity, so bound views can reach
        // its public methods.
        viewBinding.viewModel = this

        viewBinding.urlEdit.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit, including setText from the scanner or the picker, swaps the last
                // result for a placeholder, so old addresses don't stay beside a new url.
                viewBinding.tvResult.text = "ips: ..."
            }

        })
        // Scan a code with the camera and put the result into the url field
        viewBinding.titleBar.setRight1ClickListener {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(permission.CAMERA)
            ) { success: Boolean? ->
                if (success == true) {
                    startActivityForResultCompat(
                        Intent(
                            this@DnsParserActivity,
                            CaptureActivity::class.java
                        )
                    ) { resultCode: Int, data: Intent? ->
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val result = CameraScan.parseScanResult(data)
                            // A null or empty scan leaves the field as it was.
                            if (result?.isNotEmpty() == true) {
                                viewBinding.urlEdit.setText(result)
                            }
                        }
                    }
                }
            }
        }
    }

    fun parser() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Anything thrown, such as a malformed URI or an unknown host, becomes a failed
                // Result instead of escaping the coroutine. A bare name like example.com has no
                // scheme, so URI parses it as a path, host is null and the lookup throws.
                runCatching {

                    val uri = URI.create(viewBinding.urlEdit.getText().toString())
                    Dns.SYSTEM.lookup(uri.host)
                }
            }.onSuccess {
                val stringBuilder = StringBuilder();
                stringBuilder.append("[");
                it.forEach {
                    stringBuilder.append(it.hostAddress);
                    stringBuilder.append(",");
                }

                stringBuilder.deleteCharAt(stringBuilder.length - 1);
                stringBuilder.append("]");

                viewBinding.tvResult.text = "ips: ${stringBuilder}"
            }.onFailure {
                viewBinding.tvResult.text = "ips: ${it.localizedMessage}"
            }
        }
    }


    fun showUrlPicker() {
        // The !! operators make a null server map, entry value or url throw here.
        val serverConfigs = GlobalSettingManager.serverMap!!
        val urls = serverConfigs.map { it.value!!.url!! }

        Tip.showChoiceDialog(this, "选择一个Url", urls) { _: MaterialDialog, _: View, _: Int, text: CharSequence ->
            viewBinding.urlEdit.setText(text)
        }

    }
}
