package teldaza.analogclock.digitalclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import teldaza.analogclock.digitalclock.RoomDataBase.ClockDatabase;

/**
 * Helpers shared by the tests: the app keeps its database and some screen state in static
 * fields, which outlive one test inside Robolectric's sandbox.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Closes the shared database so the next getInstance opens this test's own file. lifecycle
     * 2.2.0 also keeps the first Application in a static view model factory, which would open an
     * earlier test's database file, and AppCompat keeps every live activity in a static set, so a
     * day or night change would recreate the activities earlier tests left behind. A list refresh
     * that Room still runs on its IO threads is delivered first, so that it reaches this test's
     * screens and not, on the next test's looper, views whose receivers Robolectric has reset.
     */
    public static void resetAppState() throws Exception {
        Field defaultExecutor = ArchTaskExecutor.class.getDeclaredField("mDefaultTaskExecutor");
        defaultExecutor.setAccessible(true);
        Field diskIo = DefaultTaskExecutor.class.getDeclaredField("mDiskIO");
        diskIo.setAccessible(true);
        ThreadPoolExecutor io = (ThreadPoolExecutor) diskIo.get(defaultExecutor.get(ArchTaskExecutor.getInstance()));
        await(() -> io.getActiveCount() == 0 && io.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
        Field field = ClockDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        ClockDatabase db = (ClockDatabase) field.get(null);
        if (db != null) {
            db.close();
        }
        field.set(null, null);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    /** Runs the main looper until the condition holds; Room and TaskRunner work off the main thread. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Taps a control; the screens ignore a tap within a second of the last one. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a colour control's picker, taps the swatch of the given "#AARRGGBB" colour and OK. */
    public static void pickColour(Activity activity, int control, String argb) {
        tap(activity.findViewById(control));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, argb, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
