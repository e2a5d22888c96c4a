/*
 * Drives an on-screen keypad that builds a collection amount as text of up to ten added terms,
 * evaluates it with Calculator, and hands the total to scan-code or NFC card payment. Every key
 * press goes through onClick, which edits the shared amount string and three flags. newEntry and
 * inExpression decide whether digits are accepted, and inExpression also decides whether equals or
 * pay is shown. InputChecker classifies the current text and builds the appended result, while
 * appendDigit and the dot branch enforce limits on the last term. onCreate must read the intent
 * extras before initViews wires the buttons.
 */
package com.lorroren.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.util.Calculator;
import com.lorroren.util.InputChecker;
import com.lantatix.util.CheckCallback;

/**
 * 收款页面(扫码收款与银行卡收款)
 * 检验:
 * 1）.金额为0,0.0,0.00,0.时提示输入正确金额;
 * 2）.限制整数与小数位数;
 * 3) .输入算式中最多可加10项
 */
@SuppressLint("NewApi")
public class Collection extends BaseActivity implements View.OnClickListener {
	private Button button1;//1
	private Button button2;//2
	private Button button3;//3
	private Button button4;//4
	private Button button5;//5
	private Button button6;//6
	private Button button7;//7
	private Button button8;//8
	private Button button9;//9
	private Button button0;//0
	private Button clearButton;//清空
	private Button dotButton;//.
	private Button deleteButton;//退格
	private Button equalsButton;//等号
	private Button addButton;//加号
	private Button payButton;//付款
	private TextView amountText;//显示金额输入框
	private TextView expressionText;//显示算式输入框
	String workType="";//工作身份类型
	/**
	 * Never left empty between key presses: clear and delete fall back to "0". This is what lets
	 * the equals and plus branches read the last character without a length check.
	 */
	String amount="0";//收款金额
	/**
	 * Read from the type extra with a default of 0. Any value other than 1 or 2 makes the pay
	 * button do nothing after the zero-amount check.
	 */
	private int payType;//1.扫码；2.银行卡
	private Calculator calculator=new Calculator();//实例化计算器
	private InputChecker inputChecker=new InputChecker();//实例化输入检查器
	private boolean replaceInput=false;//替代输入标志，默认false
	private boolean inExpression=false;//标记是否处于算式状态板
	/**
	 * After equals, both newEntry and inExpression are false, so digits and dots are ignored until
	 * clear, plus, or deleting down to nothing reopens input.
	 */
	private boolean newEntry=true;//标记是否为新条目
	private NfcAdapter nfcAdapter;//NFC适配器
	
	
	/**
	 * @param item---------由相应的按钮传过来的值
	 * 向金额输入框中添加数字，可以判断等
	 */
	private void appendDigit(String item){
		// Digits are accepted only while a new entry or an expression is open. An amount of zero,
		// or text ending in +, takes the digit directly. Otherwise the last term is checked
		// against its limit, and a press over the limit is silently dropped.
		String ss;//备用字符串
		//title:由于添加数字时，只能在新条目与算式状态下才可以，故用的值判断
		if(newEntry||inExpression){
			//分支1:可直接添加时，根据replaceInput判断
			if(InputChecker.isZero(amount)||InputChecker.endsWithPlus(amount)){
				//替换
				amount=inputChecker.appendInput(amount, item, replaceInput);
				replaceInput=false;
				amountText.setText(amount);
			}else{
				//分支2:单个数字
				if(InputChecker.isInteger(amount)){
					//整数部分不超过7位
					if((amount.length()-1)<=6){
						// The gate allows appending while the whole-number text has at most seven
						// characters: "1234567" passes, and "12345678" is refused.
						amount=inputChecker.appendInput(amount, item, replaceInput);
						replaceInput=false;
						amountText.setText(amount);
					}
				} else if(InputChecker.containsPlus(amount)){
					//分支2:具有加法算式方程可多项添加
					String[] ssa=amount.split("\\+");//以+号分割
					// The plus test comes before the dot test, so an expression such as 1.5+2 is
					// limited by its last term rather than the earlier decimal. Java's split drops
					// trailing empty strings, so lastIndex points at the last non-empty term.
					int lastIndex=ssa.length-1;//获得最后一个元素的位置
					
					if(lastIndex==0){//只有一项时直接添加
						amount=inputChecker.appendInput(amount,item,replaceInput);
						replaceInput=false;
						amountText.setText(amount);
					}else if(lastIndex>0){//多项时检查最后一项
						if(InputChecker.isInteger(ssa[lastIndex])){
							// A whole-number last term gets the same seven-character gate as a
							// plain amount, e.g. 3+1234567 still accepts a digit.
							if((ssa[lastIndex].length()-1)<=6){
								amount=inputChecker.appendInput(amount, item, replaceInput);
								replaceInput=false;
								amountText.setText(amount);
							}
						}else{
							//以.分隔
							ss=ssa[lastIndex];
							// The last term is split on the dot. "5." yields only ["5"] because
							// trailing empties are dropped, so the first decimal digit is
							// accepted. "5.3" yields ["5","3"], so one more digit is allowed.
							// "5.34" already has two decimals, so further digits are refused.
							ssa=ss.split("\\.");
							//分支1:只有一个元素的话就随意的添加
							if(ssa.length==1){
								amount=inputChecker.appendInput(amount, item, replaceInput);
								replaceInput=false;
								amountText.setText(amount);
							}else if(ssa.length>1){
								ss=ssa[ssa.length-1];
								if(ss.length()<=1){
									amount=inputChecker.appendInput(amount, item, replaceInput);
									replaceInput=false;
									amountText.setText(amount);
								}
							}
						}
					}
				}else if(InputChecker.containsDot(amount)){
					//分支3:有.号
					ss=amount;
					// The same two-decimal rule applies to a plain decimal with no plus: "12.3"
					// accepts one more digit, and "12.34" accepts none.
					String[] ssa=ss.split("\\.");//以.来分割
					//分支1：未添加元素
					if(ssa.length==1){
						amount=inputChecker.appendInput(amount, item, replaceInput);
						replaceInput=false;
						amountText.setText(amount);
					}else if(ssa.length>1){
						ss=ssa[ssa.length-1];
						if(ss.length()<=1){
							//小数最多两位
							amount=inputChecker.appendInput(amount, item, replaceInput);
							replaceInput=false;
							amountText.setText(amount);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 初始化操作
	 */
	private void initViews() {
		//自带的标题栏
		setTitleText("收款");
		initTitleBar();//返回按钮
		//定义按钮
		button1=(Button)findViewById(R.id.btn1);
		button2=(Button)findViewById(R.id.btn2);
		button3=(Button)findViewById(R.id.btn3);
		button4=(Button)findViewById(R.id.btn4);
		button5=(Button)findViewById(R.id.btn5);
		button6=(Button)findViewById(R.id.btn6);
		button7=(Button)findViewById(R.id.btn7);
		button8=(Button)findViewById(R.id.btn8);
		button9=(Button)findViewById(R.id.btn9);
		button0=(Button)findViewById(R.id.btn0);
		clearButton=(Button)findViewById(R.id.btnC);
		addButton=(Button)findViewById(R.id.btnplus);
		equalsButton=(Button)findViewById(R.id.btnequal);
		payButton=(Button)findViewById(R.id.btnpay);
		dotButton=(Button)findViewById(R.id.btndot);
		deleteButton=(Button)findViewById(R.id.btndel);
		expressionText=(TextView)findViewById(R.id.expressionText);
		amountText=(TextView)findViewById(R.id.tvamount);
		//设置点击监听器
		button0.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		button6.setOnClickListener(this);
		button7.setOnClickListener(this);
		button8.setOnClickListener(this);
		button9.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		equalsButton.setOnClickListener(this);
		dotButton.setOnClickListener(this);
		// Called once here so the pay/equals visibility matches the start flags before any key is
		// pressed.
		updatePayButton();
	}

	/**刷新等式按钮
	 * 
	 */
	private void updatePayButton(){
		//title:按钮处于显示or隐藏的地方
		if(inExpression){
			// While an expression is open, only equals is offered, so a sum must be evaluated
			// before it can be paid.
			payButton.setVisibility(View.GONE);
			equalsButton.setVisibility(View.VISIBLE);
		}else{
			equalsButton.setVisibility(View.GONE);
			payButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * NFC服务定义
	 */
	private void startNfcCheck(){
		// Runs CheckCallback with an NfcScanCallback bound to this screen. It is only reached once
		// the NFC adapter exists and is enabled.
		new CheckCallback(this, new NfcScanCallback(this)).execute("123");
	}
	
	/**
	 *按键点击监听器 
	 */
	@Override
	public void onClick(View v) {
		if(v==button0){
			//按钮0
			appendDigit("0");
		}else if(v==button1){
			appendDigit("1");
		}else if(v==button2){
			appendDigit("2");
		}else if(v==button3){
			appendDigit("3");
		}else if(v==button4){
			appendDigit("4");
		}else if(v==button5){
			appendDigit("5");
		}else if(v==button6){
			appendDigit("6");
		}else if(v==button7){
			appendDigit("7");
		}else if(v==button8){
			appendDigit("8");
		}else if(v==button9){
			appendDigit("9");
		}else if(v==equalsButton){
			//等号事件，为实现金额的累加
			//首先判断金额框对应是不是一个+号
			String ss=amount.substring(amount.length()-1,amount.length());
			Log.e("mylog", "等号事件中截取得的字符串ss："+ss);
			if(ss.equals("+")){
				//算式结尾包含+号
				Toast.makeText(this, "计算方法有误！",Toast.LENGTH_SHORT).show();
			}else{
				//不是就显示等号，处理计算法则
				expressionText.setText(amount+"=");
				amount=calculator.calculate(amount);
				//替换标志设置为true
				replaceInput=true;
				amountText.setText(amount);
				//将等式退出标志置为false
				inExpression=false;
				newEntry=false;
				updatePayButton();
			}
		}else if(v==clearButton){
			Log.e("mylog", "这不是清空的按钮吗？？"+v.getId());
			//清空算式与金额
			amount="";
			expressionText.setText(amount);
			amount="0";
			amountText.setText(amount);
			replaceInput=false;
			inExpression=false;
			newEntry=true;
			updatePayButton();
		}else if(v==dotButton){
			// A dot is taken only when the text doesn't end with +. It also needs either a whole
			// number of at most five characters ("12345" becomes "12345.", "123456" is refused)
			// or, in an expression, a last term of at most five characters. A plain decimal with
			// no plus matches neither branch, so it never gets a second dot.
			if(newEntry||inExpression){
				//输入的时候验证小数点位数是否合规
				if(!InputChecker.endsWithPlus(amount)){
					if(InputChecker.isInteger(amount)){
						//整数部分不超过5位
						if((amount.length()-1)<=4){
							amount=inputChecker.appendDot(amount);
							replaceInput=false;
							amountText.setText(amount);
						}
					}else if(InputChecker.containsPlus(amount)){
						String[] ssa=amount.split("\\+");
						String ss=ssa[ssa.length-1];
						if((ss.length()-1)<=4){
							amount=inputChecker.appendDot(amount);
							replaceInput=false;
							amountText.setText(amount);
						}
					}
				}
			}
		}else if(v==deleteButton){
			Log.e("mylog", "这不是删除的按钮吗？？"+v.getId());
			// Deleting from "0" only reopens input. Deleting the last remaining character restores
			// "0" and the start state, which is how input resumes after equals.
			if(!"0".equals(amount)){
				amount=amount.substring(0, amount.length()-1);
				if(amount.length()==0){
					expressionText.setText("");
					amount="0";
					inExpression=false;
					newEntry=true;
					updatePayButton();
				}
			}else{
				inExpression=false;
				newEntry=true;
				updatePayButton();
			}
			//重置替换标志
			replaceInput=false;
			//实时刷新金额框中的元素
			amountText.setText(amount);
		
		}else if(v==addButton){
			//分支1:以数字结尾
			if(InputChecker.isInteger(amount)){
				//添加+号
				amount=inputChecker.appendOperator(amount,"+");
				replaceInput=false;
				amountText.setText(amount);
				if(!inExpression){
					inExpression=true;
				}
				updatePayButton();
			}//分支2:以.结尾提示错误
			else if(amount.substring(amount.length()-1,amount.length())
					.equals(".")){
				Toast.makeText(this,"金额输入有误！",Toast.LENGTH_SHORT).show();
				}//分支3:最大是输入十项
			else if((amount.split("\\+")).length>9){
				Toast.makeText(this, "最多可加10项",Toast.LENGTH_SHORT).show();

			}//分支四：可以继续添加+号
			else{
				amount=inputChecker.appendOperator(amount,"+");
				replaceInput=false;
				amountText.setText(amount);
				if(!inExpression){
					inExpression=true;
				}
				updatePayButton();
			}
		}else if(v==payButton){
			//根据收款类型跳转至扫码或银行卡收款
			Log.e("mylog", "需要付款总额："+amount);
			Log.e("mylog", "付款选择的支付类型："+payType);
			// Only these four spellings of zero are rejected before payment.
			if(amount.equals("0")||amount.equals("0.0")||amount.equals("0.00")||amount.equals("0.")){
				Toast.makeText(this,"请输入正确的收款金额！",Toast.LENGTH_SHORT).show();
			}else{
				if(payType==1){
					//扫码收款
					Intent intent=new Intent(); 
					// ScanCode receives the amount text as is, the work type, and type 1 as
					// extras.
					intent.putExtra("totalamount", amount);
					intent.putExtra("worktype", workType);
					intent.setClass(this, ScanCode.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}else if(payType==2){
					//NFC收款
					nfcAdapter=NfcAdapter.getDefaultAdapter(this);
					if(nfcAdapter==null){
						Toast.makeText(this, getResources().getString(R.string.nfc_error_1), Toast.LENGTH_SHORT).show();
					}else if(!nfcAdapter.isEnabled()){
						Toast.makeText(this, getResources().getString(R.string.nfc_error_2), Toast.LENGTH_SHORT).show();
					}else{
						startNfcCheck();
					}
				}
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.collection_layout);
		//获取传入参数
		Intent intent=getIntent();
		// worktype is passed on unchanged to ScanCode and is null if the caller did not set it.
		payType=intent.getIntExtra("type", 0);//获取支付类型
		workType=intent.getStringExtra("worktype");//获得身份类型
		initViews();
	}

}
