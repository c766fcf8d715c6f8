package com.selletec.entities;

/**
 * One row of the trip lists (own trips and shared trips).
 */
public class TravelInfo {
    private int orderId;
    private int status;
    private String departure;
    private String destination;
    private long departureTime;
    private String passengerName;
    private int isCorpTravel;
    private String passengerPhone;
    private int orderType;
    private boolean flagShare;
    private double payAmount;
    private int userStatus;

    public int getOrderId() { return orderId; }
    public void setOrderId(int orderId) { this.orderId = orderId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getDeparture() { return departure; }
    public void setDeparture(String departure) { this.departure = departure; }
    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination = destination; }
    public long getDepartureTime() { return departureTime; }
    public void setDepartureTime(long departureTime) { this.departureTime = departureTime; }
    public String getPassengerName() { return passengerName; }
    public void setPassengerName(String passengerName) { this.passengerName = passengerName; }
    public void setIsCorpTravel(int isCorpTravel) { this.isCorpTravel = isCorpTravel; }
    public void setPassengerPhone(String passengerPhone) { this.passengerPhone = passengerPhone; }
    public void setOrderType(int orderType) { this.orderType = orderType; }
    public void setFlagShare(boolean flagShare) { this.flagShare = flagShare; }
    public void setPayAmount(double payAmount) { this.payAmount = payAmount; }
    public void setUserStatus(int userStatus) { this.userStatus = userStatus; }
}
