package com.selletec.entities;

/**
 * The car types in three parallel arrays: id, name and seats.
 */
public class CarTypes {
    private int[] carIds;
    private String[] carNames;
    private Integer[] seatsNumber;

    public int[] getCarIds() { return carIds; }
    public void setCarIds(int[] carIds) { this.carIds = carIds; }
    public String[] getCarNames() { return carNames; }
    public void setCarNames(String[] carNames) { this.carNames = carNames; }
    public Integer[] getSeatsNumber() { return seatsNumber; }
    public void setSeatsNumber(Integer[] seatsNumber) { this.seatsNumber = seatsNumber; }
}
