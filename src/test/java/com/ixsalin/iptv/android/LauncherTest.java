/*
 * Resolves the launch intent through the package manager so that the test follows the manifest's
 * launcher entry, then builds that activity and checks its header and login button. Native
 * graphics mode lets the drawn bitmap hold rendered pixels rather than blanks. printTexts walks
 * the whole view tree depth first.
 */
package com.ixsalin.iptv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.vivid.purple.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the launcher as the manifest names it, prints the texts it shows and saves its screen to
 * target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void launcherShowsTheOneStreamLoginForm() throws IOException {
        Intent launch = TestSupport.context().getPackageManager().getLaunchIntentForPackage(TestSupport.context().getPackageName());
        assertEquals(PlaylistLoginActivity.class.getName(), launch.getComponent().getClassName());
        PlaylistLoginActivity activity = Robolectric.buildActivity(PlaylistLoginActivity.class, launch).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.txt_header_title) != null);
        assertEquals("One Stream API", ((TextView) activity.findViewById(R.id.txt_header_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_xstream_login).isShown());

        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs fix the size at 1280 by 800 before layout, so the drawing does not depend
        // on any window size. The bitmap has the same size, so nothing is cropped.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1280, 800);
        Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the constructor throws. try-with-resources closes the stream even if compress
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(screen, "");
    }

    private static void printTexts(View view, String indent) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint in brackets, so an empty field hinted Name ends
            // its line with [Name]. A null hint prints [null].
            System.out.println(indent + view.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            // Recurses into every child, adding two spaces of indent per level. isShown also
            // checks ancestors, so a hidden subtree is still walked but prints nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
