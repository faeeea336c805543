/*
 * Holds the car catalogue in memory: an ordered list of catalogue ids without duplicates, one item
 * object per id created on first lookup, the list of owned cars, the list of shop cars, and the
 * catalogue XML version and download URL. The list getters return the live lists, so changes made
 * by callers change this object.
 */
package com.i366.com.car;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class I366Car_Data {
	public static final int RedFree = 1;
	public static final int BlueFree = 2;
	public static final int GreenFree = 3;
	private ArrayList<Integer> myCarList = new ArrayList<Integer>(10);
	private ArrayList<Integer> shopCarList = new ArrayList<Integer>(10);
	private ArrayList<Integer> carList = new ArrayList<Integer>();
	/**
	 * A load factor of 10 lets buckets hold many entries before the table grows; insertion order
	 * is kept for iteration.
	 */
	private LinkedHashMap<Integer, I366Car_Data_Item> mCarMap = new LinkedHashMap<Integer, I366Car_Data_Item>(10, 10);
	private int car_xml_version = 0;
	private String car_xml_down_url = "";

	public int getCar_xml_version() {
		return car_xml_version;
	}

	public void setCar_xml_version(int car_xml_version) {
		this.car_xml_version = car_xml_version;
	}

	public String getCar_xml_down_url() {
		return car_xml_down_url;
	}

	public void setCar_xml_down_url(String car_xml_down_url) {
		this.car_xml_down_url = car_xml_down_url;
	}

	public int getCarSize() {
		return carList.size();
	}

	public void addCarListId(int id) {
		// The contains check is a linear scan of the boxed ids and keeps the first insertion
		// position.
		if (!carList.contains(id)) {
			carList.add(id);
		}
	}

	public int getCarId(int index) {
		// Out-of-range indexes, including any index on an empty list, return 0 instead of
		// throwing.
		if (index < 0 || index >= this.getCarSize()) {
			return 0;
		} else {
			return carList.get(index);
		}
	}

	public I366Car_Data_Item getCarMap(int carId) {
		// A lookup never returns null: an unknown id gets a default item with that id stored in
		// the map. That id is not added to carList.
		I366Car_Data_Item data = mCarMap.get(carId);
		if (data == null) {
			data = new I366Car_Data_Item();
			data.setCarId(carId);
			mCarMap.put(carId, data);
		}
		return data;
	}

	public ArrayList<Integer> getMyCarList() {
		return myCarList;
	}

	public int getMyCarListItem(int index) {
		// Unlike getCarId, this throws for an out-of-range index.
		return myCarList.get(index);
	}

	public void addMyCarList(int CarId) {
		// Duplicates are allowed here, while addShopCarList skips ids already present.
		myCarList.add(CarId);
	}

	public int getMyCarListSize() {
		return myCarList.size();
	}

	public boolean containsMyCarList(int CarId) {
		return myCarList.contains(CarId);
	}

	public void clearMyCarList() {
		myCarList.clear();
	}

	public ArrayList<Integer> getShopCarList() {
		return shopCarList;
	}

	public int getShopCarListSize() {
		return shopCarList.size();
	}

	public int getShopCarListItem(int index) {
		return shopCarList.get(index);
	}

	public void addShopCarList(Integer CarId) {
		if (!shopCarList.contains(CarId)) {
			shopCarList.add(CarId);
		}
	}

	public void clearShopCarList() {
		shopCarList.clear();
	}

}
