package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import server.EnergyServer;

/** Starts the replacement server on this machine and points the app's server settings at it. */
public final class TestServer {
    private TestServer() {
    }

    public static EnergyServer start() {
        return start("stubs/server/data.json");
    }

    /** As {@link #start()}, with the server's data read from another file. */
    public static EnergyServer start(String dataPath) {
        // Port 0 lets the system pick a free port, so the URLs are read back from the server.
        EnergyServer server = EnergyServer.start(0, dataPath);
        // These static settings keep pointing at this server until the next start reassigns them.
        AppConfig.baseUrl = server.apiUrl();
        AppConfig.serverUrl = server.apiUrl();
        AppConfig.upgradeUrl = server.upgradeUrl();
        AppConfig.downloadUrl = server.downloadUrl();
        return server;
    }

    /**
     * Runs the main looper (where Volley delivers answers) until the condition holds; gives up
     * after half a minute (generous, as the machine may be busy with other test runs).
     */
    public static void waitFor(BooleanSupplier condition) {
        // Uses the wall clock, not the looper's clock, because answers are prepared on other
        // threads.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives the network threads time to work. An interrupt keeps its flag set, and the
                // loop goes on until the time is up.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the server's answer");
    }
}
