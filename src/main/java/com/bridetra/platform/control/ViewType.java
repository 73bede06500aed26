/*
 * Pairs each page type with a fixed int, which getValue returns.
 */
package com.bridetra.platform.control;

/** The pages the DK container shows, by the view id its intent names. */
public enum ViewType {
	VT_FloatView(308), VT_FloatReservedView(309);

	private final int value;

	ViewType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
