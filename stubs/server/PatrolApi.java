// Stand-in replacement for the maker's energy platform server: patrol (maintenance) orders made
// from the templates of data.json, their report forms with defects, remarks and signature, the
// review, and the Word export of a report.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Call.refuse;

final class PatrolApi {
    /** States: 0 not started, 1 in progress, 2 awaiting review, 3 finished, 4 returned. */
    private static final String[] STATES = {"Not started", "In progress", "Awaiting review", "Finished", "Returned"};
    private static final String[] BUG_LEVELS = {null, "Ordinary", "Serious", "Urgent"};
    private static final String[] BUG_RESULTS = {null, "Handled", "Not handled"};
    /** pushType of user messages about patrol orders. */
    private static final int PATROL_MESSAGE = 2;

    private PatrolApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/Patrol/GetPatrolTaskList", PatrolApi::taskList);
        routes.put("AppApi/DaylyPatrol/LoadPatrolTemplateAndUserList", PatrolApi::templatesAndUsers);
        routes.put("AppApi/DaylyPatrol/SavePatrolReport", PatrolApi::create);
        routes.put("AppApi/Patrol/GetPatrolReportDetailInfo", PatrolApi::detail);
        routes.put("AppApi/Patrol/GetPatrolReportScopeInfo", PatrolApi::scopes);
        routes.put("AppApi/Patrol/UpdatePatrolReportInfo", PatrolApi::update);
        routes.put("AppApi/Patrol/OperatePatrolContentRemark", PatrolApi::operateRemark);
        routes.put("AppApi/Patrol/AddPatrolBug", PatrolApi::saveBug);
        routes.put("AppApi/Patrol/deletePatrolBug", PatrolApi::deleteBug);
        routes.put("AppApi/Patrol/SavePatrolSign", PatrolApi::sign);
        routes.put("AppApi/Patrol/downWordInspectionDetail", PatrolApi::exportWord);
    }

    private static int state(JsonObject job) {
        return (int) Data.num(job, "state", 0);
    }

    private static String stateDesc(JsonObject job) {
        return STATES[Math.max(0, Math.min(STATES.length - 1, state(job)))];
    }

    private static String desc(String[] names, JsonElement value) {
        int i = value == null || !value.isJsonPrimitive() ? 0 : (int) value.getAsDouble();
        return i > 0 && i < names.length ? names[i] : null;
    }

    private static JsonArray users(JsonObject job) {
        return Data.arr(job, "patrolUserIds");
    }

    /** The orders a user sees: an electrician those he patrols, others those of their projects. */
    private static List<JsonObject> visible(Call call, JsonObject user) {
        Set<String> factories = new HashSet<>();
        ProjectApi.factories(call, user).forEach(f -> factories.add(Data.key(f.get("factoryId"))));
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : call.data.list("patrolJobs")) {
            JsonObject job = e.getAsJsonObject();
            if (RepairApi.role(user) == 3 ? RepairApi.contains(users(job), user.get("userId"))
                    : factories.contains(Data.key(job.get("factoryId")))) {
                jobs.add(job);
            }
        }
        jobs.sort(Comparator.comparingDouble((JsonObject j) -> Data.num(j, "jobId", 0)).reversed());
        return jobs;
    }

    private static JsonObject job(Call call, String jobId) {
        if (jobId == null) {
            throw refuse("No patrol order chosen");
        }
        for (JsonObject job : visible(call, call.user())) {
            if (Data.key(job.get("jobId")).equals(jobId)) {
                return job;
            }
        }
        throw refuse("No patrol order " + jobId + " for this user");
    }

    /** Refuses unless the order is in one of the states. */
    private static void expect(JsonObject job, String action, int... states) {
        for (int s : states) {
            if (state(job) == s) {
                return;
            }
        }
        throw refuse("Patrol " + Data.str(job, "workNumber") + " is " + stateDesc(job).toLowerCase()
                + "; it cannot be " + action + " now");
    }

    /** Form changes (items, defects, remarks, signature) are open while the patrol runs or was returned. */
    private static void expectOpen(JsonObject job) {
        expect(job, "changed", 1, 2, 4);
    }

    /**
     * The order's report scopes, made from its template on first use. Ids follow the order:
     * scope jobId*100+n, item scopeId*100+n, option itemId*10+n.
     */
    private static JsonArray scopesOf(Call call, JsonObject job) {
        if (job.has("scopes")) {
            return job.getAsJsonArray("scopes");
        }
        JsonObject template = call.data.find("patrolTemplates", "id", job.get("templateId"));
        JsonArray scopes = new JsonArray();
        long jobId = (long) Data.num(job, "jobId", 0);
        int s = 0;
        for (JsonElement e : Data.arr(template, "scopes")) {
            JsonObject t = e.getAsJsonObject();
            long scopeId = jobId * 100 + ++s;
            JsonArray items = new JsonArray();
            int i = 0;
            for (JsonElement name : Data.arr(t, "items")) {
                long itemId = scopeId * 100 + ++i;
                JsonArray options = new JsonArray();
                int o = 0;
                for (String option : new String[]{"Normal", "Abnormal"}) {
                    options.add(Data.obj("optionId", itemId * 10 + ++o, "optionName", option, "select", 0));
                }
                JsonObject item = Data.obj("itemId", itemId, "itemName", name.getAsString(), "extraText", "");
                item.add("options", options);
                items.add(item);
            }
            JsonObject scope = Data.obj("scopeId", scopeId, "scopeName", Data.str(t, "scopeName"));
            scope.add("items", items);
            scopes.add(scope);
        }
        job.add("scopes", scopes);
        return scopes;
    }

    /** The order and scope of a scopeId the user may see; refused otherwise. */
    private static JsonObject[] scope(Call call, String scopeId) {
        long id;
        try {
            id = Long.parseLong(String.valueOf(scopeId));
        } catch (NumberFormatException e) {
            throw refuse("No report part " + scopeId);
        }
        JsonObject job = job(call, String.valueOf(id / 100));
        for (JsonElement e : scopesOf(call, job)) {
            if (Data.key(e.getAsJsonObject().get("scopeId")).equals(scopeId)) {
                return new JsonObject[]{job, e.getAsJsonObject()};
            }
        }
        throw refuse("No report part " + scopeId);
    }

    private static JsonObject item(Call call, JsonObject job) {
        JsonObject factory = RepairApi.factoryOf(call, job);
        JsonObject item = Data.pick(job, "jobId", "workNumber", "state", "factoryId", "planBeginTime", "planEndTime",
                "modifyTime");
        item.addProperty("stateDesc", stateDesc(job));
        item.addProperty("factoryName", Data.str(factory, "factoryName"));
        item.addProperty("factoryAddress", Data.str(factory, "address"));
        item.addProperty("chargeName", RepairApi.fullName(call, job.get("chargeId")));
        item.add("patrolUsers", RepairApi.names(call, users(job)));
        return item;
    }

    /**
     * GetPatrolTaskList: bussType 1 lists the orders still open for the user (an electrician's to
     * do, a monitor's unfinished); bussType 0 filters by factoryId and jobStatus.
     */
    private static Object taskList(Call call) {
        JsonObject user = call.user();
        boolean mine = call.integer("bussType", 0) == 1;
        String factoryId = call.id("factoryId");
        Set<String> states = RepairApi.keys(call.array("jobStatus"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject job : visible(call, user)) {
            int state = state(job);
            if (mine ? (RepairApi.role(user) == 3 ? state == 2 || state == 3 : state == 3)
                    : factoryId != null && !factoryId.equals(Data.key(job.get("factoryId")))
                    || !states.isEmpty() && !states.contains(String.valueOf(state))) {
                continue;
            }
            found.add(item(call, job));
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** LoadPatrolTemplateAndUserList: pickers for a new order (factories, templates, patrol electricians: type 301). */
    private static Object templatesAndUsers(Call call) {
        JsonObject user = call.user();
        JsonArray factories = new JsonArray();
        ProjectApi.factories(call, user).forEach(f -> factories.add(Data.obj("id", f.get("factoryId"),
                "desc", f.get("shortName") != null ? f.get("shortName") : f.get("factoryName"))));
        JsonArray templates = new JsonArray();
        call.data.list("patrolTemplates").forEach(t -> templates.add(Data.pick(t.getAsJsonObject(), "id", "desc")));
        String factoryId = call.id("factoryId");
        JsonObject factory = factoryId == null || factoryId.equals("0")
                ? call.data.find("factories", "partnerId", user.get("partnerId"))
                : ProjectApi.factory(call, factoryId);
        JsonArray people = new JsonArray();
        if (factory != null) {
            RepairApi.staff(call, factory, 3).forEach(id -> {
                if (Data.num(call.data.find("users", "userId", id), "appUserType", 0) == 301) {
                    people.add(Data.obj("id", id, "desc", RepairApi.fullName(call, id)));
                }
            });
        }
        JsonObject answer = new JsonObject();
        answer.add("factoryList", factories);
        answer.add("patrolTemplateList", templates);
        answer.add("patrolUserList", people);
        return answer;
    }

    /** SavePatrolReport: a new order in state 0 for the chosen electricians; they get a message. */
    private static Object create(Call call) {
        JsonObject user = call.user();
        if (RepairApi.role(user) != 1 && RepairApi.role(user) != 2) {
            throw refuse("Your role may not create patrol orders");
        }
        JsonObject factory = ProjectApi.factory(call, call.id("factoryId"));
        JsonObject template = call.data.find("patrolTemplates", "id", call.id("patrolTemplate"));
        if (template == null) {
            throw refuse("Please choose the maintenance table");
        }
        JsonArray workers = call.array("patrolWireman");
        if (workers.isEmpty()) {
            throw refuse("Please choose the check persons");
        }
        for (JsonElement id : workers) {
            if (call.data.find("users", "userId", id) == null) {
                throw refuse("No user " + Data.key(id));
            }
        }
        String begin = call.str("patrolBeginTime");
        String end = call.str("patrolEndTime");
        if (begin != null && end != null && begin.compareTo(end) > 0) {
            throw refuse("The end time is before the start time");
        }
        long id = call.data.nextId("patrolJobs", "jobId");
        String now = RepairApi.now();
        JsonObject job = Data.obj("jobId", id, "workNumber", String.format("XJ%s%04d",
                        now.substring(0, 10).replace("-", ""), id), "state", 0, "factoryId", factory.get("factoryId"),
                "templateId", template.get("id"), "chargeId", user.get("userId"), "planBeginTime", begin,
                "planEndTime", end, "createTime", now, "modifyTime", now);
        job.add("patrolUserIds", workers);
        call.data.list("patrolJobs").add(job);
        RepairApi.notify(call, workers, PATROL_MESSAGE, id,
                "Patrol " + Data.str(job, "workNumber") + " at " + Data.str(factory, "factoryName")
                        + " was assigned to you");
        JsonObject answer = new JsonObject();
        answer.add("patrolTemplateList", new JsonArray());
        answer.add("patrolUserList", new JsonArray());
        return answer;
    }

    /** GetPatrolReportDetailInfo: the order with its repairs, defect counts and reviews. */
    private static Object detail(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        JsonObject factory = RepairApi.factoryOf(call, job);
        JsonObject detail = item(call, job);
        detail.addProperty("concatUserName", Data.str(factory, "electricUserLeader"));
        detail.addProperty("concatPhone", Data.str(factory, "electricUserLeaderContactNum"));
        detail.add("latitude", factory.get("latitude"));
        detail.add("longitude", factory.get("longitude"));
        List<JsonObject> bugs = call.data.all("patrolBugs", "jobId", job.get("jobId"));
        detail.addProperty("defectNumber", bugs.size());
        detail.addProperty("handeDefectNumber",
                bugs.stream().filter(b -> Data.num(b, "bugDealResult", 0) == 1).count());
        detail.addProperty("checkNumber", Data.arr(job, "checkResult").size());
        JsonArray repairs = new JsonArray();
        for (JsonElement e : scopesOf(call, job)) {
            for (JsonObject remark : call.data.all("patrolRemarks", "scopeId", e.getAsJsonObject().get("scopeId"))) {
                JsonObject repair = call.data.find("repairJobs", "jobId", remark.get("repairId"));
                if (repair != null) {
                    repairs.add(Data.obj("repairId", repair.get("jobId"), "workNumber", Data.str(repair, "workNumber"),
                            "stateDesc", RepairApi.stateDesc(repair),
                            "repairTime", Data.str(repair, "createTime"),
                            "content", Data.str(repair.getAsJsonObject("content"), "content")));
                }
            }
        }
        detail.add("repairs", repairs);
        detail.add("checkResult", Data.arr(job, "checkResult").deepCopy());
        return detail;
    }

    private static JsonObject bug(Call call, JsonObject bug) {
        JsonObject out = bug.deepCopy();
        out.remove("jobId");
        out.remove("scopeId");
        out.addProperty("levelDesc", desc(BUG_LEVELS, bug.get("level")));
        out.addProperty("bugDealResultDesc", desc(BUG_RESULTS, bug.get("bugDealResult")));
        out.addProperty("createrName", RepairApi.fullName(call, bug.get("creater")));
        out.addProperty("handerName", RepairApi.fullName(call, bug.get("hander")));
        return out;
    }

    /** GetPatrolReportScopeInfo: the report form, part by part, with defects, remarks and signature. */
    private static Object scopes(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        JsonArray answer = new JsonArray();
        for (JsonElement e : scopesOf(call, job)) {
            JsonObject scope = e.getAsJsonObject().deepCopy();
            JsonArray bugs = new JsonArray();
            call.data.all("patrolBugs", "scopeId", scope.get("scopeId")).forEach(b -> bugs.add(bug(call, b)));
            JsonArray remarks = new JsonArray();
            call.data.all("patrolRemarks", "scopeId", scope.get("scopeId")).forEach(remarks::add);
            scope.add("patrolBugVos", bugs);
            scope.add("remarks", remarks);
            if (job.has("sign")) {
                scope.add("sign", job.get("sign"));
            }
            answer.add(scope);
        }
        return answer;
    }

    /**
     * UpdatePatrolReportInfo, by operateType: 0 start (patrol electrician; 0 to 1), 1 submit the
     * form (1, 2 or 4 to 2), 3 pass and 4 return the review (monitor; 2 or 4 to 3 or 4).
     */
    private static Object update(Call call) {
        JsonObject user = call.user();
        JsonObject job = job(call, call.id("jobId"));
        String who = Data.str(user, "fullName");
        int type = call.integer("operateType", -1);
        switch (type) {
            case 0:
                expect(job, "started", 0);
                if (!RepairApi.contains(users(job), user.get("userId"))) {
                    throw refuse("Only the patrol's check persons can start it");
                }
                job.add("startLatitude", call.body.get("latitude"));
                job.add("startLongitude", call.body.get("longitude"));
                job.addProperty("state", 1);
                break;
            case 1:
                expectOpen(job);
                submit(call, job);
                job.addProperty("state", 2);
                RepairApi.notify(call, RepairApi.single(job.get("chargeId")), PATROL_MESSAGE, job.get("jobId"),
                        "Patrol " + Data.str(job, "workNumber") + " awaits your review");
                break;
            case 3:
            case 4: {
                if (RepairApi.role(user) != 1 && RepairApi.role(user) != 2) {
                    throw refuse("Your role may not review a patrol");
                }
                expect(job, "reviewed", 2, 4);
                String result = RepairApi.text(call, "checkResult");
                if (type == 4 && RepairApi.blank(result)) {
                    throw refuse("Please give the reason for returning the patrol");
                }
                JsonArray checks = job.has("checkResult") ? job.getAsJsonArray("checkResult") : new JsonArray();
                checks.add(Data.obj("pkid", checks.size() + 1, "workOrderId", job.get("jobId"), "checkTime",
                        RepairApi.now(), "checkResult", RepairApi.blank(result) ? "Passed" : result, "checkUser", who));
                job.add("checkResult", checks);
                job.addProperty("state", type == 3 ? 3 : 4);
                if (type == 4) {
                    RepairApi.notify(call, users(job), PATROL_MESSAGE, job.get("jobId"),
                            "Patrol " + Data.str(job, "workNumber") + " was returned: " + result);
                }
                break;
            }
            default:
                throw refuse("Unknown operateType " + type);
        }
        job.addProperty("modifyTime", RepairApi.now());
        return null;
    }

    /** Takes the option choices and extra texts of the submitted scopes (matched by ids) into the report. */
    private static void submit(Call call, JsonObject job) {
        JsonArray sent = call.array("scopes");
        if (sent.isEmpty()) {
            throw refuse("The form is empty");
        }
        for (JsonElement s : sent) {
            JsonObject mine = find(scopesOf(call, job), "scopeId", s.getAsJsonObject().get("scopeId"));
            if (mine == null) {
                throw refuse("No report part " + Data.key(s.getAsJsonObject().get("scopeId")) + " in this patrol");
            }
            for (JsonElement i : Data.arr(s.getAsJsonObject(), "items")) {
                JsonObject item = find(Data.arr(mine, "items"), "itemId", i.getAsJsonObject().get("itemId"));
                if (item == null) {
                    continue;
                }
                String extra = Data.str(i.getAsJsonObject(), "extraText");
                if (extra != null) {
                    item.addProperty("extraText", extra);
                }
                int chosen = 0;
                for (JsonElement o : Data.arr(i.getAsJsonObject(), "options")) {
                    JsonObject option = find(Data.arr(item, "options"), "optionId",
                            o.getAsJsonObject().get("optionId"));
                    if (option != null) {
                        int select = Data.num(o.getAsJsonObject(), "select", 0) == 1 ? 1 : 0;
                        option.addProperty("select", select);
                        chosen += select;
                    }
                }
                if (chosen > 1) {
                    throw refuse("Choose one result for " + Data.str(item, "itemName"));
                }
            }
        }
    }

    private static JsonObject find(JsonArray list, String field, JsonElement value) {
        for (JsonElement e : list) {
            if (Data.key(e.getAsJsonObject().get(field)) != null
                    && Data.key(e.getAsJsonObject().get(field)).equals(Data.key(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** OperatePatrolContentRemark (multipart): a remark of a report part, added, changed or deleted. */
    private static Object operateRemark(Call call) {
        JsonObject[] owner = scope(call, call.id("scopeId"));
        expectOpen(owner[0]);
        return RepairApi.remarkOperation(call, "patrolRemarks", Data.obj("scopeId", owner[1].get("scopeId")),
                "scopeId");
    }

    /**
     * AddPatrolBug (multipart): a new defect of a report part, or (with pkid) a changed one;
     * photos in image, videos in image2, delPics removes old ones.
     */
    private static Object saveBug(Call call) {
        JsonObject user = call.user();
        JsonObject[] owner = scope(call, call.id("patrolReportContentId"));
        JsonObject job = owner[0];
        if (!Data.key(job.get("jobId")).equals(call.id("patrolReportId"))) {
            throw refuse("The report part is not in patrol " + call.id("patrolReportId"));
        }
        expectOpen(job);
        String content = RepairApi.text(call, "content");
        if (RepairApi.blank(content)) {
            throw refuse("Please describe the defect");
        }
        String level = Data.key(RepairApi.text(call, "level"));
        if (level == null || !level.matches("[123]")) {
            throw refuse("Please choose the defect level");
        }
        String pkid = Data.key(RepairApi.text(call, "pkid"));
        JsonObject bug;
        if (pkid == null) {
            bug = Data.obj("bugId", call.data.nextId("patrolBugs", "bugId"), "jobId", job.get("jobId"),
                    "scopeId", owner[1].get("scopeId"), "creater", user.get("userId"), "createTime", RepairApi.now());
            call.data.list("patrolBugs").add(bug);
        } else {
            bug = call.data.find("patrolBugs", "bugId", pkid);
            if (bug == null || !Data.key(bug.get("jobId")).equals(Data.key(job.get("jobId")))) {
                throw refuse("No defect " + pkid + " in this patrol");
            }
        }
        bug.addProperty("bugContent", content);
        bug.addProperty("level", Integer.parseInt(level));
        bug.addProperty("resultContent", RepairApi.text(call, "bugDealContent"));
        bug.addProperty("deviceName", RepairApi.text(call, "deviceName"));
        bug.addProperty("deviceId", RepairApi.text(call, "deviceId"));
        bug.addProperty("deviceType", Data.key(RepairApi.text(call, "deviceType")));
        String result = Data.key(RepairApi.text(call, "bugDealResult"));
        bug.addProperty("bugDealResult", result == null ? null : Integer.valueOf(result));
        if ("1".equals(result)) {
            bug.add("hander", user.get("userId"));
            bug.addProperty("handerTime", RepairApi.now());
        }
        for (String[] photos : new String[][]{{"images1", "image"}, {"images2", "image2"}}) {
            JsonArray images = bug.has(photos[0]) ? bug.getAsJsonArray(photos[0]) : new JsonArray();
            RepairApi.dropImages(images, RepairApi.text(call, "delPics"));
            RepairApi.saveImages(call, photos[1]).forEach(images::add);
            bug.add(photos[0], images);
        }
        return bug(call, bug);
    }

    /** deletePatrolBug: removes a defect of an open patrol. */
    private static Object deleteBug(Call call) {
        JsonObject bug = call.data.find("patrolBugs", "bugId", call.id("pkid"));
        if (bug == null) {
            throw refuse("No defect " + call.id("pkid"));
        }
        expectOpen(job(call, Data.key(bug.get("jobId"))));
        call.data.list("patrolBugs").remove(bug);
        return null;
    }

    /** SavePatrolSign (multipart): the customer's signature on a patrol report, replacing delPics. */
    private static Object sign(Call call) {
        JsonObject job = job(call, call.id("patrolReportId"));
        expectOpen(job);
        List<Call.Part> files = call.files.getOrDefault("image", List.of());
        if (files.isEmpty()) {
            throw refuse("No signature image");
        }
        JsonObject image = RepairApi.saveImage(call, files.get(0), 1);
        job.add("sign", image);
        return image;
    }

    /**
     * downWordInspectionDetail: the report as a Word (RTF) document built from the order's form;
     * a refusal is an HTTP error, as the app saves any 2xx body as the document.
     */
    private static Object exportWord(Call call) {
        try {
            return word(call);
        } catch (Call.Refused e) {
            return new EnergyServer.Raw(403, "application/json; charset=utf-8",
                    Data.obj("error", e.getMessage()).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Object word(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        JsonObject factory = RepairApi.factoryOf(call, job);
        if (call.id("factoryId") != null && !call.id("factoryId").equals(Data.key(job.get("factoryId")))) {
            throw refuse("Patrol " + Data.str(job, "workNumber") + " is not of project " + call.id("factoryId"));
        }
        StringBuilder doc = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}\\fs22\n");
        doc.append("{\\pard\\qc\\b\\fs32 ").append(rtf("Inspection report " + Data.str(job, "workNumber")))
                .append("\\par}\n");
        line(doc, "Project", Data.str(factory, "factoryName"));
        line(doc, "Address", Data.str(factory, "address"));
        line(doc, "State", stateDesc(job));
        line(doc, "Planned", Data.str(job, "planBeginTime") + " - " + Data.str(job, "planEndTime"));
        line(doc, "Person in charge", RepairApi.fullName(call, job.get("chargeId")));
        line(doc, "Check persons", String.join(", ", names(call, job)));
        for (JsonElement e : scopesOf(call, job)) {
            JsonObject scope = e.getAsJsonObject();
            doc.append("{\\pard\\sb200\\b ").append(rtf(Data.str(scope, "scopeName"))).append("\\par}\n");
            for (JsonElement i : Data.arr(scope, "items")) {
                JsonObject item = i.getAsJsonObject();
                String result = "Not checked";
                for (JsonElement o : Data.arr(item, "options")) {
                    if (Data.num(o.getAsJsonObject(), "select", 0) == 1) {
                        result = Data.str(o.getAsJsonObject(), "optionName");
                    }
                }
                String extra = Data.str(item, "extraText");
                doc.append("\\trowd\\cellx6000\\cellx9000 ").append(rtf(Data.str(item, "itemName"))).append("\\cell ")
                        .append(rtf(result + (RepairApi.blank(extra) ? "" : " (" + extra + ")")))
                        .append("\\cell\\row\n");
            }
            for (JsonObject b : call.data.all("patrolBugs", "scopeId", scope.get("scopeId"))) {
                line(doc, "Defect (" + desc(BUG_LEVELS, b.get("level")) + ")", Data.str(b, "bugContent"));
            }
            for (JsonObject r : call.data.all("patrolRemarks", "scopeId", scope.get("scopeId"))) {
                line(doc, "Remark", Data.str(r, "remarkName"));
            }
        }
        for (JsonElement c : Data.arr(job, "checkResult")) {
            line(doc, "Review " + Data.str(c.getAsJsonObject(), "checkTime"),
                    Data.str(c.getAsJsonObject(), "checkUser") + ": " + Data.str(c.getAsJsonObject(), "checkResult"));
        }
        doc.append("}\n");
        return new EnergyServer.Raw(200, "application/msword", doc.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static List<String> names(Call call, JsonObject job) {
        List<String> names = new ArrayList<>();
        RepairApi.names(call, users(job)).forEach(n -> names.add(n.isJsonNull() ? "-" : n.getAsString()));
        return names;
    }

    private static void line(StringBuilder doc, String label, String value) {
        doc.append("{\\pard\\b ").append(rtf(label)).append(":\\b0  ").append(rtf(value == null ? "-" : value))
                .append("\\par}\n");
    }

    /** RTF text: the control characters escaped, anything beyond ASCII as \\uN?. */
    private static String rtf(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '\\' || c == '{' || c == '}') {
                out.append('\\').append(c);
            } else if (c > 127) {
                out.append("\\u").append((int) (short) c).append('?');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
