package stubapi;

/** Every area's endpoints. */
final class Routes {
    private Routes() {}

    static void registerAll(StubApiServer server) {
        CommonRoutes.register(server);
        LoginRoutes.register(server);
        HomeRoutes.register(server);
        CourseRoutes.register(server);
        StudyRoutes.register(server);
        BankRoutes.register(server);
        MyRoutes.register(server);
    }
}
