/*
 * Plain holder for one tag. WorkCheckTagListView shows its title as the tag text and reads its
 * checked flag. The id and code are only stored and returned by the accessors here.
 */
package com.belvador.mhsafe.widget.tagview;

/**
 * 标签：标题、编码和选中状态
 */
public class Tag {

	private int id;
	private boolean checked;
	private String title;
	private String code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
