package stubapi;

/** Endpoints of the home area. */
final class HomeRoutes {
    private HomeRoutes() {}

    static void register(StubApiServer server) {
    }
}
