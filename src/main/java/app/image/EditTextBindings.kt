/*
 * Changes an EditText's input type through data binding while keeping the cursor in place.
 */
package app.image

import android.widget.EditText
import androidx.databinding.BindingAdapter

/**
 * BindingAdapter of EditText
 */
@BindingAdapter("fixedInputType")
fun EditText.setFixedInputType(value: Int){
    val cursorPos = selectionStart
    inputType = value
    setSelection(cursorPos)
}
