/*
 * Builds a configurable modal dialog from the settings collected by a Builder, choosing one of
 * several layouts and binding only the views that layout contains. The constructor does the work
 * in a fixed order: resolveLayoutRes picks the layout, the root is inflated, setupViews binds
 * views and adds a button row, and applyWindowAttributes sizes the window. resolveLayoutRes must
 * run before setupViews because it sets hasBackground, which setupViews reads at its end. Clicks
 * route through onClick, which calls the builder's callbacks and then dismisses. Input length is
 * measured with TextTruncate display width, both in the counter text and in MaxLengthFilter.
 */
package ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.setFixedInputType
import app.image.TextTruncate
import app.log.AppLogger
import app.ui.EmptyTextWatcher
import com.obrodex.planner.R
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.ViewUtils
import java.util.Locale

/**
 * 通用消息弹窗：标题、内容、输入框、列表以及最多三个按钮，通过 [Builder] 创建。
 */
class MessageDialog(builder: Builder) : Dialog(builder.activity, R.style.MessageDialogTheme),
    View.OnClickListener {

    companion object {
        fun newBuilder(activity: Activity): Builder {
            return Builder(activity)
        }
    }

    /**
     * Holds every option as a mutable field, and each setter returns the same Builder for
     * chaining. The dialog keeps a reference to it, so view setup reads these values once, while
     * callbacks and maxLength are read again when events fire.
     */
    class Builder(val activity: Activity) {

        internal var adapter: RecyclerView.Adapter<*>? = null
        internal var autoDismiss: Boolean = true
        /**
         * A positive value selects a caller-supplied layout, and setupViews then binds no views
         * and adds no buttons.
         */
        internal var customLayoutRes: Int = 0

        /**
         * Applied only to the neutral button in the three-button row.
         */
        internal var buttonGravity = Gravity.START
        internal var buttonListener: ((ButtonType) -> Unit)? = null
        internal var cancelable: Boolean = true
        /**
         * A value of 1 gives a vertical LinearLayoutManager, and any other value gives a
         * GridLayoutManager with that span count.
         */
        internal var columns: Int = 1
        internal var contentText: CharSequence? = null
        /**
         * A value of 0 means the layout's own color is kept, so a color int of 0 cannot be
         * applied.
         */
        internal var contentTextColor = 0
        /**
         * A value of 0f keeps the layout's size; any other value goes to TextView.textSize, which
         * is in sp.
         */
        internal var contentTextSize = 0f
        internal var footerText: CharSequence? = null
        /**
         * Applied to the title only when titleText is non-null.
         */
        internal var gravity: Int = Gravity.CENTER_HORIZONTAL
        @DrawableRes
        internal var iconRes: Int = 0
        /**
         * This selects the indeterminate layout and its background only when neither a custom
         * layout nor an icon is set.
         */
        internal var indeterminate: Boolean = false
        internal var inputHint: CharSequence? = null
        internal var inputListener: ((MessageDialog, String) -> Unit)? = null
        internal var inputText: CharSequence? = null
        /**
         * The limit is in TextTruncate display width, not in characters, and it also forms the
         * second number of the counter text.
         */
        internal var maxLength = Int.MAX_VALUE
        internal var messageGravity = Gravity.CENTER
        internal var negativeAction: (() -> Unit)? = null
        /**
         * Defaults to a resource string. A null or empty value switches to the single-button row,
         * which also drops any neutral button.
         */
        internal var negativeText: CharSequence? = activity.getText(R.string.dialog_negative_text)
        internal var dismissAction: (() -> Unit)? = null
        /**
         * Used only when negativeText is non-empty as well.
         */
        internal var neutralText: CharSequence? = null
        internal var positiveAction: (() -> Unit)? = null
        /**
         * When null, or when its text is empty, the positive button keeps the text and enabled
         * state from its layout.
         */
        internal var positiveModel: ButtonModel? = null
        internal var showKeyboard: Boolean = false
        internal var titleText: CharSequence? = null

        internal var boldContent: Boolean = false

        fun setOnButtonClick(l: (ButtonType) -> Unit): Builder {
            buttonListener = l
            return this
        }

        /**
         * Controls both back-press cancelling and cancelling on a touch outside the dialog.
         */
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setContent(content: CharSequence?): Builder {
            this.contentText = content
            return this
        }

        /** [setContent] 的位置，默认[Gravity.CENTER] */
        fun setContentGravity(gravity: Int): Builder {
            this.messageGravity = gravity
            return this
        }

        /** 是否加粗 [contentText]，默认false */
        fun setBoldContent(boldContent: Boolean): Builder {
            this.boldContent = boldContent
            return this
        }

        /** [setContent]的颜色值 */
        fun setContentTextColor(
            @ColorInt textColor: Int,
        ): Builder {
            this.contentTextColor = textColor
            return this
        }

        /** [setContent]的大小 */
        fun setContentTextSize(size: Float): Builder {
            this.contentTextSize = size
            return this
        }

        /**
         * The stored action is called from the dismiss override after super.dismiss, so it runs on
         * every dismissal that goes through that override.
         */
        fun setOnDismissAction(l: () -> Unit): Builder {
            dismissAction = l
            return this
        }

        fun setIcon(@DrawableRes iconRes: Int): Builder {
            this.iconRes = iconRes
            return this
        }

        fun setNegativeText(text: CharSequence?): Builder {
            this.negativeText = text
            return this
        }

        fun setNeutralText(text: CharSequence?): Builder {
            this.neutralText = text
            return this
        }

        /**
         * This shares positiveModel with setPositiveText, so whichever is called last wins.
         */
        fun setButtonModel(btnModel: ButtonModel): Builder {
            positiveModel = btnModel
            return this
        }

        /**
         * Wraps the text in a ButtonModel whose defaults leave the button enabled with the
         * layout's text color.
         */
        fun setPositiveText(text: CharSequence?): Builder {
            positiveModel = ButtonModel(text)
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            this.titleText = title
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        /**
         * Each call builds and shows a new dialog instance.
         */
        fun show(): MessageDialog {
            val dialog = build()
            dialog.show()
            return dialog
        }

        fun build(): MessageDialog {
            return MessageDialog(this)
        }
    }

    val builder = builder

    /**
     * Inflating from the activity means the inflated views take the activity's theme context.
     */
    private val inflater = LayoutInflater.from(builder.activity)

    private val contentView: ViewGroup

    private var iconView: ImageView? = null

    private var titleView: TextView? = null

    private var messageView: TextView? = null

    private var negativeButton: TextView? = null

    private var neutralButton: TextView? = null

    private var positiveButton: TextView? = null

    /** 输入框 */
    private var inputView: EditText? = null

    private var counterView: TextView? = null

    private var checkBox: CheckBox? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Set only by resolveLayoutRes for the indeterminate layout.
     */
    private var hasBackground: Boolean = false

    init {
        @LayoutRes val layout = resolveLayoutRes()
        // The decor view supplies layout params for the root without attaching it. setContentView
        // in setupViews attaches the root afterwards.
        contentView = inflater.inflate(layout, window!!.decorView as ViewGroup, false) as ViewGroup
        setupViews()
        applyWindowAttributes()
    }

    private fun setupViews() {
        // The content view is set before the custom-layout early return, so a custom layout is
        // still shown, just without any binding.
        setContentView(contentView)

        // custom layout
        if (builder.customLayoutRes > 0) {
            return
        }

        iconView = contentView.findViewById(R.id.dialog_icon)
        titleView = contentView.findViewById(R.id.dialog_title)

        messageView = contentView.findViewById(R.id.dialog_content)
        // LinkMovementMethod makes clickable spans in the content text respond to taps.
        messageView?.movementMethod = LinkMovementMethod.getInstance()

        inputView = contentView.findViewById(R.id.dialog_input)
        counterView = contentView.findViewById(R.id.dialog_input_counter)

        checkBox = contentView.findViewById(R.id.dialog_password_toggle)


        if (builder.iconRes > 0) {
            iconView?.setImageResource(builder.iconRes)
        }

        if (builder.titleText != null) {
            titleView?.text = builder.titleText
            titleView?.gravity = builder.gravity
        }

        // inputView is non-null only when the chosen layout contains dialog_input.
        if (inputView != null) {
            val hint: CharSequence? = builder.inputHint
            if (!hint.isNullOrEmpty()) {
                inputView!!.hint = hint.toString()
            }

            val text: CharSequence = builder.inputText ?: ""
            if (text.isNotEmpty()) {
                // The prefilled text is set before the filter and watcher below are installed, so
                // it bypasses both. The cursor is moved to its end, and updateCounter sets the
                // first count.
                inputView!!.setText(builder.inputText)
                inputView!!.setSelection(inputView!!.length() ?: 0)
                inputView!!.requestFocus()
                updateCounter(builder.inputText)
            } else {
                // For example, a maxLength of 20 shows "0/20", and the default Int.MAX_VALUE shows
                // "0/2147483647".
                counterView?.text = String.format(Locale.getDefault(), "%d/%d",
                    0, builder.maxLength)
            }

            // Assigning filters replaces any filters the layout XML declared for this field.
            inputView!!.filters = arrayOf<InputFilter>(MaxLengthFilter(builder.maxLength))
            inputView!!.addTextChangedListener(createTextWatcher())

            // 底部提示输入框下面的一行文字
            if (builder.footerText != null) {
                (contentView.findViewById(R.id.dialog_input_footer) as TextView).text = builder.footerText
            }


            // Checked shows the password in plain text and unchecked masks it. Either variation is
            // combined with TYPE_CLASS_TEXT.
            checkBox?.setOnCheckedChangeListener { compoundButton, checked ->
                run {   // 明文密文模式切换

                    val flagBase: Int = if (checked) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    else InputType.TYPE_TEXT_VARIATION_PASSWORD

                    inputView?.let {
                        it.setFixedInputType(flagBase or InputType.TYPE_CLASS_TEXT)
                    }

                }
            }

        }

        if (messageView != null) {
            if (builder.contentText != null) {
                messageView!!.text = builder.contentText
                // When the content is non-null but empty, the view is hidden. Null content leaves
                // the view as the layout defines it.
                messageView!!.visibility = if (builder.contentText.toString()
                        .isNotEmpty()
                ) View.VISIBLE else View.GONE
                messageView!!.gravity = builder.messageGravity
                if (builder.contentTextColor != 0) {
                    messageView!!.setTextColor(builder.contentTextColor)
                }
                if (builder.contentTextSize != 0f) {
                    messageView!!.textSize = builder.contentTextSize
                }
                if (builder.boldContent) {
                    messageView!!.setTypeface(null, Typeface.BOLD)
                }
            }
        }

        // With no negative text, the single-button row is added, and negativeButton and
        // neutralButton stay null.
        if (builder.negativeText.isNullOrEmpty()) {
            // 需要出现neutral按钮 就必须有 negative按钮
            contentView.addView(inflater.inflate(R.layout.dialog_buttons_single, contentView, false))

            positiveButton = contentView.findViewById(R.id.dialog_positive)
        } else {
            // The three-button row requires both negative and neutral text; otherwise the
            // two-button row is used.
            if (!builder.neutralText.isNullOrEmpty()) {

                contentView.addView(inflater.inflate(R.layout.dialog_buttons_three, contentView, false))

                negativeButton = contentView.findViewById(R.id.dialog_negative)
                negativeButton?.text = builder.negativeText
                negativeButton?.setOnClickListener(this)

                neutralButton = contentView.findViewById(R.id.dialog_neutral)
                neutralButton?.text = builder.neutralText
                neutralButton?.gravity = builder.buttonGravity
                neutralButton?.setOnClickListener(this)

                positiveButton = contentView.findViewById(R.id.dialog_positive)
            } else {
                contentView.addView(inflater.inflate(R.layout.dialog_buttons_two, contentView, false))

                negativeButton = contentView.findViewById(R.id.dialog_negative)
                positiveButton = contentView.findViewById(R.id.dialog_positive)

                negativeButton?.text = builder.negativeText
                negativeButton?.setOnClickListener(this)
            }
        }

        // The model is applied only when its text is non-empty, and its colors are applied only
        // when a ColorStateList was given.
        builder.positiveModel?.let {
            if (!it.text.isNullOrEmpty()) {
                positiveButton?.text = it.text
                positiveButton?.isEnabled = it.enable
                it.colorStateList?.also { list -> positiveButton?.setTextColor(list) }
            }
        }
        // The positive listener is attached for every row type. It is never attached for custom
        // layouts, which return earlier.
        positiveButton?.setOnClickListener(this)

        if (builder.adapter != null) {
            // When a list is shown, a non-empty title is hidden.
            if (!builder.titleText.isNullOrEmpty())
                titleView?.visibility = View.GONE
            recyclerView = contentView.findViewById(R.id.dialog_list)
            recyclerView?.layoutManager =
                if (builder.columns == 1) LinearLayoutManager(context) else GridLayoutManager(
                    context, builder.columns
                )
            recyclerView?.adapter = builder.adapter
        }

        // This depends on resolveLayoutRes having run first in init.
        if (hasBackground) {
            contentView.setBackgroundResource(R.drawable.dialog_indeterminate_background)
        }
    }

    private fun createTextWatcher(): TextWatcher {
        val textWatcher: TextWatcher = object : EmptyTextWatcher() {
            override fun onTextChanged(
                charSequence: CharSequence, start: Int,
                before: Int, count: Int,
            ) {
                val text = charSequence.toString()
                // When TextTruncate.trimOrEmpty changes text that contains a space, the trimmed
                // text is written back and this pass returns. setText re-enters onTextChanged,
                // which then updates the counter for the new text.
                if (text.contains(" ")) {
                    val trim = TextTruncate.trimOrEmpty(text)
                    if (!TextUtils.equals(text, trim)) {
                        inputView?.setText(trim)
                        inputView?.let { it.setSelection(it.length()) }
                        return
                    }
                }

                // For example, a display width of 4 with a maxLength of 10 shows "4/10".
                counterView?.text =
                    String.format(Locale.getDefault(), "%d/%d", TextTruncate.getDisplayWidth(text),
                        builder.maxLength)
            }
        }

        return textWatcher
    }

    /**
     * Called only for prefilled input. Text wider than maxLength is truncated to maxLength before
     * the counter is written.
     */
    private fun updateCounter(s: CharSequence?) {
        val length = TextTruncate.getDisplayWidth(s.toString())

        if (length > builder.maxLength) {

            val truncated = TextTruncate.truncate(s.toString(), builder.maxLength).toString()
            inputView?.setText(truncated)
            inputView?.setSelection(inputView?.length() ?: 0)
            counterView?.text = String.format(Locale.getDefault(), "%d/%d",
                TextTruncate.getDisplayWidth(truncated), builder.maxLength)

        } else {
            counterView?.text = String.format(Locale.getDefault(), "%d/%d", length,
                builder.maxLength)
        }
    }

    override fun dismiss() {
        // Exceptions from super.dismiss or from dismissAction are caught and printed rather than
        // thrown to the caller.
        try {
            super.dismiss()
            builder.dismissAction?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @LayoutRes
    private fun resolveLayoutRes(): Int {
        @LayoutRes val layout: Int
        if (builder.customLayoutRes > 0) {
            // 支持自定义布局
            layout = builder.customLayoutRes
        } else if (builder.iconRes != 0) {
            layout = R.layout.dialog_message_icon
        } else if (builder.indeterminate) {
            layout = R.layout.dialog_indeterminate
            hasBackground = true
        } else if (builder.titleText.isNullOrEmpty()) {
            layout = R.layout.dialog_message
        } else if (builder.adapter != null) {
            layout = R.layout.dialog_message_list
        } else {
            layout = R.layout.dialog_message_title
        }

        return layout
    }

    private fun applyWindowAttributes() {
        setCancelable(builder.cancelable)
        // The window is transparent, so the inflated layout's own background defines the visible
        // shape.
        setCanceledOnTouchOutside(builder.cancelable)

        window?.let { window ->
            val lp = window.attributes
            // For example, with dp(45f) returning 135, a screen width of 1080 gives a window width
            // of 810.
            lp.width = ActivityUtils.screenWidth(context) - getHorizontalMargin() * 2
            window.attributes = lp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
        }
        setOwnerActivity(builder.activity)
    }

    private fun getHorizontalMargin(): Int {
        val isLandscape =
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape uses 266 per side and portrait uses 45 per side, both passed through
        // ActivityUtils.dp.
        return if (isLandscape) ActivityUtils.dp(
            266f) else ActivityUtils.dp(45f)
    }

    /** 测量内容高度，使弹窗中心位于屏幕高度的 45% 处 */
    private fun applyLayoutSize() {
        val window = window ?: return
        val attr = window.attributes
        val width = ActivityUtils.screenWidth(context) - getHorizontalMargin() * 2
        val height = ActivityUtils.screenHeight(context)
        // The content is measured at the exact window width and at most the screen height, so its
        // measured height is known before the window is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))

        contentView.layout(0, 0, width, height)
        // With TOP gravity, this margin places the dialog's center at 45% of the screen. For
        // example, with a height of 2000 and content of 600, the margin is 0.45 - 0.15 = 0.30. The
        // top then sits at 600, so the center is at 900. Content taller than 90% of the screen
        // gives a negative margin.
        attr.verticalMargin =
            0.45f - contentView.measuredHeight / 2f / height
        window.attributes = attr
        // This replaces the CENTER gravity set in applyWindowAttributes.
        window.setGravity(Gravity.TOP)
    }

    override fun show() {
        try {
            // Sizing runs before super.show so the window attributes are in place when the window
            // appears. The keyboard request comes after the window is shown.
            applyLayoutSize()
            super.show()
            if (builder.showKeyboard) {
                ViewUtils.instance.showKeyboard(inputView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        // The negative and positive branches call the stored action before the ButtonType
        // listener; the neutral branch calls only the listener. Negative and neutral clicks always
        // dismiss afterwards.
        when (v.id) {
            R.id.dialog_negative -> {
                builder.negativeAction?.invoke()
                builder.buttonListener?.invoke(ButtonType.NEGATIVE)

                dismiss()
            }

            R.id.dialog_neutral -> {
                builder.buttonListener?.invoke(ButtonType.NEUTRAL)

                dismiss()
            }

            R.id.dialog_positive -> {
                builder.positiveAction?.invoke()
                builder.buttonListener?.invoke(ButtonType.POSITIVE)

                // The input listener runs after positiveAction and buttonListener, and it receives
                // the dialog so the caller can dismiss it when autoDismiss is false. Characters at
                // or below a space are trimmed from both ends, and null or empty input yields "".
                if (inputView != null) {
                    val str: String? = inputView?.text?.toString()
                    if (!str.isNullOrEmpty()) {
                        builder.inputListener?.invoke(this, str.trim { it <= ' ' })
                    } else {
                        builder.inputListener?.invoke(this, "")
                    }
                }

                // When autoDismiss is false, the dialog stays open after a positive click, for
                // example so the input can be validated.
                if (builder.autoDismiss) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Adds the display width of the current text outside the replaced range to that of the
     * inserted source. When the sum exceeds maxLength, the source is truncated to the remaining
     * width; for example, a maxLength of 10, a current width of 8 and a paste of width 5 are
     * truncated to 2. Otherwise the source is accepted unchanged.
     */
    inner class MaxLengthFilter(private var maxLength: Int) : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            // The positions of every filter call are logged at error level.
            AppLogger.error("filter", "" + start + "  " + end + "   " + dstart + "  " + dend)

            val currentLength: Int = TextTruncate.getDisplayWidth(dest.toString().removeRange(dstart, dend))

            if ((currentLength + TextTruncate.getDisplayWidth(source.toString())) > maxLength
            ) {
                return TextTruncate.truncate(source.toString(), maxLength - currentLength)
            }
            return source
        }
    }
}
