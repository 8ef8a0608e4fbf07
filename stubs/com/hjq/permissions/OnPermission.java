// Stand-in for XXPermissions (com.hjq.permissions): result callback of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all permissions are granted; all is true when every requested one is. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions were denied; quick is true when one is denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
