/*
 * Builds request URLs for the AMap static map web service. Markers and Paths hold lists of items
 * and join each item's toString with "|"; CustomMarker and Path render their own segments.
 * createStaticMap appends the key, the centre and then the optional zoom, size, scale, paths and
 * markers as query parameters. Values are appended as given, without URL encoding, and every
 * coordinate pair is written longitude first.
 */
package com.sysavel.android.util;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public class MapUtil {

    public static class Markers {
        private Marker[] markers;

        /**
         * The varargs array is kept as passed, so if the caller later changes that array, toString
         * shows the change; the List constructor copies into a new array instead.
         */
        public Markers(Marker... markers) {
            this.markers = markers;
        }

        public Markers(List<Marker> markers) {
            this.markers = markers.toArray(new Marker[0]);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Two markers rendering as A and B give "A|B"; an empty set gives an empty string.
            for (int i = 0; i < markers.length; i++) {
                if (i != 0) {
                    builder.append("|");
                }
                builder.append(markers[i].toString());
            }
            return builder.toString();
        }
    }

    /**
     * 预定义标注
     */
    public static class SystemMarker extends Marker {
        private Size mSize;
        private Integer mColor;
        private String mLabel;

        public SystemMarker(Size size, Integer color, String label) {
            mSize = size;
            mColor = color;
            mLabel = label;
        }

        public Size getSize() {
            return mSize;
        }

        /**
         * Unboxes the Integer field, so a marker built with a null colour throws
         * NullPointerException here.
         */
        public int getColor() {
            return mColor;
        }

        public String getLabel() {
            return mLabel;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        public enum Size {
            Small, Mid, Large
        }
    }

    /**
     * 自定义标注
     */
    public static class CustomMarker extends Marker {
        private Point point;
        private String url;

        public CustomMarker(Point point, String url) {
            this.point = point;
            this.url = url;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // A point at longitude 116.4, latitude 39.9 with url u renders as "-1,u,0:116.4,39.9".
            builder.append("-1,").append(url).append(",0:").append(point.longitude).append(",").append(point.latitude);

            return builder.toString();
        }

        /**
         * Constructor order is longitude then latitude, matching the order CustomMarker writes
         * them.
         */
        public static class Point {
            double longitude;
            double latitude;

            public Point(double longitude, double latitude) {
                this.longitude = longitude;
                this.latitude = latitude;
            }
        }
    }

    /**
     * Has no members; it only lets SystemMarker and CustomMarker share a Markers container.
     */
    public static abstract class Marker {
    }

    public static class Paths {
        private Path[] paths;

        public Paths(Path... paths) {
            this.paths = paths;
        }

        /**
         * Copies the list into a new array; the varargs constructor keeps the caller's array.
         */
        public Paths(List<Path> paths) {
            this.paths = paths.toArray(new Path[0]);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < paths.length; i++) {
                if (i != 0) {
                    builder.append("|");
                }
                builder.append(paths[i].toString());
            }
            return builder.toString();
        }
    }

    /**
     * One path segment: the style fields are optional, and each null one leaves an empty slot in
     * the output.
     */
    public static class Path {
        private List<LatLng> latLngs;
        private Integer mWeight;
        private String mColor;
        private String mTransparency;
        private Integer mFillColor;
        private String mFillTransparency;

        public Path(List<LatLng> latLngs, Integer weight, String color, String transparency, Integer fillcolor, String fillTransparency) {
            this.latLngs = latLngs;
            mWeight = weight;
            mColor = color;
            mTransparency = transparency;
            mFillColor = fillcolor;
            mFillTransparency = fillTransparency;
        }

        public Integer getWeight() {
            return mWeight;
        }

        public String getColor() {
            return mColor;
        }

        public String getTransparency() {
            return mTransparency;
        }

        public Integer getFillcolor() {
            return mFillColor;
        }

        public String getFillTransparency() {
            return mFillTransparency;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Weight 5, colour "0x0000FF", the rest null, and points (116.1, 39.1), (116.2, 39.2)
            // render as "5,0x0000FF,,,:116.1,39.1;116.2,39.2".
            builder.append(mWeight == null ? "" : mWeight).append(",").append(mColor == null ? "" : mColor).append(",").append(mTransparency == null ? "" : mTransparency).append(",").append(mFillColor == null ? "" : mFillColor).append(",").append(mFillTransparency == null ? "" : mFillTransparency).append(":");
            for (int i = 0; i < latLngs.size(); i++) {
                if (i != 0) {
                    builder.append(";");
                }
                LatLng latLng = latLngs.get(i);
                builder.append(latLng.longitude).append(",").append(latLng.latitude);
            }
            return builder.toString();
        }
    }

    /**
     * 创建静态地图
     */
    public static String createStaticMap(String key, LatLng center, Integer zoom, Integer width, Integer height, Integer scale, Markers markers, Paths paths) {
        StringBuilder builder = new StringBuilder("http://restapi.amap.com/v3/staticmap?");
        //添加key
        builder.append("key").append("=").append(key);
        //添加中心点坐标
        builder.append("&");
        // The key and location are always written; a null center throws NullPointerException.
        builder.append("location").append("=").append(center.longitude).append(",").append(center.latitude);
        //添加缩放大小
        if (zoom != null) {
            builder.append("&");
            builder.append("zoom").append("=").append(zoom);
        }
        //添加图片大小
        if (width != null && height != null) {
            builder.append("&");
            builder.append("size").append("=").append(width).append("*").append(height);
        }
        //添加图片缩放比例
        if (scale != null) {
            builder.append("&");
            builder.append("scale").append("=").append(scale);
        }
        //添加路径
        if (paths != null) {
            // Paths are appended before markers.
            builder.append("&");
            builder.append("paths").append("=").append(paths.toString());
        }
        //添加标注
        if (markers != null) {
            builder.append("&");
            builder.append("markers").append("=").append(markers.toString());
        }

        return builder.toString();
    }


}
