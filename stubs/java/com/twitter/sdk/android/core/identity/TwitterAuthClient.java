// Stand-in for Twitter Kit core: the log-in client, held only as a session slot by the app.
package com.twitter.sdk.android.core.identity;

public class TwitterAuthClient {
}
