/*
 * Draws two overlapping sine waves filling the space below a water line, clipped to a circle or a
 * rectangle. onSizeChanged bakes the waves once into a bitmap shader using fixed defaults: an
 * amplitude of 5% of the height, the water line at half height, and one wavelength per view width.
 * onDraw then scales and shifts that shader through a matrix to reach the current ratios, so
 * changing a ratio never rebuilds the bitmap. Nothing is drawn until setShowWave(true) has been
 * called and a size has been set. Most setters redraw only when the value changes, but setShowWave
 * and setWaveLengthRatio show their effect only at the next redraw.
 */
package com.lh.ihrss.ui.widget.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public static final int DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#12FFFFFF");
    public static final int DEFAULT_BACK_WAVE_COLOR = Color.parseColor("#16FFFFFF");

    public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.SQUARE;

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }


    /**
     * 波纹振幅比例
     */
    private float amplitudeRatio = 0.05f;
    /**
     * 波浪长度比例
     */
    private float waveLengthRatio = 1f;

    /**
     * 从左到右水平移动的波
     */
    private float waveShiftRatio = 0f;

    /**
     * 水位线比例(0.f ~ 1.f)
     */
    private float waterLevelRatio = 0.5f;

    // Shape to be wrapped in this view
    //形状的类型(默认为直角)
    private ShapeType shapeType = DEFAULT_SHAPE_TYPE;
    //前景色和后景色
    private int frontColor = DEFAULT_FRONT_WAVE_COLOR;
    private int backColor = DEFAULT_BACK_WAVE_COLOR;

    //是否显示波纹
    private boolean showWave;

    private Paint wavePaint;
    private Paint borderPaint;

    // Shader containing repeated waves.
    private BitmapShader waveShader;
    // Shader matrix
    private Matrix shaderMatrix;
    // Water level in pixel.
    private float waterLevelY;
    // Amplitude of wave in pixel.
    private float amplitude;
    // Utility for wave length.
    private double omega;
    // Width of the view in pixel.
    private float viewWidth;
    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        shaderMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    private void createWaveShader() {
        // One full sine period spans the width. For example, with width 200 and height 100, at x =
        // 50 the angle wx is π/2, so y = 50 + 5 = 55.
        omega = Math.PI * 2f / (getWidth());
        // The shader is built with the default ratios; onDraw scales it to the current ones.
        amplitude = getHeight() * 0.05f;
        waterLevelY = getHeight() * 0.5f;
        viewWidth = getWidth();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Paint linePaint = new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
        // The +1 makes the loops cover x = 0 through width inclusive, matching the length of
        // yCoords.
        int drawWidth = getWidth()+1;
        int drawHeight = getHeight()+1;

        // Draw the first wave
        //绘制第一条波
        float[] yCoords = new float[getWidth()+1];
        linePaint.setColor(frontColor);
        for (int beginX = 0; beginX < drawWidth; beginX++) {
            double wx = beginX * omega;
            float beginY = (float) (waterLevelY + amplitude * Math.sin(wx));
            // A vertical line from the curve down to the bottom fills the area under the wave.
            canvas.drawLine(beginX, beginY, beginX, drawHeight, linePaint);
            yCoords[beginX] = beginY;
        }
        //绘制第二条波
        linePaint.setColor(backColor);
        // This offset is a quarter period; with width 200 it is 50 px. The modulo wraps indexes
        // past the end back to the start, so the second wave is the first one shifted.
        final int shiftLength = (int) (viewWidth / 4f);
        for (int beginX = 0; beginX < drawWidth; beginX++) {
            canvas.drawLine(beginX, yCoords[(beginX + shiftLength) % drawWidth], beginX, drawHeight, linePaint);
        }
        // REPEAT tiles horizontally, so a horizontal shift stays seamless. CLAMP stretches the
        // edge rows vertically when the shader is moved up or down.
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        this.wavePaint.setShader(waveShader);
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showWave && waveShader != null) {
            // Puts the shader back after the else branch below has cleared it.
            if (wavePaint.getShader() == null) {
                wavePaint.setShader(waveShader);
            }
            // Modify paint shader according to
            // amplitudeRatio, waveLengthRatio, waterLevelRatio and waveShiftRatio.
            //根据振幅比例，波长比例，水位比例和波移比例进行着色
            shaderMatrix.setScale(
                    waveLengthRatio / 1,
                    amplitudeRatio / 0.05f,
                    0,
                    waterLevelY);
            // The vertical offset moves the baked line from half height to the requested level.
            // With waterLevelRatio 0.7 and height 100, dy is -20, so the line moves from y 50 to y
            // 30.
            shaderMatrix.postTranslate(
                    waveShiftRatio * getWidth(),
                    (0.5f - waterLevelRatio) * getHeight());
            waveShader.setLocalMatrix(shaderMatrix);

            // A null border paint counts as no border.
            float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
            switch (shapeType) {
                case CIRCLE:
                    //绘制边框
                    if (borderWidth > 0) {
                        canvas.drawCircle(
                                getWidth() / 2f,
                                getHeight() / 2f,
                                (getWidth() - borderWidth) / 2f - 1f,
                                borderPaint);
                    }
                    // The radius is taken from the width alone and inset by the full border width.
                    float radius = getWidth() / 2f - borderWidth;
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wavePaint);
                    break;

                case SQUARE:
                    if (borderWidth > 0) {
                        // A stroke is centered on its path, so the border rectangle is inset by
                        // half the stroke width.
                        canvas.drawRect(
                                borderWidth / 2f,
                                borderWidth / 2f,
                                getWidth() - borderWidth / 2f - 0.5f,
                                getHeight() - borderWidth / 2f - 0.5f,
                                borderPaint);
                    }
                    // The fill is inset by the full border width so it sits inside the border.
                    canvas.drawRect(
                            borderWidth,
                            borderWidth,
                            getWidth() - borderWidth,
                            getHeight() - borderWidth,
                            wavePaint);
                    break;
            }
        } else {
            wavePaint.setShader(null);
        }
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The only place the shader is built. Before the first layout, waveShader is null and
        // onDraw draws nothing.
        createWaveShader();
    }

    /**
     * 设置波纹的振幅比例
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }


    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        // Does not invalidate, so the change appears only at the next redraw.
        this.showWave = showWave;
    }

    /**
     * 设置水位的比例（0.f ~ 1.f）
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * 设置波纹的长度比例
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        // Does not compare or invalidate; onDraw picks up the new value the next time it runs.
        this.waveLengthRatio = waveLengthRatio;
    }

    /**
     * Set horizontal shift ratio of waves, from left to right.
     *
     * @param waveShiftRatio New ratio, from 0.f to 1.f.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        // Expressed as a fraction of the width, and applied by onDraw as a horizontal translation
        // of the shader.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }
}
