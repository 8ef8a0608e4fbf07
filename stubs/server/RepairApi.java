// Stand-in replacement for the maker's energy platform server: repair orders, both the ones users
// report (normal) and the grid's "95598" orders, with their progress, records, signature and
// rating. The image and notice helpers here serve the patrol and message areas too.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Call.refuse;

/**
 * Keeps repair orders in the data store's repairJobs list and moves them through numbered states.
 * Normal orders and 95598 orders (jobFrom 4) have separate state tables and separate update
 * endpoints. Each order endpoint first resolves the order through job(), which refuses an order
 * outside visible(): the orders of the user's projects or the user's own reports, narrowed for
 * role 3 to assigned, own or untaken 95598 orders. Updates check the state with expect(), and for
 * some steps the role or the assignment, then change fields, append a progress entry through log()
 * and may add user messages through notify().
 */
final class RepairApi {
    /** jobFrom of an order a user reported. */
    static final int NORMAL = 1;
    /** jobFrom of an order the grid's 95598 hotline sent (the value the app's messages test for). */
    static final int GRID = 4;
    /** States of a normal order: 0 pending, 1 dispatched, 2 in repair, 3 awaiting audit, 4 completed, 5 returned. */
    private static final String[] NORMAL_STATES = {"Pending", "Dispatched", "In repair", "Awaiting audit",
            "Completed", "Returned"};
    /** States of a 95598 order: 1 dispatched, 2 taken, 3 rush repair, 4 finished. */
    private static final String[] GRID_STATES = {"New", "Dispatched", "Taken", "Rush repair", "Finished"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** pushType of user messages about repair orders. */
    static final int REPAIR_MESSAGE = 1;

    private RepairApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/Repair/AddRepairJobInfo", RepairApi::add);
        routes.put("AppApi/Patrol/UpdateRepairContentInfo", RepairApi::edit);
        routes.put("AppApi/Repair/GetRepairTaskList", call -> taskList(call, NORMAL));
        routes.put("AppApi/Repair/GetRepairTaskListFor95598", call -> taskList(call, GRID));
        routes.put("AppApi/Repair/GetRepairJobDetailInfo", RepairApi::detail);
        routes.put("AppApi/Repair/GetRepairJobDetailInfoFor95598", RepairApi::gridDetail);
        routes.put("AppApi/Repair/GetRepairJobProgressInfo", RepairApi::progress);
        routes.put("AppApi/Repair/GetRepairJobRemarkList", RepairApi::remarks);
        routes.put("AppApi/Repair/OperateRepairJobRemark", RepairApi::operateRemark);
        routes.put("AppApi/Repair/GetRepairJobSummaryInfo", RepairApi::summary);
        routes.put("AppApi/Repair/GetRepairParam", RepairApi::params);
        routes.put("AppApi/Repair/GetUserRepairJobList", RepairApi::userJobs);
        routes.put("AppApi/Repair/AddRepairScore", RepairApi::score);
        routes.put("AppApi/Repair/UpdateRepairJobInfo", RepairApi::update);
        routes.put("AppApi/Repair/UpdateRepairJobInfoFor95598", RepairApi::updateGrid);
        routes.put("AppApi/Repair/SaveRepairGuestSign", RepairApi::guestSign);
    }

    // ---- helpers shared with the patrol and message areas ----

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A form or JSON field as text, with the app's "null" (String.valueOf of a null) taken as absent. */
    static String text(Call call, String key) {
        String value = call.str(key);
        return value == null || value.equals("null") ? null : value;
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static String fullName(Call call, Object userId) {
        JsonObject user = call.data.find("users", "userId", userId);
        return user == null ? null : Data.str(user, "fullName");
    }

    static JsonArray names(Call call, JsonArray userIds) {
        JsonArray names = new JsonArray();
        userIds.forEach(id -> names.add(fullName(call, id)));
        return names;
    }

    static int role(JsonObject user) {
        return (int) Data.num(user, "appRoleId", 0);
    }

    static boolean contains(JsonArray ids, Object id) {
        for (JsonElement e : ids) {
            if (Data.key(e).equals(Data.key(id))) {
                return true;
            }
        }
        return false;
    }

    static Set<String> keys(JsonArray list) {
        Set<String> keys = new HashSet<>();
        list.forEach(e -> keys.add(Data.key(e)));
        return keys;
    }

    /** Stores the files of a multipart part (image or image2) and gives their ImagesEntity list. */
    static JsonArray saveImages(Call call, String part) {
        JsonArray saved = new JsonArray();
        int sort = 1;
        for (Call.Part file : call.files.getOrDefault(part, List.of())) {
            saved.add(saveImage(call, file, sort++));
        }
        return saved;
    }

    static JsonObject saveImage(Call call, Call.Part file, int sort) {
        String url = call.fileUrl(file);
        JsonObject image = Data.obj("imageId", call.data.nextId("images", "imageId"), "origImageUrl", url,
                "thumbnailUrl", url, "sort", sort);
        call.data.list("images").add(image);
        return image;
    }

    /** Removes from images those whose imageId is in the comma list ids (null: none). */
    static void dropImages(JsonArray images, String ids) {
        if (blank(ids)) {
            return;
        }
        Set<String> gone = new HashSet<>();
        Arrays.stream(ids.split(",")).map(String::trim).forEach(id -> gone.add(Data.key(id)));
        for (int i = images.size() - 1; i >= 0; i--) {
            if (gone.contains(Data.key(images.get(i).getAsJsonObject().get("imageId")))) {
                images.remove(i);
            }
        }
    }

    /** Adds a message of pushType to each of the users (GetUserMessageList). */
    static void notify(Call call, Iterable<JsonElement> userIds, int pushType, Object jobId, String content) {
        for (JsonElement id : userIds) {
            call.data.list("userMessages").add(Data.obj("msgId", call.data.nextId("userMessages", "msgId"),
                    "userId", id, "pushType", pushType, "jobId", jobId, "content", content, "pushTime", now()));
        }
    }

    /** The ids of the users of a role (appRoleId) in the partner tree of a factory's partner. */
    static JsonArray staff(Call call, JsonObject factory, int role) {
        Set<String> partners = ProjectApi.partnerTree(call, factory.get("partnerId"));
        JsonArray ids = new JsonArray();
        for (JsonElement e : call.data.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (role(u) == role && partners.contains(Data.key(u.get("partnerId")))) {
                ids.add(u.get("userId"));
            }
        }
        return ids;
    }

    static JsonObject factoryOf(Call call, JsonObject job) {
        return call.data.find("factories", "factoryId", job.get("factoryId"));
    }

    // ---- orders ----

    static int state(JsonObject job) {
        return (int) Data.num(job, "state", 0);
    }

    private static boolean grid(JsonObject job) {
        return Data.num(job, "jobFrom", NORMAL) == GRID;
    }

    static String stateDesc(JsonObject job) {
        String[] names = grid(job) ? GRID_STATES : NORMAL_STATES;
        int state = state(job);
        return state >= 0 && state < names.length ? names[state] : String.valueOf(state);
    }

    private static String levelDesc(JsonObject job) {
        String desc = Data.str(job, "levelDesc");
        return desc != null ? desc : Data.num(job, "level", 0) == 0 ? "Ordinary" : "Urgent";
    }

    private static JsonObject content(JsonObject job) {
        if (!job.has("content")) {
            job.add("content", new JsonObject());
        }
        return job.getAsJsonObject("content");
    }

    private static JsonArray list(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    private static void log(Call call, JsonObject job, String text) {
        JsonArray progress = list(job, "progress");
        progress.add(Data.obj("progressId", progress.size() + 1, "content", text, "operateTime", now()));
        job.addProperty("modifictationTime", now());
    }

    /** Whether the user works the order: one of its repair users or its principals. */
    private static boolean assigned(JsonObject job, JsonObject user) {
        return contains(list(job, "repairUserIds"), user.get("userId"))
                || contains(list(job, "chargeIds"), user.get("userId"));
    }

    /**
     * The orders a user sees: those of the user's projects; an electrician only those assigned to
     * him, those he reported and 95598 orders nobody has taken yet.
     */
    private static List<JsonObject> visible(Call call, JsonObject user) {
        Set<String> factories = new HashSet<>();
        ProjectApi.factories(call, user).forEach(f -> factories.add(Data.key(f.get("factoryId"))));
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : call.data.list("repairJobs")) {
            JsonObject job = e.getAsJsonObject();
            boolean own = Data.key(job.get("createUserId")) != null
                    && Data.key(job.get("createUserId")).equals(Data.key(user.get("userId")));
            if (!own && !factories.contains(Data.key(job.get("factoryId")))) {
                continue;
            }
            if (role(user) == 3 && !own && !assigned(job, user)
                    && !(grid(job) && state(job) == 1 && list(job, "repairUserIds").isEmpty())) {
                continue;
            }
            jobs.add(job);
        }
        jobs.sort(Comparator.comparingDouble((JsonObject j) -> Data.num(j, "jobId", 0)).reversed());
        return jobs;
    }

    /** An order the requesting user sees; refused otherwise. */
    static JsonObject job(Call call, String jobId) {
        if (jobId == null) {
            throw refuse("No repair order chosen");
        }
        for (JsonObject job : visible(call, call.user())) {
            if (Data.key(job.get("jobId")).equals(jobId)) {
                return job;
            }
        }
        throw refuse("No repair order " + jobId + " for this user");
    }

    /** Refuses unless the order is in one of the states. */
    private static void expect(JsonObject job, String action, int... states) {
        for (int s : states) {
            if (state(job) == s) {
                return;
            }
        }
        throw refuse("Order " + Data.str(job, "workNumber") + " is " + stateDesc(job).toLowerCase()
                + "; it cannot be " + action + " now");
    }

    private static void expectRole(JsonObject user, String action, int... roles) {
        for (int r : roles) {
            if (role(user) == r) {
                return;
            }
        }
        throw refuse("Your role may not " + action + " a repair order");
    }

    private static void expectWorker(JsonObject job, JsonObject user) {
        if (!assigned(job, user)) {
            throw refuse("Order " + Data.str(job, "workNumber") + " is not assigned to you");
        }
    }

    /** The list item of an order (RepairTaskListResponse / RepairTaskList95598Response item). */
    private static JsonObject item(Call call, JsonObject job) {
        JsonObject item = Data.pick(job, "jobId", "workNumber", "state", "level", "factoryId", "planBeginTime",
                "planEndTime", "createTime", "confirmTime", "repairBeginTime", "repairEndTime", "modifictationTime");
        JsonObject factory = factoryOf(call, job);
        item.addProperty("stateDesc", stateDesc(job));
        item.addProperty("levelDesc", levelDesc(job));
        item.addProperty("content", Data.str(content(job), "content"));
        item.addProperty("factoryName", Data.str(factory, "factoryName"));
        String address = Data.str(job, "factoryAddress");
        item.addProperty("factoryAddress", address != null ? address : Data.str(factory, "address"));
        JsonArray charge = names(call, list(job, "chargeIds"));
        item.addProperty("chargeName", charge.isEmpty() ? null : String.join(", ", toStrings(charge)));
        item.add("repairUsers", names(call, list(job, "repairUserIds")));
        item.addProperty("repairTime", Data.str(job, "createTime"));
        if (!item.has("modifictationTime")) {
            // The electrician's home list groups orders by this time; an order never changed
            // since it was reported was last modified then.
            item.addProperty("modifictationTime", Data.str(job, "createTime"));
        }
        return item;
    }

    private static List<String> toStrings(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(e -> list.add(e.isJsonNull() ? "-" : e.getAsString()));
        return list;
    }

    /**
     * GetRepairTaskList(For95598): bussType 1 lists the orders waiting for the user (an
     * electrician's open orders, a monitor's orders to dispatch or audit); bussType 0 filters by
     * factoryId, jobStatus, jobLevels and the createTime range. Pages of 20.
     */
    private static Object taskList(Call call, int from) {
        JsonObject user = call.user();
        String factoryId = call.id("factoryId");
        Set<String> states = keys(call.array("jobStatus"));
        Set<String> levels = keys(call.array("jobLevels"));
        String begin = call.str("beginTime");
        String end = call.str("endTime");
        boolean mine = call.integer("bussType", 0) == 1;
        String lat = text(call, "latitude");
        String lng = text(call, "longitude");
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject job : visible(call, user)) {
            if (Data.num(job, "jobFrom", NORMAL) != from) {
                continue;
            }
            if (mine ? !waiting(job, user)
                    : factoryId != null && !factoryId.equals(Data.key(job.get("factoryId")))
                    || !states.isEmpty() && !states.contains(String.valueOf(state(job)))
                    || !levels.isEmpty() && !levels.contains(Data.key(job.get("level")))
                    || begin != null && String.valueOf(Data.str(job, "createTime")).compareTo(begin) < 0
                    || end != null && String.valueOf(Data.str(job, "createTime")).compareTo(end) > 0) {
                continue;
            }
            JsonObject item = item(call, job);
            if (from == GRID && lat != null && lng != null) {
                item.addProperty("distance", distance(call, job, lat, lng));
            }
            found.add(item);
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    private static boolean waiting(JsonObject job, JsonObject user) {
        int state = state(job);
        if (role(user) == 3) {
            return grid(job) ? state >= 1 && state <= 3 : state == 1 || state == 2 || state == 5;
        }
        return grid(job) ? state == 1 || state == 2 : state == 0 || state == 3;
    }

    /** Kilometres (one decimal) from the given point to the order's place. */
    private static double distance(Call call, JsonObject job, String lat, String lng) {
        JsonObject place = content(job).has("latitude") ? content(job) : factoryOf(call, job);
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat));
            double lo1 = Math.toRadians(Double.parseDouble(lng));
            double la2 = Math.toRadians(Data.num(place, "latitude", 0));
            double lo2 = Math.toRadians(Data.num(place, "longitude", 0));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                    + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
        } catch (NumberFormatException e) {
            throw refuse("latitude and longitude must be numbers");
        }
    }

    private static JsonObject repairContent(Call call, JsonObject job) {
        JsonObject vo = content(job).deepCopy();
        vo.addProperty("score", (int) Data.num(job, "score", 0));
        vo.addProperty("scoreFlag", job.has("score"));
        vo.addProperty("scoreRemark", Data.str(job, "scoreDesc"));
        vo.add("images", list(content(job), "images").deepCopy());
        return vo;
    }

    /** GetRepairJobDetailInfo: the full order (RepairJobDetailResponse). */
    private static Object detail(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        JsonObject detail = item(call, job);
        JsonObject car = call.data.find("repairCars", "id", job.get("carId"));
        detail.addProperty("carName", Data.str(car, "desc"));
        detail.addProperty("carNum", Data.str(car, "number"));
        detail.addProperty("driverName", Data.str(call.data.find("repairDrivers", "id", job.get("driverId")), "desc"));
        detail.addProperty("createUserName", fullName(call, job.get("createUserId")));
        detail.addProperty("jobSignUrl", Data.str(job, "jobSignUrl"));
        detail.add("remarks", remarkList(call, job));
        detail.add("checkResult", list(job, "checkResult").deepCopy());
        detail.add("repairContentVo", repairContent(call, job));
        return detail;
    }

    /** GetRepairJobDetailInfoFor95598: the grid order with its repair record and photos. */
    private static Object gridDetail(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        JsonObject detail = item(call, job);
        detail.addProperty("monitorName", fullName(call, job.get("monitorId")));
        detail.addProperty("createUserName", fullName(call, job.get("createUserId")));
        for (String field : new String[]{"faultReason", "processResult", "repairRemark"}) {
            detail.addProperty(field, Data.str(job, field));
        }
        for (String field : new String[]{"preRepairImages", "middleRepairImages", "postRepairImages"}) {
            detail.add(field, list(job, field).deepCopy());
        }
        detail.add("repairContentVo", repairContent(call, job));
        return detail;
    }

    /** GetRepairJobProgressInfo: the order's progress timeline and rating. */
    private static Object progress(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        JsonObject answer = Data.obj("repairId", job.get("jobId"), "workNumber", Data.str(job, "workNumber"),
                "state", state(job), "stateDesc", stateDesc(job), "score", job.get("score"),
                "scoreDesc", Data.str(job, "scoreDesc"), "scoreFlag", job.has("score"));
        answer.add("progress", list(job, "progress").deepCopy());
        return answer;
    }

    /** GetRepairJobSummaryInfo: enough of an order to open the right screen from a message. */
    private static Object summary(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        return Data.obj("jobId", job.get("jobId"), "workNumber", Data.str(job, "workNumber"),
                "factoryId", job.get("factoryId"), "level", job.get("level"), "state", state(job),
                "jobFrom", job.get("jobFrom"));
    }

    /** GetRepairParam: 0 principals (electricians), 1 cars, 2 drivers, 3 people to dispatch a 95598 order to. */
    private static Object params(Call call) {
        JsonObject factory = ProjectApi.factory(call, call.id("factoryId"));
        int type = call.integer("operateType", 0);
        if (type == 1 || type == 2) {
            return call.data.list(type == 1 ? "repairCars" : "repairDrivers");
        }
        JsonArray ids = staff(call, factory, 3);
        if (type == 3) {
            staff(call, factory, 2).forEach(ids::add);
        } else if (type != 0) {
            throw refuse("Unknown operateType " + type);
        }
        JsonArray answer = new JsonArray();
        ids.forEach(id -> answer.add(Data.obj("id", id, "desc", fullName(call, id))));
        return answer;
    }

    /** GetUserRepairJobList: the repairs the user reported, newest first. */
    private static Object userJobs(Call call) {
        JsonObject user = call.user();
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject job : visible(call, user)) {
            if (Data.key(user.get("userId")).equals(Data.key(job.get("createUserId")))) {
                JsonObject item = item(call, job);
                found.add(Data.obj("repairId", job.get("jobId"), "workNumber", Data.str(job, "workNumber"),
                        "content", Data.str(item, "content"), "factoryName", Data.str(item, "factoryName"),
                        "repairTime", Data.str(job, "createTime"), "stateDesc", stateDesc(job)));
            }
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /**
     * Creates a normal order in state 0 from the reporter's fields and photos and tells the
     * factory's monitors.
     */
    static JsonObject create(Call call, JsonObject user, String factoryId, String contact, String phone,
                             String text, JsonArray images) {
        JsonObject factory = ProjectApi.factory(call, factoryId);
        if (blank(contact) || blank(phone)) {
            throw refuse("Please enter the contact person and phone");
        }
        if (blank(text)) {
            throw refuse("Please describe the fault");
        }
        long id = call.data.nextId("repairJobs", "jobId");
        String workNumber = String.format("WX%s%04d", now().substring(0, 10).replace("-", ""), id);
        JsonObject content = Data.obj("contentPkid", id, "content", text, "concatUserName", contact,
                "concatPhone", phone, "concatUserId", user.get("userId"), "latitude", number(call, "latitude"),
                "longitude", number(call, "longitude"), "repairAddress", text(call, "factoryAddress"));
        content.add("images", images);
        JsonObject job = Data.obj("jobId", id, "workNumber", workNumber, "jobFrom", NORMAL, "state", 0, "level", 0,
                "factoryId", factory.get("factoryId"), "factoryAddress", text(call, "factoryAddress"),
                "createUserId", user.get("userId"), "createTime", now());
        job.add("content", content);
        call.data.list("repairJobs").add(job);
        log(call, job, "Repair reported by " + Data.str(user, "fullName"));
        notify(call, staff(call, factory, 2), REPAIR_MESSAGE, id,
                "New repair order " + workNumber + " at " + Data.str(factory, "factoryName"));
        return job;
    }

    private static Double number(Call call, String key) {
        String value = text(call, key);
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw refuse(key + " is not a number: " + value);
        }
    }

    /**
     * AddRepairJobInfo (multipart): a new order, linked to the patrol remark remarkId when it was
     * raised from one; answers {PKID}.
     */
    private static Object add(Call call) {
        JsonObject user = call.user();
        JsonObject job = create(call, user, call.id("factoryId"), text(call, "concatUserName"),
                text(call, "concatPhone"), text(call, "content"), saveImages(call, "image"));
        String remarkId = Data.key(text(call, "remarkId"));
        if (remarkId != null) {
            JsonObject remark = call.data.find("patrolRemarks", "remarkId", remarkId);
            if (remark == null) {
                throw refuse("No patrol remark " + remarkId);
            }
            remark.add("repairId", job.get("jobId"));
            job.addProperty("remarkId", Long.parseLong(remarkId));
        }
        return Data.obj("PKID", job.get("jobId"));
    }

    /** Patrol/UpdateRepairContentInfo (multipart): edits a pending order's report and photos. */
    private static Object edit(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        expect(job, "edited", 0);
        JsonObject content = content(job);
        String factoryId = call.id("factoryId");
        if (factoryId != null) {
            job.add("factoryId", ProjectApi.factory(call, factoryId).get("factoryId"));
        }
        for (String field : new String[]{"concatPhone", "content", "concatUserName"}) {
            String value = text(call, field);
            if (value != null) {
                if (blank(value)) {
                    throw refuse("Please fill in " + field);
                }
                content.addProperty(field, value);
            }
        }
        JsonArray images = list(content, "images");
        dropImages(images, text(call, "deleteImageIds"));
        saveImages(call, "image").forEach(images::add);
        log(call, job, "Report edited by " + Data.str(call.user(), "fullName"));
        return new JsonObject();
    }

    /**
     * UpdateRepairJobInfo, by operateType: 0 note, 1 dispatch (monitor; state 0 to 1), 2 arrival
     * (repair user; 1 to 2), 3 finish (repair user; 2 or 5 to 3), 4 accept (monitor; 3 to 4),
     * 5 return (monitor; 3 to 5).
     */
    private static Object update(Call call) {
        JsonObject user = call.user();
        JsonObject job = job(call, call.id("jobId"));
        String who = Data.str(user, "fullName");
        int type = call.integer("operateType", -1);
        switch (type) {
            case 0: {
                expect(job, "noted", 0, 1, 2, 3, 5);
                String note = text(call, "addContent");
                if (blank(note)) {
                    throw refuse("Please enter the note");
                }
                content(job).addProperty("addContent", note);
                log(call, job, who + " noted: " + note);
                break;
            }
            case 1: {
                expectRole(user, "dispatch", 1, 2);
                expect(job, "dispatched", 0);
                JsonArray charge = new JsonArray();
                JsonArray workers = new JsonArray();
                for (JsonElement e : call.array("repairUsers")) {
                    JsonObject u = e.getAsJsonObject();
                    if (call.data.find("users", "userId", u.get("userId")) == null) {
                        throw refuse("No user " + Data.key(u.get("userId")));
                    }
                    if (Data.num(u, "charge", 0) == 1 && !contains(charge, u.get("userId"))) {
                        charge.add(u.get("userId"));
                    }
                    if (!contains(workers, u.get("userId"))) {
                        workers.add(u.get("userId"));
                    }
                }
                if (charge.isEmpty()) {
                    throw refuse("Please choose the person in charge");
                }
                job.add("chargeIds", charge);
                job.add("repairUserIds", workers);
                job.addProperty("dispatcherId", Data.key(user.get("userId")));
                for (String field : new String[]{"carId", "driverId", "planBeginTime"}) {
                    if (text(call, field) != null) {
                        job.addProperty(field, text(call, field));
                    }
                }
                String level = Data.key(text(call, "level"));
                if (level != null && level.matches("\\d+")) {
                    job.addProperty("level", Integer.parseInt(level));
                }
                if (!blank(text(call, "addContent"))) {
                    content(job).addProperty("addContent", text(call, "addContent"));
                }
                job.addProperty("confirmTime", now());
                job.addProperty("state", 1);
                log(call, job, who + " dispatched the order to " + String.join(", ", toStrings(names(call, workers))));
                notify(call, workers, REPAIR_MESSAGE, job.get("jobId"),
                        "Repair order " + Data.str(job, "workNumber") + " was dispatched to you");
                break;
            }
            case 2:
                expect(job, "clocked in", 1);
                expectWorker(job, user);
                job.addProperty("arrivalLatitude", number(call, "latitude"));
                job.addProperty("arrivalLongitude", number(call, "longitude"));
                job.addProperty("repairBeginTime", now());
                job.addProperty("state", 2);
                log(call, job, who + " arrived on site");
                break;
            case 3:
                expect(job, "finished", 2, 5);
                expectWorker(job, user);
                job.addProperty("repairEndTime", now());
                job.addProperty("state", 3);
                log(call, job, who + " finished the repair; awaiting audit");
                notify(call, job.has("dispatcherId") ? single(job.get("dispatcherId"))
                                : staff(call, factoryOf(call, job), 2), REPAIR_MESSAGE, job.get("jobId"),
                        "Repair order " + Data.str(job, "workNumber") + " awaits your audit");
                break;
            case 4:
            case 5: {
                expectRole(user, "audit", 1, 2);
                expect(job, "audited", 3);
                String result = text(call, "checkResult");
                if (type == 5 && blank(result)) {
                    throw refuse("Please give the reason for returning the order");
                }
                String verdict = type == 4 ? (blank(result) ? "Accepted" : result) : result;
                list(job, "checkResult").add(Data.obj("pkid", list(job, "checkResult").size() + 1,
                        "workOrderId", job.get("jobId"), "checkTime", now(), "checkResult", verdict, "checkUser", who));
                job.addProperty("state", type == 4 ? 4 : 5);
                log(call, job, type == 4 ? who + " accepted the repair" : who + " returned the order: " + result);
                if (type == 5) {
                    notify(call, list(job, "repairUserIds"), REPAIR_MESSAGE, job.get("jobId"),
                            "Repair order " + Data.str(job, "workNumber") + " was returned: " + result);
                }
                break;
            }
            default:
                throw refuse("Unknown operateType " + type);
        }
        return null;
    }

    static JsonArray single(JsonElement id) {
        JsonArray one = new JsonArray();
        one.add(id);
        return one;
    }

    /**
     * UpdateRepairJobInfoFor95598 (form), by operateType: 0 dispatch (monitor; 1 or 2 to 2),
     * 1 take (1 to 2), 2 clock in (repair user; 2 to 3), 3 save the repair record and 4 complete
     * (repair user; 3, complete to 4). Photos named *_1, *_2, *_3 are before, during and after.
     */
    private static Object updateGrid(Call call) {
        JsonObject user = call.user();
        JsonObject job = job(call, call.id("jobId"));
        if (!grid(job)) {
            throw refuse("Order " + Data.str(job, "workNumber") + " is not a 95598 order");
        }
        String who = Data.str(user, "fullName");
        int type = call.integer("operateType", -1);
        switch (type) {
            case 0:
            case 1: {
                if (type == 0) {
                    expectRole(user, "dispatch", 1, 2);
                    expect(job, "dispatched", 1, 2);
                } else {
                    expect(job, "taken", 1);
                }
                String worker = call.id("repairUserId");
                JsonObject repairer = call.data.find("users", "userId", worker != null ? worker : user.get("userId"));
                if (repairer == null) {
                    throw refuse("Please choose who repairs the order");
                }
                job.add("repairUserIds", single(repairer.get("userId")));
                if (type == 0) {
                    job.add("monitorId", user.get("userId"));
                    if (!blank(text(call, "addContent"))) {
                        content(job).addProperty("addContent", text(call, "addContent"));
                    }
                }
                if (text(call, "planBeginTime") != null) {
                    job.addProperty("planBeginTime", text(call, "planBeginTime"));
                }
                job.addProperty("confirmTime", now());
                job.addProperty("state", 2);
                log(call, job, type == 0 ? who + " dispatched the order to " + Data.str(repairer, "fullName")
                        : who + " took the order");
                if (type == 0) {
                    notify(call, single(repairer.get("userId")), REPAIR_MESSAGE, job.get("jobId"),
                            "95598 order " + Data.str(job, "workNumber") + " was dispatched to you");
                }
                break;
            }
            case 2:
                expect(job, "clocked in", 2);
                expectWorker(job, user);
                job.addProperty("arrivalLatitude", number(call, "latitude"));
                job.addProperty("arrivalLongitude", number(call, "longitude"));
                job.addProperty("repairBeginTime", now());
                job.addProperty("state", 3);
                log(call, job, who + " arrived on site");
                break;
            case 3:
            case 4: {
                expect(job, type == 3 ? "recorded" : "completed", 3);
                expectWorker(job, user);
                if (type == 4 && (blank(text(call, "faultReason")) || blank(text(call, "processResult")))) {
                    throw refuse("Please fill in the fault reason and the result");
                }
                for (String field : new String[]{"faultReason", "processResult", "repairRemark"}) {
                    if (text(call, field) != null) {
                        job.addProperty(field, text(call, field));
                    }
                }
                String[] stages = {"preRepairImages", "middleRepairImages", "postRepairImages"};
                for (String stage : stages) {
                    dropImages(list(job, stage), text(call, "deleteImageIds"));
                }
                for (Call.Part file : call.files.getOrDefault("image", List.of())) {
                    String name = file.fileName == null ? "" : file.fileName.replaceFirst("\\.[^.]*$", "");
                    int stage = name.endsWith("_1") ? 0 : name.endsWith("_2") ? 1 : 2;
                    JsonArray images = list(job, stages[stage]);
                    images.add(saveImage(call, file, images.size() + 1));
                }
                if (type == 4) {
                    job.addProperty("repairEndTime", now());
                    job.addProperty("state", 4);
                }
                log(call, job, type == 4 ? who + " completed the repair" : who + " saved the repair record");
                break;
            }
            default:
                throw refuse("Unknown operateType " + type);
        }
        return null;
    }

    private static JsonArray remarkList(Call call, JsonObject job) {
        JsonArray remarks = new JsonArray();
        call.data.all("repairRemarks", "repairId", job.get("jobId")).forEach(remarks::add);
        return remarks;
    }

    /** GetRepairJobRemarkList: the repair records of an order. */
    private static Object remarks(Call call) {
        return remarkList(call, job(call, call.id("jobId")));
    }

    /** OperateRepairJobRemark (multipart): 0 add, 1 update, 2 delete a repair record; answers the record. */
    private static Object operateRemark(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        expect(job, "given records", 1, 2, 3, 5);
        return remarkOperation(call, "repairRemarks", Data.obj("repairId", job.get("jobId")), "repairId");
    }

    /**
     * The remark operation of the repair and patrol areas: operateType 0 adds a remark carrying
     * owner's fields to list, 1 changes one whose ownerField matches, 2 deletes it.
     */
    static JsonObject remarkOperation(Call call, String list, JsonObject owner, String ownerField) {
        int type = call.integer("operateType", -1);
        if (type == 0) {
            String name = text(call, "remarkName");
            if (blank(name)) {
                throw refuse("Please enter the record");
            }
            JsonObject remark = owner.deepCopy();
            remark.addProperty("remarkId", call.data.nextId(list, "remarkId"));
            remark.addProperty("remarkName", name);
            remark.addProperty("sort", call.data.all(list, ownerField, owner.get(ownerField)).size() + 1);
            remark.add("images", saveImages(call, "image"));
            call.data.list(list).add(remark);
            return remark;
        }
        JsonObject remark = call.data.find(list, "remarkId", call.id("remarkId"));
        if (remark == null || !Data.key(remark.get(ownerField)).equals(Data.key(owner.get(ownerField)))) {
            throw refuse("No record " + call.id("remarkId"));
        }
        if (type == 1) {
            String name = text(call, "remarkName");
            if (name != null) {
                if (blank(name)) {
                    throw refuse("Please enter the record");
                }
                remark.addProperty("remarkName", name);
            }
            JsonArray images = list(remark, "images");
            dropImages(images, text(call, "deleteImageIds"));
            saveImages(call, "image").forEach(images::add);
            return remark;
        }
        if (type == 2) {
            call.data.list(list).remove(remark);
            return remark;
        }
        throw refuse("Unknown operateType " + type);
    }

    /** AddRepairScore: the reporter rates a completed order once. */
    private static Object score(Call call) {
        JsonObject user = call.user();
        JsonObject job = job(call, call.id("jobId"));
        expect(job, "rated", 4);
        if (job.has("score")) {
            throw refuse("Order " + Data.str(job, "workNumber") + " has been rated already");
        }
        String score = text(call, "score");
        double value;
        try {
            value = score == null ? -1 : Double.parseDouble(score);
        } catch (NumberFormatException e) {
            value = -1;
        }
        if (value < 0 || value > 5) {
            throw refuse("The rating must be from 0 to 5");
        }
        job.addProperty("score", value);
        job.addProperty("scoreDesc", text(call, "scoreDesc"));
        log(call, job, Data.str(user, "fullName") + " rated the repair " + Data.key(value));
        return null;
    }

    /** SaveRepairGuestSign (multipart): the customer's signature on an order being worked. */
    private static Object guestSign(Call call) {
        JsonObject job = job(call, call.id("jobId"));
        expect(job, "signed", 1, 2, 3, 5);
        List<Call.Part> files = call.files.getOrDefault("image", List.of());
        if (files.isEmpty()) {
            throw refuse("No signature image");
        }
        JsonObject image = saveImage(call, files.get(0), 1);
        job.addProperty("jobSignUrl", Data.str(image, "origImageUrl"));
        log(call, job, "The customer signed");
        return image;
    }
}
