/*
 * Carries an attachment link, a person name and a photo type on top of what BaseParam provides.
 */
package com.belvador.mhsafe.paramatable;

public class HeadPortraitparam extends BaseParam {
	private String fattach_link;
	private String person_name;
	private String phototype;
	
	/**
	 * The accessor names capitalize Link, so bean tools see the property as fattach_Link rather
	 * than the field name.
	 */
	public String getFattach_Link() {
		return fattach_link;
	}
	public void setFattach_Link(String fattach_Link) {
		this.fattach_link = fattach_Link;
	}
	public String getPerson_name() {
		return person_name;
	}
	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}
	public String getPhototype() {
		return phototype;
	}
	public void setPhototype(String phototype) {
		this.phototype = phototype;
	}
	
}
