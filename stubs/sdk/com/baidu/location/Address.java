// Stand-in for the Baidu location SDK's address: the fields the app reads.
package com.baidu.location;

/**
 * Only province, city and district get values; every other field stays null.
 */
public class Address {

	public final String country;
	public final String countryCode;
	public final String province;
	public final String city;
	public final String cityCode;
	public final String district;
	public final String address;
	public final String street;
	public final String streetNumber;

	Address(String province, String city, String district) {
		this.country = null;
		this.countryCode = null;
		this.province = province;
		this.city = city;
		this.cityCode = null;
		this.district = district;
		this.address = null;
		this.street = null;
		this.streetNumber = null;
	}
}
