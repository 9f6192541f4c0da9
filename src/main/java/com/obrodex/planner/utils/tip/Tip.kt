/*
 * Gathers the app's user-feedback helpers behind one object: icon toasts drawn into a window
 * through StateWindow, plain system toasts through ToastUtils, MaterialDialog list and choice
 * dialogs sharing one light theme, LoadingWindow spinners with a timeout, and CustomDialog message
 * dialogs. Most public methods are aliases that fill in defaults and funnel into a few core calls:
 * StateWindow.show, toastShort, showLoadingMessageDialog and the long showMessage overload.
 * Methods that take an Activity return null without showing anything when it is finishing. Only
 * the long showMessage records its dialog in lastDialogRef and ties it to the activity's
 * lifecycle, dismissing it when the activity is destroyed.
 */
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
import app.bus.registerLifecycleListener
import app.bus.unregisterLifecycleListener
import com.afollestad.materialdialogs.MaterialDialog
import com.obrodex.planner.R
import com.obrodex.planner.utils.toast.ToastUtils
import com.obrodex.planner.views.recycler.SlimAdapter
import com.obrodex.planner.views.recycler.divider.CommonItemDivider
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.ActivityLifecycleListener
import com.obrodex.stock.utils.ActivityUtils2
import com.obrodex.stock.utils.dp2px
import ui.dialog.MessageDialog as CustomDialog
import ui.dialog.ButtonType as DialogButton
import ui.dialog.ButtonModel as DialogButtonModel
import app.image.ResourceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.AppLogger
import ui.view.RadiusData
import ui.view.setRadiusData
import com.afollestad.materialdialogs.Theme as DialogTheme
import java.lang.ref.WeakReference

object Tip {

    /**
     * Uses the activity's own window; the returned StateWindow lets callers keep a handle, and
     * duration is in milliseconds (2000 = two seconds).
     */
    fun createActivityToast(
        activity: Activity,
        message: CharSequence?,
        @DrawableRes iconResId: Int = 0,
        duration: Long = 2000L,
        dismissListener: (() -> Unit)? = null
    ): StateWindow {
        return StateWindow.show(activity.window, message, iconResId, duration, dismissListener)
    }


    /**
     * Takes the Window directly, so the toast can target a window other than an Activity's own.
     */
    fun createWindowToast(
        window: Window,
        message: CharSequence?,
        @DrawableRes iconResId: Int = 0,
        duration: Long = 2000L,
        dismissListener: (() -> Unit)? = null
    ): StateWindow {
        return StateWindow.show(window, message, iconResId, duration, dismissListener)
    }

    /**
     * The string resource is resolved right away, then shown through the String overload below
     * with its fixed icon.
     */
    fun showMessageRes(
        activity: Activity,
        msgId: Int,
        dismissListener: (() -> Unit)? = null
    ) {
        showMessage(activity, ResourceHelper.getString(msgId), dismissListener)
    }

    /**
     * With an Activity and a String argument, Kotlin picks this overload over the long dialog
     * showMessage because its parameter types are more specific, so callers get a toast here, not
     * a dialog.
     */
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

    /**
     * Same as the activity toast above, but drawn into the given window.
     */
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
        // The text is resolved at call time, before any delay, so the toast shows the string as it
        // was when called.
        toastShort(ResourceHelper.getString(msgRes), center, context, delay)
    }

    fun toastShort(msg: String, center: Boolean = true, context: Context? = null, delay: Long = 0L) {
        // Main.immediate runs the block in place when already on the main thread; with the default
        // delay of 0, delay returns at once and the toast appears before this call returns. From
        // other threads it is posted to the main thread. GlobalScope is not tied to any screen, so
        // a delayed toast still appears after the caller is gone.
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
        // Closes whichever loading window LoadingWindow currently tracks as current.
        LoadingWindow.dismissCurrent()
    }

    fun dismissToasts() {
        StateWindow.dismissCurrent()
    }

    /**
     * Returns the builder without building it, so callers can add content, buttons or a custom
     * view; backgroundColor is a color resource id, not a color value.
     */
    fun createDialogBuilder(
        activity: Activity,
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean,
        backgroundColor: Int = R.color.f
    ): MaterialDialog.Builder {
        return MaterialDialog.Builder(activity)
            .theme(DialogTheme.LIGHT)
            .cancelable(cancelable)
            .canceledOnTouchOutside(canceledOnTouchOutside)
            .backgroundColorRes(backgroundColor)
            .titleColorRes(R.color.n)
            .contentColorRes(R.color.k)
            .positiveColorRes(R.color.g)
            .negativeColorRes(R.color.g)
            .dividerColorRes(R.color.h)
    }

    /**
     * Cancelable both by the back key and by touching outside the dialog.
     */
    private fun dialogBuilder(activity: Activity): MaterialDialog.Builder {
        return createDialogBuilder(activity, true, true)
    }

    /**
     * Builds a bottom-anchored, full-width list dialog from a custom layout; by default only the
     * two top corners are rounded by 12dp, and passing null for radiusData leaves the view's
     * corners as they are.
     */
    fun showListDialog(
        activity: Activity,
        title: CharSequence,
        items: List<CharSequence>,
        btnText: CharSequence = ResourceHelper.getString(R.string.v),
        radiusData: RadiusData? = RadiusData(
            topLeftRadius = dp2px(12f).toFloat(),
            topRightRadius = dp2px(12f).toFloat()
        ),
        callback: MaterialDialog.ListCallback
    ): MaterialDialog? {
        // A finishing activity gets no dialog, so callers must handle the null result.
        if (activity.isFinishing) return null
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.C, null)
        // Any failure while applying the corner radii is swallowed so the dialog is still shown.
        runCatching {
            radiusData?.let { contentView.setRadiusData(it) }
        }
        val dialog = createDialogBuilder(activity, true, true, R.color.z)
            .customView(contentView, false)
            .build()
        // The window exists only after build(), which is why width, animation and gravity are set
        // here; MATCH_PARENT together with Gravity.BOTTOM pins the dialog across the bottom edge.
        dialog?.window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.windowAnimations = R.style.e
        }
        dialog.window?.setGravity(Gravity.BOTTOM)
        contentView.findViewById<TextView>(R.id.Z2).text = title
        // An empty title hides both the title text and the V2 view, so no empty header area
        // remains.
        contentView.findViewById<TextView>(R.id.Z2).visibility =
            if (title.isEmpty()) View.GONE else View.VISIBLE
        contentView.findViewById<View>(R.id.V2).visibility =
            if (title.isEmpty()) View.GONE else View.VISIBLE
        contentView.findViewById<TextView>(R.id.e).also {
            it.text = btnText
            // This button cancels rather than dismisses the dialog, so any cancel listener fires;
            // it is the only way out besides picking a row or the back and outside-touch
            // cancelling.
            it.setOnClickListener { onCancelClicked(dialog, it) }
        }
        SlimAdapter.create()
            .register(
                R.layout.D,
                CharSequence::class.java
            ) { item, vh ->
                vh.setText(R.id.U0, item)
                vh.itemView().setOnClickListener {
                    // The callback runs before dismiss, so it still sees the dialog and the row
                    // view; the position comes from the view holder, e.g. tapping the third row
                    // reports 2.
                    callback.onSelection(dialog, vh.itemView(), vh.position(), item)
                    dialog.dismiss()

                }
            }.attachTo(contentView.findViewById<RecyclerView>(R.id.n2).let {
                // The RecyclerView is set up inline with a vertical list and a 0.5dp divider, and
                // `let` hands it back to attachTo.
                it.layoutManager = LinearLayoutManager(activity)
                it.addItemDecoration(CommonItemDivider(
                    activity, RecyclerView.VERTICAL,
                    dp2px(
                        0.5f
                    ), ResourceHelper.getColor(activity, R.color.i)
                ))
                it
            })
            .updateData(items)
        // show() comes last so the dialog appears only once the title, button and rows are all in
        // place.
        dialog.show()
        return dialog
    }

    /**
     * Same as the toast showMessage but with the R.drawable.H icon.
     */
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

    /**
     * Uses MaterialDialog's built-in item list rather than a custom view; it is cancelable by back
     * and by outside touch, and show() both builds and displays it.
     */
    fun showChoiceDialog(
        activity: Activity,
        title: CharSequence,
        items: List<CharSequence>,
        callback: MaterialDialog.ListCallback
    ): MaterialDialog? {
        if (activity.isFinishing) return null
        return dialogBuilder(activity)
            .title(title)
            .items(items)
            .itemsCallback(callback)
            .show()
    }

    /**
     * A null activity short-circuits through ?.run to a null result. The default timeout is 15000
     * ms, and the default timeout action toasts the same R.string.K0 text.
     */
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

    /**
     * The default message is read from the activity given in the same call.
     */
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
        // When LoadingWindow.show returns null, no timeout is set and null is passed back.
        return LoadingWindow.show(
            activity,
            message,
            cancelable,
            canceledOnTouchOutside
        )?.also {
            // The timeout is armed only after the window exists, e.g. 15000 runs timeoutCallback
            // fifteen seconds after showing.
            it.setTimeout(timeoutDuration, timeoutCallback)
        }
    }

    fun showDefaultLoadingDialog(activity: Activity) {
        // The LoadingWindow result is dropped, so this caller can only close it through the
        // dismiss helpers.
        showLoadingDialog(activity, R.string.K0)
    }

    /**
     * Shows msg under the fixed R.string.i title, with the default OK button and no cancel button.
     */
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

    /**
     * Core message dialog that the showDialog variants feed into. It returns null for a null or
     * finishing activity, and it is not cancelable by default.
     */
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
        val builder = CustomDialog.newBuilder(activity)
            .setTitle(title)
            .setGravity(titleGravity)
            .setContent(message)
            .setNegativeText(cancelBtnText)
            .setNeutralText(neutralBtnText)
            .setOnButtonClick {
                // Each button runs only its own listener; a null listener makes that button do
                // nothing here.
                when (it) {
                    DialogButton.POSITIVE -> okBtnListener?.invoke()
                    DialogButton.NEUTRAL -> neutralBtnListener?.invoke()
                    DialogButton.NEGATIVE -> cancelBtnListener?.invoke()
                }
            }
            .setIcon(iconResId)
            .setCancelable(cancelable)
            .setContentGravity(gravity)
            .setContentTextColor(messageColor ?: 0)
            .setContentTextSize(messageTextSize ?: 0f)
            .setBoldContent(messageTextBold)
            .setOnDismissAction { dismissListener?.invoke() }

        // A supplied okBtnModel takes precedence, so okBtnText is ignored whenever a model is
        // given.
        okBtnModel?.let { builder.setButtonModel(it) } ?: kotlin.run { builder.setPositiveText(okBtnText) }
        val dialog = builder.show()
        // The reference is weak, so keeping it does not hold the dialog or activity in memory;
        // each call through this method replaces it.
        lastDialogRef = WeakReference(dialog)
        // The listener holds the dialog until the activity is destroyed, then unregisters itself
        // and closes the dialog if it is still showing.
        activity.registerLifecycleListener(object : ActivityLifecycleListener(activity) {
            override fun handleDestroy() {
                super.handleDestroy()
                val lastDialog = dialog
                // Unregistering and dismissing share one runCatching, so an exception from either
                // is only logged, and one from unregistering also skips the dismiss.
                runCatching {
                    activity.unregisterLifecycleListener(this)
                    // 如果dialog在显示中，则移除
                    if (lastDialog != null && lastDialog.isShowing) lastDialog.dismiss()
                }.onFailure {
                    AppLogger.error("Tip", "dismiss dialog on Activity Destroy fail=" + it.stackTraceToString())
                }
            }
        })
        return dialog
    }

    /**
     * 消息对话框。调用处使用了多组参数名(message/msg/content，positiveText/positiveButtonText/
     * confirmButtonText，positiveAction/positiveClickListener/onPositiveButtonClick/onConfirm/
     * action1Listener ...)，同义的参数取第一个非空值后交给showMessage。
     */
    fun showDialog(
        activity: Context? = null,
        title: CharSequence? = "",
        message: CharSequence? = null,
        positiveText: CharSequence? = null,
        positiveAction: (() -> Unit)? = null,
        negativeText: CharSequence? = null,
        negativeAction: (() -> Unit)? = null,
        context: Context? = null,
        msg: CharSequence? = null,
        content: CharSequence? = null,
        positiveButtonText: CharSequence? = null,
        confirmButtonText: CharSequence? = null,
        positiveClickListener: (() -> Unit)? = null,
        onPositiveButtonClick: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
        action1Listener: (() -> Unit)? = null,
        negativeButtonText: CharSequence? = null,
        negativeClickListener: (() -> Unit)? = null,
        cancelable: Boolean = false,
        cancelOnBack: Boolean = cancelable,
        gravity: Int? = null,
        messageGravity: Int? = null,
        hMessageGravity: Int? = null,
        textAlignment: Int? = null,
        textSelectable: Boolean = false,
        isTipDialogEnable: Boolean = true,
    ): CustomDialog? {
        // The activity argument wins over context; when no Activity can be found from either,
        // nothing is shown.
        val act = ActivityUtils2.findActivity(activity ?: context) ?: return null
        // Example: showDialog(context = ctx, msg = "Hi", onConfirm = f) shows "Hi" with the
        // R.string.j1 OK text wired to f. The dialog is cancelable only when both cancelable and
        // cancelOnBack are true, and the message gravity falls back to CENTER.
        return showMessage(
            act,
            title = title,
            message = message ?: msg ?: content,
            okBtnText = positiveText ?: positiveButtonText ?: confirmButtonText ?: act.getString(R.string.j1),
            okBtnListener = positiveAction ?: positiveClickListener ?: onPositiveButtonClick ?: onConfirm ?: action1Listener,
            cancelBtnText = negativeText ?: negativeButtonText,
            cancelBtnListener = negativeAction ?: negativeClickListener,
            cancelable = cancelable && cancelOnBack,
            gravity = gravity ?: messageGravity ?: hMessageGravity ?: textAlignment ?: Gravity.CENTER,
        )
    }

    /** 同showDialog，另一组参数名(content/dsp，okText/okButText/positionText ...) */
    fun showDialogDefault(
        activity: Context? = null,
        title: CharSequence? = "",
        content: CharSequence? = null,
        okText: CharSequence? = null,
        context: Context? = null,
        dsp: CharSequence? = null,
        okButText: CharSequence? = null,
        positionText: CharSequence? = null,
        okListener: (() -> Unit)? = null,
        okButCallback: (() -> Unit)? = null,
        positive: (() -> Unit)? = null,
        cancelText: CharSequence? = null,
        cancelButText: CharSequence? = null,
        cancelListener: (() -> Unit)? = null,
        cancelable: Boolean = false,
        gravity: Int? = null,
        text_align: Int? = null,
        titleColor: Int? = null,
        contentTextSize: Float? = null,
        dismissListener: (() -> Unit)? = null,
    ): CustomDialog? {
        // Resolves the Activity the same way as showDialog, returning null when none is found.
        val act = ActivityUtils2.findActivity(activity ?: context) ?: return null
        // Example: showDialogDefault(ctx, dsp = "Hi", okButText = "Go") shows "Hi" with a "Go"
        // button; content wins over dsp whenever both are given.
        return showMessage(
            act,
            title = title,
            message = content ?: dsp,
            okBtnText = okText ?: okButText ?: positionText ?: act.getString(R.string.j1),
            okBtnListener = okListener ?: okButCallback ?: positive,
            cancelBtnText = cancelText ?: cancelButText,
            cancelBtnListener = cancelListener,
            cancelable = cancelable,
            gravity = gravity ?: text_align ?: Gravity.CENTER,
            messageTextSize = contentTextSize,
            dismissListener = dismissListener,
        )
    }

    /**
     * Keeps the default corner radii and button text of showListDialog.
     */
    fun showListDialogDefault(
        activity: Activity,
        title: CharSequence,
        items: List<CharSequence>,
        callback: MaterialDialog.ListCallback
    ): MaterialDialog? = showListDialog(activity, title, items, callback = callback)

    fun showActivityToastDefault(
        activity: Activity,
        message: CharSequence?,
        @DrawableRes iconResId: Int = 0,
        duration: Long = 2000L,
        dismissListener: (() -> Unit)? = null
    ): StateWindow = createActivityToast(activity, message, iconResId, duration, dismissListener)

    /**
     * Resolves to the toast showMessage overload, not the dialog.
     */
    fun showMessageDefault(activity: Activity, msg: String) = showMessage(activity, msg)

    /** 在当前前台Activity上显示 */
    fun showMessageDefault(msg: String) {
        // Nothing is shown when no activity is current.
        BaseApplication.currentActivity()?.let { showMessage(it, msg) }
    }

    fun showErrorMessageDefault(activity: Activity, msg: String) = showErrorMessage(activity, msg)

    /**
     * Touching outside does not cancel it, since showLoadingDialog's default is left in place.
     */
    fun showLoading(
        activity: Activity?,
        @StringRes msgResId: Int = R.string.K0,
        cancelable: Boolean = true,
        timeout: Long = 15000L
    ): LoadingWindow? = showLoadingDialog(activity, msgResId, cancelable, timeoutDuration = timeout)

    fun newDialogBuilder(
        activity: Activity,
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean
    ): MaterialDialog.Builder = createDialogBuilder(activity, cancelable, canceledOnTouchOutside)

    /**
     * Both this and dismiss() close the same current loading window.
     */
    fun dismissLoading() = dismissLoadingDialogs()

    fun dismiss() = dismissLoadingDialogs()

    fun closeDefaultLoadingDialog(activity: Activity?) = dismissLoadingDialogs()

    /**
     * toString() drops any styling spans carried by the CharSequence.
     */
    fun toastShortDefault(msg: CharSequence, center: Boolean = true, delayMillis: Long = 0L) =
        toastShort(msg.toString(), center, delay = delayMillis)

    fun toastShortResDefault(@StringRes msgRes: Int, delay: Long = 0L) = toastShortRes(msgRes, delay = delay)

    fun toast(@StringRes msgRes: Int, center: Boolean) = toastShortRes(msgRes, center)

    fun showText(msg: CharSequence, context: Context? = null) = toastShort(msg.toString(), context = context)

    fun showTextRes(@StringRes msgRes: Int, context: Context? = null) = toastShortRes(msgRes, context = context)

    fun showToast(msg: CharSequence) = toastShort(msg.toString())

    fun showTip(msg: CharSequence, center: Boolean) = toastShort(msg.toString(), center)

    fun show(msg: CharSequence?) {
        // A null message returns without showing a toast.
        toastShort(msg?.toString() ?: return)
    }

    /**
     * Only the long showMessage writes this, so dialogs from other helpers never appear here.
     */
    var lastDialogRef: WeakReference<CustomDialog>? = null
        private set

    private fun onCancelClicked(materialDialog: MaterialDialog, view: View) {
        // cancel() rather than dismiss(), so cancel listeners run.
        materialDialog.cancel()
    }
}
