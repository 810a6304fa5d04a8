// Stand-in for the Baidu location SDK's fix: coordinates and an address, or no address for a
// failed fix.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final Address address;

	BDLocation(double latitude, double longitude, Address address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	/** null when the fix failed or no address was asked for. */
	public Address getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
