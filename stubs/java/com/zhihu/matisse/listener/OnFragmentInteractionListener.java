// Stand-in for Matisse: the preview activity, told by a page when the user taps it.
package com.zhihu.matisse.listener;

public interface OnFragmentInteractionListener {
    void toggleControls();
}
