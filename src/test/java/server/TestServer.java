package server;

import java.nio.file.Path;

/** The API server stand-in for tests: started once, in-process, on a free port of 127.0.0.1 with stubs/server/data.json. */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {}

    /** The shared server, started on first use; its API URL is {@code get().url()}. */
    public static synchronized ApiServer get() {
        if (server == null) server = ApiServer.start("127.0.0.1", 0, Path.of("stubs/server/data.json"));
        return server;
    }

    /** Shorthand for {@code get().url()}, e.g. "http://127.0.0.1:PORT/api.php/". */
    public static String url() {
        return get().url();
    }
}
