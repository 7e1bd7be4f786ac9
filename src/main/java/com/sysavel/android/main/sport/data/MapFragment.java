// Stand-in for the map page (the AMap map is a renderer, not rebuilt here): draws the recorded route
// as a line on a plain bitmap, shows it, and hands that bitmap on as the map screenshot.
package com.sysavel.android.main.sport.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.sysavel.android.R;
import com.sysavel.android.service.SportController;
import com.sysavel.android.service.SportData;

import java.util.ArrayList;
import java.util.List;

/**
 * Map page of the sport screen. It draws the session's recorded fixes as a route on a plain
 * bitmap, shows it, and hands it to getMapScreenShot callers. The service clears its fixes right
 * after a sport ends, so the route is also kept here when the sport result arrives.
 */
public class MapFragment extends Fragment implements SportController.SportResultHandler {
    private static final int SIZE = 480;
    private static final int PADDING = 40;

    @BindView(R.id.map_view)
    ImageView mapView;

    private List<AMapLocation> mRoute = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sport_map_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SportController.get().registerSportResultHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.setImageBitmap(drawRoute());
    }

    @Override
    public void onDestroyView() {
        SportController.get().unregisterSportResultHandler(this);
        super.onDestroyView();
    }

    @Override
    public void onSportResult(SportData sportData) {
        keepRoute();
    }

    public void getMapScreenShot(final AMap.OnMapScreenShotListener listener) {
        final Bitmap bitmap = drawRoute();
        if (mapView != null) mapView.setImageBitmap(bitmap);
        // As from a map, the shot arrives after the caller returns, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
            }
        });
    }

    private void keepRoute() {
        List<AMapLocation> locations = SportController.get().getServiceData().getLocationList();
        if (!locations.isEmpty()) mRoute = new ArrayList<>(locations);
    }

    /**
     * White square with the route in green, scaled to fit: longitude to x, latitude to y.
     */
    private Bitmap drawRoute() {
        keepRoute();
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (mRoute.isEmpty()) return bitmap;

        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (AMapLocation location : mRoute) {
            minLat = Math.min(minLat, location.getLatitude());
            maxLat = Math.max(maxLat, location.getLatitude());
            minLng = Math.min(minLng, location.getLongitude());
            maxLng = Math.max(maxLng, location.getLongitude());
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-9);
        double scale = (SIZE - 2 * PADDING) / span;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x2e, 0xb8, 0x5c));
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        for (int i = 0; i < mRoute.size(); i++) {
            float x = (float) (PADDING + (mRoute.get(i).getLongitude() - minLng) * scale);
            float y = (float) (SIZE - PADDING - (mRoute.get(i).getLatitude() - minLat) * scale);
            if (i == 0) {
                path.moveTo(x, y);
                canvas.drawCircle(x, y, 10, paint);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
