/*
 * Mutable row for one asset intake entry. Name, count and unit price are all kept as text, so any
 * sum or product needs parsing by the caller.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 资产入库明细（名称、数量、单价）
 */
public class AssetsInStrorageResp {

	private String name;
	private String number;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
