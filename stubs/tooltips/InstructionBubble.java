// Stand-in for the showcase/guide-view library's guide overlay: dims the screen outside the target,
// shows the title and text in a box next to it, and goes away on a tap.
package tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import overlay.OverlayConfig;

public class InstructionBubble extends FrameLayout {
    public int placementMode;
    public int dismissMode;
    public int indicatorMode;
    /** Told when the bubble goes away. */
    public OverlayConfig overlayConfig;

    private final View target;
    private String title = "";
    private String contentText = "";
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint contentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InstructionBubble(Context context, View target) {
        super(context);
        this.target = target;
        setWillNotDraw(false);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        contentPaint.setColor(Color.DKGRAY);
        dimPaint.setColor(0xB3000000);
        boxPaint.setColor(Color.WHITE);
        setTitleTextSize(20);
        setContentTextSize(14);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
        invalidate();
    }

    public void setTitleTextSize(int sp) {
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setContentTextSize(int sp) {
        contentPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The target's on-screen bounds, in this view's coordinates.
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(own);
        target.getLocationOnScreen(at);
        RectF targetRect = new RectF(at[0] - own[0], at[1] - own[1],
                at[0] - own[0] + target.getWidth(), at[1] - own[1] + target.getHeight());

        // Dim everything but the target.
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dim.addRect(targetRect, Path.Direction.CW);
        canvas.drawPath(dim, dimPaint);

        // The box: below the target, or above it when there is no room below.
        float density = getResources().getDisplayMetrics().density;
        float padding = 12 * density;
        float margin = 16 * density;
        int maxTextWidth = (int) (getWidth() - 2 * margin - 2 * padding);
        if (maxTextWidth <= 0) {
            return;
        }
        int textWidth = (int) Math.ceil(Math.max(Layout.getDesiredWidth(title, titlePaint),
                Layout.getDesiredWidth(contentText, contentPaint)));
        textWidth = Math.max(1, Math.min(textWidth, maxTextWidth));
        StaticLayout titleLayout = StaticLayout.Builder.obtain(title, 0, title.length(), titlePaint, textWidth).build();
        StaticLayout contentLayout = StaticLayout.Builder.obtain(contentText, 0, contentText.length(), contentPaint, textWidth).build();
        float gap = 6 * density;
        float boxWidth = textWidth + 2 * padding;
        float boxHeight = titleLayout.getHeight() + gap + contentLayout.getHeight() + 2 * padding;
        float left = Math.max(margin, Math.min(targetRect.centerX() - boxWidth / 2, getWidth() - margin - boxWidth));
        float top = targetRect.bottom + margin;
        if (top + boxHeight > getHeight() - margin) {
            top = Math.max(margin, targetRect.top - margin - boxHeight);
        }
        canvas.drawRoundRect(left, top, left + boxWidth, top + boxHeight, 8 * density, 8 * density, boxPaint);
        canvas.save();
        canvas.translate(left + padding, top + padding);
        titleLayout.draw(canvas);
        canvas.translate(0, titleLayout.getHeight() + gap);
        contentLayout.draw(canvas);
        canvas.restore();
    }

    /** Takes every touch, clickable or not; a tap anywhere removes the bubble. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP dismisses, whatever dismissMode holds; the guide-view library's dismiss
        // type can limit dismissal to taps outside the box or on the target.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            clearAnimation();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (overlayConfig != null) {
                overlayConfig.onDismiss(this);
            }
        }
        return true;
    }
}
