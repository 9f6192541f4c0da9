// Stand-in for Matisse: one page of the media preview; the picture zooms (PhotoView) and a tap tells the
// activity (OnFragmentInteractionListener) to toggle its controls.
package com.zhihu.matisse.internal.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.github.chrisbanes.photoview.PhotoView;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;

/**
 * All items go through loadImage at screen size. Matisse instead loads GIFs with loadGifImage and
 * gives videos a play button.
 */
public class PreviewItemFragment extends Fragment {
    private static final String ARGS_ITEM = "args_item";
    private OnFragmentInteractionListener listener;
    private PhotoView image;

    public static PreviewItemFragment newInstance(Item item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is silently ignored here, whereas Matisse
        // throws.
        if (context instanceof OnFragmentInteractionListener) listener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        image = new PhotoView(inflater.getContext());
        image.setOnClickListener(v -> {
            if (listener != null) listener.toggleControls();
        });
        return image;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Item item = requireArguments().getParcelable(ARGS_ITEM);
        if (item == null) return;
        int w = getResources().getDisplayMetrics().widthPixels, h = getResources().getDisplayMetrics().heightPixels;
        SelectionSpec.getInstance().imageEngine.loadImage(requireContext(), w, h, image, item.getContentUri());
    }

    /** Back to the unzoomed picture, when the page is left. */
    public void resetView() {
        if (image != null) image.setImageDrawable(image.getDrawable());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
