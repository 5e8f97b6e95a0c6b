/*
 * Grants the phone-state permission and checks that CommonUtils.getNiuMa still returns exactly 32
 * characters when Robolectric's device offers no device id or SIM data.
 */
package com.ralsaria.bndz.passenger.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void machineCodeWithoutDeviceIdOrSim() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(32, CommonUtils.getNiuMa().length());
    }
}
