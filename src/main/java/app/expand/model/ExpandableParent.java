/*
 * Contract for a parent item that supplies its children and says whether it can expand.
 */
package app.expand.model;

import java.util.List;

public interface ExpandableParent<C> {
    List<C> getChildren();

    boolean isExpandable();
}
