package app.ids;

import android.content.Context;

import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationBean;
import com.garbemex.smarterenergy.protocols.bean.response.PermissionsBean;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;
import com.google.gson.Gson;

import java.util.List;

import app.net.UserSession;
import app.scada.ui.ScadaChannel;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * The logged-in user's session: filled by LoginActivity from the login reply, then by the screens
 * with the partner info and the chosen project. {@link #clear()} (logout, restart) drops it
 * together with the request cookie kept in {@link UserSession}.
 */
public class AppSession {
    /** The id the Flutter module's engine is cached under; FlutterActivity opens it by this id. */
    public static final String FLUTTER_ENGINE_ID = "engine_1";

    /**
     * volatile makes the double-checked locking in getInstance safe: a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    public static volatile AppSession instance;

    public Context context;
    public Number userId;
    public String userName;
    public String fullName;
    public Role role;
    public Integer appUserType;
    public String partnerId;
    public String partnerName;
    public String concatNumber;
    public Integer customModule;
    public List<PermissionsBean> permissions;
    public List<MyApplicationBean> owns;
    public UserProjectResponse.ProjectsBean currentProject;
    public List<UserProjectResponse.ProjectsBean> projectList;
    public List<UserProjectResponse> userProjects;
    public Number factoryId;
    public String measurePointName;
    /** The channel to the Flutter module, made on first use. */
    public ScadaChannel flutterConfig;

    public static AppSession getInstance() {
        // The first check skips the lock once the session exists; the second, inside the lock,
        // keeps two racing threads from making two sessions.
        if (instance == null) {
            synchronized (AppSession.class) {
                if (instance == null) {
                    instance = new AppSession();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the whole session, and the cookie and device id the requests send, so the next
     * request goes out as nobody's until the next login.
     */
    public static void clear() {
        synchronized (AppSession.class) {
            // The next getInstance returns a fresh empty session, with no context and no Flutter
            // channel. Anyone still holding the old instance keeps seeing its values.
            instance = null;
        }
        UserSession.getInstance().setUserId(null);
        UserSession.getInstance().setUserName(null);
    }

    public void attachContext(Context context) {
        // The application context, so the session, which outlives any screen, never holds on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public Number getUserId() {
        return userId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    /** The account the user logged in with. */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The user's real name. */
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /** The kind of user within the role (201/202, 301/302), which picks the role's home screen. */
    public Integer getAppUserType() {
        return appUserType;
    }

    public void setAppUserType(Number appUserType) {
        // Any Number is narrowed to int, so 201.0 becomes 201 and a fraction is cut off.
        this.appUserType = appUserType == null ? null : appUserType.intValue();
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    /** The partner's service phone number. */
    public String getConcatNumber() {
        return concatNumber;
    }

    public void setConcatNumber(String concatNumber) {
        this.concatNumber = concatNumber;
    }

    /** The partner's module setting: null or 0 plain repair orders, 1 also the 95598 orders. */
    public Integer getCustomModule() {
        return customModule;
    }

    public void setCustomModule(Integer customModule) {
        this.customModule = customModule;
    }

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<PermissionsBean> permissions) {
        this.permissions = permissions;
    }

    public void setOwns(List<MyApplicationBean> owns) {
        this.owns = owns;
    }

    public UserProjectResponse.ProjectsBean getCurrentProject() {
        return currentProject;
    }

    public void setCurrentProject(UserProjectResponse.ProjectsBean currentProject) {
        this.currentProject = currentProject;
    }

    /**
     * Makes the project with this id the current one: the one in the project list, or one carrying
     * only the id when the list does not have it.
     */
    public void setSelectedProjectId(int projectId) {
        if (projectList != null) {
            for (UserProjectResponse.ProjectsBean project : projectList) {
                // Ids are compared as int. On duplicate ids the first match wins.
                if (project.getProjectId() != null && project.getProjectId().intValue() == projectId) {
                    currentProject = project;
                    return;
                }
            }
        }
        // This project carries only the id; a later setProjectList does not swap it for the full
        // entry.
        UserProjectResponse.ProjectsBean project = new UserProjectResponse.ProjectsBean();
        project.setProjectId(projectId);
        currentProject = project;
    }

    /** The id of the current project, or null when none is chosen. */
    public Number getProjectId() {
        return currentProject == null ? null : currentProject.getProjectId();
    }

    /** The user's projects as one flat list. */
    public List<UserProjectResponse.ProjectsBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<UserProjectResponse.ProjectsBean> projectList) {
        this.projectList = projectList;
    }

    /** The user's projects as the server's partner tree. */
    public List<UserProjectResponse> getUserProjects() {
        return userProjects;
    }

    public void setUserProjects(List<UserProjectResponse> userProjects) {
        this.userProjects = userProjects;
    }

    /** The factory chosen in the alarm list or the Flutter module. */
    public Number getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public String getMeasurePointName() {
        return measurePointName;
    }

    public void setMeasurePointName(String measurePointName) {
        this.measurePointName = measurePointName;
    }

    /**
     * The channel that hands the server, cookie and factories to the Flutter module. Its engine is
     * started (and cached for FlutterActivity) on first use; needs {@link #attachContext}.
     */
    public ScadaChannel getFlutterConfig() {
        if (flutterConfig == null) {
            // The engine stays cached across clear(), so a new session reuses it rather than
            // starting a second one.
            FlutterEngine engine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE_ID);
            if (engine == null) {
                engine = new FlutterEngine(context);
                // Runs the Dart main entrypoint once, only on an engine made here; a reused engine
                // is not started again.
                engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                FlutterEngineCache.getInstance().put(FLUTTER_ENGINE_ID, engine);
            }
            // One channel per session over the engine's DartExecutor; clear() drops it with the
            // session.
            flutterConfig = new ScadaChannel(engine.getDartExecutor());
        }
        return flutterConfig;
    }

    /** The chosen factory's id as the Flutter module takes it, "" when none is chosen. */
    public String getDefaultFactory() {
        // String.valueOf keeps the number's own form: a Long 12 gives "12", a Double 12.0 gives
        // "12.0".
        return factoryId == null ? "" : String.valueOf(factoryId);
    }

    /** The user's projects as JSON for the Flutter module. */
    public String getFactoryList() {
        // A null project list serialises as "null", not "[]".
        return new Gson().toJson(projectList);
    }

    /** Bank users (the bank's own manager) see the finance services instead of the garden. */
    public boolean isFinanceUser() {
        // Only the BankDirector role counts.
        return role == Role.BankDirector;
    }

    /** A session nobody logged in to. */
    public boolean isVisitor() {
        // Depends on userId alone, so a session after clear() is a visitor until setUserId.
        return userId == null;
    }
}
