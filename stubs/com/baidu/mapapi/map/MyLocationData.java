// Stand-in for the Baidu map "my location" dot data.
package com.baidu.mapapi.map;

public class MyLocationData {
    public static class Builder {
        /**
         * All values are dropped here; build returns an empty object.
         */
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
