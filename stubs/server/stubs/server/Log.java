/* Stand-in backend: its log (standard output); SMS codes are printed here instead of being sent. */
package stubs.server;

final class Log {
    private Log() {
    }

    static void info(String message) {
        System.out.println("[stand-in server] " + message);
    }
}
