/*
 * Lists a manager's cashiers and lets the manager add, edit or delete them. Each onResume reloads
 * the list for the session account's managerId through MessageDispatcher.cashierList.
 * doGetCashierListFinished parses the reply into the static list and switches between the empty
 * and content layouts. Item listeners open one of two option menus, and the chosen label goes
 * through onCashierOptionChosen, either to EditorCashier or to a delete confirmation that calls
 * performCashierAction. doDeleteCashierFinished then removes selectedPosition from the list in
 * place.
 */
package com.lorroren.ui.manager;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorroren.R;
import com.lorroren.adapter.cashier.CashierListAdapter;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.data.model.AccountStore.CashierSession;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.ui.MainActivity;
import com.lorroren.util.MessageUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Manager_cashierManagerment extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Read from the AES key resource in initViews.
	 */
	String encryptionSeed;
	String encryptedCode;
	private Button backButton;
	private ImageView addButton;
	private LinearLayout emptyLayout;
	private LinearLayout contentLayout;
	private ListView cashierListView;
	/**
	 * selectedCashier and selectedPosition must describe the same row when a delete completes: the
	 * cashier sent to the server and the index removed locally come from these two separate
	 * fields.
	 */
	CashierInfo selectedCashier;
	Manager_cashierManagerment context;
	private CashierListAdapter cashierAdapter;
	/**
	 * Static and public, and replaced by each successful load. The adapter is built over it, and a
	 * successful delete removes from it directly.
	 */
	public static List<Map<String, Object>> list;
	int selectedPosition;
	private Account currentAccount;
	private String managerId;
	private String responseData;
	String selectedName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);

		setContentView(R.layout.manager_cashier_management);

		context = this;
		initViews();
	}

	/**
	 * Reloading here, not in onCreate, means returning from Manager_AddCashier or EditorCashier
	 * shows the list as the server now has it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// With no session account this starts MainActivity and finishes without asking for the list.
		currentAccount = CashierSession.getAccount();

		if (currentAccount != null) {
			managerId = currentAccount.getManagerId();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}

		myShowDialog(R.string.dialog_missage);
		MessageDispatcher.cashierList(managerId);
	}

	private void initViews() {
		encryptionSeed = this.getResources().getString(R.string.aes_key);
		backButton = (Button) findViewById(R.id.cashier_back_button);
		backButton.setOnClickListener(this);
		addButton = (ImageView) findViewById(R.id.cashier_add_button);
		addButton.setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.cashier_isempty_layout);
		contentLayout = (LinearLayout) findViewById(R.id.cashier_notempty_layout);
		cashierListView = (ListView) findViewById(R.id.cashier_management_list);
		cashierListView.setOnItemClickListener(new CashierItemClickListener(
				this));
		cashierListView
				.setOnItemLongClickListener(new CashierItemLongClickListener(
						this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashier_back_button:
			finish();
			break;
		case R.id.cashier_add_button:
			openAddCashier();
			break;
		}
	}

	/**
	 * Item labels must equal the literals tested in onCashierOptionChosen, or the choice does nothing.
	 */
	final void showActiveCashierMenu(String title) {
		final String[] items = new String[] { "编辑" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title)
				.setItems(items, new CashierChoiceListener(this, items))
				.setNegativeButton("取消", new CashierDialogDismissListener(this))
				.create().show();
	}

	/**
	 * Offers both edit and delete, while showActiveCashierMenu offers edit only. The same rule
	 * holds: labels must match the literals in onCashierOptionChosen.
	 */
	final void showInactiveCashierMenu(String title) {
		final String[] items = new String[] { "编辑", "删除" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title)
				.setItems(items,
						new CashierEditChoiceListener(this, items))
				.setNegativeButton("取消", new CashierCancelListener(this))
				.create().show();
	}

	/**
	 * Matches by label text. "编辑" opens EditorCashier with selectedCashier under the "addCashier"
	 * extra, "删除" asks for confirmation first, and any other label does nothing.
	 */
	final void onCashierOptionChosen(String choice) {
		if (choice.equals("编辑")) {
			Intent intent = new Intent();
			intent.putExtra("addCashier", selectedCashier);
			intent.setClass(this, EditorCashier.class);
			startActivity(intent);
		} else if (choice.equals("删除")) {
			showDeleteConfirm();
		}
	}

	private void showDeleteConfirm() {
		new AlertDialog.Builder(this).setMessage("确定删除收银员？")
				.setPositiveButton("确定", new CashierConfirmListener(this))
				.setNegativeButton("取消", new CashierDialogCancelListener(this))
				.show();
	}

	/**
	 * Sends selectedCashier as it stands when the confirmation is accepted; the dialog closes in
	 * doDeleteCashierFinished.
	 */
	final void performCashierAction() {
		myShowDialog(R.string.cashier_delete_doing);
		MessageDispatcher.deleteCashier(selectedCashier);
	}

	private void openAddCashier() {
		Intent intent = new Intent();
		intent.setClass(this, Manager_AddCashier.class);
		startActivity(intent);
	}

	public void doDeleteCashierFinished(ApiResult r) {
		myCancleDialog();
		if (r.isSuccess()) {
			Log.e("mylog", "最后一步店长删除收银员资料成功：" + r.getData());
			// The row is dropped locally by index instead of being reloaded; the next onResume
			// fetches the whole list again.
			list.remove(selectedPosition);
			cashierAdapter.notifyDataSetChanged();
		} else {
			String disMsg = "删除失败！";
			try {
				JSONObject jo = new JSONObject(r.getMessage());
				disMsg = jo.getString("ResponseInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MessageUtil.showMessage(this, disMsg);
		}
	}

	public void doGetCashierListFinished(ApiResult r) {
		myCancleDialog();
		if (r.isSuccess()) {
			Log.e("mylog", "最后一步店长获取收银员列表成功：" + r.getData());
			responseData = r.getData();
			// An empty result shows emptyLayout and leaves the old adapter in place; a non-empty
			// result builds a new adapter each time.
			list = HttpResponseParser.parseList(responseData);
			if (list.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				cashierAdapter = new CashierListAdapter(context, list);
				cashierListView.setAdapter(cashierAdapter);
			}
		} else {
			String disMsg = "列表获取失败！";
			try {
				JSONObject jo = new JSONObject(r.getMessage());
				disMsg = jo.getString("ResponseInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MessageUtil.showMessage(this, disMsg);
			// A failed load shows its message and closes the page, while a failed delete keeps the
			// page open.
			finish();
		}
	}
}
