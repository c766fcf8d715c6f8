package com.selletec.entities;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * One order as the detail reply gives it. Times are Unix seconds; feeList stays null without fees.
 */
public class OrderDetail {
    private String sn;
    private int orderId;
    private String departure;
    private String destination;
    private int status;
    private long departureTime;
    private long destinationTime;
    private long appointStartTime;
    private long appointEndTime;
    private String remark;
    private String passengerName;
    private String passengerPhone;
    private int driverId;
    private String driverName;
    private String carNumber;
    private String avatar;
    private int score;
    private String driverPhone;
    private double cancelFee;
    private String carTypeName;
    private int backFlag;
    private double orderAmount;
    private String content;
    private int star;
    private List<Fee> feeList;
    private LatLng depLatLng;
    private LatLng desLatLng;
    private LatLng driverLatLng;
    private int orderType;
    private int isCropTravel;

    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public int getOrderId() { return orderId; }
    public void setOrderId(int orderId) { this.orderId = orderId; }
    public String getDeparture() { return departure; }
    public void setDeparture(String departure) { this.departure = departure; }
    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination = destination; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getDepartureTime() { return departureTime; }
    public void setDepartureTime(long departureTime) { this.departureTime = departureTime; }
    public long getDestinationTime() { return destinationTime; }
    public void setDestinationTime(long destinationTime) { this.destinationTime = destinationTime; }
    public long getAppointStartTime() { return appointStartTime; }
    public void setAppointStartTime(long appointStartTime) { this.appointStartTime = appointStartTime; }
    public long getAppointEndTime() { return appointEndTime; }
    public void setAppointEndTime(long appointEndTime) { this.appointEndTime = appointEndTime; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getPassengerName() { return passengerName; }
    public void setPassengerName(String passengerName) { this.passengerName = passengerName; }
    public String getPassengerPhone() { return passengerPhone; }
    public void setPassengerPhone(String passengerPhone) { this.passengerPhone = passengerPhone; }
    public int getDriverId() { return driverId; }
    public void setDriverId(int driverId) { this.driverId = driverId; }
    public String getDriverName() { return driverName; }
    public void setDriverName(String driverName) { this.driverName = driverName; }
    public String getCarNumber() { return carNumber; }
    public void setCarNumber(String carNumber) { this.carNumber = carNumber; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getDriverPhone() { return driverPhone; }
    public void setDriverPhone(String driverPhone) { this.driverPhone = driverPhone; }
    public double getCancelFee() { return cancelFee; }
    public void setCancelFee(double cancelFee) { this.cancelFee = cancelFee; }
    public String getCarTypeName() { return carTypeName; }
    public void setCarTypeName(String carTypeName) { this.carTypeName = carTypeName; }
    public int getBackFlag() { return backFlag; }
    public void setBackFlag(int backFlag) { this.backFlag = backFlag; }
    public double getOrderAmount() { return orderAmount; }
    public void setOrderAmount(double orderAmount) { this.orderAmount = orderAmount; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getStar() { return star; }
    public void setStar(int star) { this.star = star; }
    public List<Fee> getFeeList() { return feeList; }
    public void setFeeList(List<Fee> feeList) { this.feeList = feeList; }
    public LatLng getDepLatLng() { return depLatLng; }
    public void setDepLatLng(LatLng depLatLng) { this.depLatLng = depLatLng; }
    public LatLng getDesLatLng() { return desLatLng; }
    public void setDesLatLng(LatLng desLatLng) { this.desLatLng = desLatLng; }
    public LatLng getDriverLatLng() { return driverLatLng; }
    public void setDriverLatLng(LatLng driverLatLng) { this.driverLatLng = driverLatLng; }
    public int getOrderType() { return orderType; }
    public void setOrderType(int orderType) { this.orderType = orderType; }
    public int getIsCropTravel() { return isCropTravel; }
    public void setIsCropTravel(int isCropTravel) { this.isCropTravel = isCropTravel; }
}
