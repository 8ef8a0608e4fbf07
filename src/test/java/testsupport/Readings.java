package testsupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/** The recorded readings of stubs/server/data.json, read as the test's own check of the server. */
public final class Readings {
    private Readings() {
    }

    public static JsonObject data() {
        // Read anew on each call, from a path relative to the working directory.
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The energy (kWh) of a metered device on a day: its recorded power times the reading step. */
    public static double dayEnergy(int deviceId, LocalDate day) {
        double sum = 0;
        for (int minute = 0; minute < 1440; minute += 15) {
            // Power times a quarter hour: 40 kW for 15 minutes adds 10 kWh. A day sums 96
            // readings.
            sum += at(deviceId, "P", day.atStartOfDay().plusMinutes(minute)) * 15 / 60;
        }
        return sum;
    }

    /** The recorded value of a device's point at a reading time (the recorded day of the same weekday). */
    public static double at(int deviceId, String point, LocalDateTime t) {
        for (JsonElement e : data().getAsJsonArray("readings")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("deviceId").getAsInt() == deviceId && point.equals(r.get("point").getAsString())) {
                JsonArray values = r.getAsJsonArray("values");
                int step = r.get("stepMinutes").getAsInt();
                // Only the first 10 characters, the date, are used; any time part of start is
                // ignored.
                LocalDate start = LocalDate.parse(r.get("start").getAsString().substring(0, 10));
                // floorMod keeps dates before start in 0..6 too. Ten days after start reads the
                // recorded day 3.
                long day = Math.floorMod(ChronoUnit.DAYS.between(start, t.toLocalDate()), 7L);
                // Times round down to the step. With step 15, day 2 at 01:30 is index 2*96 + 6 =
                // 198.
                return values.get((int) (day * 1440 / step + (t.getHour() * 60 + t.getMinute()) / step)).getAsDouble();
            }
        }
        // Thrown when no record has this device and point.
        throw new IllegalArgumentException("no readings of " + deviceId + " " + point);
    }
}
