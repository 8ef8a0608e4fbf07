package app.ids;

/**
 * What a main screen offers the pages it hosts: the alarm count for the badge, and a reload when
 * the user picks another project or factory.
 */
public interface IMainAction {

    /** The number of new alarms for the logged-in user. */
    int getAlarmCount();

    /** Reloads the hosted pages, for example after the chosen factory changed. */
    void refreshFragments();

    /**
     * The user picked another project, already stored as AppSession's current project; projectId
     * is its id. Hosts with nothing more to do just reload their pages.
     */
    default void onProjectChanged(int projectId) {
        // The default ignores projectId, since AppSession already holds the new project; overrides
        // that need more can still call refreshFragments.
        refreshFragments();
    }
}
