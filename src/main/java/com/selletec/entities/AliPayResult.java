package com.selletec.entities;

/**
 * The Alipay result string "resultStatus={..};result={..};memo={..}" split into its parts.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(String raw) {
        resultStatus = value(raw, "resultStatus");
        result = value(raw, "result");
        memo = value(raw, "memo");
    }

    private static String value(String raw, String key) {
        int s = raw == null ? -1 : raw.indexOf(key + "={");
        if (s < 0) return null;
        s += key.length() + 2;
        int e = raw.indexOf("};", s);
        return raw.substring(s, e < 0 ? raw.lastIndexOf('}') : e);
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
}
