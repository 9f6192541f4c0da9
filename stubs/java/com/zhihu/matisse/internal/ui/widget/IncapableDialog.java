// Stand-in for Matisse: a dialog telling why a selection can't be made.
package com.zhihu.matisse.internal.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class IncapableDialog extends DialogFragment {
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_MESSAGE = "extra_message";

    public static IncapableDialog newInstance(String title, String message) {
        IncapableDialog dialog = new IncapableDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = requireArguments().getString(EXTRA_TITLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getString(EXTRA_MESSAGE))
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss());
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        return builder.create();
    }
}
