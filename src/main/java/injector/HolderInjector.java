package injector;

import android.view.View;

/**
 * Sets the views of one list item by id; the setters return the injector so that calls chain.
 */
public interface HolderInjector<I extends HolderInjector> {

    I text(int id, CharSequence text);

    I setText(int id, CharSequence text);

    /** the item's root view */
    View getView();

    View itemView();

    /** the adapter position the item is bound to */
    int position();
}
