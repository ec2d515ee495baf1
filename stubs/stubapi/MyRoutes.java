package stubapi;

/** Endpoints of the my area. */
final class MyRoutes {
    private MyRoutes() {}

    static void register(StubApiServer server) {
    }
}
