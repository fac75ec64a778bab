/*
 * Drives a floating reading-progress pendant: it turns video playback callbacks into a timed read
 * task (PendantTask), then turns task progress and award events into pendant view updates,
 * animations and analytics events. The constructor loads today's done flag from preferences and
 * starts a forced status fetch. That fetch's callback fills in the task duration, the done flag,
 * the profit page URL and the notify durations, and it retries after failures. Play start and stop
 * callbacks start or pause the task only while the host reports enabled, logged in and activated,
 * and top-view callbacks pass through the same paths with extra type checks. Award events save
 * egg-cycle counts to preferences, and refreshEggState later reads them back to draw the cycle
 * label.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;
import com.bytedance.ug.sdk.pandant.view.IFloatPendantService;
import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;
import com.bytedance.ug.sdk.pandant.view.model.AwardEvent;
import com.bytedance.ug.sdk.pandant.view.model.VideoPlayerState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendantViewImpl implements IFloatPendantService, PendantAction {
	/**
	 * Consecutive failed status fetches allowed before onFailure stops retrying; a successful
	 * fetch resets the count.
	 */
	private static final int MAX_REFRESH_COUNT = 3;
	private static final int DEFAULT_VIDEO_NOTIFY_DURATION = 15;
	private static final int DEFAULT_ARTICLE_NOTIFY_DURATION = 10;
	final VideoPlayerState videoPlayer;
	/**
	 * Volatile because the fetch callback writes to it as well as the play callbacks.
	 */
	private volatile PendantTask readTaskState;
	private ProgressTracker progressTracker;
	private boolean tipShown;
	private boolean treasureOpened;
	/**
	 * Only addProgress changes this after construction, and it keeps the hundreds while replacing
	 * the last two digits.
	 */
	private Long progressCounter;
	final PendantViewManager pendantView;
	private Context context;
	private float readTaskPercent;
	private int videoNotifyDuration;
	private int articleNotifyDuration;
	private String pageUrl;
	private int refreshCount;
	private String profitPageUrl;
	private static final String KEY_HAS_COMPLETED_TIMES = "key_has_completed_times";
	private static final String KEY_SHOW_EGG_CIRCLE_COUNT = "key_show_egg_circle_count";
	private static final String SHOW_EGG_USER_ID = "show_egg_user_id";
	private static final String SHOW_EGG_USER_ID_STR = "show_egg_user_id_str";
	private String lastShowDate;
	private long lastUserId;
	private Set<String> shownKeys;
	/**
	 * Group id of the current top-view video; play callbacks compare incoming ids against it to
	 * route top-view handling and to tag events as "ad".
	 */
	String topViewGroupId;
	private long topViewTime;
	/**
	 * Types 0 and 1 send top-view pause, complete and cancel through onStopPlayVideo, which also
	 * pauses the task; other types only update videoPlayer.
	 */
	private int topViewType;
	/**
	 * True from showTreasureBox until its loading animation ends; onError reads it to decide
	 * whether to show the box again after the regret animation.
	 */
	boolean treasureOpening;
	private boolean isPlayingTopView;
	private boolean awaitingTopView;
	private boolean pendingAnimation;
	private boolean topViewCompleted;
	private int eggCount;
	private String videoTag;
	private boolean pendingLoginCheck;
	/**
	 * Minimum gap between two non-forced status fetches in checkFloatPendantStatus.
	 */
	private static final long CHECK_INTERVAL_MS = 500L;
	private long lastCheckTime;
	private static final long TIP_DURATION_MS = 2300L;
	private TaskFetchRunnable.TaskCallback taskCallback;
	private boolean autoCheckEnabled;
	private boolean noLoginShown;

	private static void noOp() {
	}

	/**
	 * Field order matters here: the callback, task and manager must exist before the forced fetch
	 * and the click binding at the end use them.
	 */
	PendantViewImpl() {
		this.videoNotifyDuration = DEFAULT_VIDEO_NOTIFY_DURATION;
		this.articleNotifyDuration = DEFAULT_ARTICLE_NOTIFY_DURATION;
		// "-1" can never equal a yyyy-MM-dd date, so isSameUserToday is false until this is set.
		this.lastShowDate = "-1";
		this.shownKeys = new HashSet<>();
		this.isPlayingTopView = false;
		this.videoTag = "";
		this.pendingLoginCheck = false;
		this.autoCheckEnabled = true;
		this.noLoginShown = false;
		this.pageUrl = "";
		this.treasureOpening = false;
		// Shared by every status fetch; checkFloatPendantStatus hands it to each new
		// TaskFetchRunnable.
		this.taskCallback = new TaskFetchRunnable.TaskCallback() {
			@Override
			public final void onSuccess(final JSONObject data) {
				if (data == null) {
					return;
				}
				Logger.debug("zrk_test", "data : " + data.toString());
				final int readTaskDuration = data.optInt("read_task_duration", 0);
				final boolean readCompleted = data.optBoolean("read_completed");
				if (PendantViewImpl.this.readTaskState != null) {
					final PendantTask task = PendantViewImpl.this.readTaskState;
					// The server gives seconds and the task uses milliseconds, so 30 becomes
					// 30000.
					task.durationMs = readTaskDuration * 1000;

					Logger.debug("zrk_test", "is done : " + readCompleted);
					final PendantTask doneTask = PendantViewImpl.this.readTaskState;
					doneTask.taskDone = readCompleted;
				}
				// The profit page URL is replaced on every successful fetch and then used by
				// onClickFloatPendant.
				PendantViewImpl.this.profitPageUrl = data.optString("profit_page_url");
				// A response without these keys keeps the 10 and 15 defaults.
				PendantViewImpl.this.articleNotifyDuration = data.optInt("article_notify_duration", DEFAULT_ARTICLE_NOTIFY_DURATION);
				PendantViewImpl.this
						.videoNotifyDuration = data.optInt("video_notify_duration", DEFAULT_VIDEO_NOTIFY_DURATION);
				// A success clears the failure streak, so later failures get the full set of
				// retries again.
				PendantViewImpl.this.refreshCount = 0;
			}

			@Override
			public final void onFailure() {
				// The counter goes 1 then 2, and each time a forced fetch runs again; the third
				// failure in a row reaches 3 and stops, so a failing run makes three attempts in
				// total.
				PendantViewImpl.this.refreshCount++;
				if (PendantViewImpl.this.refreshCount < MAX_REFRESH_COUNT) {
					PendantViewImpl.this.checkFloatPendantStatus(true);
				}
			}
		};
		this.progressCounter = 0L;
		this.tipShown = false;
		this.progressTracker = new ProgressTracker();
		this.videoPlayer = new VideoPlayerState();
		this.readTaskState = new PendantTask();
		this.pendantView = new PendantViewManager(this);
		// The task counts as done only when the stored completion date matches today's date
		// string. The empty default or any earlier day leaves it not done.
		final String formatDate = TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
		final String doneDate = PreferenceStore
				.getInstance(PendantViewConfigManager.getInstance().getContext())
				.getString("done_read_task_today_date", "");
		final PendantTask task = this.readTaskState;
		final boolean equalsIgnoreCase = doneDate.equalsIgnoreCase(formatDate);
		task.taskDone = equalsIgnoreCase;
		Logger.debug("zrk_test", "is task done : " + doneDate.equalsIgnoreCase(formatDate));
		// Forced, so the 500 ms throttle does not apply to the first fetch.
		this.checkFloatPendantStatus(true);
		this.bindClickListener();
	}

	/**
	 * Builds a view wired to the manager's layout, position, attach, focus, click and pre-draw
	 * listeners. Unlike createNewPendant, it neither copies the manager's float listener nor adds
	 * the view to an activity.
	 */
	private FloatPendantView createPendantView(final Context context,
	                                           final PageProvider pageProvider) {
		if (context == null) {
			return null;
		}
		this.context = context;
		final PendantViewManager pendantViewManager = this.pendantView;
		pendantViewManager.initDimensions(context);
		final FloatPendantView floatPendantView = new FloatPendantView(context);
		floatPendantView.setPage(pageProvider);
		floatPendantView.setInitialLayout(pendantViewManager.marginLeft, pendantViewManager.topOffset,
				pendantViewManager.gravity, pendantViewManager.startX);
		floatPendantView.setOnPositionChangedListener(new PendantViewManager.PositionChangeListener(pendantViewManager));
		floatPendantView.setOnAttachWindowListener(new PendantViewManager.AttachWindowListener(pendantViewManager));
		floatPendantView.setWindowFocusChangedListener(new PendantViewManager.WindowFocusListener(pendantViewManager));
		floatPendantView.setDragPosition(pendantViewManager.dragX, pendantViewManager.dragY);
		floatPendantView.setVisibility(pendantViewManager.visibility);
		floatPendantView.setOnClickListener(pendantViewManager.clickListener);
		floatPendantView.getViewTreeObserver().addOnPreDrawListener(new PendantViewManager.PreDrawListener(pendantViewManager, floatPendantView));
		return floatPendantView;
	}

	@Override
	public final void showTips(final String tip, final long duration) {
		if (this.pendantView != null) {
			this.pendantView.showTips(tip, duration);
		}
	}

	@Override
	@RequiresApi(api = 11)
	public final void onFloatPendantViewAttatch() {
		this.refreshEggState(false);
	}

	/**
	 * Draws the egg-cycle label from stored counts. When checkUserChanged is true, a non-empty
	 * stored owner id that differs from the current user stops here, while an empty one lets the
	 * label through. A logged-out user, or a zero stored cycle count or completed count, also
	 * shows nothing.
	 */
	void refreshEggState(final boolean checkUserChanged) {
		if (this.context == null) {
			return;
		}
		if (checkUserChanged) {
			final String userId = PendantViewConfigManager.getInstance().getUserId();
			final String eggUserId = PreferenceStore.getInstance(this.context)
					.getString("show_egg_user_id_str", "");
			if (!TextUtils.isEmpty(eggUserId) && !eggUserId.equals(userId)) {
				return;
			}
		}
		if (!PendantViewConfigManager.getInstance().isLogin()) {
			return;
		}
		final int circleCount = PreferenceStore.getInstance(this.context)
				.getInt("key_show_egg_circle_count", 0);
		if (circleCount <= 0) {
			return;
		}
		final int completedTimes = PreferenceStore.getInstance(this.context).getInt("key_has_completed_times", 0);
		if (completedTimes <= 0) {
			return;
		}
		this.updateTreasureTips(completedTimes, circleCount);
	}

	/**
	 * In the first cycle (rounds <= cycleLength) the label is rounds/cycleLength, and rounds ==
	 * cycleLength shows the box. Later cycles are cycleLength + 1 long. For example, with
	 * cycleLength = 3, rounds = 7 gives 7 % 4 = 3 and shows the box, while rounds = 5 gives
	 * 5 % 4 = 1 and reads "1/3".
	 */
	private void updateTreasureTips(final int rounds, final int cycleLength) {
		// A cycle length of zero has no label to show.
		if (cycleLength == 0) {
			return;
		}
		if (rounds <= cycleLength) {
			// A count of zero shows nothing rather than "0/cycleLength".
			if (rounds == 0) {
				return;
			}
			if (rounds == cycleLength) {
				this.showTreasureBox();
				return;
			}
			// After the label is set, the loading box animation is hidden, because only the rounds
			// == cycleLength case uses it.
			this.pendantView.showTreasureTips(rounds + "/" + cycleLength, true);
			this.pendantView.hideLoadingTreasureBoxAnimation();
		} else {
			// past the first cycle, each cycle has one extra step for the egg itself
			final int position = rounds % (cycleLength + 1);
			if (position == cycleLength) {
				this.showTreasureBox();
				return;
			}
			this.pendantView.showTreasureTips(position + "/" + cycleLength, true);
			this.pendantView.hideLoadingTreasureBoxAnimation();
		}
	}

	/**
	 * Records the video and its start time before the enable check, so playback is tracked even
	 * while the pendant is hidden.
	 */
	@Override
	public final synchronized void onStartPlayVideo(final String currentPlayingVideo) {
		if (!PendantViewConfigManager.getInstance().isLogin() && !this.noLoginShown) {
			this.markNoLoginShown();
		}
		this.videoPlayer.setOnStartVideo(currentPlayingVideo);
		this.videoPlayer.setStartPlayTime(System.currentTimeMillis());
		// A top view still waiting, and not completed, gets its loading box animation hidden once
		// a logged-in user starts a video.
		if (this.awaitingTopView && !this.topViewCompleted && PendantViewConfigManager.getInstance().isLogin()) {
			this.pendantView.hideLoadingTreasureBoxAnimation();
			this.awaitingTopView = false;
		}
		if (!PendantViewConfigManager.getInstance().isEnable()) {
			this.pendantView.setVisibility(View.GONE);
			return;
		}
		this.pendantView.setVisibility(View.VISIBLE);
		// Rebinds the default click listener; the not-activated branch below replaces it again.
		this.bindClickListener();
		Log.d("FloatPendantServiceImpl", "onStartPlayVideo: " + currentPlayingVideo);
		Log.d("zrk_test",
				PendantViewConfigManager.getInstance().isLogin() + "  " +
						PendantViewConfigManager.getInstance().isActivated() + "  " + this.readTaskState.taskDone);
		// The task only starts for a logged-in, activated user whose daily task is not done. It
		// also needs videoPlayer not to report a replay and no open or egg animation to be
		// running, so an award animation is not interrupted by new progress.
		if (PendantViewConfigManager.getInstance().isLogin() && PendantViewConfigManager.getInstance().isActivated() && !this.readTaskState.taskDone) {
			if (this.videoPlayer.setPlayVideoWhenActiveAndCheckIsPlayAgain(currentPlayingVideo)) {
				return;
			}
			if (this.pendantView.isPlayingOpenAnimation()) {
				return;
			}
			if (this.pendantView.isPlayingOpenEggAnimation()) {
				return;
			}
			this.startReadTask();
		}
		if (this.isEnableProgressOnNoLogin() && !this.hasProgress() && PendantViewConfigManager.getInstance().isLogin()) {
			this.startReadTask();
		}
		// A logged-in but not activated user gets the not-activated view and its own click
		// listener in place of the task.
		if (PendantViewConfigManager.getInstance().isLogin() && !PendantViewConfigManager.getInstance().isActivated()) {
			this.bindNotActivatedView();
		}
	}

	/**
	 * Sets the flag at most once and only while the user is logged out.
	 */
	private void markNoLoginShown() {
		if (PendantViewConfigManager.getInstance().isLogin()) {
			return;
		}
		if (this.noLoginShown) {
			return;
		}
		this.noLoginShown = true;
	}

	private static boolean isEggEnabled() {
		return false;
	}

	@RequiresApi(api = 11)
	private void playEggAward(final int amount, final boolean showTreasureBox, final boolean showTips, final String tips,
	                          final boolean showComplete, final PendantTask.PendantCallback pendantCallback) {
		// Shows the amount with a plus sign, for example 5 becomes "+5", and passes the egg flags
		// on to EggAnimatorListener.
		final PendantViewManager pendantView = this.pendantView;
		final StringBuilder append = new StringBuilder("+");
		append.append(amount);
		pendantView.playOpenAnimation(append.toString(), new EggAnimatorListener(this, showTreasureBox, showTips, tips, showComplete, pendantCallback));
	}

	@RequiresApi(api = 11)
	private void playTreasureAward(final int amount, final String tips, final PendantTask.PendantCallback pendantCallback) {
		final PendantViewManager pendantView = this.pendantView;
		final StringBuilder append = new StringBuilder("+");
		append.append(amount);
		pendantView.playOpenTreasureBoxAnimation(append.toString(), new TreasureTipsAnimatorListener(this, tips, pendantCallback));
	}

	/**
	 * Sets the fixed grand-prize label without a loading state, then plays the loading box
	 * animation; treasureOpening stays true until that animation ends.
	 */
	final void showTreasureBox() {
		this.treasureOpening = true;
		this.pendantView.showTreasureTips("金蛋大奖", false);
		this.pendantView.playLoadingTreasureBoxAnimation(new Animator.AnimatorListener() {
			@Override
			public final void onAnimationStart(final Animator animator) {
			}

			@Override
			public final void onAnimationEnd(final Animator animator) {
				PendantViewImpl.this.treasureOpening = false;
			}

			@Override
			public final void onAnimationCancel(final Animator animator) {
			}

			@Override
			public final void onAnimationRepeat(final Animator animator) {
			}
		});
	}

	@Override
	public final synchronized void onStopPlayVideo(final String groupId) {
		// The stop is recorded on videoPlayer even when the pendant is disabled; the task is only
		// paused for a logged-in, activated user.
		this.videoPlayer.onStopVideo(groupId);
		if (!PendantViewConfigManager.getInstance().isEnable()) {
			this.pendantView.setVisibility(View.GONE);
			return;
		}
		if (PendantViewConfigManager.getInstance().isLogin() && PendantViewConfigManager.getInstance().isActivated() && this.readTaskState != null) {
			this.readTaskState.pause();
		}
	}

	@Override
	public final void onStopPlayVideoWithCheckTag(final String groupId) {
		if (this.videoPlayer == null) {
			return;
		}
		// Only a stop for the video now playing is handled, so stale stop calls for other groups
		// are ignored.
		final String currentPlayingVideo = this.videoPlayer.getCurrentPlayingVideo();
		if (TextUtils.isEmpty(currentPlayingVideo)) {
			return;
		}
		if (!currentPlayingVideo.equals(groupId)) {
			return;
		}
		this.onStopPlayVideo(groupId);
		// A stop for the top-view video also goes through the top-view pause path, which for types
		// 0 and 1 calls onStopPlayVideo a second time.
		if (TextUtils.equals(groupId, this.topViewGroupId)) {
			this.onPausePlayTopViewVideo(groupId);
		}
	}

	@Override
	public final void checkFloatPendantStatus(final boolean force) {
		Log.d("FloatPendantServiceImpl", "checkFloatPendantStatus ");
		final long currentTimeMillis = System.currentTimeMillis();
		if (force) {
			this.lastCheckTime = currentTimeMillis;
			Log.d("FloatPendantServiceImpl", "checkFloatPendantStatus refresh");
			TaskExecutor.execute(new TaskFetchRunnable(this.taskCallback));
			return;
		}
		if (currentTimeMillis - this.lastCheckTime < CHECK_INTERVAL_MS) {
			return;
		}
		this.lastCheckTime = currentTimeMillis;
		Log.d("FloatPendantServiceImpl", "checkFloatPendantStatus refresh");
		TaskExecutor.execute(new TaskFetchRunnable(this.taskCallback));
	}

	@Override
	public final boolean isLogin() {
		return PendantViewConfigManager.getInstance().isLogin();
	}

	@Override
	public final void onPlayCompleted(final String groupId) {
		this.onStopPlayVideo(groupId);
	}

	@Override
	public final void execute() {
	}

	@Override
	public final void onClickFloatPendant(final Context context, final String from) {
		// The profit page from the last status fetch; nothing opens before one has answered.
		SchemaOpener.openPolarisUrl(context, this.profitPageUrl);
	}

	@Override
	public final boolean isKeepOpenAnimation() {
		return false;
	}

	/**
	 * Swaps the pendant to the not-activated layout and makes clicks go to
	 * ProgressBarClickListener.
	 */
	private void bindNotActivatedView() {
		this.pendantView.showNotActivatedView();
		this.pendantView.setOnClickListener(new ProgressBarClickListener(this));
	}

	private void addProgress(final int n) {
		if (!this.isEnableProgressOnNoLogin()) {
			return;
		}
		// For example, a counter of 250 with n = 30 becomes 200 + 30 = 230.
		this.progressCounter = this.progressCounter - this.progressCounter % 100L + n;
	}

	private static long getBaseProgress() {
		return 0L;
	}

	/**
	 * With a base of 0, any non-negative counter counts as progress.
	 */
	private boolean hasProgress() {
		return this.progressCounter >= getBaseProgress();
	}

	@Override
	public final boolean isEnableProgressOnNoLogin() {
		return false;
	}

	@Override
	public final boolean isShowNotReadyView() {
		// With the base fixed at 0 the range check fails, so this returns false.
		return getBaseProgress() < 100L && getBaseProgress() > 0L;
	}

	@Override
	public final int getNoLoginAwardCount() {
		return 0;
	}

	private static String getEmptyTip() {
		return "";
	}

	/**
	 * Stores the top-view identity that the top-view callbacks, isTopViewVideo and the event type
	 * fields compare against.
	 */
	@Override
	public final void initTopView(final String topViewGroupId, final long topViewTime,
	                              final int topViewType) {
		this.topViewGroupId = topViewGroupId;
		this.topViewTime = topViewTime;
		this.topViewType = topViewType;
	}

	@Override
	public final void updateViewState() {
		if (this.pendantView == null) {
			return;
		}
		if (!PendantViewConfigManager.getInstance().isEnable()) {
			this.pendantView.setVisibility(View.GONE);
			return;
		}
		// Walks the manager's view list while holding its lock, so views added or removed at the
		// same time cannot break the loop.
		final PendantViewManager pendantView = this.pendantView;
		if (pendantView.pendantViews != null) {
			synchronized (pendantView.pendantViews) {
				for (final FloatPendantView floatPendantView : pendantView.pendantViews) {
					if (floatPendantView == null) {
						continue;
					}
					IFloatPendantService service;
					// The registered service decides per view whether to apply the no-login state
					// or to refresh the view normally.
					if ((service = PendantManager.getService()) != null
							&& service.isEnableProgressOnNoLogin()) {
						service.isShowNotReadyView();
						pendantView.updateNoLoginState();
					} else {
						pendantView.refreshView(floatPendantView);
					}
				}
			}
		}
	}

	@Override
	public final int getVideoNotifyDuration() {
		return this.videoNotifyDuration;
	}

	@Override
	public final int getArticleNotifyDuration() {
		return this.articleNotifyDuration;
	}

	/**
	 * Ignored after the top view has completed or been cancelled, for users who are logged out or
	 * not activated, and for any group other than the stored top view.
	 */
	@Override
	@MainThread
	public final synchronized void onStartPlayTopViewVideo(final String groupId) {
		if (this.topViewCompleted) {
			return;
		}
		if (!PendantViewConfigManager.getInstance().isLogin() || !PendantViewConfigManager.getInstance().isActivated()) {
			return;
		}
		if (!TextUtils.equals(groupId, this.topViewGroupId)) {
			return;
		}
		if (!PendantViewConfigManager.getInstance().isEnable()) {
			this.pendantView.setVisibility(View.GONE);
			return;
		}
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("enter_from", this.pendantView.getPage());
			jsonObject.put("group_id", this.topViewGroupId);
			jsonObject.put("type", "ad");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		PendantViewConfigManager.getInstance().onEvent("read_progress_bar_show", jsonObject);
		this.videoPlayer.setOnStartVideo(groupId);
		// awaitingTopView is set after onStartPlayVideo so that call does not clear it at once;
		// the next start of a video by a logged-in user clears it and hides the loading box.
		this.onStartPlayVideo(groupId);
		this.awaitingTopView = true;
	}

	/**
	 * Sends the same "read_progress_bar_show" payload that onStartPlayTopViewVideo builds inline.
	 */
	private void reportProgressBarShow() {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("enter_from", this.pendantView.getPage());
			jsonObject.put("group_id", this.topViewGroupId);
			jsonObject.put("type", "ad");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		PendantViewConfigManager.getInstance().onEvent("read_progress_bar_show", jsonObject);
	}

	@Override
	public final synchronized void onPausePlayTopViewVideo(final String groupId) {
		if (!PendantViewConfigManager.getInstance().isEnable()) {
			this.pendantView.setVisibility(View.GONE);
			return;
		}
		// Types 0 and 1 also pause the read task; other types only mark the video stopped.
		if (this.topViewType == 0 || this.topViewType == 1) {
			this.onStopPlayVideo(groupId);
			return;
		}
		this.videoPlayer.onStopVideo(groupId);
	}

	@Override
	public final synchronized void onPlayTopViewCompleted(final String groupId) {
		// Only the first completion resets the tracker, so its band flags start fresh once.
		if (!this.topViewCompleted) {
			this.topViewCompleted = true;
			this.progressTracker.reset();
		}
		if (!PendantViewConfigManager.getInstance().isEnable()) {
			this.pendantView.setVisibility(View.GONE);
			return;
		}
		// For other types the task is not paused, and a logged-in, activated user gets the stop
		// recorded as happening while active.
		if (this.topViewType != 0 && this.topViewType != 1) {
			if (PendantViewConfigManager.getInstance().isLogin() && PendantViewConfigManager.getInstance().isActivated()) {
				this.videoPlayer.setStopPlayVideoWhenActive(groupId);
			}
			this.videoPlayer.onStopVideo(groupId);
			return;
		}
		this.onPlayCompleted(groupId);
	}

	@Override
	public final synchronized void onCancelTopViewVideo(final String groupId) {
		if (!PendantViewConfigManager.getInstance().isEnable()) {
			this.pendantView.setVisibility(View.GONE);
			return;
		}
		// Cancelling clears the top view's loading box and tips and marks it completed, so later
		// top-view start calls are ignored.
		this.pendantView.hideLoadingTreasureBoxAnimation();
		this.pendantView.hideTips();
		this.topViewCompleted = true;
		this.progressTracker.reset();
		if (this.topViewType != 0 && this.topViewType != 1) {
			this.videoPlayer.onStopVideo(groupId);
			return;
		}
		this.onStopPlayVideo(groupId);
	}

	@Override
	public final boolean isTopViewVideo(final String groupId) {
		// An empty id never matches, even when the stored top-view id is also empty.
		if (TextUtils.isEmpty(groupId)) {
			return false;
		}
		return TextUtils.equals(groupId, this.topViewGroupId);
	}

	@Override
	public final float getReadTaskPercent() {
		return this.readTaskPercent;
	}

	@Override
	public final void setFloatViewClick(final FloatViewClickListener listener) {
		Log.d("zrk_test", "impl setFloatViewClick");
		if (this.pendantView != null) {
			this.pendantView.setFloatListener(listener);
		}
	}

	@Override
	public final String getCurrentPlayingVideo() {
		return this.videoPlayer.getCurrentPlayingVideo();
	}

	@Override
	public final void onFloatPendantViewDetatch() {
		this.refreshEggState(false);
	}

	private static boolean isPendantEnabled() {
		return PendantViewConfigManager.getInstance().isEnable();
	}

	/**
	 * True only when today's date string and the current user id both match the last stored
	 * showing; the "-1" initial date never matches.
	 */
	private boolean isSameUserToday() {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		final String today = simpleDateFormat.format(new Date());
		if (TextUtils.isEmpty(today)) {
			return false;
		}
		final long userId = Long.parseLong(PendantViewConfigManager.getInstance().getUserId());
		return userId == this.lastUserId && today
				.equals(this.lastShowDate);
	}

	private static String todayDateString() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Override
	public final boolean isFloatPendantViewActive() {
		return true;
	}

	/**
	 * Reads the stored egg counts first, so the cycle label is right before new progress arrives.
	 */
	private void startReadTask() {
		if (this.pendingLoginCheck) {
			this.refreshEggState(true);
			this.pendingLoginCheck = false;
		}
		this.refreshEggState(true);
		this.readTaskState.startTask(new PendantTask.ProgressCallback() {
			@Override
			public final void onProgress(final float fraction) {
				Log.d("FloatPendantServiceImpl", "percentage: " + fraction);
				PendantViewImpl.this.readTaskPercent = fraction;
				if (PendantViewImpl.this.isEnableProgressOnNoLogin() && !PendantViewConfigManager.getInstance().isLogin()) {
					final PendantViewManager pendantView = PendantViewImpl.this.pendantView;
					PendantViewImpl.this.isShowNotReadyView();
					pendantView.runOnMainThread(new PendantViewManager.ViewUpdateTask(pendantView));
					PendantViewImpl.this.addProgress((int) (fraction * 100.0f));
					if (PendantViewImpl.this.hasProgress()) {
						PendantViewImpl.this.readTaskState.pause();
						if ((PendantViewImpl.this.isShowNotReadyView() || isEggEnabled()) && !PendantViewImpl.this.tipShown) {
							PendantViewImpl.this.tipShown = true;
							PendantViewImpl.this.pendantView.showTips(getEmptyTip(), 2000L);
						}
					}
				} else {
					// The logged-in path draws the fraction on the pendant and hides the bottom
					// text.
					PendantViewImpl.this.pendantView.setProgress(fraction);
					PendantViewImpl.this.pendantView.hideBottomText();
				}
				final ProgressTracker tracker = PendantViewImpl.this.progressTracker;
				final String currentPlayingVideo = PendantViewImpl.this.videoPlayer.getCurrentPlayingVideo();
				final String page = PendantViewImpl.this.pendantView.getPage();
				// Progress is tagged as "ad" when the playing video is the top view.
				tracker.adVideo = TextUtils.equals(currentPlayingVideo, PendantViewImpl.this.topViewGroupId);
				tracker.handler.post(new ProgressReportRunnable(tracker, fraction, currentPlayingVideo, page));
			}

			@Override
			@SuppressLint({"CI_DefaultLocale", "DefaultLocale"})
			public final void onAwardEvent(final AwardEvent awardEvent, final PendantTask.PendantCallback pendantCallback) {
				PendantViewImpl.this.progressTracker.reset();
				final boolean todayCompleted = awardEvent.isTodayCompleted();
				int scoreAmount;
				scoreAmount = awardEvent.getScoreAmount();
				awardEvent.getCashAmount();
				awardEvent.isShowNewbie();
				final int hasCompletedTimes = awardEvent.getHasCompletedTimes();
				final int showEggCircleCount = awardEvent.getShowEggCircleCount();
				final boolean canPopUpToast = awardEvent.isCanPopUpToast();
				final String toastInfo = awardEvent.getToastInfo();
				Log.d("FloatPendantServiceImpl", "isTodayCompleted: " + todayCompleted);
				final String page = PendantViewImpl.this.pendantView.getPage();
				final JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("enter_from", page);
					jsonObject.put("gold_amount", scoreAmount);
					if (PendantViewImpl.this.videoPlayer != null) {
						jsonObject.put("group_id", PendantViewImpl.this.videoPlayer.getCurrentPlayingVideo());
					}
					int boxRound = 0;
					// Marks the round as a box round when it lands on the box step of the cycle.
					// With a cycle of 3, completed counts 3 and 7 (7 % 4 = 3) are box rounds and 5
					// is not.
					if (showEggCircleCount != 0) {
						if (hasCompletedTimes > showEggCircleCount) {
							if (hasCompletedTimes % (showEggCircleCount + 1) == showEggCircleCount) {
								boxRound = 1;
							}
						} else if (hasCompletedTimes == showEggCircleCount) {
							boxRound = 1;
						}
					}
					if (boxRound != 0) {
						jsonObject.put("redpacket_type", 1);
					} else {
						jsonObject.put("redpacket_type", 0);
					}
					jsonObject.put("type", "video");
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				// Cleared before the event is sent, so getReadTaskPercent reads 0 while the award
				// animation runs.
				PendantViewImpl.this
						.readTaskPercent = 0.0f;
				PendantViewConfigManager.getInstance().onEvent("read_progress_bar_done", jsonObject);
				if (canPopUpToast && !TextUtils.isEmpty(toastInfo)) {
					PendantViewImpl.this.pendantView.showTips(toastInfo, 2000L);
				}
				if (showEggCircleCount != 0) {
					if (PendantViewImpl.this.context != null) {
						// Stores the count plus one, so refreshEggState's label already reflects
						// this award.
						PreferenceStore.getInstance(PendantViewImpl.this.context).putInt("key_has_completed_times", hasCompletedTimes + 1);
						PreferenceStore.getInstance(PendantViewImpl.this.context).putInt("key_show_egg_circle_count", showEggCircleCount);
						PreferenceStore.getInstance(PendantViewImpl.this.context).putString("show_egg_user_id_str", PendantViewConfigManager.getInstance().getUserId());
					}
					// With a cycle of 3 during the first cycle: count 2 plays the egg and then the
					// box, count 3 plays the box animation followed by "0/3", and counts 0 and 1
					// play the egg with "1/3" and "2/3".
					if (hasCompletedTimes <= showEggCircleCount) {
						if (hasCompletedTimes == showEggCircleCount - 1) {
							PendantViewImpl.this.pendantView.playOpenAnimation("+" + scoreAmount, new EggAnimatorListener(PendantViewImpl.this, true, false, "", todayCompleted, pendantCallback));
						} else if (hasCompletedTimes == showEggCircleCount) {
							PendantViewImpl.this.pendantView.playOpenTreasureBoxAnimation("+" + scoreAmount, new TreasureTipsAnimatorListener(PendantViewImpl.this, "0/" + showEggCircleCount, pendantCallback));
						} else {
							PendantViewImpl.this.pendantView.playOpenAnimation("+" + scoreAmount, new EggAnimatorListener(PendantViewImpl.this, false, true, hasCompletedTimes + 1 + "/" + showEggCircleCount, todayCompleted, pendantCallback));
						}
					} else if (hasCompletedTimes % (showEggCircleCount + 1) == showEggCircleCount - 1) {
						PendantViewImpl.this.pendantView.playOpenAnimation("+" + scoreAmount, new EggAnimatorListener(PendantViewImpl.this, true, false, "", todayCompleted, pendantCallback));
					} else if (hasCompletedTimes % (showEggCircleCount + 1) == showEggCircleCount) {
						PendantViewImpl.this.pendantView.playOpenTreasureBoxAnimation("+" + scoreAmount, new TreasureTipsAnimatorListener(PendantViewImpl.this, "0/" + showEggCircleCount, pendantCallback));
					} else {
						PendantViewImpl.this.pendantView.playOpenAnimation("+" + scoreAmount, new EggAnimatorListener(PendantViewImpl.this, false, true, hasCompletedTimes % (showEggCircleCount + 1) + 1 + "/" + showEggCircleCount, todayCompleted, pendantCallback));
					}
				} else {
					// A zero cycle count clears the stored egg state, so refreshEggState shows no
					// label until a later award stores a cycle again.
					if (PendantViewImpl.this.context != null) {
						PreferenceStore.getInstance(PendantViewImpl.this.context).putInt("key_has_completed_times", 0);
						PreferenceStore.getInstance(PendantViewImpl.this.context).putInt("key_show_egg_circle_count", 0);
						PreferenceStore.getInstance(PendantViewImpl.this.context).putString("show_egg_user_id_str", "");
					}
					PendantViewImpl.this.pendantView.playOpenAnimation("+" + scoreAmount, new EggAnimatorListener(PendantViewImpl.this, false, false, "", todayCompleted, pendantCallback));
				}
			}

			@Override
			public final void onError(final int errNo, final String errTips) {
				// Any error restarts the stored completed count at zero.
				if (PendantViewImpl.this.context != null) {
					PreferenceStore.getInstance(PendantViewImpl.this.context).putInt("key_has_completed_times", 0);
				}
				// Captured now, so the animation end callback uses the state from the time of the
				// error, even though the field may change later.
				final boolean treasureOpening = PendantViewImpl.this.treasureOpening;
				// Error number 10009 only shows errTips as a short toast and skips the regret
				// animation.
				if (errNo == 10009) {
					if (PendantViewImpl.this.context != null) {
						Toast.makeText(PendantViewImpl.this.context, errTips, Toast.LENGTH_SHORT).show();
					}
					return;
				}
				String regretText;
				if (PendantViewImpl.this.context != null) {
					regretText = PendantViewImpl.this.context.getString(R.string.polaris_regret);
				} else {
					regretText = "";
				}
				// After the regret text, the pendant shows the treasure box again if one was
				// loading, and otherwise resets the progress to zero.
				PendantViewImpl.this.pendantView.playOpenAnimation(regretText, 10.0f, new Animator.AnimatorListener() {
					@Override
					public final void onAnimationStart(final Animator animator) {
					}

					@Override
					public final void onAnimationEnd(final Animator animator) {
						if (treasureOpening) {
							PendantViewImpl.this.showTreasureBox();
						} else {
							PendantViewImpl.this.pendantView.setProgress(0.0f);
						}
					}

					@Override
					public final void onAnimationCancel(final Animator animator) {
					}

					@Override
					public final void onAnimationRepeat(final Animator animator) {
					}
				});
			}

			@Override
			public final void onAward(final int amount, final PendantTask.PendantCallback pendantCallback) {
				// Plays a plain award animation with no egg flags and shows the tip at most once
				// for this instance.
				PendantViewImpl.this.treasureOpened = true;
				PendantViewImpl.this.pendantView.playOpenAnimation("+" + amount, new EggAnimatorListener(PendantViewImpl.this, false, false, "", false, pendantCallback));
				if (!PendantViewImpl.this.tipShown && !isEggEnabled()) {
					PendantViewImpl.this.tipShown = true;
					PendantViewImpl.this.pendantView.showTips(getEmptyTip(), 2000L);
				}
			}
		});
		this.bindClickListener();
	}

	/**
	 * Replaces the pendant's click listener with a debounced one. It sends a click event after
	 * either branch.
	 */
	private void bindClickListener() {
		if (this.pendantView != null) {
			this.pendantView.setOnClickListener(new DebounceClickListener() {
				@Override
				public final void onSingleClick(final View view) {
					if (PendantViewImpl.this.isEnableProgressOnNoLogin() && !PendantViewConfigManager.getInstance().isLogin()) {
						PendantViewConfigManager.getInstance().login((Activity) view.getContext(), "progress_bar", new PendantHost.PendantListener() {
							@Override
							public final void onFinished() {
								PendantViewImpl.this.pendantView.hideBottomText();
								PendantViewImpl.this.startReadTask();
							}

							@Override
							public final void onDismissed() {
							}
						});
					} else {
						PendantManager.getService().onClickFloatPendant(view.getContext(), "float_pendant");
					}
					final String page = PendantViewImpl.this.pendantView.getPage();
					final JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("status", PendantViewImpl.this.isFloatPendantViewActive());
						jsonObject.put("is_login", PendantViewConfigManager.getInstance().isLogin() ? 1 : 0);
						jsonObject.put("enter_from", page);
						// The event type is "ad" when the current video is the top view and
						// "video" otherwise.
						jsonObject.put("type", (TextUtils.equals(PendantViewImpl.this.videoPlayer.getCurrentPlayingVideo(), PendantViewImpl.this.topViewGroupId) ? "ad" : "video"));
						jsonObject.put("group_id", PendantViewImpl.this.videoPlayer.getCurrentPlayingVideo());
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
					PendantViewConfigManager.getInstance().onEvent("read_progress_bar_click", jsonObject);
				}
			});
		}
	}

	@Override
	public final boolean isTaskDone() {
		// A null task counts as not done here, while isReadTaskDone below treats it as done.
		return this.readTaskState != null && this.readTaskState.taskDone;
	}

	@Override
	public final boolean isReadTaskDone() {
		return this.readTaskState == null || this.readTaskState.taskDone;
	}

	/**
	 * Stores the context for later preference access and builds a new view from the manager's
	 * current position, drag offset, visibility and click listeners. A null context returns null
	 * and leaves the stored context unchanged.
	 */
	@Override
	public final IFloatPendantView createNewPendant(final Context context,
	                                                final PageProvider pageProvider) {
		if (context == null) {
			return null;
		}
		this.context = context;
		final PendantViewManager pendantViewManager = this.pendantView;
		pendantViewManager.initDimensions(context);
		final FloatPendantView floatPendantView = new FloatPendantView(context);
		floatPendantView.setPage(pageProvider);
		floatPendantView.setInitialLayout(pendantViewManager.marginLeft, pendantViewManager.topOffset,
				pendantViewManager.gravity, pendantViewManager.startX);
		floatPendantView.setOnPositionChangedListener(new PendantViewManager.PositionChangeListener(pendantViewManager));
		floatPendantView.setOnAttachWindowListener(new PendantViewManager.AttachWindowListener(pendantViewManager));
		floatPendantView.setWindowFocusChangedListener(new PendantViewManager.WindowFocusListener(pendantViewManager));
		floatPendantView.setDragPosition(pendantViewManager.dragX, pendantViewManager.dragY);
		floatPendantView.setVisibility(pendantViewManager.visibility);
		floatPendantView.setOnClickListener(pendantViewManager.clickListener);
		floatPendantView.getViewTreeObserver().addOnPreDrawListener(new PendantViewManager.PreDrawListener(pendantViewManager, floatPendantView));
		// Copies the listener stored by setFloatViewClick, so views created after that call still
		// get it.
		floatPendantView.floatClickListener = pendantViewManager.floatListener;
		// An activity gets the pendant over its content at once; any other context leaves adding
		// it to the host.
		if (context instanceof Activity) {
			((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(floatPendantView);
		}
		return floatPendantView;
	}

	/**
	 * Holds per-cycle report flags and the main-looper handler that runs ProgressReportRunnable;
	 * reset clears every flag at each award or top-view end.
	 */
	static final class ProgressTracker {
		boolean progressShown;
		boolean band20Reported;
		boolean band50Reported;
		boolean band80Reported;
		Handler handler;
		boolean adVideo;

		private ProgressTracker() {
			// Bound to the main looper, so posted progress reports run on the UI thread whatever
			// thread the progress came from.
			this.handler = new Handler(Looper.getMainLooper());
		}

		final void reset() {
			this.band80Reported = false;
			this.progressShown = false;
			this.band20Reported = false;
			this.band50Reported = false;
			this.adVideo = false;
		}

		final void postProgress(final float progress, final String groupId, final boolean adVideo,
								final String enterFrom) {
			// The ad flag is set before posting, so the runnable's reports carry the matching
			// type.
			this.adVideo = adVideo;
			this.handler.post(new ProgressReportRunnable(this, progress, groupId, enterFrom));
		}

		final void reportStart(final String groupId, final String enterFrom) {
			try {
				final JSONObject jsonObject = new JSONObject();
				jsonObject.put("group_id", groupId);
				jsonObject.put("enter_from", enterFrom);
				// Failures while building or sending the event are logged and swallowed, so
				// reporting never breaks playback.
				jsonObject.put("type", (this.adVideo ? "ad" : "video"));
				PendantViewConfigManager.getInstance().onEvent("read_progress_bar_start", jsonObject);
			} catch (Throwable t) {
				Logger.debug("pandent_view_sdk", t.getMessage(), t);
			}
		}

		final void reportProgress(final float progress, final String groupId) {
			try {
				final JSONObject jsonObject = new JSONObject();
				jsonObject.put("group_id", groupId);
				jsonObject.put("cycle", 20);
				// The fraction becomes a truncated percentage: 0.537 gives 53.
				jsonObject.put("prc", (int) (progress * 100.0f));
				jsonObject.put("type", (this.adVideo ? "ad" : "video"));
				PendantViewConfigManager.getInstance().onEvent("read_progress_bar_prc", jsonObject);
			} catch (Throwable t) {
				Logger.debug("pandent_view_sdk", t.getMessage(), t);
			}
		}
	}
}
