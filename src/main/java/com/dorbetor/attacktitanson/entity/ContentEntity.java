/*
 * Holds one list entry's fields behind plain setters and getters, none of them validated, so an
 * unset string stays null. MainActivity's adapter and Intent extras read these fields, and
 * ContentActivity fills them to save a favorite. The id can be set but has no getter here.
 */
package com.dorbetor.attacktitanson.entity;

/**
 * One entry of the content list, as read from the JSON list or from the favorites table.
 */
public class ContentEntity {
	private int id;
	private String name;
	private String path;
	private String category;
	private String type;
	private String pathMp3;
	/**
	 * Drawable resource id shown beside the name in MainActivity's list; 0 when unset.
	 */
	private int resIcon;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPathMp3() {
		return pathMp3;
	}

	public void setPathMp3(String pathMp3) {
		this.pathMp3 = pathMp3;
	}

	public int getResIcon() {
		return resIcon;
	}

	public void setResIcon(int resIcon) {
		this.resIcon = resIcon;
	}
}
