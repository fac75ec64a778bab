/*
 * Builds a form screen whose buttons, switches and text fields are all handled by separate
 * listener and watcher objects, each built with this activity as its argument. onCreate inflates
 * the layout, sets four switches from the config manager singleton's current flags, sets six more
 * form switches to fixed starting states, then attaches the handlers. The package-private fields
 * hold form values for the reward, consume, withdraw, query and invite groups, and any class in
 * this package holding the activity can reach them. The private init methods repeat the same
 * wiring, whole or one group at a time, and need the content view set first.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * Keeps no view references as fields; each method looks its views up again by id, so the fields
 * below are the only state this class keeps between calls.
 */
public class ProjectActivity extends Activity {
	/**
	 * Form values have no setters; they are package-private, so code in this package reads or
	 * writes them directly. String fields start as null and int fields as 0 until something
	 * assigns them.
	 */
	String rewardTaskKey;
	String strategy;
	String adRit;
	/**
	 * rewardIsDaily, isDailyTask and consumeIsDaily start false, while isGoldReward, consumeIsGold
	 * and rewardIsGold start true; the six form switches in onCreate start in the same checked and
	 * unchecked pattern.
	 */
	boolean rewardIsDaily = false;
	boolean isDailyTask = false;
	boolean isGoldReward = true;
	String consumeDesc;
	/**
	 * The amount fields are plain ints with no range check in this class; 0 is both the default
	 * and a value a user could enter, so it cannot mark an amount as not set.
	 */
	int maxRewardAmount;
	int originalRewardAmount;
	int withdrawAmount;
	String consumeTaskKey;
	int consumeAmount;
	boolean consumeIsDaily = false;
	boolean consumeIsGold = true;
	String withdrawKey;
	String profitDesc;
	int rewardAmount;
	boolean rewardIsGold = true;
	String taskKey;
	String accessToken;
	String inviteCode;

	/**
	 * super.onCreate and setContentView run before any lookup, because findViewById returns null
	 * until the layout is inflated and the first setOnClickListener on that null would throw
	 * NullPointerException.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_project);
		// The layout must declare this id as a Button or a subclass; the generic findViewById
		// assignment otherwise throws ClassCastException at runtime.
		final Button loginButton = findViewById(R.id.project_loin_button);
		loginButton.setOnClickListener(new LoginClickListener(this));

		final Button userDidButton = findViewById(R.id.project_user_did);
		userDidButton.setOnClickListener(new CopyDidClickListener(this));

		final Button walletInfoButton = findViewById(R.id.get_wallet_info);
		walletInfoButton.setOnClickListener(new WalletInfoClickListener(this));

		final Button mobileLoginButton = findViewById(R.id.project_mobile_loin_button);
		mobileLoginButton.setOnClickListener(new MobileLoginClickListener(this));

		// These four switches take their starting state from the config manager singleton instead
		// of from fields, so each onCreate shows the manager's flags at that moment. setChecked
		// runs before the listener is attached, so the new listener is not notified of the initial
		// value.
		SwitchCompat boeSwitch = findViewById(R.id.boe_switch);
		boeSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isBoe());
		boeSwitch.setOnCheckedChangeListener(new BoeSwitchListener(this));

		SwitchCompat goldFingerSwitch = findViewById(R.id.gold_finger_switch);
		goldFingerSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isMock());
		goldFingerSwitch.setOnCheckedChangeListener(new MockSwitchListener(this));

		SwitchCompat debugSwitch = findViewById(R.id.debug_switch);
		debugSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isDebug());
		debugSwitch.setOnCheckedChangeListener(new DebugSwitchListener(this));

		SwitchCompat debugMobileLogin = findViewById(R.id.debug_use_mobile_login);
		debugMobileLogin.setChecked(LuckyCatToBConfigManager.getInstance().isRedPacketUseMobileLogin());
		debugMobileLogin.setOnCheckedChangeListener(new RedPacketMobileLoginSwitchListener(this));


		// The custom task group: three text fields, each with its own watcher class, then two
		// switches and an OK control.
		final EditText customTaskInputTaskKeyName = findViewById(R.id.custom_task_input_task_key_name);
		customTaskInputTaskKeyName.addTextChangedListener(new RewardTaskKeyWatcher(this));


		final EditText customTaskInputRewardAmount = findViewById(R.id.custom_task_input_reward_amount);
		customTaskInputRewardAmount.addTextChangedListener(new RewardAmountWatcher(this));

		final EditText customTaskInputProfitDesc = findViewById(R.id.custom_task_input_profit_desc);
		customTaskInputProfitDesc.addTextChangedListener(new ProfitDescWatcher(this));

		final SwitchCompat customTaskDailyTaskSwitch = findViewById(R.id.custom_task_daily_gold_switch);
		// Checked to match the initial value of rewardIsGold (true). If this or the field
		// default changes, change both so the form and the field agree before the first toggle.
		customTaskDailyTaskSwitch.setChecked(true);
		customTaskDailyTaskSwitch.setOnCheckedChangeListener(new RewardGoldSwitchListener(this));

		final SwitchCompat customTaskDailyTaskSwitch1 = findViewById(R.id.custom_task_daily_task_switch);
		// Unchecked to match the initial value of rewardIsDaily (false). It is set before
		// the listener so the listener does not see this programmatic change.
		customTaskDailyTaskSwitch1.setChecked(false);
		customTaskDailyTaskSwitch1.setOnCheckedChangeListener(new RewardDailySwitchListener(this));

		// The OK control is looked up as a TextView; the layout must declare it as a TextView or a
		// subclass, or this assignment throws ClassCastException.
		TextView customTaskOK = findViewById(R.id.custom_task_ok);
		customTaskOK.setOnClickListener(new TaskRewardClickListener(this));


		// The consume group follows the same pattern as the custom task group, with its own
		// watcher and listener classes for every field and switch.
		final EditText consumeTaskInputTaskKeyName = findViewById(R.id.consume_task_input_task_key_name);
		consumeTaskInputTaskKeyName.addTextChangedListener(new ConsumeTaskKeyWatcher(this));


		final EditText consumeTaskInputRewardAmount = findViewById(R.id.consume_task_input_reward_amount);
		consumeTaskInputRewardAmount.addTextChangedListener(new ConsumeAmountWatcher(this));

		final EditText consumeTaskInputProfitDesc = findViewById(R.id.consume_task_input_profit_desc);
		consumeTaskInputProfitDesc.addTextChangedListener(new ConsumeDescWatcher(this));

		final SwitchCompat consumeTaskDailyTaskSwitch = findViewById(R.id.consume_task_daily_gold_switch);
		// Checked to match consumeIsGold, which starts as true.
		consumeTaskDailyTaskSwitch.setChecked(true);
		consumeTaskDailyTaskSwitch.setOnCheckedChangeListener(new ConsumeGoldSwitchListener(this));

		final SwitchCompat consumeTaskDailyTaskSwitch1 = findViewById(R.id.consume_task_daily_task_switch);
		// Unchecked to match consumeIsDaily, which starts as false.
		consumeTaskDailyTaskSwitch1.setChecked(false);
		consumeTaskDailyTaskSwitch1.setOnCheckedChangeListener(new ConsumeDailySwitchListener(this));


		TextView consumeTaskOK = findViewById(R.id.consume_task_ok);
		consumeTaskOK.setOnClickListener(new ConsumeTaskClickListener(this));

		// The withdraw group has two text fields and an OK control, and no switches.
		final EditText withdrawKeyEditText = findViewById(R.id.withdraw_key_edit);
		withdrawKeyEditText.addTextChangedListener(new WithdrawKeyWatcher(this));

		final EditText withdrawAmountEditText = findViewById(R.id.withdraw_amount_edit);
		withdrawAmountEditText.addTextChangedListener(new WithdrawAmountWatcher(this));

		TextView withdrawOK = findViewById(R.id.withdraw_ok);
		withdrawOK.setOnClickListener(new WithdrawClickListener(this));

		// Wired on its own between two groups; the order of these attachments has no effect,
		// because each listener goes to a different view.
		final Button getRequestIdButton = findViewById(R.id.project_get_request_id);
		getRequestIdButton.setOnClickListener(new RequestIdClickListener(this));


		// The query group has five text fields, two switches and an OK control, the largest group
		// on the screen.
		final EditText customTaskQueryInputTaskKeyName = findViewById(R.id.custom_task_query_input_task_key_name);
		customTaskQueryInputTaskKeyName.addTextChangedListener(new QueryTaskKeyWatcher(this));


		final EditText customTaskQueryInputRewardAmount = findViewById(R.id.custom_task_query_input_reward_amount);
		customTaskQueryInputRewardAmount.addTextChangedListener(new QueryOriginalAmountWatcher(this));


		final EditText customTaskQueryInputRewardMaxAmount = findViewById(R.id.custom_task_query_input_reward_max_amount);
		customTaskQueryInputRewardMaxAmount.addTextChangedListener(new QueryMaxAmountWatcher(this));


		final EditText customTaskQueryInputReward = findViewById(R.id.custom_task_query_strategy_input);
		customTaskQueryInputReward.addTextChangedListener(new QueryStrategyWatcher(this));
		final EditText customTaskQueryAdCpmInput = findViewById(R.id.custom_task_query_ad_cpm_input);
		customTaskQueryAdCpmInput.addTextChangedListener(new QueryAdRitWatcher(this));


		final SwitchCompat consumeTaskQueryDailyGoldSwitch = findViewById(R.id.consume_task_query_daily_gold_switch);
		// Checked to match isGoldReward, which starts as true. The ids use the consume_task
		// prefix, but the switch sits in the custom task query group, whose OK handler is attached
		// below.
		consumeTaskQueryDailyGoldSwitch.setChecked(true);
		consumeTaskQueryDailyGoldSwitch.setOnCheckedChangeListener(new QueryGoldSwitchListener(this));


		final SwitchCompat consumeTaskQueryDailyTaskSwitch = findViewById(R.id.consume_task_query_daily_task_switch);
		// Unchecked to match isDailyTask, which starts as false.
		consumeTaskQueryDailyTaskSwitch.setChecked(false);
		consumeTaskQueryDailyTaskSwitch.setOnCheckedChangeListener(new QueryDailySwitchListener(this));

		TextView customTaskQueryOK = findViewById(R.id.custom_task_query_ok);
		customTaskQueryOK.setOnClickListener(new QueryTaskRewardClickListener(this));

		// Unlike the groups above, this button has no input field; it only gets a click listener.
		final Button copyInviteCode = findViewById(R.id.project_copy_invite_code);
		copyInviteCode.setOnClickListener(new CopyInviteCodeClickListener(this));

		// The text field gets a watcher and the OK control below gets a separate click listener,
		// each built with this activity.
		final EditText postInviteCodeEditText = findViewById(R.id.post_invite_code_edit);
		postInviteCodeEditText.addTextChangedListener(new InviteCodeWatcher(this));


		TextView postInviteCodeOK = findViewById(R.id.post_invite_code_ok);
		postInviteCodeOK.setOnClickListener(new PostInviteCodeClickListener(this));


		// The result of findViewById is used without a local; the id must exist in the inflated
		// layout or this line throws NullPointerException.
		findViewById(R.id.project_big_red_packet).setOnClickListener(new BigRedPacketClickListener(this));

		// Here the EditText itself is passed to the click listener instead of getting a watcher,
		// so that listener holds the field and no form value is kept on this activity for it.
		final EditText taskKeyEditText = findViewById(R.id.project_et_task_key);
		findViewById(R.id.project_done_task).setOnClickListener(new GetRewardClickListener(this, taskKeyEditText));

		// Same pattern as the task key field: the page field is handed to the click listener
		// directly.
		final EditText pageEditText = findViewById(R.id.project_et_task_page);
		findViewById(R.id.project_open_page).setOnClickListener(new OpenPageClickListener(this, pageEditText));

		findViewById(R.id.project_exciting_video_ad).setOnClickListener(new ExcitingVideoAdClickListener(this));

		findViewById(R.id.project_get_progress_bar_config).setOnClickListener(new ProgressBarConfigClickListener(this));

		// The token field is passed to the update button's listener, with no watcher attached to
		// it.
		final EditText updateTokenET = findViewById(R.id.project_update_token);
		findViewById(R.id.project_update_token_button).setOnClickListener(new UpdateTokenClickListener(this, updateTokenET));

		// The field and its button follow the same field-into-listener pattern as the token update
		// above.
		final EditText didET = findViewById(R.id.project_et_did);
		findViewById(R.id.project_set_did).setOnClickListener(new SetDidClickListener(this, didET));

		// The last two buttons take only the activity, with no field.
		findViewById(R.id.project_show_award_toast).setOnClickListener(new AwardToastClickListener(this));

		findViewById(R.id.project_show_red_packet_detail).setOnClickListener(new RedPacketDetailClickListener(this));
	}

	/**
	 * Repeats the whole wiring of onCreate without setContentView, so it only works after the
	 * layout is set. addTextChangedListener adds rather than replaces, so a call after onCreate
	 * leaves two watchers on each text field, while click and checked listeners are replaced.
	 * Because the earlier checked listeners are still attached when setChecked runs, any switch
	 * whose shown state changes notifies its earlier listener before the new one takes over.
	 */
	private void initViews() {
		final Button loginButton = findViewById(R.id.project_loin_button);
		loginButton.setOnClickListener(new LoginClickListener(this));
		final Button userDidButton = findViewById(R.id.project_user_did);
		userDidButton.setOnClickListener(new CopyDidClickListener(this));
		final Button walletInfoButton = findViewById(R.id.get_wallet_info);
		walletInfoButton.setOnClickListener(new WalletInfoClickListener(this));
		final Button mobileLoginButton = findViewById(R.id.project_mobile_loin_button);
		mobileLoginButton.setOnClickListener(new MobileLoginClickListener(this));

		// Re-reads the four flags from the config manager, so a call here moves these switches to
		// the manager's current values.
		SwitchCompat boeSwitch = findViewById(R.id.boe_switch);
		boeSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isBoe());
		boeSwitch.setOnCheckedChangeListener(new BoeSwitchListener(this));
		SwitchCompat goldFingerSwitch = findViewById(R.id.gold_finger_switch);
		goldFingerSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isMock());
		goldFingerSwitch.setOnCheckedChangeListener(new MockSwitchListener(this));
		SwitchCompat debugSwitch = findViewById(R.id.debug_switch);
		debugSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isDebug());
		debugSwitch.setOnCheckedChangeListener(new DebugSwitchListener(this));
		SwitchCompat debugMobileLogin = findViewById(R.id.debug_use_mobile_login);
		debugMobileLogin.setChecked(LuckyCatToBConfigManager.getInstance().isRedPacketUseMobileLogin());
		debugMobileLogin.setOnCheckedChangeListener(new RedPacketMobileLoginSwitchListener(this));

		final EditText customTaskInputTaskKeyName = findViewById(R.id.custom_task_input_task_key_name);
		customTaskInputTaskKeyName.addTextChangedListener(new RewardTaskKeyWatcher(this));
		final EditText customTaskInputRewardAmount = findViewById(R.id.custom_task_input_reward_amount);
		customTaskInputRewardAmount.addTextChangedListener(new RewardAmountWatcher(this));
		final EditText customTaskInputProfitDesc = findViewById(R.id.custom_task_input_profit_desc);
		customTaskInputProfitDesc.addTextChangedListener(new ProfitDescWatcher(this));
		final SwitchCompat customTaskDailyTaskSwitch = findViewById(R.id.custom_task_daily_gold_switch);
		// Reset to checked before the listener is attached, so a call here after the user has
		// toggled the switch does not notify the listener. rewardIsGold keeps whatever
		// value it last held.
		customTaskDailyTaskSwitch.setChecked(true);
		customTaskDailyTaskSwitch.setOnCheckedChangeListener(new RewardGoldSwitchListener(this));
		final SwitchCompat customTaskDailyTaskSwitch1 = findViewById(R.id.custom_task_daily_task_switch);
		customTaskDailyTaskSwitch1.setChecked(false);
		customTaskDailyTaskSwitch1.setOnCheckedChangeListener(new RewardDailySwitchListener(this));
		TextView customTaskOK = findViewById(R.id.custom_task_ok);
		customTaskOK.setOnClickListener(new TaskRewardClickListener(this));

		final EditText consumeTaskInputTaskKeyName = findViewById(R.id.consume_task_input_task_key_name);
		consumeTaskInputTaskKeyName.addTextChangedListener(new ConsumeTaskKeyWatcher(this));
		final EditText consumeTaskInputRewardAmount = findViewById(R.id.consume_task_input_reward_amount);
		consumeTaskInputRewardAmount.addTextChangedListener(new ConsumeAmountWatcher(this));
		final EditText consumeTaskInputProfitDesc = findViewById(R.id.consume_task_input_profit_desc);
		consumeTaskInputProfitDesc.addTextChangedListener(new ConsumeDescWatcher(this));
		final SwitchCompat consumeTaskDailyTaskSwitch = findViewById(R.id.consume_task_daily_gold_switch);
		consumeTaskDailyTaskSwitch.setChecked(true);
		consumeTaskDailyTaskSwitch.setOnCheckedChangeListener(new ConsumeGoldSwitchListener(this));
		final SwitchCompat consumeTaskDailyTaskSwitch1 = findViewById(R.id.consume_task_daily_task_switch);
		consumeTaskDailyTaskSwitch1.setChecked(false);
		consumeTaskDailyTaskSwitch1.setOnCheckedChangeListener(new ConsumeDailySwitchListener(this));
		TextView consumeTaskOK = findViewById(R.id.consume_task_ok);
		consumeTaskOK.setOnClickListener(new ConsumeTaskClickListener(this));

		final EditText withdrawKeyEditText = findViewById(R.id.withdraw_key_edit);
		withdrawKeyEditText.addTextChangedListener(new WithdrawKeyWatcher(this));
		final EditText withdrawAmountEditText = findViewById(R.id.withdraw_amount_edit);
		withdrawAmountEditText.addTextChangedListener(new WithdrawAmountWatcher(this));
		TextView withdrawOK = findViewById(R.id.withdraw_ok);
		withdrawOK.setOnClickListener(new WithdrawClickListener(this));

		final Button getRequestIdButton = findViewById(R.id.project_get_request_id);
		getRequestIdButton.setOnClickListener(new RequestIdClickListener(this));

		final EditText customTaskQueryInputTaskKeyName = findViewById(R.id.custom_task_query_input_task_key_name);
		customTaskQueryInputTaskKeyName.addTextChangedListener(new QueryTaskKeyWatcher(this));
		final EditText customTaskQueryInputRewardAmount = findViewById(R.id.custom_task_query_input_reward_amount);
		customTaskQueryInputRewardAmount.addTextChangedListener(new QueryOriginalAmountWatcher(this));
		final EditText customTaskQueryInputRewardMaxAmount = findViewById(R.id.custom_task_query_input_reward_max_amount);
		customTaskQueryInputRewardMaxAmount.addTextChangedListener(new QueryMaxAmountWatcher(this));
		final EditText customTaskQueryInputReward = findViewById(R.id.custom_task_query_strategy_input);
		customTaskQueryInputReward.addTextChangedListener(new QueryStrategyWatcher(this));
		final EditText customTaskQueryAdCpmInput = findViewById(R.id.custom_task_query_ad_cpm_input);
		customTaskQueryAdCpmInput.addTextChangedListener(new QueryAdRitWatcher(this));
		final SwitchCompat consumeTaskQueryDailyGoldSwitch = findViewById(R.id.consume_task_query_daily_gold_switch);
		consumeTaskQueryDailyGoldSwitch.setChecked(true);
		consumeTaskQueryDailyGoldSwitch.setOnCheckedChangeListener(new QueryGoldSwitchListener(this));
		final SwitchCompat consumeTaskQueryDailyTaskSwitch = findViewById(R.id.consume_task_query_daily_task_switch);
		consumeTaskQueryDailyTaskSwitch.setChecked(false);
		consumeTaskQueryDailyTaskSwitch.setOnCheckedChangeListener(new QueryDailySwitchListener(this));
		TextView customTaskQueryOK = findViewById(R.id.custom_task_query_ok);
		customTaskQueryOK.setOnClickListener(new QueryTaskRewardClickListener(this));

		final Button copyInviteCode = findViewById(R.id.project_copy_invite_code);
		copyInviteCode.setOnClickListener(new CopyInviteCodeClickListener(this));

		final EditText postInviteCodeEditText = findViewById(R.id.post_invite_code_edit);
		postInviteCodeEditText.addTextChangedListener(new InviteCodeWatcher(this));
		TextView postInviteCodeOK = findViewById(R.id.post_invite_code_ok);
		postInviteCodeOK.setOnClickListener(new PostInviteCodeClickListener(this));

		findViewById(R.id.project_big_red_packet).setOnClickListener(new BigRedPacketClickListener(this));

		final EditText taskKeyEditText = findViewById(R.id.project_et_task_key);
		findViewById(R.id.project_done_task).setOnClickListener(new GetRewardClickListener(this, taskKeyEditText));

		final EditText pageEditText = findViewById(R.id.project_et_task_page);
		findViewById(R.id.project_open_page).setOnClickListener(new OpenPageClickListener(this, pageEditText));

		findViewById(R.id.project_exciting_video_ad).setOnClickListener(new ExcitingVideoAdClickListener(this));
		findViewById(R.id.project_get_progress_bar_config).setOnClickListener(new ProgressBarConfigClickListener(this));

		final EditText updateTokenET = findViewById(R.id.project_update_token);
		findViewById(R.id.project_update_token_button).setOnClickListener(new UpdateTokenClickListener(this, updateTokenET));

		final EditText didET = findViewById(R.id.project_et_did);
		findViewById(R.id.project_set_did).setOnClickListener(new SetDidClickListener(this, didET));

		findViewById(R.id.project_show_award_toast).setOnClickListener(new AwardToastClickListener(this));
		findViewById(R.id.project_show_red_packet_detail).setOnClickListener(new RedPacketDetailClickListener(this));
	}

	/**
	 * Wires only the request id button; setOnClickListener replaces any earlier listener, so
	 * repeated calls still leave one listener on it.
	 */
	private void initRequestIdButton() {
		final Button getRequestIdButton = findViewById(R.id.project_get_request_id);
		getRequestIdButton.setOnClickListener(new RequestIdClickListener(this));
	}

	/**
	 * Shows the manager's mobile login flag on the switch before attaching a new listener; if a
	 * listener is already attached and the flag differs from the shown state, that listener is
	 * notified first.
	 */
	private void initMobileLoginSwitch() {
		SwitchCompat debugMobileLogin = findViewById(R.id.debug_use_mobile_login);
		debugMobileLogin.setChecked(LuckyCatToBConfigManager.getInstance().isRedPacketUseMobileLogin());
		debugMobileLogin.setOnCheckedChangeListener(new RedPacketMobileLoginSwitchListener(this));
	}

	/**
	 * Same sequence as initMobileLoginSwitch, using the isBoe flag.
	 */
	private void initBoeSwitch() {
		SwitchCompat boeSwitch = findViewById(R.id.boe_switch);
		boeSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isBoe());
		boeSwitch.setOnCheckedChangeListener(new BoeSwitchListener(this));
	}

	/**
	 * Same sequence as initMobileLoginSwitch, using the isMock flag.
	 */
	private void initGoldFingerSwitch() {
		SwitchCompat goldFingerSwitch = findViewById(R.id.gold_finger_switch);
		goldFingerSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isMock());
		goldFingerSwitch.setOnCheckedChangeListener(new MockSwitchListener(this));
	}

	/**
	 * Same sequence as initMobileLoginSwitch, using the isDebug flag.
	 */
	private void initDebugSwitch() {
		SwitchCompat debugSwitch = findViewById(R.id.debug_switch);
		debugSwitch.setChecked(LuckyCatToBConfigManager.getInstance().isDebug());
		debugSwitch.setOnCheckedChangeListener(new DebugSwitchListener(this));
	}

	/**
	 * Like the other single-button helpers, this needs the content view set first and only
	 * replaces the click listener.
	 */
	private void initWalletInfoButton() {
		final Button walletInfoButton = findViewById(R.id.get_wallet_info);
		walletInfoButton.setOnClickListener(new WalletInfoClickListener(this));
	}

	private void initUserDidButton() {
		final Button userDidButton = findViewById(R.id.project_user_did);
		userDidButton.setOnClickListener(new CopyDidClickListener(this));
	}

	private void initMobileLoginButton() {
		final Button mobileLoginButton = findViewById(R.id.project_mobile_loin_button);
		mobileLoginButton.setOnClickListener(new MobileLoginClickListener(this));
	}

	private void initLoginButton() {
		final Button loginButton = findViewById(R.id.project_loin_button);
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	/**
	 * Rewires the custom task group. Each call adds three more text watchers, and the two switches
	 * are reset to checked and unchecked whatever the user last chose, while no field of this
	 * class is changed here.
	 */
	private void initCustomTask() {
		final EditText customTaskInputTaskKeyName = findViewById(R.id.custom_task_input_task_key_name);
		customTaskInputTaskKeyName.addTextChangedListener(new RewardTaskKeyWatcher(this));
		final EditText customTaskInputRewardAmount = findViewById(R.id.custom_task_input_reward_amount);
		customTaskInputRewardAmount.addTextChangedListener(new RewardAmountWatcher(this));
		final EditText customTaskInputProfitDesc = findViewById(R.id.custom_task_input_profit_desc);
		customTaskInputProfitDesc.addTextChangedListener(new ProfitDescWatcher(this));
		final SwitchCompat customTaskDailyTaskSwitch = findViewById(R.id.custom_task_daily_gold_switch);
		customTaskDailyTaskSwitch.setChecked(true);
		customTaskDailyTaskSwitch.setOnCheckedChangeListener(new RewardGoldSwitchListener(this));
		final SwitchCompat customTaskDailyTaskSwitch1 = findViewById(R.id.custom_task_daily_task_switch);
		customTaskDailyTaskSwitch1.setChecked(false);
		customTaskDailyTaskSwitch1.setOnCheckedChangeListener(new RewardDailySwitchListener(this));
		TextView customTaskOK = findViewById(R.id.custom_task_ok);
		customTaskOK.setOnClickListener(new TaskRewardClickListener(this));
	}

	/**
	 * Rewires the consume group in the same way as initCustomTask: three more watchers per call,
	 * switches reset to checked and unchecked, fields left as they are.
	 */
	private void initConsumeTask() {
		final EditText consumeTaskInputTaskKeyName = findViewById(R.id.consume_task_input_task_key_name);
		consumeTaskInputTaskKeyName.addTextChangedListener(new ConsumeTaskKeyWatcher(this));
		final EditText consumeTaskInputRewardAmount = findViewById(R.id.consume_task_input_reward_amount);
		consumeTaskInputRewardAmount.addTextChangedListener(new ConsumeAmountWatcher(this));
		final EditText consumeTaskInputProfitDesc = findViewById(R.id.consume_task_input_profit_desc);
		consumeTaskInputProfitDesc.addTextChangedListener(new ConsumeDescWatcher(this));
		final SwitchCompat consumeTaskDailyTaskSwitch = findViewById(R.id.consume_task_daily_gold_switch);
		consumeTaskDailyTaskSwitch.setChecked(true);
		consumeTaskDailyTaskSwitch.setOnCheckedChangeListener(new ConsumeGoldSwitchListener(this));
		final SwitchCompat consumeTaskDailyTaskSwitch1 = findViewById(R.id.consume_task_daily_task_switch);
		consumeTaskDailyTaskSwitch1.setChecked(false);
		consumeTaskDailyTaskSwitch1.setOnCheckedChangeListener(new ConsumeDailySwitchListener(this));
		TextView consumeTaskOK = findViewById(R.id.consume_task_ok);
		consumeTaskOK.setOnClickListener(new ConsumeTaskClickListener(this));
	}

	/**
	 * Each call adds a second watcher to both withdraw fields and replaces the OK click listener.
	 */
	private void initWithdraw() {
		final EditText withdrawKeyEditText = findViewById(R.id.withdraw_key_edit);
		withdrawKeyEditText.addTextChangedListener(new WithdrawKeyWatcher(this));
		final EditText withdrawAmountEditText = findViewById(R.id.withdraw_amount_edit);
		withdrawAmountEditText.addTextChangedListener(new WithdrawAmountWatcher(this));
		TextView withdrawOK = findViewById(R.id.withdraw_ok);
		withdrawOK.setOnClickListener(new WithdrawClickListener(this));
	}

	/**
	 * Rewires the custom task query group. The query daily gold and daily task switches are reset
	 * to true and false, matching the initial values of isGoldReward and isDailyTask.
	 */
	private void initCustomTaskQuery() {
		// Each call appends five more watchers to the query text fields, on top of any added by
		// onCreate.
		final EditText customTaskQueryInputTaskKeyName = findViewById(R.id.custom_task_query_input_task_key_name);
		customTaskQueryInputTaskKeyName.addTextChangedListener(new QueryTaskKeyWatcher(this));
		final EditText customTaskQueryInputRewardAmount = findViewById(R.id.custom_task_query_input_reward_amount);
		customTaskQueryInputRewardAmount.addTextChangedListener(new QueryOriginalAmountWatcher(this));
		final EditText customTaskQueryInputRewardMaxAmount = findViewById(R.id.custom_task_query_input_reward_max_amount);
		customTaskQueryInputRewardMaxAmount.addTextChangedListener(new QueryMaxAmountWatcher(this));
		final EditText customTaskQueryInputReward = findViewById(R.id.custom_task_query_strategy_input);
		customTaskQueryInputReward.addTextChangedListener(new QueryStrategyWatcher(this));
		final EditText customTaskQueryAdCpmInput = findViewById(R.id.custom_task_query_ad_cpm_input);
		customTaskQueryAdCpmInput.addTextChangedListener(new QueryAdRitWatcher(this));
		final SwitchCompat consumeTaskQueryDailyGoldSwitch = findViewById(R.id.consume_task_query_daily_gold_switch);
		consumeTaskQueryDailyGoldSwitch.setChecked(true);
		consumeTaskQueryDailyGoldSwitch.setOnCheckedChangeListener(new QueryGoldSwitchListener(this));
		final SwitchCompat consumeTaskQueryDailyTaskSwitch = findViewById(R.id.consume_task_query_daily_task_switch);
		consumeTaskQueryDailyTaskSwitch.setChecked(false);
		consumeTaskQueryDailyTaskSwitch.setOnCheckedChangeListener(new QueryDailySwitchListener(this));
		TextView customTaskQueryOK = findViewById(R.id.custom_task_query_ok);
		customTaskQueryOK.setOnClickListener(new QueryTaskRewardClickListener(this));
	}

	/**
	 * Replaces the copy button's click listener; there is no input field to wire.
	 */
	private void initCopyInviteCode() {
		final Button copyInviteCode = findViewById(R.id.project_copy_invite_code);
		copyInviteCode.setOnClickListener(new CopyInviteCodeClickListener(this));
	}

	/**
	 * Adds another watcher to the invite code field and replaces the OK listener.
	 */
	private void initPostInviteCode() {
		final EditText postInviteCodeEditText = findViewById(R.id.post_invite_code_edit);
		postInviteCodeEditText.addTextChangedListener(new InviteCodeWatcher(this));
		TextView postInviteCodeOK = findViewById(R.id.post_invite_code_ok);
		postInviteCodeOK.setOnClickListener(new PostInviteCodeClickListener(this));
	}

	/**
	 * Throws NullPointerException if the layout has no view with this id.
	 */
	private void initBigRedPacket() {
		findViewById(R.id.project_big_red_packet).setOnClickListener(new BigRedPacketClickListener(this));
	}

	/**
	 * Pairs the token field with its button; a new listener replaces the old one, so only the
	 * field passed in the latest call is used by the click.
	 */
	private void initUpdateToken() {
		final EditText updateTokenET = findViewById(R.id.project_update_token);
		findViewById(R.id.project_update_token_button).setOnClickListener(new UpdateTokenClickListener(this, updateTokenET));
	}

	/**
	 * The task key field goes to the listener, the same way as in onCreate.
	 */
	private void initDoneTask() {
		final EditText taskKeyEditText = findViewById(R.id.project_et_task_key);
		findViewById(R.id.project_done_task).setOnClickListener(new GetRewardClickListener(this, taskKeyEditText));
	}

	/**
	 * The page field goes to the listener, the same way as in onCreate.
	 */
	private void initOpenPage() {
		final EditText pageEditText = findViewById(R.id.project_et_task_page);
		findViewById(R.id.project_open_page).setOnClickListener(new OpenPageClickListener(this, pageEditText));
	}

	/**
	 * Only the activity is passed; there is no input field for this button.
	 */
	private void initExcitingVideoAd() {
		findViewById(R.id.project_exciting_video_ad).setOnClickListener(new ExcitingVideoAdClickListener(this));
	}

	/**
	 * Only the activity is passed; there is no input field for this button.
	 */
	private void initProgressBarConfig() {
		findViewById(R.id.project_get_progress_bar_config).setOnClickListener(new ProgressBarConfigClickListener(this));
	}

	/**
	 * The field is handed to the listener at wiring time, so the click uses the EditText from this
	 * call's lookup.
	 */
	private void initSetDid() {
		final EditText didET = findViewById(R.id.project_et_did);
		findViewById(R.id.project_set_did).setOnClickListener(new SetDidClickListener(this, didET));
	}

	/**
	 * Returns early on null or empty text, since TextUtils.isEmpty is true for both, so no blank
	 * toast appears; otherwise shows a long toast. Like any Toast call it needs a thread with a
	 * Looper, normally the main thread.
	 */
	private void showToast(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Replaces the click listener on the award toast button.
	 */
	private void initAwardToast() {
		findViewById(R.id.project_show_award_toast).setOnClickListener(new AwardToastClickListener(this));
	}

	/**
	 * Replaces the click listener on the red packet detail button.
	 */
	private void initRedPacketDetail() {
		findViewById(R.id.project_show_red_packet_detail).setOnClickListener(new RedPacketDetailClickListener(this));
	}

	// Shows a long toast for non-empty text; reachable from outside this class.
	static void showLongToast(ProjectActivity activity, String text) {
		// Same empty check as showToast. Being static and package-private, it lets classes in this
		// package that hold the activity show a toast, since they cannot call the private instance
		// method.
		if (!TextUtils.isEmpty(text)) {
			Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
		}
	}
}
