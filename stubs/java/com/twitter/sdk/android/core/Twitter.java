// Stand-in for Twitter Kit core: the kit singleton set up by initialize().
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static volatile Twitter instance;
    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static void initialize(TwitterConfig config) {
        synchronized (Twitter.class) {
            if (instance == null) {
                instance = new Twitter(config);
                if (config.logger != null && config.debug) config.logger.d("Twitter", "Twitter initialized");
            }
        }
    }

    public static Twitter getInstance() {
        if (instance == null) throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        return instance;
    }

    public Context getContext() {
        return config.context;
    }

    public TwitterAuthConfig getTwitterAuthConfig() {
        return config.twitterAuthConfig;
    }
}
