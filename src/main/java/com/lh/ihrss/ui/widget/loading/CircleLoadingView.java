/*
 * An image view sized to a fixed circle with a filled oval background, meant to hold a spinner
 * drawable.
 */
package com.lh.ihrss.ui.widget.loading;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

/**
 * 圆形底色的 ImageView，用来放 CircleLoadingDrawable；radius 单位为 dp。
 */
public class CircleLoadingView extends ImageView {

    private int diameter;

    public CircleLoadingView(Context context, int backgroundColor, int radius) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Diameter in pixels: radius 20 at density 1.5 gives 20 × 2 × 1.5 = 60, and the cast drops
        // any fraction.
        diameter = (int) (radius * 2 * density);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(backgroundColor);
        setBackgroundDrawable(circle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored, so the view always measures diameter by diameter.
        setMeasuredDimension(diameter, diameter);
    }
}
