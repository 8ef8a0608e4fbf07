/*
 * An immutable record of where one flat list position falls in a grouped list; the getters only
 * return the final fields.
 */
package app.expand.adapter;

/**
 * 展开后某一位置对应的 (组索引, 子项索引, 组内子项数); 组头的子项索引为 -1
 */
public class ItemPosition {
    public final int groupIndex;
    public final int childIndex;
    public final int childCount;

    public ItemPosition(int groupIndex, int childIndex, int childCount) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.childCount = childCount;
    }

    /**
     * For callers without a child count, which is then 0.
     */
    public ItemPosition(int groupIndex, int childIndex) {
        this(groupIndex, childIndex, 0);
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public int getChildCount() {
        return childCount;
    }
}
