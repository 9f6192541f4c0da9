/*
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that speaks the app's protocol
 * (JSON-RPC envelope, headers, temp-session and user encryption) and does the work of the
 * endpoints the app calls, with its data in plain files (stubs/server/data) and what it writes
 * (users, sessions, uploads, feedback, reports) in a state directory.
 * Start: StandInServer.start(port, dataDir, stateDir) from a test, or main() from the command line.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StandInServer {

    private final HttpServer http;
    private final String baseUrl;

    private StandInServer(HttpServer http) {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts on 127.0.0.1:port (0 picks a free port); data is read from dataDir, state written to stateDir. */
    public static StandInServer start(int port, File dataDir, File stateDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http);
        Store store = new Store(dataDir, stateDir, server.baseUrl);
        http.createContext("/", new RpcHandler(store, new UserCentre(store), new Content(store)));
        http.createContext("/oss/", new Oss(store));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Log.info("stand-in server listening on " + server.baseUrl + " (data " + dataDir + ", state " + stateDir + ")");
        return server;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: [port] [dataDir] [stateDir]; defaults 8089, stubs/server/data, target/server-state. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        File state = new File(args.length > 2 ? args[2] : "target/server-state");
        start(port, data, state);
    }
}
