// Stand-in for the MagicIndicator library (not served here), written from its callers, with only
// the members they use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line along the bottom edge under the selected title. By default it spans the whole title
 * view; in MODE_WRAP_CONTENT it is as wide as the title's text.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int mode;
    private int[] colors;
    private float lineLeft;
    private float lineRight;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The line takes colors[index % colors.length] for the title at index.
     */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public void onTitleSelected(View title, int index) {
        float width = title.getWidth();
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView textView = (TextView) title;
            width = Math.min(width, textView.getPaint().measureText(textView.getText().toString()));
        }
        lineLeft = title.getLeft() + (title.getWidth() - width) / 2;
        lineRight = lineLeft + width;
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[index % colors.length]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineRight > lineLeft) {
            canvas.drawRect(lineLeft, getHeight() - lineHeight, lineRight, getHeight(), paint);
        }
    }
}
