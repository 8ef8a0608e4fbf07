/*
 * Declares refresh and reset actions for an implementer to provide.
 */
package app.patrol.contract;

public interface Controller {
    void refresh();

    void reset();
}
