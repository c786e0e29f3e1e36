/*
 * A plain holder for one row's fields. DatabaseHandler.read fills it, and the fragments that
 * filter and show entries read it back through the getters.
 */
package com.entity;

/**
 * One diary entry or reminder as read from the database (or an online entry from the server).
 */
public class ShowDataEntity {
	/**
	 * favourite stays null for reminders, since read skips that column. An audio of "0" marks an
	 * entry with no recording, as ShowAllDataAudio's filter shows.
	 */
	private String category, content, description, date, dateid, audio, favourite;
	private int emoji;
	/**
	 * The small and large image blobs from the image and image_large columns.
	 */
	private byte[] imgAry, imgArylarge;
	/**
	 * Set only for reminder rows; null for diary entries.
	 */
	private String datetimeminute, reminderid;
	/**
	 * DatabaseHandler.read never sets these three, so they stay null for rows read from the
	 * database.
	 */
	private String imagesmall, imagelarge, itemid;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDateid() {
		return dateid;
	}

	public void setDateid(String dateid) {
		this.dateid = dateid;
	}

	public int getEmoji() {
		return emoji;
	}

	public void setEmoji(int emoji) {
		this.emoji = emoji;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getFavourite() {
		return favourite;
	}

	public void setFavourite(String favourite) {
		this.favourite = favourite;
	}

	public byte[] getImgAry() {
		return imgAry;
	}

	public void setImgAry(byte[] imgAry) {
		this.imgAry = imgAry;
	}

	public byte[] getImgArylarge() {
		return imgArylarge;
	}

	public void setImgArylarge(byte[] imgArylarge) {
		this.imgArylarge = imgArylarge;
	}

	public String getDatetimeminute() {
		return datetimeminute;
	}

	public void setDatetimeminute(String datetimeminute) {
		this.datetimeminute = datetimeminute;
	}

	public String getReminderid() {
		return reminderid;
	}

	public void setReminderid(String reminderid) {
		this.reminderid = reminderid;
	}

	public String getImagesmall() {
		return imagesmall;
	}

	public void setImagesmall(String imagesmall) {
		this.imagesmall = imagesmall;
	}

	public String getImagelarge() {
		return imagelarge;
	}

	public void setImagelarge(String imagelarge) {
		this.imagelarge = imagelarge;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
}
