/*
 * Empty subclass of API; callers reach API's static URLs, such as PASSENGER_INFO_URL, through this
 * class.
 */
package com.ralsaria.bndz.passenger;

public class CustomAPI extends API{
}
