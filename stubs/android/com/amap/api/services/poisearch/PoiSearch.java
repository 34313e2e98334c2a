/*
 * Stand-in for the AMap search service (com.amap.api.services), which is not rebuilt: the real
 * search needs the map maker's servers. searchPOIAsyn looks in a small built-in list of places
 * (PlaceData: around Wuyi Square, Taiyuan) for those within the bound (radius in metres around
 * the centre; no bound = all) whose name, category, tags or address contain the keyword (empty =
 * all) and, when the query names a type, whose category contains it. The city is not used to
 * filter. Results are nearest first when the bound asks for it, paged by page size and page
 * number (counted from 0), and answered on the UI thread with AMapException.CODE_AMAP_SUCCESS.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.type = type == null ? "" : type.trim();
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final PoiResult result = new PoiResult(query, search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        final List<Hit> hits = new ArrayList<>();
        boolean bounded = bound != null && bound.center != null;
        for (String[] p : PlaceData.PLACES) {
            double lat = Double.parseDouble(p[PlaceData.LAT]);
            double lon = Double.parseDouble(p[PlaceData.LON]);
            double d = bounded ? distance(bound.center.getLatitude(), bound.center.getLongitude(), lat, lon) : 0;
            if (bounded && d > bound.radiusInMeters) {
                continue;
            }
            String text = p[PlaceData.NAME] + " " + p[PlaceData.TYPE] + " " + p[PlaceData.TAGS] + " " + p[PlaceData.ADDRESS];
            if (!query.keyword.isEmpty() && !text.contains(query.keyword)) {
                continue;
            }
            if (!query.type.isEmpty() && !p[PlaceData.TYPE].contains(query.type)) {
                continue;
            }
            hits.add(new Hit(new PoiItem(p[PlaceData.ID], new LatLonPoint(lat, lon), p[PlaceData.NAME],
                    p[PlaceData.ADDRESS]), d));
        }
        if (bounded && bound.isDistanceSort) {
            Collections.sort(hits, new Comparator<Hit>() {
                @Override
                public int compare(Hit a, Hit b) {
                    return Double.compare(a.distance, b.distance);
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int size = query.pageSize > 0 ? query.pageSize : 20;
        int from = Math.max(query.pageNum, 0) * size;
        for (int i = from; i < hits.size() && i < from + size; i++) {
            page.add(hits.get(i).item);
        }
        return page;
    }

    private static final class Hit {
        final PoiItem item;
        final double distance;

        Hit(PoiItem item, double distance) {
            this.item = item;
            this.distance = distance;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
