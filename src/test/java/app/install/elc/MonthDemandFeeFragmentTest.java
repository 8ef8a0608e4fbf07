/*
 * Checks last month's electricity and capacity fees on the installer's analysis screen. The fees
 * on the month page must match values worked out from the stub readings and the tariff fields of
 * the measure point with tariff id 1004. dayFee prices each quarter hour of a day by the
 * time-of-use period its schedule falls in. The test sums those day fees over last month and
 * compares both fees after dividing by 10000.
 */
package app.install.elc;

import static org.junit.Assert.*;

import com.garbemex.smarterenergy.allpublic.install.pelviria.InstallAnalysisWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.EnumMap;
import java.util.Map;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MonthDemandFeeFragmentTest {
    /**
     * Each period name is also the prefix of its tariff keys, e.g. "peakSchedule" and "peakFee".
     */
    private static final String[] PERIODS = {"tip", "peak", "flat", "valley"};

    @Rule
    public ServerRule server = new ServerRule();

    /** A meter's energy fee of a day: each 15-minute reading at its period's price of the tariff. */
    private static double dayFee(int meter, JsonObject tariff, LocalDate day) {
        double fee = 0;
        // Stops when the time rolls into the next day, giving 96 slots from 00:00 to 23:45.
        for (LocalDateTime t = day.atStartOfDay(); t.toLocalDate().equals(day); t = t.plusMinutes(15)) {
            int minute = t.getHour() * 60 + t.getMinute();
            for (String period : PERIODS) {
                for (String range : tariff.get(period + "Schedule").getAsString().split(",")) {
                    String[] ends = range.split("-");
                    // Ranges are read as "HH:MM-HH:MM"; e.g. "08:00" becomes 8 * 60 + 0 = 480
                    // minutes.
                    int from = Integer.parseInt(ends[0].substring(0, 2)) * 60 + Integer.parseInt(ends[0].substring(3));
                    int to = Integer.parseInt(ends[1].substring(0, 2)) * 60 + Integer.parseInt(ends[1].substring(3));
                    // The end is exclusive: for 08:00-11:00, from 480 to 660, the 10:45 slot (645)
                    // counts and 11:00 (660) does not. A slot that matches several ranges is
                    // charged once for each match, and one that matches none adds nothing.
                    if (minute >= from && minute < to) {
                        // A quarter of the power reading is the slot's energy, priced at that
                        // period's fee.
                        fee += Readings.at(meter, "P", t) / 4 * tariff.get(period + "Fee").getAsDouble();
                    }
                }
            }
        }
        return fee;
    }

    @Test
    public void lastMonthsElectricityFeeOfTheInstallersSiteComesFromItsReadings() {
        JsonObject tariff = null;
        for (JsonElement p : Readings.data().getAsJsonArray("measurePoints")) {
            // Keeps the last measure point whose tariff id is 1004.
            tariff = p.getAsJsonObject().get("tariffInfoId").getAsInt() == 1004 ? p.getAsJsonObject() : tariff;
        }
        CommonMainActivity main = SignIn.main("installer", "Install@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.analyseTab.performClick();
        Steps.idle();
        InstallAnalysisWrapActivity analysis = Steps.next(main, InstallAnalysisWrapActivity.class);
        InstallAnalysisFragment fees = (InstallAnalysisFragment) analysis.getFragmentManager()
                .findFragmentById(com.garbemex.scadaEms.R.id.layout_content);
        TestServer.waitFor(() -> fees.measurePointName != null);
        assertEquals("Tower Incomer", fees.subTitleText.getText().toString());

        fees.preMonthText.performClick();
        // After the previous-month click, last month's figures are read from month page 1.
        MonthDemandFeeFragment lastMonth = (MonthDemandFeeFragment) fees.monthFragments.get(1);
        TestServer.waitFor(() -> lastMonth.electricityFeeText.getText().toString().matches("[0-9.]+"));

        Map<DayOfWeek, Double> byWeekday = new EnumMap<>(DayOfWeek.class);
        YearMonth last = YearMonth.now().minusMonths(1);
        double fee = 0;
        for (LocalDate d = last.atDay(1); !d.isAfter(last.atEndOfMonth()); d = d.plusDays(1)) {
            JsonObject t = tariff;
            LocalDate day = d;
            // Each weekday's fee is worked out once and reused for every later date with the same
            // weekday, so the expected total treats days with equal weekdays as equal. The copies
            // t and day exist because the lambda needs effectively final values.
            fee += byWeekday.computeIfAbsent(d.getDayOfWeek(), w -> dayFee(301, t, day));
        }
        assertEquals(fee / 10000, Double.parseDouble(lastMonth.electricityFeeText.getText().toString()), 0.0011);
        // The capacity fee is total capacity times capacity price, scaled by the same 10000.
        assertEquals(tariff.get("totalCapacity").getAsDouble() * tariff.get("capacityPrice").getAsDouble() / 10000,
                Double.parseDouble(lastMonth.capacityFeeText.getText().toString()), 0.0011);
    }
}
