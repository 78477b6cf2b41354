// Stand-in for the alphabet fast-scroll library (package fastscroll.app.fastscrollalphabetindex),
// written for this app. It holds only what the app calls: a RecyclerView that draws its
// adapter's SectionIndexer sections as an index bar at the right edge, and scrolls to a
// section's first row when a letter in the bar is touched.
package fastscroll.app.fastscrollalphabetindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AlphabetIndexFastScrollRecyclerView extends RecyclerView {

    private static final float BAR_WIDTH_DP = 20f;

    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int barColor = Color.LTGRAY;
    private int textColor = Color.DKGRAY;
    private int highlightColor = Color.BLUE;
    private float barAlpha = 0.6f;
    private float marginDp = 0f;
    private boolean barVisible = true;
    private boolean highlightVisible = false;
    private boolean tracking = false;
    private int highlightedSection = -1;

    public AlphabetIndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setIndexTextSize(12);
    }

    public void setIndexTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setIndexBarColor(int colorRes) {
        barColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setIndexBarTextColor(int colorRes) {
        textColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setIndexbarHighLateTextColor(int colorRes) {
        highlightColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setIndexBarHighLateTextVisibility(boolean visible) {
        highlightVisible = visible;
        invalidate();
    }

    public void setIndexBarVisibility(boolean visible) {
        barVisible = visible;
        invalidate();
    }

    /** 0 is a see-through bar background, 1 an opaque one. */
    public void setIndexBarTransparentValue(float alpha) {
        barAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    /** The gap in dp between the bar and the view's right, top and bottom edges. */
    public void setIndexbarMargin(float dp) {
        marginDp = dp;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Object[] sections = sections();
        if (!barVisible || sections.length == 0) {
            return;
        }
        float left = barLeft(), top = margin(), bottom = getHeight() - margin();
        float cell = (bottom - top) / sections.length;
        barPaint.setColor(barColor);
        barPaint.setAlpha(Math.round(Color.alpha(barColor) * barAlpha));
        canvas.drawRect(left, top, left + barWidth(), bottom, barPaint);
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < sections.length; i++) {
            boolean highlighted = highlightVisible && i == highlightedSection;
            textPaint.setColor(highlighted ? highlightColor : textColor);
            canvas.drawText(String.valueOf(sections[i]), left + barWidth() / 2f, top + cell * (i + 0.5f) - textOffset, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(event.getX(), event.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && inBar(event.getX(), event.getY())) {
            tracking = true;
        }
        if (!tracking) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            scrollToSectionAt(event.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        return true;
    }

    // Geometry: the bar spans x in [width - margin - 20dp, width - margin] and y in
    // [margin, height - margin], cut top to bottom into equal cells, one per section.
    private void scrollToSectionAt(float y) {
        Object[] sections = sections();
        if (sections.length == 0) {
            return;
        }
        float top = margin(), cell = (getHeight() - 2 * margin()) / sections.length;
        int section = Math.max(0, Math.min(sections.length - 1, (int) ((y - top) / cell)));
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        highlightedSection = section;
        invalidate();
        if (position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        stopScroll();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    /** The adapter's sections, asked for afresh each time so they follow the adapter's data. */
    private Object[] sections() {
        if (getAdapter() instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) getAdapter()).getSections();
            if (sections != null) {
                return sections;
            }
        }
        return new Object[0];
    }

    private boolean inBar(float x, float y) {
        return barVisible && sections().length > 0
                && x >= barLeft() && x <= barLeft() + barWidth()
                && y >= margin() && y <= getHeight() - margin();
    }

    private float barLeft() {
        return getWidth() - margin() - barWidth();
    }

    private float barWidth() {
        return BAR_WIDTH_DP * getResources().getDisplayMetrics().density;
    }

    private float margin() {
        return marginDp * getResources().getDisplayMetrics().density;
    }
}
