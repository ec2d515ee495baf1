package stubapi;

/** Endpoints of the login area. */
final class LoginRoutes {
    private LoginRoutes() {}

    static void register(StubApiServer server) {
    }
}
