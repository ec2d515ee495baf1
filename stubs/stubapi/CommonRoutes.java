package stubapi;

/** Endpoints of the common area. */
final class CommonRoutes {
    private CommonRoutes() {}

    static void register(StubApiServer server) {
    }
}
