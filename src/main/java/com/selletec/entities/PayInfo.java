package com.selletec.entities;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * The pay submit reply: an Alipay order string or a WeChat pay request.
 */
public class PayInfo {
    private String code;
    private String msg;
    private String aliPay;
    private PayReq payReq;

    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getAliPay() { return aliPay; }
    public void setAliPay(String aliPay) { this.aliPay = aliPay; }
    public PayReq getPayReq() { return payReq; }
    public void setPayReq(PayReq payReq) { this.payReq = payReq; }
}
