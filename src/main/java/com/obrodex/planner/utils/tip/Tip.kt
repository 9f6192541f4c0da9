package com.obrodex.planner.utils.tip

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bus.EventBus
import com.afollestad.materialdialogs.MaterialDialog
import com.obrodex.planner.R
import com.obrodex.planner.utils.toast.ToastUtils
import com.obrodex.planner.views.recycler.SlimAdapter
import com.obrodex.planner.views.recycler.divider.CommonItemDivider
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.ActivityLifecycleListener
import com.obrodex.stock.utils.dp2px
import dialogs.CustomDialog
import dialogs.DialogButton
import dialogs.DialogButtonModel
import app.image.ResourceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.AppLogger
import radius.RadiusData
import radius.setRadius
import theme.DialogTheme
import java.lang.ref.WeakReference

object Tip {

    fun createActivityToast(
        activity: Activity,
        message: CharSequence?,
        @DrawableRes iconResId: Int = 0,
        duration: Long = 2000L,
        dismissListener: (() -> Unit)? = null
    ): StateWindow {
        return StateWindow.create(activity.window, message, iconResId, duration, dismissListener)
    }


    fun createWindowToast(
        window: Window,
        message: CharSequence?,
        @DrawableRes iconResId: Int = 0,
        duration: Long = 2000L,
        dismissListener: (() -> Unit)? = null
    ): StateWindow {
        return StateWindow.create(window, message, iconResId, duration, dismissListener)
    }

    fun showMessageRes(
        activity: Activity,
        msgId: Int,
        dismissListener: (() -> Unit)? = null
    ) {
        showMessage(activity, ResourceHelper.getString(msgId), dismissListener)
    }

    fun showMessage(
        activity: Activity,
        msg: String,
        dismissListener: (() -> Unit)? = null
    ) {
        createActivityToast(
            activity,
            msg,
            R.drawable.I,
            dismissListener = dismissListener
        )
    }

    fun showWindowMessage(
        window: Window,
        msg: String,
        dismissListener: (() -> Unit)? = null
    ) {
        createWindowToast(
            window,
            msg,
            R.drawable.I,
            dismissListener = dismissListener
        )
    }

    fun toastShortRes(
        @StringRes msgRes: Int,
        center: Boolean = true,
        context: Context? = null,
        delay: Long = 0L
    ) {
        toastShort(ResourceHelper.getString(msgRes), center, context, delay)
    }

    fun toastShort(msg: String, center: Boolean = true, context: Context? = null, delay: Long = 0L) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            delay(delay)
            ToastUtils.show(
                context ?: BaseApplication.instance,
                msg,
                center,
                0,
                0
            )
        }
    }

    fun dismissLoadingDialogs() {
        LoadingWindow.dismissAll()
    }

    fun dismissToasts() {
        StateWindow.dismissAll()
    }

    fun createDialogBuilder(
        activity: Activity,
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean,
        backgroundColor: Int = R.color.f
    ): MaterialDialog.Builder {
        return MaterialDialog.Builder(activity)
            .A(DialogTheme.LIGHT)
            .d(cancelable)
            .e(canceledOnTouchOutside)
            .b(backgroundColor)
            .x(R.color.n)
            .u(R.color.k)
            .D(R.color.g)
            .i(R.color.g)
            .G(R.color.h)
    }

    private fun dialogBuilder(activity: Activity): MaterialDialog.Builder {
        return createDialogBuilder(activity, true, true)
    }

    fun showListDialog(
        activity: Activity,
        title: CharSequence,
        items: List<CharSequence>,
        btnText: CharSequence = ResourceHelper.getString(R.string.v),
        radiusData: RadiusData? = RadiusData(
            topLeftRadius = dp2px(12f),
            topRightRadius = dp2px(12f)
        ),
        callback: MaterialDialog.ListCallback
    ): MaterialDialog? {
        if (activity.isFinishing) return null
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.C, null)
        runCatching {
            radiusData?.let { contentView.setRadius(it) }
        }
        val dialog = createDialogBuilder(activity, true, true, R.color.z)
            .customView(contentView, false)
            .c()
        dialog?.window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.windowAnimations = R.style.e
        }
        dialog.window?.setGravity(Gravity.BOTTOM)
        contentView.findViewById<TextView>(R.id.Z2).text = title
        contentView.findViewById<TextView>(R.id.Z2).visibility =
            if (title.isEmpty()) View.GONE else View.VISIBLE
        contentView.findViewById<View>(R.id.V2).visibility =
            if (title.isEmpty()) View.GONE else View.VISIBLE
        contentView.findViewById<TextView>(R.id.e).also {
            it.text = btnText
            it.setOnClickListener { onCancelClicked(dialog, it) }
        }
        SlimAdapter.g()
            .k(
                R.layout.D,
                CharSequence::class.java
            ) { item, vh ->
                vh.setText(R.id.U0, item)
                vh.itemView().setOnClickListener {
                    callback.onSelection(dialog, vh.itemView(), vh.position(), item)
                    dialog.dismiss()

                }
            }.f(contentView.findViewById<RecyclerView>(R.id.n2).let {
                it.layoutManager = LinearLayoutManager(activity)
                it.addItemDecoration(CommonItemDivider(
                    activity, RecyclerView.VERTICAL,
                    dp2px(
                        0.5f
                    ), ResourceHelper.getColor(activity, R.color.i)
                ))
                it
            })
            .m(items)
        dialog.show()
        return dialog
    }

    fun showErrorMessage(
        activity: Activity,
        msg: String,
        dismissListener: (() -> Unit)? = null
    ) {
        createActivityToast(
            activity,
            msg,
            R.drawable.H,
            dismissListener = dismissListener
        )
    }

    fun showChoiceDialog(
        activity: Activity,
        title: CharSequence,
        items: List<CharSequence>,
        callback: MaterialDialog.ListCallback
    ): MaterialDialog? {
        if (activity.isFinishing) return null
        return dialogBuilder(activity)
            .B(title)
            .items(items)
            .itemsCallback(callback)
            .z()
    }

    fun showLoadingDialog(
        activity: Activity?,
        @StringRes msgResId: Int = R.string.K0,
        cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean = false,
        timeoutDuration: Long = 15000L,
        timeoutCallback: () -> Unit = {
            toastShortRes(
                R.string.K0
            )
        }
    ): LoadingWindow? {
        return activity?.run {
            showLoadingMessageDialog(
                this,
                ResourceHelper.getString(msgResId),
                cancelable,
                canceledOnTouchOutside,
                timeoutDuration,
                timeoutCallback
            )
        }
    }

    fun showLoadingMessageDialog(
        activity: Activity,
        message: CharSequence? = activity.getString(R.string.K0),
        cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean = false,
        timeoutDuration: Long = 15000L,
        timeoutCallback: () -> Unit = {
            toastShort(
                activity.getString(R.string.K0)
            )
        }
    ): LoadingWindow? {
        return LoadingWindow.create(
            activity,
            message,
            cancelable,
            canceledOnTouchOutside
        )?.also {
            it.setTimeout(timeoutDuration, timeoutCallback)
        }
    }

    fun showDefaultLoadingDialog(activity: Activity) {
        showLoadingDialog(activity, R.string.K0)
    }

    fun showMessageDialog(
        activity: Activity,
        msg: CharSequence?
    ): CustomDialog? {
        return showMessage(
            activity,
            title = activity.getString(R.string.i),
            message = msg
        )
    }

    fun showMessage(
        activity: Activity?,
        title: CharSequence? = "",
        message: CharSequence? = "",
        okBtnText: CharSequence? = activity?.getString(R.string.j1),
        okBtnListener: (() -> Unit)? = null,
        cancelBtnText: CharSequence? = null,
        cancelBtnListener: (() -> Unit)? = null,
        neutralBtnText: CharSequence? = null,
        neutralBtnListener: (() -> Unit)? = null,
        iconResId: Int = 0,
        cancelable: Boolean = false,
        titleGravity: Int = Gravity.CENTER_HORIZONTAL,
        gravity: Int = Gravity.CENTER,
        messageColor: Int? = null,
        messageTextSize: Float? = null,
        messageTextBold: Boolean = false,
        okBtnModel: DialogButtonModel? = null,
        dismissListener: (() -> Unit)? = null
    ): CustomDialog? {
        activity ?: return null
        if (activity.isFinishing) return null
        val builder = CustomDialog.create(activity)
            .setTitle(title)
            .setTitleGravity(titleGravity)
            .setMessage(message)
            .setCancelBtnText(cancelBtnText)
            .setNeutralBtnText(neutralBtnText)
            .setOnButtonClickListener {
                when (it) {
                    DialogButton.POSITIVE -> okBtnListener?.invoke()
                    DialogButton.NEUTRAL -> neutralBtnListener?.invoke()
                    DialogButton.NEGATIVE -> cancelBtnListener?.invoke()
                }
            }
            .setIconResId(iconResId)
            .setCancelable(cancelable)
            .setGravity(gravity)
            .setMessageColor(messageColor ?: 0)
            .setMessageTextSize(messageTextSize ?: 0f)
            .setMessageTextBold(messageTextBold)
            .setDismissListener(dismissListener)

        okBtnModel?.let { builder.setOkBtnModel(it) } ?: kotlin.run { builder.setOkBtnText(okBtnText) }
        val dialog = builder.show()
        lastDialogRef = WeakReference(dialog)
        EventBus.register(activity, object : ActivityLifecycleListener(activity) {
            override fun handleDestroy() {
                super.handleDestroy()
                val lastDialog = lastDialogRef?.get()
                runCatching {
                    EventBus.unregister(activity, this)
                    // 如果dialog在显示中，则移除
                    if (lastDialog != null && lastDialog.isShowing) lastDialog.dismiss()
                }.onFailure {
                    AppLogger.error("Tip", "dismiss dialog on Activity Destroy fail=" + it.stackTraceToString())
                }
            }
        })
        return dialog
    }

    var lastDialogRef: WeakReference<CustomDialog>? = null
        private set

    private fun onCancelClicked(materialDialog: MaterialDialog, view: View) {
        materialDialog.cancel()
    }
}
