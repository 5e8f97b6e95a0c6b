/*
 * Subclass of MyApp that holds a client id string and a fixed boolean flag.
 */
package com.ralsaria.bndz.passenger;

public class CustomMyApp extends MyApp {
	/**
	 * BalanceActivity compares this id with "unngov" to decide whether the online recharge row is
	 * hidden.
	 */
	public static String CID = "u8d262";

	public static final boolean isDongYing = false;

}
