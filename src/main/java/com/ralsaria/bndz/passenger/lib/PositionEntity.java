/*
 * Plain holder for one position, with latitude and longitude, an address text and a city value,
 * filled field by field or through the four-argument constructor.
 */
package com.ralsaria.bndz.passenger.lib;

/**
 * @ClassName: PositionEntity
 * @Description: 定位信息实体
 */
public class PositionEntity {
    public double latitue;
    public double longitude;
    public String address;
	public String city;
	
	public PositionEntity() {
		super();
	}
	
	/**
	 * The longtitude argument is stored in longitude and the cityCode argument in city.
	 */
	public PositionEntity(double latitue, double longtitude, String address, String cityCode) {
		super();
		this.latitue = latitue;
		this.longitude = longtitude;
		this.address = address;
		this.city = cityCode;
	}
	
}
