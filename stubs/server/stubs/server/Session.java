/* Stand-in backend: a login session (the user's uin, the session token, its rndkey and expiry). */
package stubs.server;

final class Session {
    final long uin;
    final String token;
    final String rndKey;
    final long expire;

    Session(long uin, String token, String rndKey, long expire) {
        this.uin = uin;
        this.token = token;
        this.rndKey = rndKey;
        this.expire = expire;
    }
}
