package lib.core.energy.base.push.alias;

import android.content.Context;

import java.util.Set;

import app.util.LogFacade;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Sets or deletes this device's JPush alias. Each operation carries a sequence number (callers
 * raise {@link #sequence} before dispatching) so its result can be told apart in the log.
 */
public class PushManager {
    /** Sets the alias to PushOptions' device id. */
    public static final int ACTION_SET = 2;
    /** Deletes the alias. */
    public static final int ACTION_DELETE = 3;

    /**
     * Callers raise this before dispatch; the value only labels log lines.
     */
    public static int sequence;

    /**
     * Use getInstance, which creates the instance under the class lock on first call.
     */
    public static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Runs the alias operation; an operation that is not an alias operation is only logged. */
    public void dispatch(Context context, final int sequence, PushOptions options) {
        // enabled false means the options describe no alias operation, so nothing is sent to
        // JPush.
        if (!options.enabled) {
            LogFacade.info("push", "sequence " + sequence + ": only alias operations are supported");
            return;
        }
        TagAliasCallback callback = new TagAliasCallback() {
            @Override
            public void gotResult(int errorCode, String alias, Set<String> tags) {
                // Logs the parameter, not the static field, so the line shows the number this call
                // was given even if sequence has moved on since.
                LogFacade.info("push", "sequence " + sequence + " alias \"" + alias + "\" result " + errorCode);
            }
        };
        switch (options.pushType) {
            case ACTION_SET:
                // The alias is the device id; a null id is passed on unchanged.
                JPushInterface.setAlias(context, options.deviceId, callback);
                break;
            case ACTION_DELETE:
                // JPush deletes the alias when it is set to the empty string.
                JPushInterface.setAlias(context, "", callback);
                break;
            default:
                LogFacade.info("push", "sequence " + sequence + ": unknown action " + options.pushType);
                break;
        }
    }

    /**
     * One alias operation: the action (ACTION_SET or ACTION_DELETE), the alias (the device id) and
     * whether it is an alias operation at all.
     */
    public static class PushOptions {
        public int pushType;
        public String deviceId;
        public boolean enabled;

        public void setPushType(int pushType) {
            this.pushType = pushType;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
