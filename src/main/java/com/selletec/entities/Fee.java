package com.selletec.entities;

/**
 * One item of an order's fee list.
 */
public class Fee {
    private String name;
    private double amount;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
}
