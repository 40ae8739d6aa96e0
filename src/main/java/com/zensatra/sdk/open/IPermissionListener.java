/*
 * Permission results: granted with an all-granted flag, denied with a quick flag.
 */
package com.zensatra.sdk.open;

import java.util.List;

public interface IPermissionListener {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
