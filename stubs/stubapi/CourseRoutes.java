package stubapi;

/** Endpoints of the course area. */
final class CourseRoutes {
    private CourseRoutes() {}

    static void register(StubApiServer server) {
    }
}
