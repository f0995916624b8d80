/*
 * Stand-in for handmark PullToRefresh's ILoadingLayout (not served by Maven Central): the texts the
 * pull header/footer shows.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
