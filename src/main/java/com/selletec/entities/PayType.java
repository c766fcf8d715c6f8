/*
 * Holds a company id together with three strings named cost code, pay type and cost code type,
 * exposed only through plain getters and setters that store and return values with no checks.
 */
package com.selletec.entities;

public class PayType {

    private int companyId;
    private String costCode;
    private String payType;
    private String costCodetype;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCostCode() {
        return costCode;
    }

    public void setCostCode(String costCode) {
        this.costCode = costCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCostCodetype() {
        return costCodetype;
    }

    public void setCostCodetype(String costCodetype) {
        this.costCodetype = costCodetype;
    }
}
