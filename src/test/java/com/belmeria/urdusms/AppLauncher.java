/*
 * Builds the launch intent, optionally adding an int extra from a system property, and sets up
 * MainActivity. It then reads the toolbar and the feed's cards and renders the window into a PNG.
 */
package com.belmeria.urdusms;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as its launcher would (README: mvn -B test -Dtest=AppLauncher,
 * -DRandomID=n opens category n + 1 as the daily notification does), prints the screen and saves
 * it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String randomId = System.getProperty("RandomID");
        if (randomId != null) {
            // A property that is not an integer makes parseInt throw, which fails the run before
            // the activity starts.
            intent.putExtra("RandomID", Integer.parseInt(randomId));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the queued main-thread work so the feed is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView feed = activity.findViewById(R.id.rvFeed);
        // Only cards the RecyclerView has laid out are its children, so cards beyond the screen
        // are not printed.
        for (int i = 0; i < feed.getChildCount(); i++) {
            View card = feed.getChildAt(i);
            System.out.println(((TextView) card.findViewById(R.id.txt_title)).getText());
            System.out.println("    " + ((TextView) card.findViewById(R.id.txt_sms)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // Native graphics mode on the class makes draw produce real pixels; the qualifiers fix the
        // width at 360dp, which is 720 pixels at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The try-with-resources closes the file even if writing throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/screen.png");
    }
}
