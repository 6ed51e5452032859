// Tient lieu de IndexFastScrollRecyclerView de la bibliothèque in.myinnos:alphabetsindexfastscrollrecycler
// (servie par aucun dépôt ici) : une RecyclerView avec, à droite, une barre d'index faite des
// sections du SectionIndexer de son adapter; toucher une section fait défiler jusqu'à elle.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint barPaint = new Paint();
    public float barWidth;

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 20 * getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    // couleurs données en ressources (R.color)
    public void setIndexBarTextColor(int color) {
        textPaint.setColor(ContextCompat.getColor(getContext(), color));
    }

    public void setIndexBarColor(int color) {
        barPaint.setColor(ContextCompat.getColor(getContext(), color));
    }

    public Object[] sections() {
        return getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : new Object[0];
    }

    public boolean onBar(MotionEvent e) {
        return e.getX() >= getWidth() - barWidth && sections().length > 0;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (sections.length == 0) return;
        float left = getWidth() - barWidth;
        float step = (float) getHeight() / sections.length;
        canvas.drawRect(left, 0, getWidth(), getHeight(), barPaint);
        for (int i = 0; i < sections.length; i++) {
            float y = step * i + step / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(String.valueOf(sections[i]), left + barWidth / 2, y, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return onBar(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!onBar(e)) return super.onTouchEvent(e);
        int count = sections().length;
        int section = Math.max(0, Math.min(count - 1, (int) (e.getY() * count / getHeight())));
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        return true;
    }
}
