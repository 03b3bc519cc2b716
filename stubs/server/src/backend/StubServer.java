// Stand-in for the app's backend: starts the HTTP server on 127.0.0.1 and registers every area.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final String SEED_FILE = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with fresh state from the seed. */
    public static StubServer start(int port) throws IOException {
        Store store = new Store(readSeed());
        Router router = new Router(store);
        // One line per area.
        new AccountApi(store).register(router);
        new CourseApi(store).register(router);
        new ClassApi(store).register(router);
        new LeaveApi(store).register(router);
        new MallApi(store).register(router);
        new DiscoveryApi(store).register(router);
        new MiscApi(store).register(router);
        new HomeworkApi(store).register(router);
        new OrderApi(store).register(router);
        new OlderHomeApi(store).register(router);
        new OlderPointsApi(store).register(router);
        new OlderStudyApi(store).register(router);
        new OlderSocialApi(store).register(router);

        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.createContext("/", router);
        http.setExecutor(pool);
        http.start();
        StubServer server = new StubServer(http, pool, store);
        store.log("listening on http://127.0.0.1:" + server.port());
        return server;
    }

    /** stubs/server/seed.json under the working directory, else the class path resource /seed.json. */
    static String readSeed() throws IOException {
        Path file = Paths.get(SEED_FILE);
        if (Files.isRegularFile(file)) {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed not found: " + file.toAbsolutePath() + " nor /seed.json on the class path");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Everything logged so far: each request with its status, codes sent by SMS, mails. */
    public List<String> log() {
        return store.log();
    }

    /** The SMS and mail messages the server would have sent. */
    public List<String> outbox() {
        return store.outbox();
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }
}
