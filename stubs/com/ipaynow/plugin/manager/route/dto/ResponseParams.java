// Stand-in for the iPayNow billing plug-in (billing is not rebuilt: orders are answered unpaid); see README, "Stand-ins".
package com.ipaynow.plugin.manager.route.dto;

/**
 * Stand-in for iPayNow's pay result: respCode "00" paid, "01" pending, "02" backed out, "03"
 * closed or failed.
 */
public class ResponseParams {

    public String respCode;
    public String respMsg;
}
