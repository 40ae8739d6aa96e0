package com.zensatra.common.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * Some or all of the permissions asked for are granted; {@code all} tells which.
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * Some permissions were denied; {@code quick} is true when the system did not ask the user.
     */
    void noPermission(List<String> denied, boolean quick);
}
