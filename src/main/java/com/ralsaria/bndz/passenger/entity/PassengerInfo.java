/*
 * Holds an account balance: read-only, and 0.0 unless filled by reflection.
 */
package com.ralsaria.bndz.passenger.entity;

/**
 * 乘客账户信息
 */
public class PassengerInfo {
    private double balance;

    public double getBalance() {
        return balance;
    }
}
