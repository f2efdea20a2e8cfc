/*
 * Shows a non-cancellable account-and-password login dialog, wires its buttons, and reports
 * results through the callback held by the LinkUserDataModel singleton. show() must run first: it
 * stores the context and the prefill account, and inflates the layout that creatUI() then binds
 * listeners to. A successful login saves the typed account, parses the reply into
 * LinkUserDataModel, reports code "1" with its data string and closes the dialog. Fast login,
 * register and forgot-password each close this dialog and open another singleton dialog. The
 * third-party buttons only pass a code to the shared callback and leave this dialog open.
 */
package com.android.splus.sdk.loginui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkAccountLoginDialog {
	private static final String TAG = "LinkAccountLoginDialog";
	private static LinkAccountLoginDialog mLinkAccountLoginDialog;
	private AlertDialog.Builder mBuilder;
	private AlertDialog mAlertDialog;
	private Context mContext;
	private View mLayout;
	private View register_click;
	private Button login_btn;
	private Button fastlogin_btn;
	private View phone_click;
	private View forgotpw_click;
	private Button gg_login_btn;
	private Button hw_login_btn;
	private Button fb_login_btn;
	private EditText account_et;
	private Button visible_click;
	private EditText pw_et;
	private View account_tag;
	private View pw_tag;
	private Button help_click;
	private LinearLayout account_lin;
	private LinearLayout pw_lin;
	/**
	 * Whether the password shows as plain text; creatUI() sets it to false to match the masked
	 * field it sets up.
	 */
	private boolean visible = true;
	private CommonCallBack mCommonCallBack;
	/**
	 * Account to prefill; TextUtils.isEmpty treats both null and "" as empty, and either leaves
	 * the field blank.
	 */
	private String mAccount = "";

	/**
	 * Creates the single shared instance on first use; the second null check inside the class lock
	 * stops two threads that both saw null from each creating one.
	 */
	public static LinkAccountLoginDialog getInstance() {
		if (mLinkAccountLoginDialog == null) {
			synchronized (LinkAccountLoginDialog.class) {
				if (mLinkAccountLoginDialog == null) {
					mLinkAccountLoginDialog = new LinkAccountLoginDialog();
				}
			}
		}
		return mLinkAccountLoginDialog;
	}


	/**
	 * Each call inflates a fresh layout and builds a new dialog, replacing the references to any
	 * earlier one.
	 */
	public void show(Context mContext, String account, CommonCallBack mCommonCallBack) {
		this.mCommonCallBack = mCommonCallBack;
		this.mAccount = account;
		this.mContext = mContext;
		mLayout = ((LayoutInflater)
				mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.link_account_login_dialog, null, false);
		mBuilder = new AlertDialog.Builder(mContext);
		mBuilder.setView(mLayout);
		mAlertDialog = mBuilder.create();
		mAlertDialog.show();
		creatUI();
		int screen_h;
		int screen_w;
		try {
			screen_w = mContext.getResources().getDisplayMetrics().widthPixels;
			screen_h = mContext.getResources().getDisplayMetrics().heightPixels;
			Log.d(TAG,"screen_w："+screen_w+"  screen_h:"+screen_h);
		} catch (Exception e) {
		}
		// A dim amount of 0.01 barely darkens what lies behind, and an alpha of 0.97 makes the
		// dialog slightly translucent.
		WindowManager.LayoutParams lp = mAlertDialog.getWindow().getAttributes();
		mAlertDialog.getWindow().setDimAmount(0.01f);
		lp.alpha = 0.97f;
		mAlertDialog.getWindow().setAttributes(lp);
		// Neither the back key nor a tap outside closes the dialog, so it ends only through its
		// own buttons or hide().
		mAlertDialog.setCancelable(false);
		mAlertDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The dialog is dismissed but the reference is kept, so the mAlertDialog null checks in the
	 * login callbacks still pass afterwards.
	 */
	public void hide() {
		if (mAlertDialog != null) {
			mAlertDialog.hide();
			mAlertDialog.dismiss();
		}
	}

	private void creatUI() {
		account_lin = mLayout.findViewById(R.id.link_accountlogin_account_lin);
		account_lin.setBackground(lin_gd("#2f353b"));
		pw_lin = mLayout.findViewById(R.id.link_accountlogin_pw_lin);
		pw_lin.setBackground(lin_gd("#2f353b"));
		help_click = mLayout.findViewById(R.id.link_account_login_help);
		help_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LinkLoginDialogModel.getInstance().showAlihelp(mContext);
			}
		});
		visible_click = mLayout.findViewById(R.id.link_accountlogin_code_btn);
		visible = false;
		visible_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Log.d(TAG,"visible_click:"+visible);
				// Flips between masked (PasswordTransformationMethod) and plain
				// (HideReturnsTransformationMethod) and swaps the eye icon to match.
				if(visible) {
					visible = false;
					visible_click.setBackgroundResource(R.drawable.link_register_invisible);
					pw_et.setTransformationMethod(new PasswordTransformationMethod());
				}else {
					visible = true;
					visible_click.setBackgroundResource(R.drawable.link_register_visible);
					pw_et.setTransformationMethod(new HideReturnsTransformationMethod());
				}
			}
		});
		login_btn = mLayout.findViewById(R.id.link_accountlogin_login_btn);
		login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Reads both fields at tap time, so whatever was typed last is what gets checked
				// and sent.
				_accountLogin(account_et.getText().toString(),pw_et.getText().toString());
			}
		});
		fastlogin_btn = mLayout.findViewById(R.id.link_accountlogin_fastlogin_btn);
		fastlogin_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fastLogin();
			}
		});
		register_click = mLayout.findViewById(R.id.link_accountlogin_register_lin);
		register_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				register_account(mContext);
			}
		});
		forgotpw_click = mLayout.findViewById(R.id.link_accountlogin_forgotpw_lin);
		forgotpw_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				forgot_pw(mContext);
			}
		});
		gg_login_btn = mLayout.findViewById(R.id.link_accountlogin_gg);
		gg_login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The shared callback may be null, and this check keeps a tap from throwing; with
				// no callback the tap does nothing.
				if(LinkUserDataModel.getInstance().mCommonCallBack!=null) {
					LinkUserDataModel.getInstance().mCommonCallBack.callback("2", "gg");
				}
			}
		});
		fb_login_btn = mLayout.findViewById(R.id.link_accountlogin_fb);
		fb_login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(LinkUserDataModel.getInstance().mCommonCallBack!=null) {
					LinkUserDataModel.getInstance().mCommonCallBack.callback("3", "fb");
				}
			}
		});
		hw_login_btn = mLayout.findViewById(R.id.link_accountlogin_hw);
		hw_login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(LinkUserDataModel.getInstance().mCommonCallBack!=null) {
					LinkUserDataModel.getInstance().mCommonCallBack.callback("11", "hw");
				}
			}
		});
		// GONE removes the button from the layout, so the remaining buttons close up around the
		// gap; the button shows only when is_hw() returns true.
		if(!CommonModel.getInstance().is_hw()){
		    hw_login_btn.setVisibility(View.GONE);
		}
		account_tag = mLayout.findViewById(R.id.link_accountlogin_ac_et_tag);
		pw_tag = mLayout.findViewById(R.id.link_accountlogin_pw_et_tag);
		account_et = mLayout.findViewById(R.id.link_account_et_account);
		if(!TextUtils.isEmpty(mAccount)){
			account_et.setText(mAccount);
		}
		pw_et = mLayout.findViewById(R.id.link_accountlogin_et_pw);
		// While a field has focus its tag shows and its row turns a lighter grey. INVISIBLE, not
		// GONE, keeps the tag's space so the row doesn't shift.
		account_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Log.d(TAG,"account_et onFocusChange:"+hasFocus);
				if(hasFocus) {
					account_tag.setVisibility(View.VISIBLE);
					account_lin.setBackground(lin_gd("#545a5e"));
				}else {
					account_tag.setVisibility(View.INVISIBLE);
					account_lin.setBackground(lin_gd("#2f353b"));
				}
			}
		});
		pw_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Log.d(TAG,"account_et onFocusChange:"+hasFocus);
				if(hasFocus) {
					pw_tag.setVisibility(View.VISIBLE);
					pw_lin.setBackground(lin_gd("#545a5e"));
				}else {
					pw_tag.setVisibility(View.INVISIBLE);
					pw_lin.setBackground(lin_gd("#2f353b"));
				}
			}
		});
		// Starts masked, which matches visible being false.
		visible_click.setBackgroundResource(R.drawable.link_register_invisible);
		pw_et.setTransformationMethod(new PasswordTransformationMethod());
		// Runs after the mAccount prefill, so when have_change is "1" the stored change_pw_account
		// replaces the account passed to show().
		if(LinkUserDataModel.getInstance().have_change.equals("1")){
			account_et.setText(LinkUserDataModel.getInstance().change_pw_account);
		}
	}

	/**
	 * Checks the account first, then the password; an empty value shows its toast and sends no
	 * request. Whitespace alone counts as non-empty.
	 */
	private void _accountLogin(String account, String pw) {
		if(TextUtils.isEmpty(account)){
			Toast.makeText(mContext,mContext.getResources().getString(R.string.tp_toast_tip1),Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(pw)){
			Toast.makeText(mContext,mContext.getResources().getString(R.string.tp_toast_tip3),Toast.LENGTH_SHORT).show();
			return;
		}

		LinkTpHttpModel.getInstance().accountLogin(mContext, account, pw,new LinkTpHttpCallBack() {
			@Override
			public void successCallBack(String code, JSONObject jsonObject) {
				Log.d(TAG,"accountLogin successCallBack");
				// A second tap's reply, or one after a switch to another dialog, finds this one closed.
				if(mAlertDialog == null) return;
				// The field is read when the reply arrives, not when the button was tapped.
				LinkUserDataModel.getInstance().change_pw_account = account_et.getText().toString();
				LinkUserDataModel.getInstance().getUserdata(mContext,jsonObject);
				// getUserdata fills LinkUserDataModel from the reply JSON first, and only then is
				// its dataString sent with code "1".
				LinkUserDataModel.getInstance().mCommonCallBack.callback("1", LinkUserDataModel.getInstance().dataString);
				mAlertDialog.dismiss();
				// Clearing the reference makes any later reply return at the null check above.
				mAlertDialog = null;
			}

			@Override
			public void faileCallBack(String code, String msg) {
				Log.d(TAG,"accountLogin faileCallBack:"+msg);
				// The server message is shown and the dialog stays open, so the user can retry.
				Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sends no user input. On success it loads the reply into LinkUserDataModel and switches to
	 * the fast login dialog; on failure it shows a toast and stays here.
	 */
	private void fastLogin() {
		LinkTpHttpModel.getInstance().fastLogin(mContext,new LinkTpHttpCallBack() {
			@Override
			public void successCallBack(String code, JSONObject jsonObject) {
				Log.d(TAG,"快速登录成功");
				if(mAlertDialog == null) return;
				LinkUserDataModel.getInstance().getUserdata(mContext,jsonObject);
				show_fastLogin(mContext);
			}

			@Override
			public void faileCallBack(String code, String msg) {
				Log.d(TAG,"快速登录失败:"+code);
				Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Needs an open dialog, since dismiss() on a null reference throws. The dialog is closed and
	 * cleared before the next one opens, and the passed callback only logs.
	 */
	private void show_fastLogin(Context context) {
		mAlertDialog.dismiss();
		mAlertDialog = null;
		LinkFastLoginDialog.getInstance().show(context, new CommonCallBack() {
			@Override
			public void callback(String code, String msg) {
				Log.d(TAG,"LinkFastLoginDialog msg:"+msg);
			}
		});
	}

	private void show_phoneLogin(Context context) {
		mAlertDialog.dismiss();
		mAlertDialog = null;
		LinkPhoneLoginDialog.getInstance().show(context, new CommonCallBack() {
			@Override
			public void callback(String code, String msg) {
				Log.d(TAG,"LinkFastLoginDialog code:"+code);
			}
		});
	}

	/**
	 * Same hand-off as show_fastLogin, but to the registration dialog.
	 */
	private void register_account(Context context) {
		mAlertDialog.dismiss();
		mAlertDialog = null;
		LinkRegisterAccountDialog.getInstance().show(context, new CommonCallBack() {
			@Override
			public void callback(String code, String msg) {
				Log.d(TAG,"LinkRegisterAccountDialog code:"+code);
			}
		});
	}

	/**
	 * Same hand-off, to the reset-password dialog.
	 */
	private void forgot_pw(Context context) {
		mAlertDialog.dismiss();
		mAlertDialog = null;
		LinkResetPwDialog.getInstance().show(context, new CommonCallBack() {
			@Override
			public void callback(String code, String msg) {
				Log.d(TAG,"LinkResetPwDialog code:"+code);
			}
		});
	}

	/**
	 * Fill and stroke use the same color, so the 5 px border blends into a rounded block.
	 * Color.parseColor throws IllegalArgumentException on a malformed string.
	 */
	private GradientDrawable lin_gd(String color) {
		int color_stroke = Color.parseColor(color);
		int color_fill = Color.parseColor(color);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color_fill);
		gd.setCornerRadius(5);
		gd.setStroke(5, color_stroke);
		return gd;
	}

}
