package testsupport;

import org.junit.rules.ExternalResource;

import server.EnergyServer;

/** Runs the replacement server (see {@link TestServer#start}) for each test of a class. */
public final class ServerRule extends ExternalResource {
    /** The running server; a test may put another in its place, which is then the one stopped. */
    public EnergyServer server;

    @Override
    protected void before() {
        server = TestServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
