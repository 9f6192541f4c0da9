/*
 * Shows a verification code as a row of separate character boxes driven by one hidden 1×1 EditText
 * that holds the real text, with a length filter capping it at the box count. The EditText's text
 * watcher copies each typed, pasted or deleted character into the matching TextView. After each
 * handled change it notifies changeListener, fires inputCompleteListener when every box is filled,
 * and calls showCursor. showCursor starts a main-thread coroutine that blinks a "|" in the first
 * empty box. setTextViewCount rebuilds all children and needs the EditText to exist already, which
 * init ensures by calling it last.
 */
package com.obrodex.planner.views

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.image.SpanHelper
import app.ui.ContentChangeListener
import app.ui.EmptyTextWatcher
import app.ui.InputCompleteListener

import com.obrodex.planner.R
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.ViewUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerifyCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    //单个字符显示区TectView列表
    private val textViews = mutableListOf<TextView>()
    /**
     * Extra boxes placed after the character boxes; the text watcher never writes to them, so
     * callers fill them through getFixedEndTextViewList.
     */
    private val fixedEndTextViews = mutableListOf<TextView>()
    /**
     * The starting 2 is replaced in init by the textViewCount attribute, whose default is 6; any
     * value below 2 is raised to 2 both in init and in setTextViewCount.
     */
    private var textViewCount = 2 //默认2个字符
    private var textSize = spToPx(14f).toFloat()//字体大小 px,默认设置为14sp
    private var textColor = 0 //字体颜色
    /**
     * Read in init as a dimension with default 50 and used as the left margin of every character
     * box except the first, and of every end box.
     */
    private var boxMargin = 0 //框间距，默认50px
    private var normalDrawable: Drawable? = null //默认背景
    private var focusedDrawable: Drawable? = null //焦点背景
    private var fixedEndCount = 0 //后面显示提示框个数
    private var inputType = 0 //输入类型
    /**
     * Milliseconds a newly typed character stays readable before it is masked; used only when
     * showPassword is true, default 200.
     */
    private var showDelay = 0 //显示时间
    private var boxWidth = 0 //字符方框宽度
    /**
     * 0 means WRAP_CONTENT height, while a boxWidth of 0 means the boxes share the row width by
     * weight.
     */
    private var boxHeight = 0 //字符方框高度，默认自适应
    private var showPassword = false //是否显示数字后隐藏

    private var editText: EditText? = null
    private var inputCompleteListener: InputCompleteListener? = null
    var changeListener: ContentChangeListener? = null
    /**
     * While true the text watcher returns at once and leaves the boxes unchanged; setContent and
     * clearContent set it back to false.
     */
    private var ignoreChange = false
    /**
     * The running cursor-blink coroutine; showCursor cancels it before starting another, the
     * watcher cancels it on each handled change, and detaching from the window cancels it.
     */
    private var job: Job? = null

    companion object {}

    init {
        textColor = ContextCompat.getColor(context, R.color.verify_code_text)
        boxMargin = 50
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val obtainStyledAttributes =
            getContext().obtainStyledAttributes(attrs, R.styleable.VerifyCodeEditText)
        normalDrawable = obtainStyledAttributes.getDrawable(R.styleable.VerifyCodeEditText_normalBackground)
        focusedDrawable = obtainStyledAttributes.getDrawable(R.styleable.VerifyCodeEditText_focusedBackground)

        textColor =
            obtainStyledAttributes.getColor(
                R.styleable.VerifyCodeEditText_textColor,
                ContextCompat.getColor(context, R.color.verify_code_text),
            )
        textViewCount = obtainStyledAttributes.getInt(R.styleable.VerifyCodeEditText_textViewCount, 6)
        fixedEndCount = obtainStyledAttributes.getInt(R.styleable.VerifyCodeEditText_fixedEndCount, 0)
        val inputTypeValue = InputType.TYPE_CLASS_NUMBER
        inputType = obtainStyledAttributes.getInt(R.styleable.VerifyCodeEditText_inputType, inputTypeValue)
        showDelay = obtainStyledAttributes.getInt(R.styleable.VerifyCodeEditText_showDelay, 200)
        // If getDimension cannot read the attribute, the catch reads it as a plain integer
        // instead, so an unset attribute gives 100 either way.
        boxWidth =
            try {
                obtainStyledAttributes.getDimension(R.styleable.VerifyCodeEditText_boxWidth, 100f)
                    .toInt()
            } catch (e: Exception) {
                obtainStyledAttributes.getInt(R.styleable.VerifyCodeEditText_boxWidth, 100)
            }
        boxHeight =
            try {
                obtainStyledAttributes.getDimension(R.styleable.VerifyCodeEditText_boxHeight, 0f)
                    .toInt()
            } catch (e: Exception) {
                obtainStyledAttributes.getInt(R.styleable.VerifyCodeEditText_boxHeight, 0)
            }
        boxMargin =
            obtainStyledAttributes.getDimension(R.styleable.VerifyCodeEditText_boxMargin, 50f)
                .toInt()
        textSize =
            obtainStyledAttributes.getDimension(R.styleable.VerifyCodeEditText_textSize, spToPx(14f).toFloat())
        showPassword = obtainStyledAttributes.getBoolean(R.styleable.VerifyCodeEditText_showPassword, false)

        // All attribute reads happen before this line because the TypedArray must not be used
        // after recycle.
        obtainStyledAttributes.recycle()
        if (textViewCount < 2) {
            textViewCount = 2
        }
        //初始化输入控件
        editText = EditText(context)
        editText!!.inputType = inputType
        // A 1×1 size keeps the EditText in the layout to take focus and keyboard input while the
        // boxes do all the visible drawing.
        editText!!.layoutParams = LayoutParams(1, 1)
        editText!!.isCursorVisible = false
        editText!!.background = null
        //给输入控件设置监听
        editText!!.filters = arrayOf(InputFilter.LengthFilter(textViewCount))
        editText!!.addTextChangedListener(
            object : EmptyTextWatcher() {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    if (isIgnoreChange()) {
                        return
                    }

                    job?.cancel()
                    job = null

                    // The box where the change starts; typing a third character gives start 2, so
                    // box 2 is updated.
                    val view = textViews[start]

                    if (before == 0) {
                        when {
                            // A multi-character insertion such as a paste or autofill. Only text
                            // that is all digits and exactly one box-row long is spread out, so
                            // "123456" into six boxes fills one digit per box, while "12ab56" or
                            // "123" clears everything.
                            count > 1 -> {
                                if (s.length == textViews.size && TextUtils.isDigitsOnly(s)) {
                                    val array = s.toString().toCharArray()
                                    for (index in textViews.indices) {
                                        val textView = textViews[index]
                                        if (index < array.size) {
                                            textView.text = array[index].toString()
                                            applyBackground(textView, normalDrawable)
                                        } else {
                                            textView.text = ""
                                            applyBackground(textView, normalDrawable)
                                        }
                                    }
                                } else {
                                    clearContent()
                                }
                            }

                            else -> {
                                // For one character typed at the end, this subsequence is just
                                // that character.
                                val find = s.subSequence(start, s.length)
                                view.text = find
                                view.setTypeface(Typeface.DEFAULT_BOLD)
                                // The character is first shown as typed, then after showDelay
                                // milliseconds PasswordTransformationMethod redraws it masked.
                                if (showPassword) {
                                    view.transformationMethod =
                                        HideReturnsTransformationMethod.getInstance()
                                    val runnable =
                                        Runnable {
                                            maskText(view)
                                        }
                                    view.postDelayed(runnable, showDelay.toLong())
                                }
                                applyBackground(view, normalDrawable)
                            }
                        }
                    } else {
                        // Deletion clears the boxes from start for `before` characters, capped at
                        // the box count; deleting the last of four characters gives start 3 and
                        // before 1, so only box 3 is emptied.
                        for (index in start until minOf(start + before, textViews.size)) {
                            textViews[index].text = ""
                            applyBackground(textViews[index], normalDrawable)
                        }
                    }

                    // The listener receives the full text after every handled change, deletions
                    // included.
                    changeListener?.onContentChanged(s.toString())
                    // The length filter keeps the text from exceeding the box count, so equality
                    // means every box is filled.
                    if (s.length == textViews.size) {
                        inputCompleteListener?.onInputComplete(s.toString())
                    }
                    // Moves the blinking cursor to the box after the last character, or stops it
                    // when all boxes are full.
                    showCursor()
                }

                private fun maskText(textView: TextView) {
                    textView.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            },
        )
        //设置输入控件到布局
        addView(editText)
        //设置输入区域点击监听
        setOnClickListener { view ->
            editText!!.requestFocus()
            // Focus goes to the hidden EditText first and the keyboard is then hidden;
            // trackViewOnClick reports the click to the analytics library.
            hideKeyboard()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //设置默认个数
        setTextViewCount(textViewCount)
    }

    /**
     * A null drawable leaves the current background in place instead of clearing it.
     */
    private fun applyBackground(textView: TextView, drawable: Drawable?) {
        drawable?.let {
            textView.background = it
        }
    }

    //将sp值转换为px值，保证文字大小不变
    private fun spToPx(spValue: Float): Int {
        // scaledDensity already includes the user's font scale, and adding 0.5 before truncating
        // rounds to the nearest pixel: 14sp at scale 2.625 gives 36.75 + 0.5 = 37.25, so 37.
        val fontScale = getContext().resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    //重置当前控件下字符输入框数量
    fun setTextViewCount(textViewCount: Int) {
        // The rebuild removes every child, the EditText included, then re-adds the EditText first
        // so it stays child 0 ahead of the boxes; its current text is kept.
        this.textViewCount = textViewCount
        textViews.clear()
        removeAllViews()
        if (this.textViewCount < 2) {
            this.textViewCount = 2
        }
        editText!!.filters = arrayOf(InputFilter.LengthFilter(this.textViewCount))
        addView(editText)
        for (i in 0 until this.textViewCount) {
            //单个字符显示区域
            val textView = TextView(context)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textView.gravity = Gravity.CENTER
            textView.setTextColor(textColor)
            applyBackground(textView, normalDrawable)
            //设置字符显示区域布局属性
            val params =
                if (boxWidth == 0) {
                    val boxHeight = if (boxHeight == 0) LayoutParams.WRAP_CONTENT else boxHeight
                    LayoutParams(0, boxHeight, 1f)
                } else {
                    val boxHeight = if (boxHeight == 0) LayoutParams.WRAP_CONTENT else boxHeight
                    LayoutParams(boxWidth, boxHeight)
                }
            //设置字符输入区域间距
            params.leftMargin = if (i == 0) 0 else boxMargin
            addView(textView, params)
            //保存到控件列表
            textViews.add(textView)
        }
        // End boxes are appended after the character boxes using the count read from attributes.
        setFixedEndTextView(fixedEndCount)
        showCursor()
    }

    private fun setFixedEndTextView(fixedEndCount: Int) {
        fixedEndTextViews.clear()
        for (i in 0 until fixedEndCount) {
            val textView = TextView(context)
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textView.gravity = Gravity.CENTER
            textView.setTextColor(textColor)

            val params =
                if (boxWidth == 0) {
                    val boxHeight = if (boxHeight == 0) LayoutParams.WRAP_CONTENT else boxHeight
                    // Weight 0.5 against the character boxes' weight 1 makes each end box half as
                    // wide as a character box when widths are weighted.
                    LayoutParams(0, boxHeight, 0.5f)
                } else {
                    val boxHeight = if (boxHeight == 0) LayoutParams.WRAP_CONTENT else boxHeight
                    LayoutParams(boxWidth, boxHeight)
                }

            // Every end box, the first included, gets the margin, which separates it from the last
            // character box.
            params.leftMargin = boxMargin

            addView(textView, params)
            fixedEndTextViews.add(textView)
        }
    }

    fun getFixedEndTextViewList(): List<TextView?> {
        return fixedEndTextViews
    }

    /**
     * Returns the EditText text cut to the box count: empty text gives "", text up to the box
     * count is returned whole, and longer text keeps only its first box-count characters.
     */
    fun getContent(): String {
        val text = editText!!.text
        val length = text?.length
        val contentText: String =
            if (length == 0) {
                ""
            } else if (length != null && length in 0..textViews.size) {
                text.toString()
            } else {
                text.subSequence(0, textViews.size).toString()
            }
        return contentText
    }

    fun setContent(content: String) {
        // Emptying first makes the next setText an insertion at position 0 with before 0, so the
        // watcher takes its multi-character path, or its single-character path for a one-character
        // string.
        editText!!.setText("")
        val fixedContent =
            if (content.length > textViews.size) {
                // Content longer than the box count is cut, so "12345678" with six boxes becomes
                // "123456".
                content.subSequence(0, textViews.size)
            } else {
                content
            }
        editText!!.setText(fixedContent)
        // Puts the selection at the end so further typing appends.
        editText!!.setSelection(editText!!.length())
        ignoreChange = false
        // Empty content also resets every box's background and restarts the cursor through
        // clearContent.
        if (content.isEmpty()) {
            clearContent()
        }
    }

    fun clearContent() {
        editText!!.setText("")
        ignoreChange = false
        for (textView in textViews) {
            textView.text = ""
            applyBackground(textView, normalDrawable)
        }
        showCursor()
    }

    /**
     * With 3 characters in six boxes, box 3 gets the normal typeface and the focused background,
     * box 4 is emptied, and box 3 then blinks. With all boxes full, no new job starts, so no
     * cursor shows.
     */
    private fun showCursor() {
        job?.cancel()

        val pwd = editText!!.text.toString()
        val length = pwd.length
        if (length < textViews.size) {
            job =
                MainScope().launch {
                    val current = textViews[length]
                    current.typeface = Typeface.DEFAULT
                    applyBackground(current, focusedDrawable)
                    if (length < textViews.size - 1) {
                        // Empties the box right after the cursor so no character is left showing
                        // beyond it.
                        textViews[length + 1].text = ""
                    }
                    // 闪烁光标：每500ms切换一次
                    repeat(Int.MAX_VALUE) {
                        current.text =
                            SpanHelper.setStyledSpan(
                                "|",
                                0,
                                1,
                                ActivityUtils.dpToPx(30f),
                                0,
                                this@VerifyCodeEditText.resources.getColor(R.color.verify_code_cursor),
                            )
                        delay(500)
                        current.text = ""
                        delay(500)
                    }
                }
        }
    }

    fun isIgnoreChange(): Boolean {
        return ignoreChange
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the blink so the coroutine does not keep updating views after the view is detached
        // from the window.
        job?.cancel()
    }

    fun hideKeyboard() {
        ViewUtils.hideKeyboard(editText)
    }

    fun setIgnoreChange(ignoreChange: Boolean) {
        this.ignoreChange = ignoreChange
    }

    fun setInputCompleteListener(listener: InputCompleteListener) {
        inputCompleteListener = listener
        val content = getContent()
        // If the boxes are already full when the listener is set, it is called right away with the
        // current content.
        if (content.isNotEmpty() && content.length == textViews.size) {
            inputCompleteListener?.onInputComplete(content)
        }
    }
}
