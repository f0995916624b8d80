/*
 * Stand-in for handmark PullToRefresh's PullToRefreshBase (not served by Maven Central): a small
 * working pull-to-refresh container. It holds the refreshable view between a header (pull from
 * start) and a footer (pull from end). Dragging the view past its start or end, as the mode allows,
 * shows the pull label; pulling further than the threshold shows the release label, and letting go
 * then starts refreshing: the refreshing label shows and the OnRefreshListener is called, until
 * onRefreshComplete. Every state change is reported to the OnPullEventListener first, so it can set
 * the labels. setRefreshing starts refreshing from code. Only the members the app calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	/** One header or footer: its labels and the text view showing them. */
	private static class LoadingLayout implements ILoadingLayout {
		final TextView view;
		CharSequence pull = "下拉刷新", release = "松开刷新", refreshing = "正在加载...", lastUpdated = "";

		LoadingLayout(Context context) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			view.setPadding(pad, pad, pad, pad);
			// Hidden with GONE, where the library keeps the header laid out and scrolls it in, so
			// a shown label here takes layout space.
			view.setVisibility(View.GONE);
		}

		void show(State state) {
			if (state == State.RESET) {
				view.setVisibility(View.GONE);
				return;
			}
			CharSequence text = state == State.PULL_TO_REFRESH ? pull
					: state == State.RELEASE_TO_REFRESH ? release : refreshing;
			view.setText(lastUpdated == null || lastUpdated.length() == 0 ? text : text + "\n" + lastUpdated);
			view.setVisibility(View.VISIBLE);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdated = label;
		}

		public void setPullLabel(CharSequence pullLabel) {
			pull = pullLabel;
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
			refreshing = refreshingLabel;
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			release = releaseLabel;
		}
	}

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private final int threshold;

	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private float downY;
	private boolean pulling;
	private OnRefreshListener<T> onRefreshListener;
	private OnPullEventListener<T> onPullEventListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A fixed 60 dp here; the library switches to release once the pull passes the header's
		// own height.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its very end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
	}

	/** The direction of the current (or last) pull. */
	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				header.setLastUpdatedLabel(label);
				footer.setLastUpdatedLabel(label);
			}

			public void setPullLabel(CharSequence pullLabel) {
				header.setPullLabel(pullLabel);
				footer.setPullLabel(pullLabel);
			}

			public void setRefreshingLabel(CharSequence refreshingLabel) {
				header.setRefreshingLabel(refreshingLabel);
				footer.setRefreshingLabel(refreshingLabel);
			}

			public void setReleaseLabel(CharSequence releaseLabel) {
				header.setReleaseLabel(releaseLabel);
				footer.setReleaseLabel(releaseLabel);
			}
		};
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	/** Starts refreshing from code (the header shows and the OnRefreshListener is called). */
	public final void setRefreshing(boolean doScroll) {
		// doScroll is ignored: nothing scrolls here, while the library scrolls the header into
		// view when it is true.
		if (!isRefreshing()) {
			currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
			setState(State.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	private void setState(State newState) {
		state = newState;
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(this, state, currentMode);
		}
		(currentMode == Mode.PULL_FROM_END ? footer : header).show(state);
		(currentMode == Mode.PULL_FROM_END ? header : footer).show(State.RESET);
		if (isRefreshing() && onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
				currentMode = Mode.PULL_FROM_START;
				pulling = true;
			} else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
				currentMode = Mode.PULL_FROM_END;
				pulling = true;
			}
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float distance = Math.abs(ev.getY() - downY) / 2;
			State next = distance > threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
			if (next != state) {
				setState(next);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
			return true;
		default:
			return true;
		}
	}
}
