/*
 * Holds the union service entries for the member page, each an icon, a name and a link, all
 * strings stored as given. The list is null until it is set.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Union services shown on the member page.
 */
public class UnionService extends BaseEntity {

	private ArrayList<UnionServiceItem> service;

	public ArrayList<UnionServiceItem> getService() {
		return service;
	}

	public void setService(ArrayList<UnionServiceItem> service) {
		this.service = service;
	}

	/**
	 * Serializable without a serialVersionUID, so the runtime computes one from the class shape.
	 */
	public static class UnionServiceItem implements Serializable {

		private String img;// 图标
		private String name;// 名称
		private String url;// 链接

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
