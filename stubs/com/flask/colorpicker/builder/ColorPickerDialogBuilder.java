// Stand-in for the colour picker library (package com.flask.colorpicker.builder), written for
// this app. It holds only what the app calls: a dialog with a grid of colour swatches (the
// initial colour, then `density` hues around the colour circle); tapping a swatch selects it,
// and the positive button hands the selected colour to its listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private static final int COLUMNS = 5;
    private static final int SWATCH_DP = 40;
    private static final int GAP_DP = 4;

    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor = Color.WHITE;
    private int density = 12;
    private int selectedColor;
    private Integer[] palette;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /** The swatches are opaque, so there is no alpha slider to show. */
    public ColorPickerDialogBuilder showAlphaSlider(boolean show) {
        return this;
    }

    /** Every wheel type shows the same swatch grid. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    /** The number of hues offered besides the initial colour. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(1, density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, palette);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Each swatch is a clickable View whose content description is its colour as "#AARRGGBB". */
    public AlertDialog build() {
        selectedColor = initialColor;
        palette = new Integer[density + 1];
        palette[0] = initialColor;
        for (int i = 0; i < density; i++) {
            palette[i + 1] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }

        final float dp = context.getResources().getDisplayMetrics().density;
        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int pad = Math.round(2 * GAP_DP * dp);
        grid.setPadding(pad, pad, pad, pad);
        for (final Integer color : palette) {
            final View swatch = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = Math.round(SWATCH_DP * dp);
            params.height = Math.round(SWATCH_DP * dp);
            params.setMargins(Math.round(GAP_DP * dp), Math.round(GAP_DP * dp), Math.round(GAP_DP * dp), Math.round(GAP_DP * dp));
            swatch.setLayoutParams(params);
            swatch.setContentDescription(String.format("#%08X", color));
            swatch.setClickable(true);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    for (int i = 0; i < grid.getChildCount(); i++) {
                        markSelected(grid.getChildAt(i), palette[i], grid.getChildAt(i) == v, dp);
                    }
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(color);
                    }
                }
            });
            grid.addView(swatch);
            markSelected(swatch, color, grid.getChildCount() == 1, dp);
        }
        builder.setView(grid);
        return builder.create();
    }

    /** The selected swatch gets a thick dark border, the others a thin grey one. */
    private static void markSelected(View swatch, int color, boolean selected, float dp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setStroke(Math.round((selected ? 4 : 1) * dp), selected ? Color.DKGRAY : Color.LTGRAY);
        swatch.setBackground(shape);
        swatch.setSelected(selected);
    }
}
