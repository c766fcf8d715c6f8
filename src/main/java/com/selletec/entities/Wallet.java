/*
 * Holds a wallet's balance, a second balance named publicBalance and a list of Coupon objects,
 * each behind a plain getter and setter.
 */
package com.selletec.entities;

import java.util.List;

public class Wallet {
    private double balance;//余额

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    private double publicBalance;

    public double getPublicBalance() {
        return publicBalance;
    }

    public void setPublicBalance(double publicBalance) {
        this.publicBalance = publicBalance;
    }

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<Coupon> coupons;//优惠券

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

}
