/*
 * Adapts the data-binding after-text-changed listener to one shared handler. Each instance carries
 * an index, and every afterTextChanged call is forwarded with that index, so a single handler can
 * tell many text fields apart.
 */
package com.obrodex.planner.generated.callback;

public final class AfterTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {

    final com.obrodex.planner.generated.callback.AfterTextChanged.TextChangedCallbackHandler callback;
    final int index;

    public AfterTextChanged(com.obrodex.planner.generated.callback.AfterTextChanged.TextChangedCallbackHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
        callback._internalCallbackAfterTextChanged(index, s);
    }

    public interface TextChangedCallbackHandler {

        void _internalCallbackAfterTextChanged(int index, android.text.Editable s);
    }
}
