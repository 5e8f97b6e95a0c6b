/*
 * Carries one selectable entry, with an id, a parent id, a register flag, display text, a city
 * code, a uuid and a fee string, and can be serialized. equals and hashCode both use city_code,
 * id, showText, parent_id and uuid, so two items that differ only in enable_register or fee count
 * as equal and hash alike.
 */
package com.ralsaria.bndz.passenger.entity;

import java.io.Serializable;

public class WheelItem implements Serializable{
	

	/**
	 * Fixed value, so serialized forms stay readable while the class shape stays compatible.
	 */
	private static final long serialVersionUID = 5100663258235088549L;

	private int id;
	private int parent_id;
	private int enable_register;
	private String showText;
	private String city_code;
	private String uuid;
	/**
	 * Starts as the string "0" rather than null, so getFee returns "0" until setFee is called.
	 */
	private String fee = "0";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public int getEnable_register() {
		return enable_register;
	}

	public void setEnable_register(int enable_register) {
		this.enable_register = enable_register;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((city_code == null) ? 0 : city_code.hashCode());
		result = prime * result + id;
		result = prime * result + ((showText == null) ? 0 : showText.hashCode());
		result = prime * result + parent_id;
		result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// Comparing getClass() rather than using instanceof means an instance of a subclass is
		// never equal to a plain WheelItem.
		if (getClass() != obj.getClass()){
			return false;
		}
		WheelItem other = (WheelItem) obj;
		if (city_code == null) {
			if (other.city_code != null){
				return false;
			}
		} else if (!city_code.equals(other.city_code)){
			return false;
		}
		if (id != other.id){
			return false;
		}
		if (showText == null) {
			if (other.showText != null){
				return false;
			}
		} else if (!showText.equals(other.showText)){
			return false;
		}
		if (parent_id != other.parent_id){
			return false;
		}
		if (uuid == null) {
			if (other.uuid != null){
				return false;
			}
		} else if (!uuid.equals(other.uuid)){
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns showText exactly as stored, so an item with no text gives null here.
		return showText;
	}
}
