/*
 * Checks gps84_To_Gcj02 in two places. A Beijing point must shift by about +0.0014 latitude and
 * +0.0062 longitude, each within 0.0005, while a Paris point outside China must come back exactly
 * unchanged.
 */
package com.ralsaria.bndz.passenger.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocationUtilsTest {

    @Test
    public void shiftsInsideChinaByTheKnownOffsetAndLeavesOtherPlaces() {
        double[] beijing = LocationUtils.gps84_To_Gcj02(39.908, 116.397);
        assertEquals(39.908 + 0.0014, beijing[0], 0.0005);
        assertEquals(116.397 + 0.0062, beijing[1], 0.0005);
        assertArrayEquals(new double[] {48.8584, 2.2945}, LocationUtils.gps84_To_Gcj02(48.8584, 2.2945), 0);
    }
}
