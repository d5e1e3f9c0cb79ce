/*
 * Holds one integer count, infototal, behind a getter and setter; it reads 0 until set.
 */
package com.ixvodor.live.modle;

public class AmounNewInfo {
	/**
	 * infototal : 56
	 */

	private int infototal;

	public int getInfototal() {
		return infototal;
	}

	public void setInfototal(int infototal) {
		this.infototal = infototal;
	}
}
