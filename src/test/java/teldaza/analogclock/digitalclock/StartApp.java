package teldaza.analogclock.digitalclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import com.soundpass.bandmake.R;

import teldaza.analogclock.digitalclock.Activity.MainActivityDrawer;

/**
 * Starts the app the way a launcher does, in Robolectric (the Android host here): launches the
 * manifest's launcher activity, waits for the first clock, writes the window to
 * target/main-screen.png where native graphics paint it, and prints the texts on the screen. Run
 * with scripts/start.sh; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Robolectric.buildActivity(MainActivityDrawer.class).setup();
        TestSupport.await(() -> ((RecyclerView) MainActivityDrawer.fa.findViewById(R.id.rv_clock)).getChildCount() > 0);
        View root = MainActivityDrawer.fa.getWindow().getDecorView();
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        }
        System.out.println(MainActivityDrawer.fa.getClass().getSimpleName() + " shows:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
