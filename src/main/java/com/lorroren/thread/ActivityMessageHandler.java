/*
 * Routes result and error messages posted to this Handler to whichever screen is in front, read
 * from the static BaseActivity.currentActivity. The what code picks the case, and an instanceof
 * chain picks which screen method to call. Result cases pass msg.obj cast to ApiResult. If the
 * front screen is not one of the types listed for a code, the message is dropped with no effect,
 * so a result that arrives after the user has left the requesting screen is lost. Error codes
 * first go to the shared handlerError and then to a screen-specific error hook.
 */
package com.lorroren.thread;

import android.os.Handler;
import android.os.Message;

import com.lorroren.data.ApiResult;
import com.lorroren.base.BaseActivity;
import com.lorroren.ui.Payment;
import com.lorroren.ui.TransactionRecords;
import com.lorroren.ui.WelcomeActivity;
import com.lorroren.ui.cashier.Cashier_ChangePassword;
import com.lorroren.ui.cashier.Cashier_Login;
import com.lorroren.ui.cashier.Cashier_SetPassword;
import com.lorroren.ui.cashier.Cashier_Settings;
import com.lorroren.ui.manager.CashierSummary;
import com.lorroren.ui.manager.CashierSummaryDetails;
import com.lorroren.ui.manager.EditorCashier;
import com.lorroren.ui.manager.ManagerLogin;
import com.lorroren.ui.manager.Manager_AddCashier;
import com.lorroren.ui.manager.Manager_ChangePassword;
import com.lorroren.ui.manager.Manager_cashierManagerment;
import com.lorroren.ui.manager.Manager_management;
import com.lorroren.util.ValueUtil;

/**
 * 用于Activity的消息处理器
 */
public class ActivityMessageHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgID = msg.what;
		switch (msgID) {
			// 请求错误码
			case ClientMessage.UnknownError:
			case ClientMessage.ServerNotExist:
			case ClientMessage.NetwokError:
			case ClientMessage.SqliteError:
			case ClientMessage.XmlError:
			case ClientMessage.WeiboError:
			case ClientMessage.WeiboRepeatTextError:
			case ClientMessage.WeiboAuthorizationDeleted: {
				// Every listed error code takes this one path. The explicit null check is needed
				// because handlerError is called directly, whereas the instanceof tests below are
				// already false for null. Every current screen gets handlerError, and only the
				// four types below get a second call.
				if(BaseActivity.currentActivity != null){
					BaseActivity.currentActivity.handlerError(msgID);
					// Only the first matching branch runs. The welcome screen gets goToMain, and
					// the three list screens each get their own list error callback in addition to
					// handlerError.
					if(BaseActivity.currentActivity instanceof WelcomeActivity){
						WelcomeActivity act = (WelcomeActivity) BaseActivity.currentActivity;
						if(ValueUtil.isNotEmpty(act)){
							act.goToMain();
						}
					}else if(BaseActivity.currentActivity instanceof CashierSummary){
						CashierSummary act = (CashierSummary) BaseActivity.currentActivity;
						if(ValueUtil.isNotEmpty(act)){
							act.doGetCashierSummaryListError();
						}
					}else if(BaseActivity.currentActivity instanceof CashierSummaryDetails){
						CashierSummaryDetails act = (CashierSummaryDetails) BaseActivity.currentActivity;
						if(ValueUtil.isNotEmpty(act)){
							act.doGetCashierSummaryDetailsListError();
						}
					}else if(BaseActivity.currentActivity instanceof TransactionRecords){
						TransactionRecords act = (TransactionRecords) BaseActivity.currentActivity;
						if(ValueUtil.isNotEmpty(act)){
							act.doGetTransactionRecordsListError();
						}
					}
				}
			}
			  break;
			// A login result is shared by four screen types, and the callback depends only on
			// which one is in front. The welcome screen gets jumpToWorkPage, and the login and
			// set-password screens get onLoginResult. msg.obj is not read in this case.
			case ClientMessage.DO_MNG_LOGIN_FINISHED:{
				if(BaseActivity.currentActivity instanceof ManagerLogin){
					ManagerLogin act = (ManagerLogin) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onLoginResult();
					}
				}else if(BaseActivity.currentActivity instanceof WelcomeActivity){
					WelcomeActivity act = (WelcomeActivity) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.jumpToWorkPage();
					}
				}else if(BaseActivity.currentActivity instanceof Cashier_SetPassword){
					Cashier_SetPassword act = (Cashier_SetPassword) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onLoginResult();
					}
				}else if(BaseActivity.currentActivity instanceof Cashier_Login){
					Cashier_Login act = (Cashier_Login) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onLoginResult();
					}
				}
			}
			  break;
			// Password-change results go to the manager or cashier change-password screen,
			// whichever is in front. msg.obj is not read here either.
			case ClientMessage.DO_MNG_CHANGEPSW_FINISHED:{
				if(BaseActivity.currentActivity instanceof Manager_ChangePassword){
					Manager_ChangePassword act = (Manager_ChangePassword) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onChangeResult();
					}
				}else if(BaseActivity.currentActivity instanceof Cashier_ChangePassword){
					Cashier_ChangePassword act = (Cashier_ChangePassword) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onChangeResult();
					}
				}
			}
			  break;
			// From here on, each case hands msg.obj to the screen as an ApiResult. The cast throws
			// ClassCastException if the poster put another type in obj, while a null obj passes
			// straight through to the callback.
			case ClientMessage.DO_ADD_CASHIER_FINISHED:{
				if(BaseActivity.currentActivity instanceof Manager_AddCashier){
					Manager_AddCashier act = (Manager_AddCashier) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onAddCashierFinished((ApiResult) msg.obj);
					}
				}
			}
			  break;
			case ClientMessage.DO_GETCASHIER_LIST_FINISHED:{
				if(BaseActivity.currentActivity instanceof Manager_cashierManagerment){
					Manager_cashierManagerment act = (Manager_cashierManagerment) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.doGetCashierListFinished((ApiResult) msg.obj);
					}
				}
			}
			  break;
			case ClientMessage.DO_CHANGECASHIER_INFO_FINISHED:{
				if(BaseActivity.currentActivity instanceof EditorCashier){
					EditorCashier act = (EditorCashier) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onEditFinished((ApiResult) msg.obj);
					}
				}
			}
			  break;
			case ClientMessage.DO_DELETECASHIER_FINISHED:{
				// This targets the same screen as DO_GETCASHIER_LIST_FINISHED, but the delete
				// callback is called instead of the list one, so the what code alone decides which
				// it receives.
				if(BaseActivity.currentActivity instanceof Manager_cashierManagerment){
					Manager_cashierManagerment act = (Manager_cashierManagerment) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.doDeleteCashierFinished((ApiResult) msg.obj);
					}
				}
			}
			  break;
			case ClientMessage.DO_CARD_COLLECTION_FINISHED:{
				if(BaseActivity.currentActivity instanceof Payment){
					Payment act = (Payment) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onPaymentResult((ApiResult) msg.obj);
					}
				}
			}
			  break;
			case ClientMessage.DO_TRANSACTION_RECORDS_LIST_FINISHED:{
				if(BaseActivity.currentActivity instanceof TransactionRecords){
					TransactionRecords act = (TransactionRecords) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.doGetTransactionRecordsListFinished((ApiResult) msg.obj);
					}
				}
			}
			  break;
			// The set-password screen receives activation results here and also login results
			// through the DO_MNG_LOGIN_FINISHED case above.
			case ClientMessage.DO_CASHIER_ACTIVATE_ACCOUNT_FINISHED:{
				if(BaseActivity.currentActivity instanceof Cashier_SetPassword){
					Cashier_SetPassword act = (Cashier_SetPassword) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onSetPasswordResult((ApiResult) msg.obj);
					}
				}
			}
			  break;
			// Notice info goes to either the manager management screen or the cashier settings
			// screen, both through onResultReceived.
			case ClientMessage.DO_NOTICE_INFO_FINISHED:{
				if(BaseActivity.currentActivity instanceof Manager_management){
					Manager_management act = (Manager_management) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onResultReceived((ApiResult) msg.obj);
					}
				}else if(BaseActivity.currentActivity instanceof Cashier_Settings){
					Cashier_Settings act = (Cashier_Settings) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.onResultReceived((ApiResult) msg.obj);
					}
				}
			}
			  break;
			case ClientMessage.DO_CASHIERSUMMARY_LIST_FINISHED:{
				if(BaseActivity.currentActivity instanceof CashierSummary){
					CashierSummary act = (CashierSummary) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.doGetCashierSummaryListFinished((ApiResult) msg.obj);
					}
				}
			}
			  break;
			case ClientMessage.DO_CASHIERSUMMARYDETAILS_LIST_FINISHED:{
				if(BaseActivity.currentActivity instanceof CashierSummaryDetails){
					CashierSummaryDetails act = (CashierSummaryDetails) BaseActivity.currentActivity;
					if(ValueUtil.isNotEmpty(act)){
						act.doGetCashierSummaryDetailsListFinished((ApiResult) msg.obj);
					}
				}
			}
			  break;
			// Any what code not listed above is ignored.
			default:
			  break;
		}
	}
}
