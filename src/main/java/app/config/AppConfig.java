package app.config;

public class AppConfig {
    public static String baseUrl = "http://server.example/IntelligentApp";
}
