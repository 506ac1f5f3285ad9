package com.obrinia.shengao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, Robolectric (README: mvn -q test -Dtest=AppStart): the application
 * and LaunchActivity start against the backend replacement, LaunchActivity hands over to
 * MainActivity, and what the screen then shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView news = main.findViewById(R.id.recyclerView_information_hotspots);
        TestSupport.waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0);
        System.out.println("== " + launch.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
        System.out.println("== " + main.getClass().getName() + " shows:");
        for (String text : TestSupport.visibleTexts(main)) {
            System.out.println("   " + text);
        }
    }
}
