/*
 * Shows the packages a customer may book as an expandable list and records the chosen one in
 * OrderDraft. onCreateView binds views, checks login and resolves whether the customer may be
 * changed, then calls refreshView, which shows the customer name and runs ExamSetBriefTask.
 * handleExamResponse takes a JSON reply from a Message, rebuilds examSets, feeds the adapter and
 * switches between the data, empty and tips layouts. In change-order mode (the is_change_order
 * argument) the customer row and booking button are hidden, and the change button writes the
 * selection back and closes the activity. Static accessors expose private state, such as the
 * handler and the pending name, to other classes.
 */
package com.bradador.ksjk.slideview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.LoginActivity;
import com.bradador.ksjk.ui.RelationListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.ExamDataHelper;
import unnamed.ExamExtra;
import unnamed.ExamSetBriefTask;
import unnamed.ExamWithExtra;
import unnamed.ExpandableGroupClickListener;
import unnamed.GoComExamHandler;
import unnamed.OrderDraft;
import unnamed.ServiceInfo;
import unnamed.Validatable;

public class GoComExamFragment extends Fragment implements View.OnClickListener,
		Validatable {
	private int examMode;
	private String pendingName = "";
	private ExpandableListView examList;
	/**
	 * Package-visible so the click listeners can store the Intent they start.
	 */
	Intent intent = null;
	private Context context = null;
	private MyNewExpandableListViewAdapter examAdapter = null;
	/**
	 * Rebuilt by handleExamResponse and passed by reference to examAdapter; the booking button
	 * reads its size.
	 */
	ArrayList<ExamWithExtra> examSets = new ArrayList<ExamWithExtra>();
	private Button goToExamButton = null;
	private Boolean loaded = false;
	public String currentName = "";
	private String examNames = "";
	String examName = "";
	private int examSetId = 0;// 套餐id
	private String itemId = "";// 子项id
	private String itemIds = "";// 所有选中体检
	private RelativeLayout preTipsLayout;
	private TextView preTipsText;
	private RelativeLayout customerLayout;
	private RelativeLayout noComBookingLayout;
	private RelativeLayout haveDataLayout;
	private RelativeLayout noAvailBookingLayout;
	private ImageView changeCustomerIcon;
	private TextView noComNoticeText;
	private Boolean customerBookable = true;
	/**
	 * Set to the latest fragment whose view was created in onCreateView, and never cleared in this
	 * class.
	 */
	public static GoComExamFragment instance = null;
	private RelativeLayout changeExamLayout;
	private Button changeExamButton;
	TextView customerNameText;
	private RelativeLayout customersMgmtLayout;
	/**
	 * Read from the is_change_order argument on each onCreateView; it switches the layout, the
	 * name display, the response handling and isValid.
	 */
	private Boolean changeOrderMode = false;
	/**
	 * Set by collectSelection from the adapter; null when no package is selected.
	 */
	ExamWithExtra selectedExamSet;

	/**
	 * Created with this fragment and handed out through getResponseHandler.
	 */
	private Handler responseHandler = new GoComExamHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, so the customer name starts as AppState.name and the null
		// fallback in onCreateView only matters if that is null.
		CustomerState.name = AppState.name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = null;
		Bundle info = getArguments();
		// Reset before the arguments are read, so a view recreated without the flag leaves
		// change-order mode.
		changeOrderMode = false;
		if (info != null) {
			if (info.containsKey("is_change_order")) {
				changeOrderMode = getArguments().getBoolean("is_change_order");
			}
		}

		result = inflater.inflate(R.layout.mybookingavaible, container, false);
		examList = (ExpandableListView) result
				.findViewById(R.id.expandable_list);
		customerNameText = (TextView) result
				.findViewById(R.id.health_choose_examcustomers);
		changeCustomerIcon = (ImageView) result
				.findViewById(R.id.textViewchgCustomer);
		customerLayout = (RelativeLayout) result
				.findViewById(R.id.chg_customer_name);
		noComBookingLayout = (RelativeLayout) result
				.findViewById(R.id.nocom_booking_ll);
		haveDataLayout = (RelativeLayout) result
				.findViewById(R.id.have_data_booking_ll);
		noComNoticeText = (TextView) result.findViewById(R.id.no_com_Notice);
		goToExamButton = (Button) result.findViewById(R.id.go_to_exam);

		preTipsLayout = (RelativeLayout) result
				.findViewById(R.id.my_pre_layout_tips_pre);
		customersMgmtLayout = (RelativeLayout) result
				.findViewById(R.id.layout_customers_mgnt);
		// 当没有可预约套餐时
		noAvailBookingLayout = (RelativeLayout) result
				.findViewById(R.id.no_avail_booking_ll);
		preTipsText = (TextView) result
				.findViewById(R.id.my_pre_textview_tips_pre);
		changeExamLayout = (RelativeLayout) result
				.findViewById(R.id.layout_changeexam);
		changeExamButton = (Button) result.findViewById(R.id.changeexam);
		changeExamButton.setOnClickListener(this);
		context = getActivity();

		instance = this;

		preTipsLayout.setVisibility(View.GONE);
		preTipsText.setVisibility(View.GONE);
		if (CustomerState.name != null) {
			currentName = CustomerState.name;
		} else {
			currentName = AppState.name;

		}
		examAdapter = new MyNewExpandableListViewAdapter(getActivity(),
				examSets, this);
		examList.setAdapter(examAdapter);
		examList.setGroupIndicator(null);
		ExamDataHelper.load();

		// The rest of onCreateView still runs after finish(), so the view is built and returned
		// either way.
		if (!AppState.isActive) {
			intent = new Intent(this.getActivity(), LoginActivity.class);
			// The screen holds two of these pages: only the first one to find the user signed
			// out opens the login screen.
			if (!getActivity().isFinishing()) {
				startActivity(intent);
			}
			getActivity().finish();
		}

		// A customer id of zero or below is replaced with AppState.customerId. The booking button
		// compares the two to detect a first booking.
		if (CustomerState.customerId <= 0) {
			CustomerState.customerId = AppState.customerId;
		}

		ServiceInfo serviceInfo = null;
		// A default comes from the second sub-service of the first service. The code search below
		// overrides it when it finds KSTJ001-2 under KSTJ001.
		if (AppState.serviceInfos.size() > 0
				&& AppState.serviceInfos.get(0).getSubServiceInfos().size() > 1) {
			serviceInfo = AppState.serviceInfos.get(0)
					.getSubServiceInfos().get(1);
			customerBookable = serviceInfo.getIsActive();
		}

		if (AppState.serviceInfos != null && AppState.serviceInfos.size() > 0) {
			for (int m = 0; m < AppState.serviceInfos.size(); m++) {
				if ("KSTJ001".equals(AppState.serviceInfos.get(m).getCode())) {
					ArrayList<ServiceInfo> serviceInfos = AppState.serviceInfos
							.get(m).getSubServiceInfos();
					if (serviceInfos != null && serviceInfos.size() > 0) {

						for (int n = 0; n < serviceInfos.size(); n++) {
							if ("KSTJ001-2".equals(serviceInfos.get(n)
									.getCode())) {
								serviceInfo = serviceInfos.get(n);
								customerBookable = serviceInfo.getIsActive();
								Log.i("info  gotoCom 140 :", "IfCustomerBook :"
												+ customerBookable);
								// The change-customer icon is shown or hidden only when that code
								// is found; otherwise it keeps the layout's own visibility.
								if (customerBookable == false) {
									changeCustomerIcon.setVisibility(View.GONE);
								} else
									changeCustomerIcon
											.setVisibility(View.VISIBLE);
							}
						}

					}
				}

			}

		}

		// Expands whatever groups the adapter reports now; handleExamResponse repeats this after
		// new data arrives.
		int groupCount = examList.getCount();
		for (int i = 0; i < groupCount; i++) {
			examList.expandGroup(i);
		}
		// Outside change-order mode only the customer row is touched; changeExamLayout and the
		// booking button keep their layout visibility.
		if (changeOrderMode) {
			customerLayout.setVisibility(View.GONE);
			goToExamButton.setVisibility(View.GONE);
			changeExamLayout.setVisibility(View.VISIBLE);
		} else {
			customerLayout.setVisibility(View.VISIBLE);
		}

		customerNameText.setOnClickListener(this);
		changeCustomerIcon.setOnClickListener(this);

		// 套餐点击事件
		examList.setOnGroupClickListener(new ExpandableGroupClickListener(this));
		// That listener reads examSets, selectedExamSet, examName and customerNameText directly.
		goToExamButton.setOnClickListener(new GoComExamFragment$3(this));
		// Runs last, after all views and listeners exist, because it writes customerNameText and
		// starts the package query.
		refreshView();
		return result;

	}

	/**
	 * These static accessors take the fragment as an argument, so other classes can reach its
	 * private handler, name, context and exam mode.
	 */
	public static Handler getResponseHandler(GoComExamFragment fragment) {
		return fragment.responseHandler;
	}

	public static String getPersonName(GoComExamFragment fragment) {
		return fragment.pendingName;
	}

	public static Context getHostContext(GoComExamFragment fragment) {
		return fragment.context;
	}

	public final void setPersonName(String pendingName) {
		this.pendingName = pendingName;
	}

	public static void setExamMode(GoComExamFragment fragment, int value) {
		fragment.examMode = value;
	}

	public static int getExamMode(GoComExamFragment fragment) {
		return fragment.examMode;
	}

	/**
	 * 读取选中的套餐及子项，写入预约信息
	 */
	final void collectSelection() {
		selectedExamSet = examAdapter.getSelectedGroup();

		// Both ids are zeroed first, so a call with no selection leaves them at 0, while
		// extraExamIds keeps its previous value.
		OrderDraft.orderItemId = 0;
		OrderDraft.examSetId = 0;// 套餐id

		if (selectedExamSet != null) {
			examName = selectedExamSet.getName();// 套餐名称
			// parseInt throws NumberFormatException if the set id or the order item id is not a
			// plain integer.
			examSetId = Integer.parseInt(selectedExamSet.examSetId);// 套餐id
			OrderDraft.examSetId = examSetId;
			OrderDraft.orderItemId = Integer.parseInt(selectedExamSet
					.getOrderItemId());
			// examNames grows with each call; it is only appended to.
			examNames += examName;
			// Cleared on each call so ids from an earlier selection don't carry over. For extras
			// with ids 5 and 8 the loop yields "5,8"; with no extras the value stays empty.
			itemIds = "";
			List<ExamExtra> extras = examAdapter.getSelectedChildren();
			// 所有子项id
			if (extras != null && !extras.isEmpty()) {
				for (ExamExtra extra : extras) {
					itemId = extra.getExtraId();
					// 用逗号把所有子项id连到一起
					itemIds += (itemIds.isEmpty() ? "" : ",") + itemId;

				}
			}

			OrderDraft.extraExamIds = itemIds;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 更改体检人
		case R.id.chg_customer_name:
		// Opens RelationListActivity with function 0 through startActivity, so this call sends no
		// result back to onActivityResult.
		case R.id.textViewchgCustomer: {
			Intent intent = new Intent(this.getActivity(),
					RelationListActivity.class);
			intent.putExtra("function", 0);
			startActivity(intent);
			break;
		}
		case R.id.changeexam: {
			// The selection goes into OrderDraft, examSetName receives the set name, and the host
			// activity closes.
			collectSelection();

			OrderDraft.examSetName = examName;

			getActivity().finish();

			break;
		}
		default:
			break;
		}

	}

	/**
	 * Expects msg.obj to be a JSONObject. examSets is cleared before parsing, so a null reply
	 * leaves the list empty without touching any layout.
	 */
	public static void handleExamResponse(GoComExamFragment fragment, Message msg) {
		JSONObject rspMessage = (JSONObject) msg.obj;
		fragment.examSets.clear();

		JSONArray examSetsArray = null;
		try {
			if (rspMessage != null) {
				boolean ifSuccess = rspMessage.getBoolean("success");

				// On failure only a toast is shown, and the emptied examSets is not pushed to the
				// adapter.
				if (!ifSuccess) {
					Toast.makeText(fragment.context, "服务器连接失败", Toast.LENGTH_SHORT).show();
				} else {

					// getInt and getJSONArray throw JSONException when the key is missing. The
					// catch below prints it and stops, leaving the layouts as they were.
					int errorCode = rspMessage.getInt("errorCode");
					JSONObject dataObject = rspMessage.optJSONObject("data");
					examSetsArray = dataObject.getJSONArray("examSets");

					if (examSetsArray != null && examSetsArray.length() > 0) {
						for (int i = 0; i < examSetsArray.length(); i++) {
							JSONObject examsetJson = (JSONObject) examSetsArray
									.get(i);
							ExamWithExtra examWithExtra = new ExamWithExtra(
									examsetJson);

							fragment.examSets.add(examWithExtra);

						}

						fragment.noComBookingLayout.setVisibility(View.GONE);
						fragment.haveDataLayout.setVisibility(View.VISIBLE);
						Collection<ExamWithExtra> examsets = fragment.examSets;
						Iterator<ExamWithExtra> it = examsets.iterator();
						while (it.hasNext()) {
							ExamWithExtra examset = it.next();
							// A set starts checked if its order status is 3, and every set does in
							// change-order mode. Change-order mode rewrites the status to 1;
							// otherwise 3 is written back unchanged, so a set at status 3 outside
							// change mode stays 3.
							if (examset.getOrderStatus() == 3
									|| fragment.changeOrderMode) {

								examset.setChecked(true);

								if (fragment.changeOrderMode) {
									examset.setOrderStatus(1);
								} else {
									examset.setOrderStatus(3);

								}
								if (fragment.changeOrderMode) {
									List<ExamExtra> extras = examset
											.getExtras();

									Iterator<ExamExtra> itEamExtra = extras
											.iterator();

									while (itEamExtra.hasNext()) {
										ExamExtra examextra = itEamExtra
												.next();

										// This runs only in change-order mode, where each extra's
										// checked state copies isOrdered.
										if (examextra.isOrdered()) {

											examextra.setChecked(true);

										} else {
											examextra.setChecked(false);
										}
										// Each extra's order status is taken from its set's
										// extra set state, as the list adapter does.
										examextra.setOrderStatus(examset
												.getExtraSetState());
									}

								}

							}

						}

						// The button is enabled here and disabled again below if any set is
						// already ordered.
						fragment.goToExamButton
								.setBackgroundResource(R.drawable.button_bg_normal);
						fragment.goToExamButton.setClickable(true);
						fragment.examAdapter.setGroups(fragment.examSets);

						// 获取信息中心的预约提示

						JSONObject prefunObject = rspMessage
								.getJSONObject("message");
						String tips = null;
						// getString renders a JSON null as the text "null", so that text counts as
						// no tip and the tips views keep their previous visibility.
						if (prefunObject.getString("content") != null
								&& !prefunObject.getString("content").equals(
										"null")) {
							tips = prefunObject.getString("content");
							fragment.preTipsText.setText(tips);
							fragment.preTipsLayout.setVisibility(View.VISIBLE);
							fragment.preTipsText.setVisibility(View.VISIBLE);
						}
						// The adapter is set again and the groups re-expanded, so the new data
						// shows fully opened.
						fragment.examList.setAdapter(fragment.examAdapter);

						fragment.examList.setGroupIndicator(null);

						int groupCount = fragment.examList.getCount();

						for (int i = 0; i < groupCount; i++) {
							fragment.examList.expandGroup(i);
						}

						fragment.examList
								.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);

						// One ordered set is enough to disable booking; the loop still checks
						// every set.
						if (fragment.examSets.size() > 0) {
							for (int m = 0; m < fragment.examSets.size(); m++) {
								if (fragment.examSets.get(m).isOrdered()) {

									fragment.goToExamButton
											.setBackgroundResource(R.drawable.button_bg_pressed);
									fragment.goToExamButton.setClickable(false);

								}
							}

						}
						fragment.noAvailBookingLayout
								.setVisibility(View.GONE);

					} else {

						JSONObject noticeMsg = null;
						String Tips = null;

						// The store link is attached only when examMode is 1, but the empty layout
						// is made visible below in every case.
						if (fragment.examMode == 1) {
							fragment.noAvailBookingLayout
									.setVisibility(View.VISIBLE);
							fragment.noAvailBookingLayout
									.setOnClickListener(new GoComExamFragment$4(fragment));
						}

						// 获取信息中心的预约提示
						noticeMsg = rspMessage.getJSONObject("message");

						// The same "null" text rule applies here; without a tip, the fixed text
						// saying no packages are available is shown.
						if (noticeMsg.getString("content") != null
								&& !noticeMsg.getString("content").equals(
										"null")) {
							Tips = noticeMsg.getString("content");
						} else {
							Tips = "暂无可预约的体检套餐";

						}
						fragment.noAvailBookingLayout.setVisibility(View.VISIBLE);
						fragment.customersMgmtLayout.setVisibility(View.VISIBLE);

						fragment.haveDataLayout.setVisibility(View.GONE);
						fragment.noComNoticeText.setText(Tips);
						fragment.goToExamButton
								.setBackgroundResource(R.drawable.button_bg_pressed);
						fragment.goToExamButton.setClickable(false);

						fragment.examSets.clear();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * onCreateView and onActivityResult both end by calling this.
	 */
	public final void refreshView() {
		if (changeOrderMode) {
			// Change-order mode shows CustomerState.name as is, even when null or empty. Otherwise
			// currentName follows it, and an empty name shows the placeholder "未选择体检人".
			customerNameText.setText(CustomerState.name);
		} else {
			currentName = CustomerState.name;

			if (currentName != null && CustomerState.name.length() != 0) {
				customerNameText.setText(currentName);

			} else {
				customerNameText.setText("未选择体检人");
			}
		}

		// 发布套餐查询需求
		new ExamSetBriefTask(this).run();
		// The adapter is refreshed right after the task's run() returns, with whatever examSets
		// holds at that point.
		examAdapter.notifyDataSetChanged();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11 with result 22 is handled. The returned "name" extra is shown, then
		// refreshView rewrites the text from CustomerState.name.
		if (requestCode == 11
				&& resultCode == 22) {
			currentName = data.getStringExtra("name");
			customerNameText.setText(currentName);

			Log.i("info", "325 Constants.CHOOSE_PERSON:22; CustomerInfo.name :"
					+ CustomerState.name);

			refreshView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reports true only in change-order mode.
	 */
	@Override
	public final boolean isValid() {
		return changeOrderMode;
	}

}
