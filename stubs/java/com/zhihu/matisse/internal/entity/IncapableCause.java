// Stand-in for Matisse: why an item can't be selected; shown to the user as a toast.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

public class IncapableCause {
    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public static void handle(Context context, IncapableCause cause) {
        if (cause != null && context != null) Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, IncapableCause cause) {
        handle(context, cause);
    }
}
