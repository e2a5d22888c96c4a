package com.lorroren.ui.manager;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.ui.Collection;
import com.lorroren.ui.Members;
import com.lorroren.ui.TransactionRecords;
import com.umeng.update.UmengUpdateAgent;

/**
 * Manager home page with five tiles. All navigation is driven from onTouch.
 */
public class ManagerWorkPage extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
	private RelativeLayout managerLayout;
	private RelativeLayout recordLayout;
	private RelativeLayout memberLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout secondCollectionLayout;
	/**
	 * Sent as the "worktype" extra to the records, members and both collection screens.
	 */
	private String workType = "manager";
	public long mExitTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.manager_work_page);
		initViews();
    	// The update check runs on every creation and on any network, not only Wi-Fi.
    	UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
	}

	private void initViews(){
		setTitleText("一卡通商户版");
		initTitleBar();
		setRightButton(R.string.cardmanager_logout, new ManagerWorkClickListener(this));
		managerLayout = (RelativeLayout)findViewById(R.id.cardmanager_manger_layout);
		recordLayout = (RelativeLayout)findViewById(R.id.cardmanager_record_layout);
		memberLayout = (RelativeLayout)findViewById(R.id.cardmanager_member_layout);
		collectionLayout = (RelativeLayout)findViewById(R.id.cardmanager_collection_layout);
		secondCollectionLayout = (RelativeLayout)findViewById(R.id.cardmanager_seconde_collection_layout);
		managerLayout.setOnTouchListener(this);
		recordLayout.setOnTouchListener(this);
		memberLayout.setOnTouchListener(this);
		collectionLayout.setOnTouchListener(this);
		secondCollectionLayout.setOnTouchListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.cardmanager_manger_layout:
				
				break;
			case R.id.cardmanager_record_layout:
				break;
			case R.id.cardmanager_member_layout:
				break;
			case R.id.cardmanager_collection_layout:
				break;
			case R.id.cardmanager_seconde_collection_layout:
				break;
		}
	}
	
	// Pressing shrinks a tile; releasing restores the shrunk tile and opens its page.
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onTouch(View v, MotionEvent event) {
			// A tile counts as pressed while its scale is below 1. UP tests the tiles in a fixed
			// order: manager, record, member, collection, second collection. Only the first shrunk
			// tile is restored and opened. A later UP then finds nothing shrunk and opens nothing.
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					switch(v.getId()){
						case R.id.cardmanager_manger_layout:
							// 0.9 is the pressed scale. Any value below 1 is read as pressed.
							managerLayout.setScaleX(0.9f);
							managerLayout.setScaleY(0.9f);
							break;
						case R.id.cardmanager_record_layout:
							recordLayout.setScaleX(0.9f);
							recordLayout.setScaleY(0.9f);
							break;
						case R.id.cardmanager_member_layout:
							memberLayout.setScaleX(0.9f);
							memberLayout.setScaleY(0.9f);
							break;
						case R.id.cardmanager_collection_layout:
							collectionLayout.setScaleX(0.9f);
							collectionLayout.setScaleY(0.9f);
							break;
						case R.id.cardmanager_seconde_collection_layout:
							secondCollectionLayout.setScaleX(0.9f);
							secondCollectionLayout.setScaleY(0.9f);
							break;
					}
					break;
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_CANCEL:
					// A finger that leaves the tile, or a cancelled gesture, restores it, so UP then
					// opens nothing.
					if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()){
						v.setScaleX(1.0f);
						v.setScaleY(1.0f);
					}
					break;
				case MotionEvent.ACTION_UP:
					if(managerLayout.getScaleX() < 1 && managerLayout.getScaleY() < 1){
						managerLayout.setScaleX(1.0f);
						managerLayout.setScaleY(1.0f);
						startActivity(new Intent(ManagerWorkPage.this, Manager_management.class));
					}else if(recordLayout.getScaleX() < 1 && recordLayout.getScaleY() < 1){
						recordLayout.setScaleX(1.0f);
						recordLayout.setScaleY(1.0f);
						Intent intent = new Intent(ManagerWorkPage.this, TransactionRecords.class);
						intent.putExtra("worktype", workType);
						startActivity(intent);
					}else if(memberLayout.getScaleX() < 1 && memberLayout.getScaleY() < 1){
						memberLayout.setScaleX(1.0f);
						memberLayout.setScaleY(1.0f);
						Intent intent = new Intent(ManagerWorkPage.this, Members.class);
						intent.putExtra("worktype", workType);
						startActivity(intent);
					}else if(collectionLayout.getScaleX() < 1 && collectionLayout.getScaleY() < 1){
						collectionLayout.setScaleX(1.0f);
						collectionLayout.setScaleY(1.0f);
						Intent intent = new Intent(ManagerWorkPage.this, Collection.class);
						// Both collection tiles open Collection. Only "type" differs: 1 for the
						// first tile, 2 for the second.
						intent.putExtra("type", 1);
						intent.putExtra("worktype", workType);
						startActivity(intent);
					}else if(secondCollectionLayout.getScaleX() < 1 && secondCollectionLayout.getScaleY() < 1){
						secondCollectionLayout.setScaleX(1.0f);
						secondCollectionLayout.setScaleY(1.0f);
						Intent intent = new Intent(ManagerWorkPage.this, Collection.class);
						intent.putExtra("type", 2);
						intent.putExtra("worktype", workType);
						startActivity(intent);
					}
					break;
			}	
		// Consuming every event, including DOWN, is what makes Android deliver the MOVE and UP
		// events of the same gesture to this listener.
		return true;
	}
	
	/**
	 * Back exits only when pressed twice within 1000 ms. Example: presses at 0 and 800 ms exit;
	 * presses at 0 and 1500 ms show the hint again. mExitTime starts at 0, so the first press
	 * always shows the hint. Repeated back returns true and is treated as handled here; every
	 * other key, such as volume, gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ((System.currentTimeMillis() - mExitTime) > 1000) {
				Toast.makeText(this,
						getResources().getString(R.string.tip_press_back_exit),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				BaseApp.getInstance().exit();
			}
		} else {
			return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
