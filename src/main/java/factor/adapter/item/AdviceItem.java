/*
 * Group item carrying only an advice string. It starts with an empty child list and reports view
 * type 65540, which the adapter maps to AdviceHolder.
 */
package factor.adapter.item;

import app.ui.expandable.ExpandableGroup;

import java.util.ArrayList;

public class AdviceItem extends ExpandableGroup {
    public String adviceText;

    public AdviceItem(String text) {
        super(new ArrayList<>());
        this.adviceText = text;
    }

    public String getAdviceText() {
        return adviceText;
    }

    @Override
    public int getType() {
        return 65540;
    }
}
