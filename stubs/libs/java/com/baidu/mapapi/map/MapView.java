package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView: a view holding one BaiduMap. Its child 0 draws the map
 * (a light background with a grid fixed to the map plane, the location layer and the marker
 * icons) and takes the touches: a drag pans the map, a tap goes to BaiduMap.click.
 */
public class MapView extends FrameLayout {
    private static final int BACKGROUND = Color.rgb(242, 239, 233);
    private static final float GRID_DP = 64;

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Surface surface = new Surface(context);
        map = new BaiduMap(surface);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * No logo is drawn.
     */
    public void setLogoPosition(LogoPosition position) {
    }

    // Nothing runs in the background of this stand-in, so the lifecycle calls have nothing to do.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private class Surface extends View {
        private final Paint gridPaint = new Paint();
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint accuracyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint noIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            gridPaint.setColor(Color.rgb(220, 216, 208));
            dotPaint.setColor(Color.rgb(30, 120, 230));
            accuracyPaint.setColor(Color.argb(50, 30, 120, 230));
            noIconPaint.setColor(Color.rgb(230, 60, 50));
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (w > 0 && h > 0) {
                // Reported after the layout pass, not inside it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        map.sizeChanged();
                    }
                });
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND);
            float step = GRID_DP * map.density();
            double[] origin = map.screenOf(new LatLng(0, 0));
            for (float x = (float) (((origin[0] % step) + step) % step); x < getWidth(); x += step) {
                canvas.drawLine(x, 0, x, getHeight(), gridPaint);
            }
            for (float y = (float) (((origin[1] % step) + step) % step); y < getHeight(); y += step) {
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }

            MyLocationData loc = map.myLocationData;
            if (map.myLocationEnabled && loc != null) {
                double[] p = map.screenOf(new LatLng(loc.latitude, loc.longitude));
                float x = (float) p[0], y = (float) p[1];
                BitmapDescriptor icon = map.myLocationConfiguration != null ? map.myLocationConfiguration.customMarker : null;
                Bitmap bitmap = icon != null ? icon.bitmap(getContext()) : null;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, null);
                } else {
                    canvas.drawCircle(x, y, (float) (loc.accuracy / map.metresPerPixel(loc.latitude)), accuracyPaint);
                    canvas.drawCircle(x, y, 6 * map.density(), dotPaint);
                }
            }

            for (Marker marker : map.markersByZIndex()) {
                RectF r = map.iconRect(marker);
                Bitmap bitmap = marker.icon != null ? marker.icon.bitmap(getContext()) : null;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, r, null);
                } else {
                    canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, noIconPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only single-pointer actions are handled; pointer-down and pointer-up events of extra
            // fingers are ignored, so there is no pinch zoom here, unlike the SDK's map.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                        map.changeStart();
                    }
                    if (dragging) {
                        map.panBy(event.getX() - lastX, event.getY() - lastY);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        map.changeFinish();
                    } else {
                        map.click(event.getX(), event.getY());
                    }
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        map.changeFinish();
                    }
                    dragging = false;
                    break;
            }
            return true;
        }
    }
}
