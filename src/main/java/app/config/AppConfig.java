/*
 * Holds the server addresses as public static strings that are read once when the class
 * initialises.
 */
package app.config;

public class AppConfig {
    // Server addresses are settings: Java system properties, defaulting to the fixed addresses.
    public static String baseUrl = System.getProperty("energy.server", "http://server.example/IntelligentApp");
    /**
     * baseUrl and serverUrl read the same property, so setting energy.server makes both equal,
     * while without it they differ. The fields are not final, so code can reassign them later.
     */
    public static String serverUrl = System.getProperty("energy.server", "https://cloud.energy-platform.example/IntelligentApp");
    public static String upgradeUrl = System.getProperty("energy.upgrade", "http://update-server.example:6080/plAppService/updateVersion/appUpdate.php");
    public static String downloadUrl = System.getProperty("energy.download", "http://app-download.example/qCode/qCodeScada.html");
}
