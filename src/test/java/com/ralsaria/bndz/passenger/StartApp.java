package com.ralsaria.bndz.passenger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.activity.LoadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start under Robolectric: the ride-service stand-in on loopback as the proxy, the launcher
 * activity, the main looper run until the splash has moved on; prints the screen reached and its
 * visible texts. Run with: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(LoadActivity.class, new Intent(app, LoadActivity.class)).setup().get();
        waitFor(splash::isFinishing);
        Intent next = nextStarted();
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "(" + tv.getHint() + ")";
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
