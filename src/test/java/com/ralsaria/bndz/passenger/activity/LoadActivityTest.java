package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.MyApp;

import org.junit.Test;

public class LoadActivityTest extends AppTestBase {

    @Test
    public void launchWithoutTokenReachesPhoneEntry() {
        LoadActivity load = open(LoadActivity.class, new Intent());
        waitFor(() -> MyApp.configs != null);
        assertEquals("wx0stub0passenger", MyApp.configs.getWx_passapp_appid());
        waitFor(load::isFinishing);
        assertEquals(InputPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
