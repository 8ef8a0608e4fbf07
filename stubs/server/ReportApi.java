// Stand-in replacement for the maker's energy platform server: the monthly energy inspection
// report the app downloads by URL, a PDF built here from the month's bill and daily energy of
// the measure point asked.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReportApi {
    static final String EXPORT = "AppApi/v2/energyInspection/ExportInspectionReportForApp";
    static final String REFRESH = "AppApi/v2/energyInspection/refreshInspectionReportForApp";

    private ReportApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put(EXPORT, ReportApi::report);
        routes.put(REFRESH, ReportApi::report);
    }

    /** The report of tariffInfoId (else factoryId's first measure point) for monthY ("yyyy/MM"). */
    private static Object report(Call call) {
        JsonObject point = Meter.measurePoint(call);
        JsonObject factory = ProjectApi.factory(call, point.get("factoryId"));
        YearMonth month = Meter.month(call.str("monthY"), YearMonth.now().minusMonths(1));
        if (Meter.lastDay(month) == null) {
            throw Call.refuse("No report for " + month + " yet");
        }
        double[] bill = Meter.bill(call.data, point, month);
        double[] save = EnergyApi.saving(call.data, point, month);
        JsonObject meter = Meter.meterOf(call.data, point);
        Object[] max = Meter.maxDemand(call.data, meter, Meter.days(month));
        double energy = bill[0] + bill[1] + bill[2] + bill[3];
        double total = bill[4] + bill[5] + bill[6];
        List<String> lines = new ArrayList<>();
        lines.add("Factory: " + Data.str(factory, "factoryName"));
        lines.add("Measure point: " + Data.str(point, "measurePoint") + " (" + Data.str(point, "feeType") + ", "
                + Data.str(point, "totalCapacity") + " kVA)");
        lines.add("Month: " + month + (month.equals(YearMonth.now()) ? " (to " + LocalDate.now() + ")" : ""));
        lines.add("");
        lines.add(String.format(Locale.US, "Energy: %.2f kWh (tip %.2f, peak %.2f, flat %.2f, valley %.2f)",
                energy, bill[0], bill[1], bill[2], bill[3]));
        lines.add(String.format(Locale.US, "Energy fee: %.2f yuan", bill[4]));
        lines.add(String.format(Locale.US, "Basic fee: %.2f yuan", bill[5]));
        lines.add(String.format(Locale.US, "Power factor: %.3f, adjustment %.2f yuan", bill[8], bill[6]));
        lines.add(String.format(Locale.US, "Total: %.2f yuan, %.4f yuan per kWh", total, energy == 0 ? 0 : total / energy));
        lines.add(String.format(Locale.US, "Maximum demand: %.2f kW%s (declared %s kW)", bill[7],
                max[1] == null ? "" : " at " + ((LocalDateTime) max[1]).format(Meter.MINUTE), Data.str(point, "declaredDemand")));
        if (Data.num(point, "countingFeeType", 0) != 0) {
            lines.add(String.format(Locale.US, "Best declared demand: %.2f kW, saving %.2f yuan", save[2], save[0] - save[1]));
        }
        lines.add("");
        lines.add("Daily energy (kWh):");
        List<double[]> bars = new ArrayList<>();
        for (LocalDate d : Meter.days(month)) {
            double e = Meter.sum(Meter.energy(call.data, point, meter, d));
            bars.add(new double[]{d.getDayOfMonth(), e});
        }
        String title = (REFRESH.equals(call.api) ? "Energy inspection report (refreshed " : "Energy inspection report (")
                + LocalDateTime.now().format(Meter.MINUTE) + ")";
        return new EnergyServer.Raw(200, "application/pdf", pdf(title, lines, bars));
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                out.append('\\').append(c);
            } else {
                out.append(c < 128 ? c : '?');
            }
        }
        return out.toString();
    }

    /** A one-page A4 PDF: a title, text lines and a bar chart of {day, value}. */
    static byte[] pdf(String title, List<String> lines, List<double[]> bars) {
        StringBuilder content = new StringBuilder();
        content.append("BT /F1 16 Tf 50 790 Td (").append(escape(title)).append(") Tj ET\n");
        int y = 760;
        for (String line : lines) {
            content.append("BT /F1 11 Tf 50 ").append(y).append(" Td (").append(escape(line)).append(") Tj ET\n");
            y -= 16;
        }
        double max = 0;
        for (double[] b : bars) {
            max = Math.max(max, b[1]);
        }
        int base = y - 230;
        for (int i = 0; i < bars.size() && max > 0; i++) {
            double h = bars.get(i)[1] / max * 200;
            content.append(String.format(Locale.US, "0.2 0.45 0.7 rg %d %d 12 %.1f re f\n", 50 + i * 16, base, h));
            content.append(String.format(Locale.US, "BT /F1 6 Tf %d %d Td (%d) Tj ET\n", 52 + i * 16, base - 9, (int) bars.get(i)[0]));
        }
        byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + stream.length + " >>\nstream\n" + content + "endstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
