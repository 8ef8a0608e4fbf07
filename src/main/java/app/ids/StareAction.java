package app.ids;

/**
 * Implemented by the screens that host the partner's stare board, which opens a customer's project
 * from its table.
 */
public interface StareAction {

    /** Shows the project with this id. */
    void onProjectChanged(int projectId);
}
