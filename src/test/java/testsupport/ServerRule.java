package testsupport;

import server.EnergyServer;

/**
 * Runs the replacement server (see {@link TestServer#start}) for each test of a class, on a fresh
 * app (see {@link FreshApp}), and signs a user in first if asked to.
 */
public final class ServerRule extends FreshApp {
    /** The running server; a test may put another in its place, which is then the one stopped. */
    public EnergyServer server;
    /**
     * Null unless signedInAs was called; otherwise name, then password.
     */
    private String[] user;

    /** Signs this user in (see {@link SignIn#as}) once the server runs, before each test. */
    public ServerRule signedInAs(String name, String password) {
        user = new String[]{name, password};
        return this;
    }

    @Override
    protected void before() {
        // Order matters: the fresh app comes first, then the server, then the sign-in, which needs
        // the server running.
        super.before();
        server = TestServer.start();
        if (user != null) {
            SignIn.as(user[0], user[1]);
        }
    }

    @Override
    protected void after() {
        super.after();
        server.stop();
    }
}
