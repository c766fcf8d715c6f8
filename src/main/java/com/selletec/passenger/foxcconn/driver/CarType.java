/*
 * Integer codes one to five for the service levels named beside each constant.
 */
package com.selletec.passenger.foxcconn.driver;

public class CarType {

    public static final int CAR_ORDINARY = 1;//专车普通

    public static final int CAR_SENIOR = 2;//专车高级

    public static final int AFFAIR_ORDINARY = 3;//代驾普通

    public static final int AFFAIR_SENIOR = 4;//代驾高级

    public static final int SPECIALCAR = 5;  //特惠专车
}
