/*
 * Holds one day's schedule: a date string, two lists of maps with Start and End entries, and two
 * display strings built from those lists. The display strings are filled only when setServiceTimes
 * or setAppTimes is called after the matching list setter, because both methods read the list
 * already stored. TimeDetailAdapter then shows these strings beside the day.
 */
package com.selletec.entities;

import java.util.List;
import java.util.Map;

public class TimeSchedule {
    private String scheduleDate;
    private String serviceTimes;
    private String appTimes;
    private List<Map> serviceTimeList;
    private List<Map> appTimeList;

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getServiceTimes() {
        return serviceTimes;
    }

    /**
     * Takes no argument and joins each map as Start-End separated by single spaces. For example,
     * 08:00 to 09:00 and 13:00 to 14:00 give "08:00-09:00 13:00-14:00", and substring(1) drops the
     * leading space. A null or empty list leaves the old value in place.
     */
    public void setServiceTimes() {
        if (this.serviceTimeList != null && this.serviceTimeList.size() > 0) {
            String timeStr = "";
            for (Map serviceMap : this.serviceTimeList) {
                timeStr += " " + serviceMap.get("Start") + "-" + serviceMap.get("End");
            }
            this.serviceTimes = timeStr.substring(1, timeStr.length());
        }
    }

    public String getAppTimes() {
        return appTimes;
    }

    /**
     * Performs the same join as setServiceTimes, but over appTimeList.
     */
    public void setAppTimes() {
        if (this.appTimeList != null && this.appTimeList.size() > 0) {
            String timeStr = "";
            for (Map appMap : this.appTimeList) {
                timeStr += " " + appMap.get("Start") + "-" + appMap.get("End");
            }
            this.appTimes = timeStr.substring(1, timeStr.length());
        }
    }

    public List<Map> getServiceTimeList() {
        return serviceTimeList;
    }

    public void setServiceTimeList(List<Map> serviceTimeList) {
        this.serviceTimeList = serviceTimeList;
    }

    public List<Map> getAppTimeList() {
        return appTimeList;
    }

    public void setAppTimeList(List<Map> appTimeList) {
        this.appTimeList = appTimeList;
    }
}
