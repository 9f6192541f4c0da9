// Stand-in for Twitter Kit core (com.twitter.sdk.android.core), which no registry serves: the kit's logger.
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String text);
}
