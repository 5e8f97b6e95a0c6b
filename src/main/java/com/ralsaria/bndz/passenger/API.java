/*
 * Collects the passenger app's service endpoints as constants. Each one appends a path to the
 * single base SERVICE_URL, so changing that base redirects every request built from these values.
 */
package com.ralsaria.bndz.passenger;

public class API {

    public static final String SERVICE_URL = "https://ride-service.example";
    public static final String CONFIG_URL = SERVICE_URL+"/api/config/passengerGet";

    /**
     * Unlike the other request paths, this order path sits directly under the api prefix rather
     * than under the passenger segment.
     */
    public static final String SERVICE_API_ORDER_URL  = SERVICE_URL+"/api/order";
    public static final String GET_TOKEN_URL   = SERVICE_URL+"/api/passenger/getToken";
    public static final String GET_CHECK_CODE_URL   = SERVICE_URL+"/api/passenger/getCheckCode";
    public static final String GET_NEAR_DRIVER_LIST_URL = SERVICE_URL+"/api/passenger/nearbyDrivers";
    public static final String SEND_ORDER_URL = SERVICE_URL+"/api/passenger/postOrder";
    /**
     * The constant name and the path differ; the path asks whether posting an order is allowed.
     */
    public static final String CHECK_HAS_NOT_COMP_ORDER_URL = SERVICE_URL+"/api/passenger/isAllowPost";
    public static final String CANCEL_ORDER_URL = SERVICE_URL+"/api/passenger/cancelOrder";
    public static final String HISTORY_ORDER_URL = SERVICE_URL+"/api/passenger/orderList";
    public static final String PAYMENT_URL = SERVICE_URL+"/api/passenger/orderPaymeny";
    public static final String RECHARGE_URL = SERVICE_URL+"/api/passenger/recharge";
    public static final String RECHARGE_RECORD_URL = SERVICE_URL+"/api/passenger/rechargeRecord";
    public static final String PASSENGER_INFO_URL = SERVICE_URL+"/api/passenger/info";
}
