package callback;

/** Click listener the data-binding Impl classes create per bound view; hands the click to the binding with its source id. */
public final class BindingClickListener implements android.view.View.OnClickListener {

    final ClickCallback callback;
    final int sourceId;

    public BindingClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        callback._internalCallbackOnClick(sourceId, view);
    }

    public interface ClickCallback {

        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
