/*
 * Opens the inspection report module as the client user and checks the PDF it writes to the public
 * Downloads folder. The PDF must name the measure point and last month, and show an energy figure
 * equal to the sum of last month's daily stub readings. The file is read as raw bytes and searched
 * for PDF text strings.
 */
package app.elc.report;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.AnalysisWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ReportAnalysisFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theInspectionReportIsLastMonthsPdfOfTheMeasurePoint() throws Exception {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "smart_analysis_temp.pdf");
        // Removing any earlier copy keeps the wait below from passing on a stale file.
        pdf.delete();
        Robolectric.buildActivity(AnalysisWrapActivity.class,
                AppModule.InspectionReport.getIntent(main, AppSession.getInstance().getRole())).setup();
        TestServer.waitFor(pdf::exists);

        // ISO-8859-1 maps each byte to one character, so binary PDF content decodes without loss
        // and the literal text strings stay searchable.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        YearMonth last = YearMonth.now().minusMonths(1);
        double energy = 0;
        for (LocalDate d = last.atDay(1); !d.isAfter(last.atEndOfMonth()); d = d.plusDays(1)) {
            energy += Readings.dayEnergy(101, d);
        }
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text.contains("(Measure point: 1# Incoming Line"));
        // YearMonth prints in yyyy-MM form, which the report's month string must match.
        assertTrue(text.contains("(Month: " + last + ")"));
        // The figure is the text after "(Energy: " up to the next " kWh" found from that point.
        int at = text.indexOf("(Energy: ") + "(Energy: ".length();
        assertEquals(energy, Double.parseDouble(text.substring(at, text.indexOf(" kWh", at))), 0.02);
    }
}
