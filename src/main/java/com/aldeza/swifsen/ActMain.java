/*
 * Runs the app's start screen. setupViews builds a row of four buttons, a Wi-Fi status button, a
 * hidden log button, an optional privacy link, a help overlay and the help-video entry point, and
 * layoutViews sizes them all from the screen height, so setupViews must run before layoutViews or
 * refreshTexts. checkPrivacyAgreed gates the control screen behind a stored agreement flag and,
 * when that flag is unset, shows a prompt whose links open the privacy screen with request code
 * 202. A TimerThread started in onCreate refreshes the Wi-Fi button text about once a second while
 * the activity is not paused, and an optional thread waits for getLinkState() to return 1 before
 * replacing an asset file in storage. onDestroy stops both threads, dismisses the popup and
 * releases the native SDK.
 */
package com.aldeza.swifsen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.sdk.UAVSDK;
import com.aldeza.swifsen.myview.lxPromitView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.AppLog;
import unnamed.FileUtils;
import unnamed.Prefs;
import unnamed.PromptManager;
import unnamed.ViewFactory;
import unnamed.ViewUtils;

/**
 * Serves as the click listener for every button and for the help overlay; onClick tells them apart
 * by comparing the clicked view with these fields.
 */
public class ActMain extends ActBasic implements View.OnClickListener
{
    /**
     * 帮助视频列表项
     */
    public static class HelpVideoItem {
        /**
         * String resource id shown as the row label in the popup list.
         */
        public int textRes;
        /**
         * Raw resource id handed to ActPlayerHelp under PlayRidKey when the row is tapped.
         */
        public int rawRes;
        public HelpVideoItem(int textRes, int rawRes) {
            this.textRes = textRes;
            this.rawRes = rawRes;
        }
    }

    /** 是否启用隐私协议功能 */
    public static boolean               privacyEnabled          = false;
    /** 是否在启动时执行文件拷贝 */
    public static boolean               copyLogEnabled          = false;
    /**
     * Attached to this activity in onCreate; onResume and onPause both clear its cachedView and
     * cachedHost.
     */
    public static PromptManager         promptManager           = PromptManager.getInstance();
    /**
     * Loop flag for the copy thread only; TimerThread keeps its own running field, which stopTimer
     * clears.
     */
    public boolean                      running                 = true;
    public Thread                       copyThread              = null;
    public ViewGroup                    rootLayout              = null;
    public ViewGroup                    mainLayout              = null;
    public TextView                     privacyButton           = null;
    public TextView                     settingButton           = null;
    public TextView                     startButton             = null;
    public TextView                     helpButton              = null;
	public TextView	    		        helpVideoButton			= null;	// 帮助视频
    public TextView                     logButton               = null;
    public float                        wifiIconWidth           = 0.0f;
    public float                        wifiIconSize			= 0.0f;
    public FrameLayout					wifiIconFrame			= null;
    public TextView                     wifiButton              = null;
    public ViewGroup                    helpOverlay             = null;   // 帮助信息
    public TextView                     emailView               = null;   // 邮箱文字
    /**
     * topOffset, padding, viewWidth, viewHeight and unitSize are written by layoutViews;
     * refreshTexts reads all but topOffset and skips its relayout while any of them is still zero.
     */
    public float                        topOffset               = 0;
    public float                        padding                 = 0;
    public float                        viewWidth               = 0;
    public float                        viewHeight              = 0;
    public float                        unitSize                = 0.0f;  // 主界面的一个单位大小
    public TimerThread                  timerThread             = null;    // 计时器线程

    /**
     * Filled once by an instance initializer of an anonymous ArrayList; a row's position in the
     * popup is its index here, which onItemClick uses to pick the video.
     */
    public static List<HelpVideoItem> helpVideos = new ArrayList<HelpVideoItem>() {
		{
			add(new HelpVideoItem(R.string.helpVideo1, R.raw.demo1));
			add(new HelpVideoItem(R.string.helpVideo2, R.raw.demo2));
			add(new HelpVideoItem(R.string.helpVideo3, R.raw.demo3));
		}
	};
	/**
	 * Replaced by each showHelpVideoPopup call; onDestroy dismisses only the most recent one.
	 */
	public PopupWindow                 helpPopup               = null;   // 弹出窗口
	public HelpVideoAdapter             helpAdapter             = null;

    /**
     * 帮助视频列表 Adapter
     */
    public static class HelpVideoAdapter extends BaseAdapter
	{
		public Context context = null;
		public LayoutInflater inflater = null;
		/**
		 * Holds the caller's list by reference rather than a copy; getCount and getItem tolerate
		 * it being null.
		 */
		public List items = new ArrayList();
		/**
		 * Row height in pixels; the constructor replaces this default.
		 */
		public int itemHeight = 60;

		/**
		 * Stored as the row view's tag so a recycled row reuses its label instead of building a
		 * new one.
		 */
		public static class ViewHolder
		{
			public TextView label = null;
		}

		public HelpVideoAdapter(Context context, List items, int itemHeight)
		{
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.items = items;
			this.itemHeight = itemHeight;
		}

		@Override
		public int getCount()
		{
			return items == null ? 0 : items.size();
		}

		@Override
		public boolean isEnabled(int position)
		{
			// Every row is clickable, so each one reaches the item click listener.
			return true;
		}

		@Override
		public Object getItem(int position)
		{
			// An out-of-range position or a null list yields null, and getView then leaves the
			// label as it was.
			return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			// All rows report id 0; the click handler works from position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// The width is read only when a row is first built, so a recycled row keeps the size
			// it was created with.
			float parentWidth = parent.getWidth();
			ViewHolder item;
			if (convertView == null)
			{
				convertView = new FrameLayout(this.context);
				item = new ViewHolder();
				item.label = new TextView(this.context);
				((FrameLayout)convertView).addView(item.label);
				item.label.setTextColor(Color.BLACK);
				item.label.setGravity(Gravity.CENTER);

				convertView.setTag(item);
				// For itemHeight 97 this gives padding 24.25 on each side, a label width of
				// parentWidth minus 48.5, and a text size of 38.8 px.
				float padding = itemHeight * 0.25f;
				ViewUtils.setItemFrame(0, 0, parentWidth, itemHeight, convertView);
				ViewUtils.setFrame(padding, 0, parentWidth - padding * 2, itemHeight, item.label);

				item.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemHeight / 2.5f);
			}
			else
			{
				item = (ViewHolder)convertView.getTag();
			}
			// Only a HelpVideoItem sets the text; any other object leaves a recycled row showing
			// its previous label.
			Object o = getItem(position);  // 这里只显示文字部分
			if (o instanceof HelpVideoItem)
			{
				HelpVideoItem videoItem = (HelpVideoItem)o;
				item.label.setText(context.getString(videoItem.textRes));
			}
			return convertView;
		}
	}

	/**
	 * Returns true when the privacy button is hidden or the stored PrivacyKey flag is true.
	 * Otherwise it shows the agreement prompt and returns false so the caller stops. In the
	 * prompt, Ok stores PrivacyKey as true and, when openControl is set, opens the control screen;
	 * any other result only dismisses. It reads privacyButton, so setupViews must have run first.
	 */
	public final boolean checkPrivacyAgreed(boolean openControl) 
	{
		// Visibility follows privacyEnabled as set in setupViews, so with that flag off this check
		// always passes.
		if (privacyButton.getVisibility() != View.VISIBLE) 
		{
			return true;
		}
		
		// 检查用户是否已同意隐私协议
		Object exist = Prefs.get(this, "PrivacyKey", Boolean.FALSE);
		boolean isAgree = false;
		// A missing or non-Boolean stored value counts as not agreed.
		if (exist instanceof Boolean)
		{
			isAgree = (Boolean)exist;
		}
		if (isAgree)
		{
			// 已同意隐私协议
			setPrivacyAgreed(true);
			return true;
		}
		else
		{
			// The message argument is null; onMessageView fills the body view with the linked
			// agreement text instead.
			getPromptView().show(getString(R.string.promitview_title), null, getString(R.string.privacyDisagree), 
					getString(R.string.privacyAgree), 0, new lxPromitView.Listener() 
					{
						@Override
						public void onMessageView(lxPromitView promitView, TextView subView) 
						{
							subView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
							applyPrivacyText(subView);
						}
	
						@Override
						public void onResult(lxPromitView promitView, lxPromitView.Result result) 
						{
							promitView.dismiss();
							if (result == lxPromitView.Result.Ok)
							{
								// 点击同意按钮
								Prefs.put(ActMain.this, "PrivacyKey", Boolean.TRUE);
								if (openControl) 
								{
									openControlActivity();
								}
							}
						}
					});
			// Returns false while the prompt stays open; the Ok path opens the control screen
			// itself when openControl is true.
			return false;
		}
	}
	public final void openControlActivity() 
	{
		ViewUtils.startActivity(this, ActCtrl.class, null);
	}
	/**
	 * Terms are requested with true and the policy with false; request code 202 lets
	 * onActivityResult close the prompt when ActPrivacy returns RESULT_OK.
	 */
	public final void openPrivacyActivity(boolean isTerms) 
	{
		Bundle args = new Bundle();
		args.putBoolean("eIsTemsKey", isTerms);
		ViewUtils.startActivityForResult(this, ActPrivacy.class, args, 202);
	}
	public final void applyPrivacyText(TextView subView) 
	{
		String PrivacyPolicyTxt = getString(R.string.privacyPolicyTxt);  // 《隐私政策》文本
		String PrivacyTermsServicesTxt = getString(R.string.privacyTermsServicesTxt);  // 《服务条款》文本
		String PrivacyContent = getString(R.string.privacyContent);  // 隐私协议文本

		// PrivacyContent is a format string whose two placeholders receive the policy text and the
		// terms text; Locale.ENGLISH keeps formatting independent of the device locale.
		String textPrivacy = String.format(Locale.ENGLISH, PrivacyContent, PrivacyPolicyTxt, PrivacyTermsServicesTxt);
		// indexOf finds the first occurrence, so the formatted content must contain both link
		// texts, and each span covers the first place its text appears.
		final int policyStart = textPrivacy.indexOf(PrivacyPolicyTxt);  // 开始位置
		final int policyEnd = policyStart + PrivacyPolicyTxt.length();  // 结束位置
		final int termsStart = textPrivacy.indexOf(PrivacyTermsServicesTxt);
		final int termsEnd = termsStart + PrivacyTermsServicesTxt.length();
		SpannableStringBuilder sbuilder = new SpannableStringBuilder();
		sbuilder.append(textPrivacy);
		AppLog.d("ActMain", "onSetPrivacyTipView: pyst:%d, pyen:%d", policyStart, policyEnd);
		sbuilder.setSpan(new ClickableSpan() 
			{  // 隐私政策跳转
				@Override
				public void onClick(View widget) 
				{
					openPrivacyActivity(false);
				}

				@Override
				public void updateDrawState(TextPaint ds) 
				{
					ds.setUnderlineText(false);  // 去掉下划线
				}
			}, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sbuilder.setSpan(new ClickableSpan()
			{  // 服务条款跳转
				@Override
				public void onClick(View widget) 
				{
					openPrivacyActivity(true);	
				}

				@Override
				public void updateDrawState(TextPaint ds) 
				{
					ds.setUnderlineText(false);
				}
			}, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Both links use this one colour; their ClickableSpans turn off the underline, so colour
		// alone marks them as links.
		int linkColor = 0xFF63C8E6;  // 链接颜色
		// 设置指定区域文本颜色
		sbuilder.setSpan(new ForegroundColorSpan(linkColor), policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sbuilder.setSpan(new ForegroundColorSpan(linkColor), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		subView.setText(sbuilder);
		subView.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮现象
		// LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
		// react.
		subView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * Opens the system Wi-Fi settings only when checkWifiState(true) returns 1; any other value
	 * does nothing here.
	 */
	public final void openWifiSettings()
	{
		if (checkWifiState(true) == 1)
		{  // 打开Wifi界面
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Attached before any prompt can be shown from this screen.
		promptManager.attach(this);
		// Started here so that timerThread already exists when onResume and onPause set its paused
		// flag.
		startTimer();
		// 获取外存储扩展目录
		final File eCopyDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		new StringBuilder().append("onCreate  cnnect:  ").append(eCopyDir.getAbsolutePath());
		if (copyLogEnabled)
		{
			// Polls in 20 ms steps until getLinkState() returns 1. It then replaces each listed
			// asset file in the storage directory, deleting the old file before copying the asset
			// over it. onDestroy clears running and interrupts the thread to end the wait, and then
			// nothing is copied.
			copyThread = new Thread(new Runnable() 
					{
						@Override
						public void run() 
						{
							running = true;
							// 等待连接建立后再拷贝
							while (running) 
							{
								try 
								{
									Thread.sleep(20);
								} 
								catch (InterruptedException e) 
								{
									break;
								}
								if (getLinkState() == 1) 
								{
									break;
								}
							}
							// An interrupt on its own also breaks the loop; the copy is skipped
							// only when running is false.
							if (!running) return;
							final String[] eFileArray = new String[]{"JL_ACSFC_pk.bfu"};
							final String storageDir = FileUtils.getStorageDir(ActMain.this, null);
							for (final String cName : eFileArray) 
							{
								// The target file has the same name as the asset, placed directly
								// under the storage directory.
								String cPath = new File(storageDir).getAbsolutePath() + "/" + cName;
								FileUtils.deleteFile(cPath);
								FileUtils.copyAsset(ActMain.this, cName, cPath);
             				}
						}
					});
			copyThread.start();
		}
	}
	@Override
	public void onDestroy() 
	{
		// Cleared before the interrupt so that the woken copy thread sees false at its check and
		// returns without copying.
		running = false;
		if (copyThread != null)
		{
			copyThread.interrupt();
			copyThread = null;
		}
		stopTimer();
		if (helpPopup != null) helpPopup.dismiss();
		/* 释放动态库资源 */
		UAVSDK.getInstance().nativeDestroy();
		super.onDestroy();
	}

	public final void startTimer()
	{
		// Stopping first keeps at most one TimerThread alive; the null check below then always
		// passes.
		stopTimer();
		if (timerThread == null)
		{
			timerThread = new TimerThread();
			timerThread.start();
		}
	}

	public final void stopTimer()
	{
		if (timerThread != null)
		{
			timerThread.running = false;
			// The interrupt wakes the 10 ms sleep, and the catch breaks out, so the thread ends at
			// once instead of at its next running check.
			timerThread.interrupt();
			timerThread = null;
		}
	}

	public class TimerThread extends Thread
	{
		/**
		 * Starts at 0, so the first unpaused tick updates the Wi-Fi text immediately.
		 */
		public long lastTick = 0;
		public long lastFrame = 0;
		public boolean running = true;
		public boolean paused = false;

		@Override
		public void run()
		{
			while (running)
			{
				try
				{
					Thread.sleep(10);
				}
				catch (Exception e)
				{
					break;
				}
				long now = System.currentTimeMillis();
				// While paused the loop still wakes every 10 ms but posts nothing; onPause and
				// onResume toggle this flag.
				if (paused)
				{
					continue;
				}
				// The gap must strictly exceed 1000 ms, so updates come a little more than a
				// second apart, in steps of the 10 ms sleep.
				if (now - lastTick > 1000)
				{
					lastTick = now;
					// The text is set through runOnUiThread because views may only be changed on
					// the UI thread.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							wifiButton.setText(ViewUtils.getWifiStatusText(ActMain.this));
						}
					});
				}
				if (now - lastFrame > 40)
				{
					lastFrame = now;
				}
			}
		}
	}

	@Override
	public void onResume() 
	{
		super.onResume();
        promptManager.cachedView = null;
        promptManager.cachedHost = null;
		// Relies on onCreate having started timerThread; onDestroy sets it to null only after the
		// last pause.
		timerThread.paused = false;
	}
	@Override
	public void onPause() {
        promptManager.cachedView = null;
        promptManager.cachedHost = null;
		timerThread.paused = true;
		super.onPause();
	}
	@Override
	public void onStart() {
        ActivityHelper.onStart(this);
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void setupViews() 
	{
	    // Group 0 shows only the background, and group 1 holds every control; if group 1 is
	    // missing, the method returns with all view fields still null.
	    rootLayout = getLayoutGroup(0);
        //-- 取得主界面布局块
        if ((mainLayout = getLayoutGroup(1)) == null) 
          return;
        rootLayout.setVisibility(View.VISIBLE);  // 需要显示背景图片内容
        //-- 设置背景显示
        rootLayout.setBackgroundResource(R.drawable.startimg);

        mainLayout.setVisibility(View.VISIBLE);
        // Clears rootLayout's children so that only its background image shows; all controls are
        // placed in mainLayout.
        rootLayout.removeAllViews();
        //-- 设置主界面布局显示其他内容
        wifiIconFrame = ViewFactory.createFrameLayout(this, mainLayout, 0);
        // Created with null text; the timer's first tick fills it with the Wi-Fi status.
        wifiButton = ViewFactory.createButton(this, wifiIconFrame, null, Color.WHITE, 0xFFFF6B6B, 0, this);
        settingButton = ViewFactory.createButton(this, mainLayout, getString(R.string.act_setting_title), Color.WHITE, 0xFFFF6B6B, 0, this);
        startButton = ViewFactory.createButton(this, mainLayout, getString(R.string.start_btn), Color.WHITE, 0xFFFF6B6B, 0, this);
        helpButton = ViewFactory.createButton(this, mainLayout, getString(R.string.help_btn), Color.WHITE, 0xFFFF6B6B, 0, this);
	    helpVideoButton = ViewFactory.createButton(this, mainLayout, getString(R.string.help_video), Color.WHITE, 0xFFFF6B6B, 0, this);
        logButton = ViewFactory.createButton(this, mainLayout, "LOG", Color.WHITE, 0xFFFF6B6B, 0, this);
        // Kept hidden; onClick does nothing for it.
        logButton.setVisibility(View.GONE);
        privacyButton = ViewFactory.createButton(this, mainLayout, getString(R.string.act_setting_Privacy), Color.BLACK, 0xFFFF6B6B, 0, this);
        privacyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyButton.getPaint().setAntiAlias(true);
        // checkPrivacyAgreed tests this visibility to decide whether an agreement is needed at
        // all.
        privacyButton.setVisibility(privacyEnabled? View.VISIBLE : View.GONE);
		helpOverlay = ViewFactory.createFrameLayout(this, mainLayout, 0);
		// Tapping anywhere on the overlay hides it again through onClick.
		helpOverlay.setOnClickListener(this);
		helpOverlay.setVisibility(View.GONE);
	    // The support address is appended after the help text; refreshTexts rebuilds the same
	    // string.
	    emailView = ViewFactory.createTextView(this, helpOverlay, (getString(R.string.help_txt)+"help@mail.example"), Color.WHITE, Color.WHITE, null);
        emailView.setVerticalScrollBarEnabled(true); // 开启显示滚动条
        // Lets help text longer than the fixed 70% frame scroll inside it.
        emailView.setMovementMethod(ScrollingMovementMethod.getInstance()); // 设置可滚动
	    // 长按复制邮箱到剪贴板
	    emailView.setOnLongClickListener(new View.OnLongClickListener() {
		    @Override
		    public boolean onLongClick(View v) {
			    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			    if (cm != null) {
				    cm.setPrimaryClip(ClipData.newPlainText("Email", "help@mail.example"));
				    ViewUtils.showToast(ActMain.this, getString(R.string.cpyEmailTip));
			    }
			    // Returning true consumes the long press, so it does not also count as a click.
			    return true;
		    }
	    });
		// Checked at startup with openControl false: if privacy is on and not yet agreed, the
		// prompt appears, but agreeing opens no screen.
		checkPrivacyAgreed(false);
	}
	@Override
	public void layoutViews(float pw, float ph) 
	{  // 调整界面布局大小
		// For ph 1080 this gives 108; from ph 1200 upward it is capped at 120.
		unitSize = Math.min(ph * 0.1f, 120);  // 控制的单位大小（主界面）
		float wndWidth = unitSize * 3.5f;  // 按钮基本宽度
		float chrBtnPad = unitSize * 0.3f;  // 按钮间隔
		viewWidth = pw;
		viewHeight = ph;
		padding = chrBtnPad;
		// Used only to centre the Wi-Fi frame vertically, e.g. min(1920, 1080) * 0.12 = 129.6.
		topOffset = Math.min(Math.min(pw, ph) * 0.12f, 130);
        // The root frame reaches one pixel past each side edge.
        ViewUtils.setFrame(-1, 0, pw + 2, ph, rootLayout);
        ViewUtils.setFrame(0, 0, pw, ph, mainLayout);
        // 按钮控件
        float buttonHeight = unitSize;
        // The row's top is ph - 2 * chrBtnPad - buttonHeight, so its bottom sits chrBtnPad above
        // the screen's bottom edge.
        float buttonCenterY = buttonHeight + chrBtnPad;
        // Four buttons of width wndWidth with three gaps are centred; for 1920x1080, unitSize 108
        // gives wndWidth 378, gap 32.4, a left edge of (1920 - 1609.2) / 2 = 155.4 and a top of
        // 907.2.
        ViewUtils.setFrame(((pw - wndWidth * 4 - chrBtnPad * 3) / 2), ph - chrBtnPad - buttonCenterY, wndWidth, buttonHeight, helpVideoButton);
        ViewUtils.setFrame(((pw - wndWidth * 4 - chrBtnPad * 3) / 2) + wndWidth + chrBtnPad, ph - chrBtnPad - buttonCenterY, wndWidth, buttonHeight, startButton);
        ViewUtils.setFrame(((pw - wndWidth * 4 - chrBtnPad * 3) / 2) + wndWidth * 2 + chrBtnPad * 2, ph - chrBtnPad - buttonCenterY, wndWidth, buttonHeight, settingButton);
        ViewUtils.setFrame(((pw - wndWidth * 4 - chrBtnPad * 3) / 2) + wndWidth * 3 + chrBtnPad * 3, ph - chrBtnPad - buttonCenterY, wndWidth, buttonHeight, helpButton);
        // The log button sits at the top right, half a button wide.
        ViewUtils.setFrame(pw - wndWidth / 2 - chrBtnPad * 2, chrBtnPad * 2, wndWidth / 2, buttonHeight, logButton);
	    privacyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, chrBtnPad);
	    // The width is the measured text plus chrBtnPad on each side; the text size is chrBtnPad
	    // itself, 32.4 px in the 1080 example.
	    float privacyWidth = ViewUtils.measureTextWidth(privacyButton) + chrBtnPad * 2;
	    // Centred horizontally with its top one unit above the bottom edge, e.g. y 972 for ph
	    // 1080.
	    ViewUtils.setFrame((pw - privacyWidth) / 2, ph - buttonHeight, privacyWidth, buttonHeight, privacyButton);
		// 按钮风格设置
        settingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.35f);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.35f);
        helpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.35f);
        logButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.35f);
	    helpVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.35f);
        // A corner radius of half the unit rounds the ends of each button fully.
        ViewUtils.setRoundBackground(0x80000000, 2, 0x80FFFFFF, unitSize / 2, settingButton);
        ViewUtils.setRoundBackground(0x80000000, 2, 0x80FFFFFF, unitSize / 2, startButton);
        ViewUtils.setRoundBackground(0x80000000, 2, 0x80FFFFFF, unitSize / 2, helpButton);
	    ViewUtils.setRoundBackground(0x80000000, 2, 0x80FFFFFF, unitSize / 2, helpVideoButton);
        ViewUtils.setRoundBackground(0x80000000, 2, 0x80FFFFFF, unitSize / 2, logButton);
		// Wifi状态控件
        float wifiIconHeight = Math.min(ph * 0.1f, 120);  // 控制的单位大小（Wifi状态图标） 
        wifiIconSize = wifiIconHeight;
        wifiIconWidth = wifiIconSize * 5;
        float wifiIconPadding = wifiIconSize * 0.05f;
        float wifiIconPadding2 = wifiIconPadding * 2.0f;
        int wifiTextPadding = (int)(wifiIconSize * 0.1f);
        float wifiIconOffsetX = chrBtnPad;
        float wifiIconOffsetY = chrBtnPad;
        // For ph 1080 the frame is 540 by 108 at x 32.4 and y 32.4 + (129.6 - 108) / 2 = 43.2.
        ViewUtils.setFrame(wifiIconOffsetX, wifiIconOffsetY + (topOffset - wifiIconHeight) / 2, wifiIconWidth, wifiIconHeight, wifiIconFrame);
        // Insets the button by 5% of the icon size on every side, 5.4 px in the example, so the
        // frame's rounded border shows around it.
        ViewUtils.setFrame(wifiIconPadding, wifiIconPadding, wifiIconWidth - wifiIconPadding2, wifiIconHeight - wifiIconPadding2, wifiButton);
        wifiButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, wifiIconSize / 2.5f);
        ViewUtils.setRoundBackground(0, 2, 0x50FFFFFF, wifiIconSize / 2, wifiButton);
        ViewUtils.setRoundBackground(0x80000000, 2, 0x50FFFFFF, wifiIconSize / 2, wifiIconFrame);
        wifiButton.setPadding(wifiTextPadding, 0, wifiTextPadding, 0);

		// 帮助界面设置
		ViewUtils.setFrame(0, 0, pw, ph, helpOverlay);
		// A box at 70% of the screen, centred, e.g. 1344 by 756 at (288, 162) for 1920x1080.
		ViewUtils.setFrame(pw * 0.15f, ph * 0.15f, pw * 0.7f, ph * 0.7f, emailView);
		ViewUtils.setRoundBackground(0xFF000000, 1, 0xFFFFFFFF, unitSize * 0.2f, emailView);
		emailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.35f);
	    emailView.setPadding((int)chrBtnPad, (int)chrBtnPad, (int)chrBtnPad, (int)chrBtnPad);
	}
	@Override
	public void refreshTexts() 
	{
        // Sets the same strings setupViews used, so labels follow the current resources.
        startButton.setText(getString(R.string.start_btn));
        settingButton.setText(getString(R.string.act_setting_title));
        helpButton.setText(getString(R.string.help_btn));
	    helpVideoButton.setText(getString(R.string.help_video));
        privacyButton.setText(getString(R.string.act_setting_Privacy));
        emailView.setText((getString(R.string.help_txt)+"help@mail.example"));
	    // 只有在 viewWidth, viewHeight, unitSize 已初始化后才重新布局隐私按钮
	    if (viewWidth > 0 && viewHeight > 0 && unitSize > 0)
	    {
		    // Same width formula as layoutViews, using padding and unitSize saved there, because
		    // the new text can change the measured width.
		    float privacyWidth = ViewUtils.measureTextWidth(privacyButton) + padding * 2;
		    ViewUtils.setFrame((viewWidth - privacyWidth) / 2, viewHeight - unitSize, privacyWidth, unitSize, privacyButton);
	    }
	}

	/**
	 * 处理子界面返回结果
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 201 opens a prompt that offers to keep or delete the log file at
		// lxApplication.logFilePath.
		if (requestCode == 201)
		{  // 删除log文件
            String title = "提示";
            String msg = "日志文件不删除删话，会越来越占用内存，可以在不需要时或者分享成功后删除日志！需要再次记录日志时重新启动APP才会新开始一个记录！";
            String btn0 = "保留";
            String btn1 = "删除";
		    getPromptView().show(title, msg, btn0, btn1, -1, new lxPromitView.Listener()
		    {
                @Override
                public void onResult(final lxPromitView aPromitView, lxPromitView.Result aResult) 
                {
                    // Only Ok deletes the file, shows a toast and dismisses the prompt.
                    if (aResult == lxPromitView.Result.Ok) 
                    {
                    	FileUtils.deleteFile(lxApplication.logFilePath);
                        ViewUtils.showToast(ActMain.this, "已删除");
                        aPromitView.dismiss();
                    }
                }

                @Override
                public void onMessageView(final lxPromitView aPromitView, TextView aMsgView) 
                {
                    
                }
		    });
		}
		else if(requestCode == 202)
		{
			// 由 ActPrivacy 返回
			lxPromitView promptView = getPromptView();
			// 返回结果为确定时关闭提示
			if(promptView != null && resultCode == RESULT_OK)
			{
				// Closes the agreement prompt once ActPrivacy, opened from its links, returns
				// RESULT_OK.
				promptView.dismiss();
			}
		}
	}


	/**
	 * Builds a title bar over a bordered list, sizes both from the display, and shows them in a
	 * focusable PopupWindow. The x offset is half the spare width. The y offset subtracts the full
	 * screen height and then adds half of the leftover height, which centres the popup when
	 * rootLayout's bottom edge lies at the screen's bottom.
	 */
	private void showHelpVideoPopup(String title, List items, final AdapterView.OnItemClickListener onItemClickListener) 
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float screenWidth = dm.widthPixels;
		float screenHeight = dm.heightPixels;
		float minSide = Math.min(screenWidth, screenHeight);
		float maxSide = Math.max(screenWidth, screenHeight);
		// Sizes scale with the short side, e.g. minSide 1080 gives 1080 * 390 / 1080 / 4 = 97.5,
		// truncated to 97.
		int itemHeight = (int)(minSide * 390.0f / 1080.0f / 4.0f);  // 列表项高度
		// With maxSide 1920 the popup is 672 wide, so the x offset is (1920 - 672) / 2 = 624.
		int popupWidth = (int)(maxSide * 0.35f);  // 弹窗宽度
		float titleHeight = itemHeight;
		float gap = 0.1f * titleHeight;
		// Each row adds one divider pixel, and 2 more pixels leave room for the 1 px border; three
		// videos give 3 * 98 + 2 = 296.
		float listHeight = Math.min(items.size(), 5) * (itemHeight + 1) + 2;  // 最多显示5项
		ViewGroup popupRoot = new FrameLayout(this);
		TextView titleView = new TextView(this);
		popupRoot.addView(titleView);
		ViewGroup listFrame = new FrameLayout(this);
		popupRoot.addView(listFrame);
		ListView listView = new ListView(this);
		listFrame.addView(listView);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		ViewUtils.setFrame(0, 0, popupWidth, titleHeight, titleView);
		ViewUtils.setFrame(0, titleHeight + gap, popupWidth, listHeight, listFrame);
		// The list is inset 1 px inside the dark listFrame, which leaves that frame showing as a
		// thin border.
		ViewUtils.setFrame(1, 1, popupWidth - 2, listHeight - 2, listView);
		ViewUtils.setRoundBackground(0xFFFFFFFF, 0, 0xFFE5E5E5, 15, titleView);
		ViewUtils.setRoundBackground(0xFF333333, 0, 0xFFE5E5E5, 15, listFrame);
		ViewUtils.setRoundBackground(0xFFFFFFFF, 0, 0xFFE5E5E5, 15, listView);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight / 2.5f);
		titleView.setText(getString(R.string.help_video));
		listView.setAdapter(helpAdapter = new HelpVideoAdapter(this, items, itemHeight));
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(onItemClickListener);
		(helpPopup = new PopupWindow(popupRoot, popupWidth, (int)(listHeight + titleHeight + gap)))
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		helpPopup.setFocusable(true);
		helpPopup.setOutsideTouchable(true);
		helpPopup.update();
		helpPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss() 
			{
			}
		});
		// 在屏幕中间显示
		helpPopup.showAsDropDown(rootLayout, (int)(screenWidth - popupWidth) / 2,
				(int)(-screenHeight + (screenHeight - titleHeight - gap - listHeight) / 2.0f));
	}
	@Override
	public void onClick(View v) 
	{
		if (v == wifiButton) 
		{  // 点击Wifi状态按钮
			if (!checkPrivacyAgreed(false)) 
			{  // 检查隐私协议是否已同意
				return;
			}
			// A result of 1 opens settings directly; otherwise a permission prompt appears, and
			// its Ok calls openWifiSettings, which checks again with checkWifiState(true).
			if (checkWifiState(false) == 1) 
			{
				openWifiSettings();
			}
			else
			{  // 在应用内拉起 App 内置的确认框
			    String title = getString(R.string.promitview_title);
			    String msg = getString(R.string.lcPermissionRqTip);
			    String btn0 = getString(R.string.tip_NoBtn);
			    String btn1 = getString(R.string.tip_YesBtn);
			    getPromptView().show(title, msg, btn0, btn1, -1, new lxPromitView.Listener()
			    {
                    @Override
                    public void onResult(final lxPromitView aPromitView, lxPromitView.Result aResult) 
                    {
                        if (aResult == lxPromitView.Result.Ok) 
                        {
                            aPromitView.dismiss();
                            openWifiSettings();
                        }
                    }

                    @Override
                    public void onMessageView(final lxPromitView aPromitView, TextView aMsgView) 
                    {
                        
                    }
			    });
			}
			return;
		} else if (v == privacyButton) 
		{  // 点击隐私协议按钮
			// Started without a request code, so its return never reaches the 202 branch that
			// closes the prompt.
			ViewUtils.startActivity(this, ActPrivacy.class, null);
		} else if (v == settingButton) 
		{
			ViewUtils.startActivity(this, ActSetup.class, null);
		} else if (v == startButton) 
		{
			// Passing true means that agreeing in the prompt opens the control screen; if
			// agreement is already stored, the next line opens it.
			if (!checkPrivacyAgreed(true)) 
			{  // 检查隐私协议是否已同意
				return;
			}
			openControlActivity();
		} else if (v == logButton) 
		{  // 点击Log按钮，不做处理
		} else if (v == helpButton) 
		{  // 点击帮助按钮
			// The overlay covers the whole main layout until it is tapped.
			helpOverlay.setVisibility(View.VISIBLE);
			return;
		} else if (v == helpOverlay) 
		{  // 点击帮助界面
			helpOverlay.setVisibility(View.GONE);
			return;
		} else if (v == helpVideoButton) 
		{  // 点击帮助视频按钮
			showHelpVideoPopup(null, helpVideos, new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) 
				{  // 点击了帮助视频列表项（开始播放帮助视频）
					// Guards against a position outside the static list before indexing it.
					if (position >= 0 && position < helpVideos.size()) 
					{
						HelpVideoItem infoItem = helpVideos.get(position);
						Bundle args = new Bundle();
						// The raw resource id is the only argument the player screen receives.
						args.putInt("PlayRidKey", infoItem.rawRes);
						ViewUtils.startActivity(ActMain.this, ActPlayerHelp.class, args);
					}
				}
			});
		}
	}
}
