/*
 * Checks the location text, the title and the call row of ComplateActivity. GPS fixes come from
 * Robolectric's LocationManager shadow, and a Geocoder shadow fixes what any address lookup
 * returns. Two paths are covered. In one, the screen geocodes a fix itself. In the other, a fix
 * goes through MainActivity's location service, is shifted by gps84_To_Gcj02 and is geocoded by
 * FetchAddressIntentService before the text is set. GeocoderAnswer.answer is one static value
 * shared by every Geocoder, so each test sets it with geocodesTo before the lookup it expects.
 */
package com.ralsaria.bndz.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.AppTestBase;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.service.FetchAddressIntentService;
import com.ralsaria.bndz.passenger.utils.LocationUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Registers the shadow, so every Geocoder built while these tests run answers from GeocoderAnswer.
 */
@Config(shadows = ComplateActivityTest.GeocoderAnswer.class)
public class ComplateActivityTest extends AppTestBase {
    private LocationManager lm;

    @Before
    public void gps() {
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider before each test; fix() simulates its locations on that
        // provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Every Geocoder answers with the same list, as a device's geocoding service would for one place. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * Starts as an empty list, the same value geocodesTo(null) sets, so a lookup finds no
         * address.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the set list, so any point
            // geocodes to the same place.
            return answer;
        }
    }

    /**
     * Builds a one-line Address as the answer. Null means a lookup that finds nothing, which gives
     * an empty list rather than an address with no lines.
     */
    private static void geocodesTo(String line) {
        Address address = new Address(Locale.CHINA);
        if (line != null) {
            address.setAddressLine(0, line);
        }
        GeocoderAnswer.answer = (line == null ? Collections.emptyList() : Collections.singletonList(address));
    }

    /**
     * Delivers one GPS fix stamped with the current time. It then idles the main looper so
     * listeners run and the screen updates before the caller asserts.
     */
    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String address(ComplateActivity act) {
        return ((TextView) act.findViewById(R.id.act_complate_locationinfo)).getText().toString();
    }

    @Test
    public void aMapBuildShowsTheAddressOfOneFix() {
        // The answer is set before open, so the first fix the screen geocodes gets this line back
        // unchanged.
        geocodesTo("山东省济南市历下区泉城路1号");
        ComplateActivity act = open(ComplateActivity.class, new Intent());
        assertEquals("一键报警", ((TextView) act.findViewById(R.id.nav_title_title)).getText().toString());
        fix(36.66, 117.02);
        assertEquals("山东省济南市历下区泉城路1号", address(act));
    }

    @Test
    public void call110Row() {
        ComplateActivity act = open(ComplateActivity.class, new Intent());
        act.findViewById(R.id.act_complate_call110).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }

    @Test
    public void locationServiceFixIsShiftedAndGeocodedByTheService() {
        ComplateActivity act = open(ComplateActivity.class, new Intent());
        // Set after open but before updates are requested, so the answer is ready when the service
        // geocodes.
        geocodesTo("山东省济南市 历下区");
        // Requesting updates on MainActivity's static location service makes the next fix start
        // FetchAddressIntentService; that started intent is captured below.
        MainActivity.getGoogleLocationService().requestLocationUpdates();
        fix(36.66, 117.02);
        Intent service = shadowOf(app).getNextStartedService();
        double[] gcj = LocationUtils.gps84_To_Gcj02(36.66, 117.02);
        // Makes sure the conversion really moves the point, so the equality checks below can tell
        // shifted coordinates from raw ones.
        assertNotEquals(36.66, gcj[0], 1e-6);
        assertEquals(gcj[0], service.getDoubleExtra(FetchAddressIntentService.LATITUDE, 0), 1e-9);
        assertEquals(gcj[1], service.getDoubleExtra(FetchAddressIntentService.LONGITUDE, 0), 1e-9);
        // Robolectric does not run a started IntentService on its own. The captured intent is
        // handled here, then the looper is idled to deliver the result.
        Robolectric.buildIntentService(FetchAddressIntentService.class, service).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // The geocoded line holds a space, and the screen shows only 山东省济南市, the part before it.
        assertEquals("山东省济南市", address(act));
    }

    @Test
    public void noAddressFoundLeavesTheText() {
        // The first fix fills the text with this line. The answer is then emptied, so a later
        // service lookup finds nothing and must leave the text as it was.
        geocodesTo("旧地址");
        ComplateActivity act = open(ComplateActivity.class, new Intent());
        fix(36.66, 117.02);
        geocodesTo(null);
        // Calls the activity's startIntentService directly to go straight to the service path with
        // the same coordinates.
        act.startIntentService(36.66, 117.02);
        Robolectric.buildIntentService(FetchAddressIntentService.class, shadowOf(app).getNextStartedService()).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("旧地址", address(act));
    }
}
