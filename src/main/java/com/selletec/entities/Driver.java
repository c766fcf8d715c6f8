package com.selletec.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A driver as the driver lists show it. The lists and the park name are never null.
 */
public class Driver {
    private int id;
    private int collectId;
    private String driverName;
    private String carNumber;
    private boolean collect;
    private String phone;
    private String avatar;
    private int score;
    private int carTypeId;
    private int carSeats;
    private List<String> costCodeList = new ArrayList<>();
    private String locationPark = "";
    private int optional;
    private long optionalTime;
    private List<String> timeInstanceList = new ArrayList<>();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCollectId() { return collectId; }
    public void setCollectId(int collectId) { this.collectId = collectId; }
    public String getDriverName() { return driverName; }
    public void setDriverName(String driverName) { this.driverName = driverName; }
    public String getCarNumber() { return carNumber; }
    public void setCarNumber(String carNumber) { this.carNumber = carNumber; }
    public boolean isCollect() { return collect; }
    public void setCollect(boolean collect) { this.collect = collect; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public int getCarTypeId() { return carTypeId; }
    public void setCarTypeId(int carTypeId) { this.carTypeId = carTypeId; }
    public int getCarSeats() { return carSeats; }
    public void setCarSeats(int carSeats) { this.carSeats = carSeats; }
    public List<String> getCostCodeList() { return costCodeList; }
    public void setCostCodeList(List<String> costCodeList) { this.costCodeList = costCodeList; }
    public String getLocationPark() { return locationPark; }
    public void setLocationPark(String locationPark) { this.locationPark = locationPark; }
    public int getOptional() { return optional; }
    public void setOptional(int optional) { this.optional = optional; }
    public void setOptionalTime(long optionalTime) { this.optionalTime = optionalTime; }
    public List<String> getTimeInstanceList() { return timeInstanceList; }
    public void setTimeInstanceList(List<String> timeInstanceList) { this.timeInstanceList = timeInstanceList; }
}
