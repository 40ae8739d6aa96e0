// Stand-in for the iPayNow billing plug-in (billing is not rebuilt: orders are answered unpaid); see README, "Stand-ins".
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/**
 * Stand-in for iPayNow's result receiver.
 */
public interface ReceivePayResult {

    void onIpaynowTransResult(ResponseParams responseParams);
}
