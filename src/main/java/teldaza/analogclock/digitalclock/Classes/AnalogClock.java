/*
 * Renders an analog clock as a View and keeps it moving. Attaching to a window posts a runnable
 * that invalidates the view and reposts itself every second, and detaching removes it. Each onDraw
 * centres a square face in the view and hands the drawing to the static drawFace.
 * UtilClass.buildUpdate also calls drawFace to paint widget bitmaps, so any change to the face
 * shows in both places.
 */
package teldaza.analogclock.digitalclock.Classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * An analog clock face showing the current time of its zone, redrawn every second while attached.
 */
public class AnalogClock extends View {
    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * Invalidates, then schedules itself again in 1000 ms, so the face is redrawn about once a
     * second while attached. Each redraw reads a fresh Calendar.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 1000);
        }
    };

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls invalidate so the new zone shows at once instead of at the next tick. An unknown id
     * yields GMT, as TimeZone.getTimeZone does.
     */
    public void setTimeZone(String zoneId) {
        timeZone = TimeZone.getTimeZone(zoneId);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the once-a-second loop. onDetachedFromWindow must remove it, or the runnable
        // would keep reposting itself.
        post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin so a square of side min(width, height) sits centred. For a 300x200
        // view, x shifts by 50, and y shifts by 0 because max clamps the -50.
        canvas.translate(Math.max(0, (getWidth() - getHeight()) / 2f),
                Math.max(0, (getHeight() - getWidth()) / 2f));
        drawFace(canvas, Math.min(getWidth(), getHeight()), Calendar.getInstance(timeZone),
                Color.WHITE, Color.BLACK, Color.BLACK, Color.BLACK, Color.RED);
        canvas.restore();
    }

    /**
     * Draws a round dial with the numbers 1 to 12 and the hour, minute and second hands for time,
     * in a square of the given size at the canvas origin.
     */
    static void drawFace(Canvas canvas, float size, Calendar time, int dial, int dialNumber, int hourHand, int minHand, int secHand) {
        float c = size / 2f;
        // The dial fills 95% of half the size, leaving a thin margin inside the square.
        float radius = c * 0.95f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dial);
        canvas.drawCircle(c, c, radius, paint);

        paint.setColor(dialNumber);
        paint.setTextSize(size / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int n = 1; n <= 12; n++) {
            double angle = Math.toRadians(n * 30);
            // Each number sits at 80% of the radius, n*30 degrees clockwise from 12. Sin gives x
            // and minus cos gives y because canvas y grows downward. Adding a third of the text
            // size lowers the baseline so the digit is roughly centred on its point.
            canvas.drawText(String.valueOf(n), c + (float) Math.sin(angle) * radius * 0.8f,
                    c - (float) Math.cos(angle) * radius * 0.8f + paint.getTextSize() / 3f, paint);
        }

        // Fractional minutes and hours make the hands sweep. At 3:30:00, minutes is 30 and hours
        // is 3.5, so the hour hand is at 105 degrees, halfway between 3 and 4. Calendar.HOUR runs
        // 0 to 11, so noon draws as 0.
        float minutes = time.get(Calendar.MINUTE) + time.get(Calendar.SECOND) / 60f;
        float hours = time.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, paint, c, hours * 30, radius * 0.5f, size / 25f, hourHand);
        drawHand(canvas, paint, c, minutes * 6, radius * 0.7f, size / 40f, minHand);
        // The second hand moves in whole 6-degree steps, matching the one-second tick.
        drawHand(canvas, paint, c, time.get(Calendar.SECOND) * 6, radius * 0.8f, size / 100f, secHand);
    }

    private static void drawHand(Canvas canvas, Paint paint, float c, float degrees, float length, float width, int color) {
        double angle = Math.toRadians(degrees);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(c, c, c + (float) Math.sin(angle) * length, c - (float) Math.cos(angle) * length, paint);
    }
}
