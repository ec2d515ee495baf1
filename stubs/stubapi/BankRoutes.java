package stubapi;

/** Endpoints of the bank area. */
final class BankRoutes {
    private BankRoutes() {}

    static void register(StubApiServer server) {
    }
}
