/*
 * Holds a ring's title and path and whether it is selected.
 */
package com.vr9.cv62.tvl.bean;

public class RingBean {

	public boolean isSelect;
	public String title, path;

	public RingBean(boolean isSelect, String title, String path) {
		this.isSelect = isSelect;
		this.title = title;
		this.path = path;
	}

}
