/*
 * Plain holder. getText and getLink return what setName and setUrl stored, and both are null until
 * set.
 */
package com.baidu.platformsdk.pay.coder;

/** A pay activity notice: its text and the page it links to. */
public class ActivityItem {

	public String name;
	public String url;

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return url;
	}
}
