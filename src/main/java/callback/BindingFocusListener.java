package callback;

/** Focus-change listener the data-binding Impl classes create per bound view; hands the change to the binding with its source id. */
public final class BindingFocusListener implements android.view.View.OnFocusChangeListener {

    final FocusCallbackHandler callback;
    final int sourceId;

    public BindingFocusListener(FocusCallbackHandler callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        callback._internalCallbackOnFocusChange(sourceId, view, hasFocus);
    }

    public interface FocusCallbackHandler {

        void _internalCallbackOnFocusChange(int sourceId, android.view.View view, boolean hasFocus);
    }
}
