/*
 * Adapts a SlimViewHolder to HolderInjector. text sets a TextView found by id, setText makes the
 * same call, and both view getters return the holder's itemView.
 */
package injector;

import android.view.View;
import android.widget.TextView;

import com.obrodex.planner.views.recycler.SlimViewHolder;

public class ViewHolderInjector implements HolderInjector<ViewHolderInjector> {

    private final SlimViewHolder holder;

    public ViewHolderInjector(SlimViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public ViewHolderInjector text(int id, CharSequence text) {
        // The view with this id must be a TextView, or the cast throws.
        TextView view = (TextView) holder.findView(id);
        view.setText(text);
        return this;
    }

    @Override
    public ViewHolderInjector setText(int id, CharSequence text) {
        return text(id, text);
    }

    @Override
    public View getView() {
        return holder.itemView;
    }

    @Override
    public View itemView() {
        return holder.itemView;
    }

    @Override
    public int position() {
        return holder.getBoundPosition();
    }
}
