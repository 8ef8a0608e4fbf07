package app.ui.expandable;

/**
 * A typed-node that could be in an expandable list
 */
public interface ExpandableNode extends TypedNode {

}
