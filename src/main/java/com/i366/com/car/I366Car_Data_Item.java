/*
 * Plain value holder for one car's catalogue entry; I366Car_Data creates one per id and sets only
 * carId, and the other fields keep their zero or empty-string defaults until a setter runs.
 */
package com.i366.com.car;

public class I366Car_Data_Item {
	private int carId = 0;
	/**
	 * I366Car_Down compares this with the parsed catalogue version to decide whether an existing
	 * local picture and gif must be downloaded again.
	 */
	private int carVersion = 0;
	private int new_car_flag = 0;
	/**
	 * The string fields start as empty strings rather than null; I366Car_Down calls replace on
	 * carPicName and carGifName to build local file paths.
	 */
	private String carName = "";
	private int carPrice = 0;
	private int carFree = 0;
	private int car_valid_time = 0;
	/**
	 * Stored as a long, unlike car_valid_time, which is an int.
	 */
	private long car_expire_time = 0;
	private String carPicName = "";
	/**
	 * I366Car_Down passes this URL and car_gif_down_url straight to PicDown, which writes the file
	 * named from carPicName or carGifName.
	 */
	private String car_pic_down_url = "";
	private String carGifName = "";
	private String car_gif_down_url = "";
	private int use_car_flag = 0;

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public int getCarVersion() {
		return carVersion;
	}

	public void setCarVersion(int carVersion) {
		this.carVersion = carVersion;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public int getCarPrice() {
		return carPrice;
	}

	public void setCarPrice(int carPrice) {
		this.carPrice = carPrice;
	}

	public int getCarFree() {
		return carFree;
	}

	public void setCarFree(int carFree) {
		this.carFree = carFree;
	}

	public int getNew_car_flag() {
		return new_car_flag;
	}

	public void setNew_car_flag(int new_car_flag) {
		this.new_car_flag = new_car_flag;
	}

	public int getUse_car_flag() {
		return use_car_flag;
	}

	public void setUse_car_flag(int use_car_flag) {
		this.use_car_flag = use_car_flag;
	}

	public int getCar_valid_time() {
		return car_valid_time;
	}

	public void setCar_valid_time(int car_valid_time) {
		this.car_valid_time = car_valid_time;
	}

	public long getCar_expire_time() {
		return car_expire_time;
	}

	public void setCar_expire_time(long car_expire_time) {
		this.car_expire_time = car_expire_time;
	}

	public String getCarPicName() {
		return carPicName;
	}

	public void setCarPicName(String carPicName) {
		this.carPicName = carPicName;
	}

	public String getCar_pic_down_url() {
		return car_pic_down_url;
	}

	public void setCar_pic_down_url(String car_pic_down_url) {
		this.car_pic_down_url = car_pic_down_url;
	}

	public String getCarGifName() {
		return carGifName;
	}

	public void setCarGifName(String carGifName) {
		this.carGifName = carGifName;
	}

	public String getCar_gif_down_url() {
		return car_gif_down_url;
	}

	public void setCar_gif_down_url(String car_gif_down_url) {
		this.car_gif_down_url = car_gif_down_url;
	}

}
