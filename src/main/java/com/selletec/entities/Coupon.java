package com.selletec.entities;

/**
 * A wallet coupon; failureTime is its expiry in Unix seconds.
 */
public class Coupon {
    private int id;
    private String name;
    private double amount;
    private long failureTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public long getFailureTime() { return failureTime; }
    public void setFailureTime(long failureTime) { this.failureTime = failureTime; }
}
