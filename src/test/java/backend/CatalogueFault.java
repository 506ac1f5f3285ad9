package backend;

import com.google.gson.JsonElement;

/**
 * Breaks the running backend replacement for real: while a part of its catalogue is missing, the
 * routes that read it fail inside the server, which answers with its own error reply.
 */
public final class CatalogueFault implements AutoCloseable {

    private final BackendServer server;
    private final String key;
    private final JsonElement saved;

    public CatalogueFault(BackendServer server, String key) {
        this.server = server;
        this.key = key;
        this.saved = server.catalogue.remove(key);
    }

    @Override
    public void close() {
        server.catalogue.add(key, saved);
    }
}
