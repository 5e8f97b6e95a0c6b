/*
 * Reverse-geocoding result types nested three deep: a result holds a geometry, which holds a
 * location. The outer class has no fields of its own.
 */
package com.ralsaria.bndz.passenger.entity;

import java.io.Serializable;

/**
 * 逆地理编码结果
 */
public class RgeoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class ResultsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String formatted_address;
        private GeometryBean geometry;

        /**
         * Builds the whole chain at once, so getGeometry().getLocation() is never null for objects
         * made here; for example, ("A", 31.2, 121.5) gives a location with lat 31.2 and lng 121.5.
         */
        public ResultsBean(String formatted_address, double lat, double lng) {
            this.formatted_address = formatted_address;
            this.geometry = new GeometryBean(new GeometryBean.LocationBean(lat, lng));
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        /**
         * Each nested class must be Serializable as well. Serializing a ResultsBean writes its
         * geometry and that geometry's location, and a non-serializable field would fail with
         * NotSerializableException.
         */
        public static class GeometryBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private LocationBean location;

            public GeometryBean(LocationBean location) {
                this.location = location;
            }

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean implements Serializable {
                private static final long serialVersionUID = 1L;
                private double lat;
                private double lng;

                public LocationBean(double lat, double lng) {
                    this.lat = lat;
                    this.lng = lng;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
