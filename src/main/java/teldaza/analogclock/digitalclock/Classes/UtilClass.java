package teldaza.analogclock.digitalclock.Classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.soundpass.bandmake.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared helpers: names for zone ids, the analog face bitmap for widgets, bitmap recolouring, and
 * the font and widget layout for each font name the pickers offer.
 */
public class UtilClass {
    /**
     * Set when the meeting page is opened from its toolbar icon.
     */
    public static boolean if_Meeting_Tab_Visible = false;

    /**
     * The country of the zone's region, e.g. "India" for Asia/Kolkata. Zones with no country, such
     * as UTC or Etc/GMT+5, get the zone's own long name.
     */
    public static String getCountryNameFromTimezoneId(String zoneId) {
        String region = android.icu.util.TimeZone.getRegion(zoneId);
        if (region != null && region.length() == 2) {
            return new Locale("", region).getDisplayCountry(Locale.ENGLISH);
        }
        return TimeZone.getTimeZone(zoneId).getDisplayName(false, TimeZone.LONG, Locale.ENGLISH);
    }

    /**
     * The last part of the id with spaces for underscores, e.g. "Buenos Aires" for
     * America/Argentina/Buenos_Aires and "UTC" for UTC.
     */
    public static String getCityNameFromTimezoneId(String zoneId) {
        return zoneId.substring(zoneId.lastIndexOf('/') + 1).replace('_', ' ');
    }

    /**
     * An analog face at the zone's current time in the given colours.
     */
    public static Bitmap buildUpdate(Context context, String zoneId, int dial, int dialNumber, int hourHand, int minHand, int secHand) {
        int size = (int) (160 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        AnalogClock.drawFace(new Canvas(bitmap), size, Calendar.getInstance(TimeZone.getTimeZone(zoneId)),
                dial, dialNumber, hourHand, minHand, secHand);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A copy of the bitmap with every visible pixel painted in color, keeping its shape.
     */
    public static Bitmap changeBitmapColor(Bitmap source, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * A shape of the drawable's size filled with color: a rounded rectangle for the digital face,
     * corners of half the shorter side (a circle or a pill) for the analog face.
     */
    public static Bitmap createRoundedRectBitmap(Context context, int color, int drawableRes, boolean isDigital) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float radius = isDigital ? Math.min(width, height) / 8f : Math.min(width, height) / 2f;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return bitmap;
    }

    public static int getFontFromResources(String fontName) {
        switch (fontName) {
            case "Prestige Elite":
                return R.font.prestige_elite;
            case "Archivo Narrow":
                return R.font.archivo_narrow;
            case "Stardos Stencil":
                return R.font.stardos_stencil;
            case "Iceland":
                return R.font.iceland;
            case "Merienda Bold":
                return R.font.merienda_bold;
            case "Roboto":
                return R.font.roboto;
            case "Nexa Rust":
                return R.font.nexa_rust;
            default:
                return R.font.ubuntu;
        }
    }

    /**
     * RemoteViews cannot set a typeface, so each font has its own single-clock widget layout.
     */
    public static int getLayoutResource(String fontName) {
        switch (fontName) {
            case "Ubuntu":
                return R.layout.single_widget_row_ubuntu;
            case "Prestige Elite":
                return R.layout.single_widget_row_prestige_elite;
            case "Archivo Narrow":
                return R.layout.single_widget_row_archivo_narrow;
            case "Stardos Stencil":
                return R.layout.single_widget_row_stardos_stencil;
            case "Iceland":
                return R.layout.single_widget_row_iceland;
            case "Merienda Bold":
                return R.layout.single_widget_row_merienda_bold;
            case "Roboto":
                return R.layout.single_widget_row_roboto;
            case "Nexa Rust":
                return R.layout.single_widget_row_nexa_rust;
            default:
                return R.layout.single_widget_row_default;
        }
    }
}
