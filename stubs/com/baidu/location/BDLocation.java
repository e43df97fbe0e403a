// Stand-in for a Baidu location fix, built from the platform's fix.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location fix;
    private final String address;

    /**
     * Package-private and built from a platform fix; Baidu's BDLocation has a public no-argument
     * constructor.
     */
    BDLocation(Location fix, String address) {
        this.fix = fix;
        this.address = address;
    }

    public double getLatitude() {
        return fix.getLatitude();
    }

    public double getLongitude() {
        return fix.getLongitude();
    }

    public float getRadius() {
        return fix.getAccuracy();
    }

    public String getAddrStr() {
        return address;
    }
}
