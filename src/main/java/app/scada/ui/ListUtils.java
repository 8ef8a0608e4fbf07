/*
 * True for a null list as well as an empty one.
 */
package app.scada.ui;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

}
