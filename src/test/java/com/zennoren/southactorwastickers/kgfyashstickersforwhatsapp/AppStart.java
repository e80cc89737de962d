package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a launcher would and prints what the screen shows. Not part of
 * the test run: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.startProviders();
        Activity main = Robolectric.buildActivity(KGFAKSStarPackMainActivity.class).setup().get();
        ImageView preview = main.findViewById(R.id.qurekaads);
        AppHost.await(() -> preview == null || preview.getDrawable() != null);
        System.out.println("Screen of " + main.getClass().getSimpleName() + ":");
        System.out.print(AppHost.describe(main.getWindow().getDecorView()));
    }
}
