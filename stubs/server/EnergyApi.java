// Stand-in replacement for the maker's energy platform server: energy and charge analysis (energy
// and fees by day and month, demand and demand fees, the best demand declaration, tariff
// differences, load factor, basic fee comparison, multi-rate prices, load curves), computed by
// Meter from data.json's readings and each measure point's tariff for the dates and devices asked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Call.refuse;

final class EnergyApi {
    private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter YYYYMM = DateTimeFormatter.ofPattern("yyyyMM");
    private static final DateTimeFormatter YYYY_MM = DateTimeFormatter.ofPattern("yyyy-MM");
    /** The lowest power factors listed per device. */
    private static final int FACTOR_TOP = 5;

    private EnergyApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/Demand/AppGetDayDemand", EnergyApi::dayDemand);
        routes.put("AppApi/Demand/AppGetMonthDemand", EnergyApi::monthDemand);
        routes.put("AppApi/Demand/AppGetMonthDemandFeeInfo", EnergyApi::monthDemandFee);
        routes.put("AppApi/Demand/AppGetMonthSaveTarif", EnergyApi::monthSaveTarif);
        routes.put("AppApi/Demand/AppGetYearDifTarif", EnergyApi::yearDifTarif);
        routes.put("AppApi/Energy/AppGetDayEnergyByUser", call -> days(call, false));
        routes.put("AppApi/Energy/AppGetDayEnergyFeeByUser", call -> days(call, true));
        routes.put("AppApi/Energy/AppGetMonthEnergyByUser", call -> months(call, false));
        routes.put("AppApi/Energy/AppGetMonthEnergyFeeByUser", call -> months(call, true));
        routes.put("AppApi/Energy/AppLoadDeviceTreeByTariff", EnergyApi::deviceTree);
        routes.put("AppApi/HomePage/AppGetEnergyStatistics", EnergyApi::statistics);
        routes.put("AppApi/RealTime/AppGetTariffLoadGraphData", EnergyApi::tariffLoad);
        routes.put("AppApi/electricCharge/LoadBasicFeeBarGraph", EnergyApi::basicFeeBars);
        routes.put("AppApi/electricCharge/LoadDemandCurveByType", EnergyApi::demandCurve);
        routes.put("AppApi/electricCharge/LoadEnergyCurve", EnergyApi::energyCurve);
        routes.put("AppApi/electricCharge/LoadFactorCurve", EnergyApi::factorCurve);
        routes.put("AppApi/electricCharge/LoadFactorDeviceList", EnergyApi::factorDevices);
        routes.put("AppApi/electricCharge/LoadFactorListByDevice", EnergyApi::factorList);
        routes.put("AppApi/electricCharge/LoadMultiRateOfDay", EnergyApi::multiRate);
        routes.put("AppApi/electricCharge/LoadPerHourPowerOfDay", EnergyApi::perHour);
        routes.put("AppApi/electricCharge/LoadTotalElecDataByType", EnergyApi::totalElec);
    }

    /**
     * The basic fee of a month as counted now and the least it could be: {current, least, best
     * declaration, largest demand, fee at the best declaration}. Single-rate points save nothing.
     */
    static double[] saving(Data data, JsonObject point, YearMonth month) {
        List<LocalDate> days = Meter.days(month);
        double max = (double) Meter.maxDemand(data, Meter.meterOf(data, point), days)[0];
        if (days.isEmpty() || Data.num(point, "countingFeeType", 0) == 0) {
            return new double[]{0, 0, 0, max, 0};
        }
        double best = Meter.bestDeclaration(data, point, max);
        double bestFee = Meter.demandFee(data, point, best, max);
        double current = Meter.basicFee(data, point, max);
        return new double[]{current, Math.min(current, Math.min(Meter.capacityFee(point), bestFee)), best, max, bestFee};
    }

    private static JsonObject energyBean(String time, double[] e, JsonObject point, boolean fee) {
        double[] v = new double[4];
        for (int i = 0; i < 4; i++) {
            v[i] = fee ? e[i] * Meter.price(point, i) : e[i];
        }
        return Data.obj("time", time, "totalValue", Meter.r2(Meter.sum(v)), "tipValue", Meter.r2(v[0]),
                "peakValue", Meter.r2(v[1]), "flatValue", Meter.r2(v[2]), "valleyValue", Meter.r2(v[3]));
    }

    /** The measure point and device of an energy request: deviceId when given, else the point's meter. */
    private static JsonObject[] pointAndDevice(Call call) {
        String deviceId = call.id("deviceId");
        if (deviceId != null && !"0".equals(deviceId)) {
            JsonObject device = Meter.device(call, deviceId);
            if (!Meter.electric(call.data, device)) {
                throw refuse(Data.str(device, "deviceName") + " has no energy measurement");
            }
            return new JsonObject[]{Meter.pointOf(call.data, device), device};
        }
        JsonObject point = Meter.measurePoint(call);
        return new JsonObject[]{point, Meter.meterOf(call.data, point)};
    }

    /** AppGetDayEnergy(Fee)ByUser: energy (or its fee) by period for each day of dataDate's month. */
    private static Object days(Call call, boolean fee) {
        JsonObject[] pd = pointAndDevice(call);
        YearMonth month = Meter.month(call.str("dataDate"), YearMonth.now());
        JsonArray days = new JsonArray();
        for (LocalDate d : Meter.days(month)) {
            days.add(energyBean(d.format(Meter.DAY), Meter.energy(call.data, pd[0], pd[1], d), pd[0], fee));
        }
        JsonObject answer = new JsonObject();
        answer.add("days", days);
        return answer;
    }

    /** AppGetMonthEnergy(Fee)ByUser: energy (or its fee) by period for each month from beginDate to endDate. */
    private static Object months(Call call, boolean fee) {
        JsonObject[] pd = pointAndDevice(call);
        YearMonth begin = Meter.month(call.str("beginDate"), YearMonth.now());
        YearMonth end = Meter.month(call.str("endDate"), begin);
        if (end.isBefore(begin) || begin.plusMonths(60).isBefore(end)) {
            throw refuse("Choose at most five years, the begin month first");
        }
        JsonArray months = new JsonArray();
        for (YearMonth m = begin; !m.isAfter(end); m = m.plusMonths(1)) {
            List<LocalDate> days = Meter.days(m);
            double[] e = days.isEmpty() ? new double[4]
                    : Meter.energy(call.data, pd[0], pd[1], days.get(0), days.get(days.size() - 1));
            months.add(energyBean(m.format(YYYY_MM), e, pd[0], fee));
        }
        JsonObject answer = new JsonObject();
        answer.add("months", months);
        return answer;
    }

    /** AppLoadDeviceTreeByTariff: the electric devices of a measure point by room. */
    private static Object deviceTree(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId", "tariffinfoId"));
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject d : call.data.all("devices", "tariffInfoId", point.get("tariffInfoId"))) {
            if (Meter.electric(call.data, d)) {
                devices.add(d);
            }
        }
        return MonitorApi.tree(call, devices);
    }

    /** AppGetEnergyStatistics: energy, fee and largest demand of today, this month, last month and this year. */
    private static Object statistics(Call call) {
        List<JsonObject[]> meters = MonitorApi.meters(call);
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.from(today);
        YearMonth last = month.minusMonths(1);
        LocalDate[][] spans = {{today, today}, {month.atDay(1), today}, {last.atDay(1), last.atEndOfMonth()},
                {today.withDayOfYear(1), today}};
        double[][] rows = new double[3][4];
        for (int s = 0; s < spans.length; s++) {
            List<LocalDate> days = new ArrayList<>();
            for (LocalDate d = spans[s][0]; !d.isAfter(spans[s][1]); d = d.plusDays(1)) {
                days.add(d);
            }
            for (JsonObject[] pm : meters) {
                double[] e = Meter.energy(call.data, pm[0], pm[1], spans[s][0], spans[s][1]);
                rows[0][s] += Meter.sum(e);
                rows[1][s] += Meter.fee(pm[0], e);
                rows[2][s] += (double) Meter.maxDemand(call.data, pm[1], days)[0];
            }
        }
        String[][] names = {{"Energy", "kWh"}, {"Energy fee", "yuan"}, {"Maximum demand", "kW"}};
        JsonArray answer = new JsonArray();
        for (int r = 0; r < rows.length; r++) {
            answer.add(Data.obj("name", names[r][0], "unit", names[r][1], "dayData", Meter.text(rows[r][0]),
                    "monthData", Meter.text(rows[r][1]), "lastMonthData", Meter.text(rows[r][2]),
                    "yearData", Meter.text(rows[r][3]), "points", String.valueOf(meters.size())));
        }
        return answer;
    }

    /** AppGetTariffLoadGraphData: a measure point's load from 00:00 up to endTime, every 15 minutes. */
    private static Object tariffLoad(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime end = Meter.time(call.str("endTime"), now);
        if (end.isAfter(now)) {
            end = now;
        }
        JsonArray values = new JsonArray();
        for (JsonElement v : MonitorApi.curve(call.data, Meter.meterOf(call.data, point), "P", end.toLocalDate(), 15, false)) {
            String time = v.getAsJsonObject().get("time").getAsString();
            if (LocalDateTime.parse(time, Meter.STAMP).isAfter(end)) {
                break;
            }
            values.add(v);
        }
        JsonObject answer = Data.obj("date", end.toLocalDate().format(Meter.DAY));
        answer.add("values", values);
        return answer;
    }

    // ---- demand ----

    /** AppGetDayDemand: a day's demand curve (15-minute steps, up to now) with its largest, least and latest value. */
    private static Object dayDemand(Call call) {
        JsonObject point = Meter.measurePoint(call);
        JsonObject meter = Meter.meterOf(call.data, point);
        LocalDate day = Meter.date(call.str("curTime"), LocalDate.now());
        JsonArray graph = new JsonArray();
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        String maxTime = null;
        String minTime = null;
        String curTime = null;
        double cur = 0;
        for (JsonElement e : MonitorApi.curve(call.data, meter, "P", day, 15, false)) {
            JsonObject v = e.getAsJsonObject();
            LocalDateTime t = LocalDateTime.parse(v.get("time").getAsString(), Meter.STAMP);
            double value = v.get("value").getAsDouble();
            graph.add(Data.obj("time", t.format(HHMM), "value", value));
            if (value > max) {
                max = value;
                maxTime = t.format(Meter.MINUTE);
            }
            if (value < min) {
                min = value;
                minTime = t.format(Meter.MINUTE);
            }
            cur = value;
            curTime = t.format(Meter.MINUTE);
        }
        double declared = Data.num(point, "declaredDemand", 0);
        JsonObject answer = Data.obj("maxLoad", curTime == null ? 0 : Meter.r2(max), "maxLoadTime", maxTime,
                "minLoad", curTime == null ? 0 : Meter.r2(min), "minLoadTime", minTime, "curLoad", Meter.r2(cur),
                "curLoadTime", curTime, "demandBaseLine", declared,
                "demandOverLine", Meter.r2(declared * Meter.rule(call.data, "demandTolerance", 1.05)), "interval", 15);
        answer.add("graph", graph);
        return answer;
    }

    /** AppGetMonthDemand: the month's largest demand and when, the planned demand and the month's power factor. */
    private static Object monthDemand(Call call) {
        JsonObject point = Meter.measurePoint(call);
        YearMonth month = Meter.month(call);
        JsonObject meter = Meter.meterOf(call.data, point);
        Object[] max = Meter.maxDemand(call.data, meter, Meter.days(month));
        return Data.obj("maxDemand", Meter.r2((double) max[0]),
                "maxDemandTime", max[1] == null ? null : ((LocalDateTime) max[1]).format(Meter.MINUTE),
                "planDemand", point.get("planDemand"),
                "monthPowerFactory", Meter.round(Meter.powerFactor(call.data, meter, Meter.days(month)), 3),
                "approvedPowerFactory", Meter.rule(call.data, "standardPowerFactor", 0.9));
    }

    /** AppGetMonthDemandFeeInfo: the month's demand, capacity, energy and adjustment fees and the best declaration. */
    private static Object monthDemandFee(Call call) {
        JsonObject point = Meter.measurePoint(call);
        YearMonth month = Meter.month(call);
        double[] bill = Meter.bill(call.data, point, month);
        double[] save = saving(call.data, point, month);
        return Data.obj("demandBasicFee", Meter.r2(Meter.demandFee(call.data, point, Data.num(point, "declaredDemand", 0), bill[7])),
                "capacityFee", Meter.r2(Meter.capacityFee(point)), "electricityFee", Meter.r2(bill[4]),
                "adjustFee", Meter.r2(bill[6]), "saveFee", Meter.r2(save[0] - save[1]),
                "demandPlan", Meter.r2(save[2]), "demandPlanFee", Meter.r2(save[4]));
    }

    /** AppGetMonthSaveTarif: curTime's month: its largest demand, the best declaration and what it saves. */
    private static Object monthSaveTarif(Call call) {
        JsonObject point = Meter.measurePoint(call);
        YearMonth month = Meter.month(call.str("curTime"), YearMonth.now());
        double[] save = saving(call.data, point, month);
        double declared = Data.num(point, "declaredDemand", 0);
        return Data.obj("monthMaxDemand", Meter.r2(save[3]), "saveTarif", Meter.r2(save[0] - save[1]),
                "demandPlan", Meter.r2(save[2]), "savePower", Meter.r2(Math.max(0, declared - save[2])),
                "time", month.format(YYYY_MM));
    }

    /** AppGetYearDifTarif: each month of a year: the basic fee and the energy fee of each tariff period. */
    private static Object yearDifTarif(Call call) {
        JsonObject point = Meter.measurePoint(call);
        int year = call.integer("year", LocalDate.now().getYear());
        JsonArray answer = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            YearMonth month = YearMonth.of(year, m);
            if (Meter.lastDay(month) == null) {
                break;
            }
            double[] bill = Meter.bill(call.data, point, month);
            answer.add(Data.obj("month", month.format(YYYYMM), "basicValue", Meter.r2(bill[5]),
                    "tipValue", Meter.r2(bill[0] * Meter.price(point, 0)), "peakValue", Meter.r2(bill[1] * Meter.price(point, 1)),
                    "flatValue", Meter.r2(bill[2] * Meter.price(point, 2)), "valleyValue", Meter.r2(bill[3] * Meter.price(point, 3))));
        }
        return answer;
    }

    // ---- electric charge ----

    private static boolean monthly(Call call) {
        return "month".equalsIgnoreCase(call.str("type"));
    }

    /** LoadBasicFeeBarGraph: the basic fee by demand and by capacity of the 12 months before queryDate's, and advice. */
    private static Object basicFeeBars(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        YearMonth selected = Meter.month(call.str("queryDate"), YearMonth.now());
        JsonArray byDemand = new JsonArray();
        JsonArray byCapacity = new JsonArray();
        double demandTotal = 0;
        double capacityTotal = 0;
        for (int i = 12; i >= 0; i--) {
            YearMonth m = selected.minusMonths(i);
            List<LocalDate> days = Meter.days(m);
            if (days.isEmpty()) {
                continue;
            }
            double max = (double) Meter.maxDemand(call.data, Meter.meterOf(call.data, point), days)[0];
            double demand = Meter.demandFee(call.data, point, Meter.bestDeclaration(call.data, point, max), max);
            double capacity = Meter.capacityFee(point);
            byDemand.add(Data.obj("time", m.format(YYYY_MM), "value", Meter.r2(demand)));
            byCapacity.add(Data.obj("time", m.format(YYYY_MM), "value", Meter.r2(capacity)));
            if (i > 0) {
                demandTotal += demand;
                capacityTotal += capacity;
            }
        }
        String advise = demandTotal < capacityTotal
                ? "Counting the basic fee by demand would have cost " + Meter.text(capacityTotal - demandTotal) + " yuan less over the 12 months."
                : "Counting the basic fee by capacity would have cost " + Meter.text(demandTotal - capacityTotal) + " yuan less over the 12 months.";
        JsonObject answer = Data.obj("advise", advise);
        answer.add("basicFeeData", byDemand);
        answer.add("transformerData", byCapacity);
        return answer;
    }

    /**
     * LoadDemandCurveByType: demand of queryDate's day (every 5 minutes) and of the day before, or
     * each day's largest demand of the month and of the month before; basicLine the declared demand.
     */
    private static Object demandCurve(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        JsonObject meter = Meter.meterOf(call.data, point);
        JsonObject answer = Data.obj("basicLine", Data.num(point, "declaredDemand", 0));
        if (monthly(call)) {
            YearMonth month = Meter.month(call.str("queryDate"), YearMonth.now());
            answer.add("thisData", dailyMax(call.data, meter, month));
            answer.add("lastData", dailyMax(call.data, meter, month.minusMonths(1)));
        } else {
            LocalDate day = Meter.date(call.str("queryDate"), LocalDate.now());
            answer.add("thisData", minuteCurve(call.data, meter, "P", day, 5, Meter.MINUTE));
            answer.add("lastData", minuteCurve(call.data, meter, "P", day.minusDays(1), 5, Meter.MINUTE));
        }
        return answer;
    }

    private static JsonArray dailyMax(Data data, JsonObject meter, YearMonth month) {
        JsonArray list = new JsonArray();
        for (LocalDate d : Meter.days(month)) {
            list.add(Data.obj("time", d.format(Meter.DAY), "value", Meter.r2((double) Meter.maxDemand(data, meter, List.of(d))[0])));
        }
        return list;
    }

    /** A point's curve of a day every step minutes with times in the given form. */
    private static JsonArray minuteCurve(Data data, JsonObject device, String point, LocalDate day, int step, DateTimeFormatter form) {
        JsonArray list = new JsonArray();
        for (JsonElement e : MonitorApi.curve(data, device, point, day, step, false)) {
            JsonObject v = e.getAsJsonObject();
            list.add(Data.obj("time", LocalDateTime.parse(v.get("time").getAsString(), Meter.STAMP).format(form),
                    "value", v.get("value").getAsDouble()));
        }
        return list;
    }

    /** LoadEnergyCurve: a measure point's load of queryDate's day every 5 minutes ("HH:mm"). */
    private static Object energyCurve(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        return minuteCurve(call.data, Meter.meterOf(call.data, point), "P", Meter.date(call.str("queryDate"), LocalDate.now()), 5, HHMM);
    }

    /** LoadPerHourPowerOfDay: a measure point's energy of each hour of queryDate's day (time: the hour, "0" to "23"). */
    private static Object perHour(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        LocalDate day = Meter.date(call.str("queryDate"), LocalDate.now());
        Meter.Day p = Meter.power(call.data, Meter.meterOf(call.data, point), day);
        double[] hours = new double[24];
        for (int i = 0; i < Meter.come(day, p); i++) {
            hours[i * p.step / 60] += p.v[i] * p.step / 60.0;
        }
        JsonArray answer = new JsonArray();
        for (int h = 0; h < 24; h++) {
            answer.add(Data.obj("time", String.valueOf(h), "value", Meter.r2(hours[h])));
        }
        return answer;
    }

    /** LoadMultiRateOfDay: the tariff period and price of each hour of queryDate's day. */
    private static Object multiRate(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        JsonArray answer = new JsonArray();
        for (int h = 0; h < 24; h++) {
            int period = Meter.period(point, h * 60);
            answer.add(Data.obj("time", String.format("%02d:00", h), "value", Meter.price(point, period), "type", period));
        }
        return answer;
    }

    /** LoadTotalElecDataByType: queryDate's month's bill: total, basic, energy and power factor fees, cost per kWh. */
    private static Object totalElec(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        double[] bill = Meter.bill(call.data, point, Meter.month(call.str("queryDate"), YearMonth.now()));
        double energy = bill[0] + bill[1] + bill[2] + bill[3];
        double total = bill[4] + bill[5] + bill[6];
        return Data.obj("totalFee", Meter.r2(total), "basicFee", Meter.r2(bill[5]), "elecFee", Meter.r2(bill[4]),
                "powerFee", Meter.r2(bill[6]), "perDegreeCost", Meter.round(energy == 0 ? 0 : total / energy, 4));
    }

    // ---- power factor ----

    /** LoadFactorDeviceList: the electric devices of a measure point as {id, desc}. */
    private static Object factorDevices(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        JsonArray answer = new JsonArray();
        for (JsonObject d : call.data.all("devices", "tariffInfoId", point.get("tariffInfoId"))) {
            if (Meter.electric(call.data, d)) {
                answer.add(Data.obj("id", Data.str(d, "deviceId"), "desc", Data.str(d, "deviceName")));
            }
        }
        return answer;
    }

    /** The days of queryDate's month (type month) or queryDate's day. */
    private static List<LocalDate> span(Call call, boolean previous) {
        if (monthly(call)) {
            YearMonth m = Meter.month(call.str("queryDate"), YearMonth.now());
            return Meter.days(previous ? m.minusMonths(1) : m);
        }
        LocalDate d = Meter.date(call.str("queryDate"), LocalDate.now());
        return List.of(previous ? d.minusDays(1) : d);
    }

    /** LoadFactorCurve: a device's power factor every 15 minutes of the day, or each day's mean of the month, with the span before. */
    private static Object factorCurve(Call call) {
        JsonObject device = Meter.device(call, call.id("deviceId"));
        JsonObject answer = new JsonObject();
        answer.add("thisFactorData", factorSeries(call, device, span(call, false)));
        answer.add("lastFactorData", factorSeries(call, device, span(call, true)));
        return answer;
    }

    private static JsonArray factorSeries(Call call, JsonObject device, List<LocalDate> days) {
        JsonArray list = new JsonArray();
        if (monthly(call)) {
            for (LocalDate d : days) {
                list.add(Data.obj("time", d.format(DateTimeFormatter.BASIC_ISO_DATE),
                        "value", Meter.round(Meter.powerFactor(call.data, device, List.of(d)), 3)));
            }
        } else {
            for (LocalDate d : days) {
                list.addAll(MonitorApi.curve(call.data, device, "PF", d, 15, false));
            }
        }
        return list;
    }

    /** LoadFactorListByDevice: each device's mean and least power factor of the span and its lowest values. */
    private static Object factorList(Call call) {
        JsonObject point = ProjectApi.measurePoint(call, call.id("tariffInfoId"));
        List<LocalDate> days = span(call, false);
        double standard = Meter.rule(call.data, "standardPowerFactor", 0.9);
        JsonArray list = new JsonArray();
        for (JsonObject d : call.data.all("devices", "tariffInfoId", point.get("tariffInfoId"))) {
            if (!Meter.electric(call.data, d)) {
                continue;
            }
            List<double[]> values = new ArrayList<>();
            for (LocalDate day : days) {
                Meter.Day pf = Meter.series(call.data, d, "PF", day);
                for (int i = 0; i < Meter.come(day, pf); i++) {
                    values.add(new double[]{pf.v[i], i * pf.step, days.indexOf(day)});
                }
            }
            values.sort((a, b) -> Double.compare(a[0], b[0]));
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(FACTOR_TOP, values.size()); i++) {
                double[] v = values.get(i);
                LocalDateTime t = days.get((int) v[2]).atStartOfDay().plusMinutes((long) v[1]);
                top.add(Data.obj("serial", String.valueOf(i + 1), "value", Meter.round(v[0], 3), "time", t.format(Meter.STAMP)));
            }
            double avg = Meter.powerFactor(call.data, d, days);
            list.add(Data.obj("id", Data.str(d, "deviceId"), "desc", Data.str(d, "deviceName"),
                    "status", avg >= standard ? "Qualified" : "Not qualified", "avgValue", Meter.round(avg, 3),
                    "minValue", values.isEmpty() ? null : Meter.round(values.get(0)[0], 3)));
            list.get(list.size() - 1).getAsJsonObject().add("factorTopList", top);
        }
        double avg = Meter.powerFactor(call.data, Meter.meterOf(call.data, point), days);
        JsonObject answer = Data.obj("avgFactor", Meter.round(avg, 3), "status", avg >= standard ? "Qualified" : "Not qualified",
                "advise", avg >= standard
                        ? "The power factor meets the standard " + standard + "; the adjustment lowers the bill."
                        : "The power factor is below the standard " + standard + "; reactive compensation would avoid the adjustment fee.");
        answer.add("factorByDeviceList", list);
        return answer;
    }
}
