/*
 * Wraps a list of HotInfoListBean items plus an int hasNextMark, whose sample value is 1; the list
 * stays null until it is set.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 * @desc: 热点
 */

public class BallInfoList {
	/**
	 * hasNextMark : 1
	 */

	private int hasNextMark;
	private List<HotInfoListBean> ballInfoList;

	public int getHasNextMark() {
		return hasNextMark;
	}

	public void setHasNextMark(int hasNextMark) {
		this.hasNextMark = hasNextMark;
	}

	public List<HotInfoListBean> getBallInfoList() {
		return ballInfoList;
	}

	public void setBallInfoList(List<HotInfoListBean> ballInfoList) {
		this.ballInfoList = ballInfoList;
	}
}
