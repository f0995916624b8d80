package com.brarorex.vo;

import java.io.Serializable;

/**
 * The face photo registered for door access in a room.
 */
public class LilinFace implements Serializable {

	/**
	 * Only the photo address is held, and it is null until set.
	 */
	private String faceUrl;

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
}
