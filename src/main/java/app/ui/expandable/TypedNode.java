package app.ui.expandable;

/**
 * Node in the expandable list that has a type
 */
public interface TypedNode {

    /**
     * Type code of this node; the meaning of each value is up to the implementing class.
     */
    int getType();
}
