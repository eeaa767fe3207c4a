/*
 * Shows a full-screen translucent dialog holding one EditText laid over an input box drawn by the
 * game, so the soft keyboard can edit text for Unity. The constructor only stores position, size,
 * starting text and integer codes; onCreate builds the view and turns the codes into Android input
 * types and IME options. Text goes back to Unity by method name: every edit sends UpdateHalfKB, an
 * editor action sends CloseHalfKB with the final text, and a touch the EditText doesn't take sends
 * OnInputClick with its coordinates. Both closing paths hide the keyboard and dismiss. show()
 * schedules focus and the keyboard after a short delay.
 */
package tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.union.UnityUtils;

public class Cocos2dxEditBoxDialog extends Dialog {

	/**
	 * Null until onCreate runs; UpdateLayoutParams and the delayed runnable read it, so they need
	 * the dialog to have been shown first.
	 */
	private EditText mInputEditText;

	private final String mMessage;
	private final int mInputMode;
	private final int mInputFlag;
	private final int mReturnType;
	private final int mMaxLength;
	private final int mPosx;
	private final int mPosy;
	/**
	 * Text size in pixels, also used to move the box left by one size and up by three sizes.
	 */
	private final int msize;
	private final int mWidth;
	private final int mHeight;
	/**
	 * 1 forces single line, 0 forces multi-line; any other value keeps whatever the input mode
	 * chose.
	 */
	private final int mIsSingle;

	// Input mode
	private final int kEditBoxInputModeAny = 0;
	private final int kEditBoxInputModeEmailAddr = 1;
	private final int kEditBoxInputModeNumeric = 2;
	private final int kEditBoxInputModePhoneNumber = 3;
	private final int kEditBoxInputModeUrl = 4;
	private final int kEditBoxInputModeDecimal = 5;
	private final int kEditBoxInputModeSingleLine = 6;

	// Input flags
	private final int kEditBoxInputFlagPassword = 0;
	private final int kEditBoxInputFlagSensitive = 1;
	private final int kEditBoxInputFlagInitialCapsWord = 2;
	private final int kEditBoxInputFlagInitialCapsSentence = 3;
	private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

	// Return type
	private final int kKeyboardReturnTypeDefault = 0;
	private final int kKeyboardReturnTypeDone = 1;
	private final int kKeyboardReturnTypeSend = 2;
	private final int kKeyboardReturnTypeSearch = 3;
	private final int kKeyboardReturnTypeGo = 4;

	/**
	 * Both start at 0 and are filled by the switches in onCreate; a code outside the listed
	 * constants leaves its value at 0.
	 */
	private int mInputFlagConstraints;
	private int mInputModeContraints;

	/**
	 * Only stores its arguments; all views are built in onCreate.
	 */
	public Cocos2dxEditBoxDialog(Context pContext, String pTitle,
			String pMessage, int pInputMode, int pInputFlag, int pReturnType,
			int pMaxLength,int x,int y,int size,int width,int height,int isSingle) {
		super(pContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mMessage = pMessage;
		mInputMode = pInputMode;
		mInputFlag = pInputFlag;
		mReturnType = pReturnType;
		mMaxLength = pMaxLength;
		mPosx = x;
		mPosy = y;
		msize = size;
		mWidth = width;
		mHeight = height;
		mIsSingle = isSingle;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		// EditText - for showing message
		mInputEditText = new EditText(getContext());
		
		// The box is msize wider than the given width, matching the left margin moved msize
		// earlier. Example: x=100, y=200, size=20, width=300, height=40 gives a 320-wide box with
		// margins left 80, top 140, right 400, bottom 240.
		LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(mWidth+msize,
				mHeight);
		// Margin：左边提前msize，上边提前3倍msize
		int left = mPosx-msize;
		int top = mPosy-msize*3;
		int right = mPosx + mWidth ;
		int bottom = mPosy + mHeight;
		editTextParams.setMargins(left, top, right, bottom);
		Log.i("pos", mPosx+" "+mPosy);
		layout.addView(mInputEditText, editTextParams);
		
		/*
		 * 获得屏幕的高度
		 */
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		// Display height in pixels, compared with mPosy to pick colors; on a 1080-pixel screen
		// y=540 counts as the upper half (540 <= 540) and y=541 as the lower.
		int height  = wm.getDefaultDisplay().getHeight();  
		
		//输入框在上半屏：透明背景、白色文字；在下半屏：黑色文字
		if(mPosy<=(height/2)){
			mInputEditText.setBackgroundColor(0x00000000);
			mInputEditText.setTextColor(Color.WHITE);
		}else{
			mInputEditText.setTextColor(Color.BLACK);
		}
		// Pixel units, so the font size equals the game's size value without density scaling.
		mInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,msize);
		//设置单行模式
		if(mIsSingle==1){
			mInputEditText.setSingleLine();
		}

		// The layout fills the window, so the EditText's margins act as screen positions.
		setContentView(layout, layoutParams);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mInputEditText.setText(mMessage);

		// Don't show the full-screen input mode on LandScape mode when using
		// hardware keyboard.
		int oldImeOptions = mInputEditText.getImeOptions();
		mInputEditText.setImeOptions(oldImeOptions
				| EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Re-read so that each return-type case below keeps the no-extract-UI bit while adding its
		// action.
		oldImeOptions = mInputEditText.getImeOptions();
		

		// Set input mode
		switch (mInputMode) {
		case kEditBoxInputModeAny:
			// Any mode starts multi-line; single-line mode (6) is plain text. The mIsSingle step
			// after this switch can still add or remove the multi-line bit.
			mInputModeContraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			break;

		case kEditBoxInputModeEmailAddr:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;

		case kEditBoxInputModeNumeric:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;

		case kEditBoxInputModePhoneNumber:
			mInputModeContraints = InputType.TYPE_CLASS_PHONE;
			break;

		case kEditBoxInputModeUrl:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_URI;
			break;

		case kEditBoxInputModeDecimal:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;

		case kEditBoxInputModeSingleLine:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT;
			break;

		default:
			break;
		}

		
		//单行，多行处理逻辑不一样
		if(mIsSingle==0){
			//多行
			mInputModeContraints |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}else if(mIsSingle==1){
			// The input type must not undo setSingleLine above.
			mInputModeContraints &= ~InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}
		
		// Add flags
		mInputEditText.setInputType(mInputFlagConstraints | mInputModeContraints);

		// Set input flags
		switch (mInputFlag) {
		// Only the password case carries a text class of its own; the other cases are modifier
		// bits that rely on the class from the input mode.
		case kEditBoxInputFlagPassword:
			mInputFlagConstraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;

		case kEditBoxInputFlagSensitive:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
			break;

		case kEditBoxInputFlagInitialCapsWord:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;

		case kEditBoxInputFlagInitialCapsSentence:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;

		case kEditBoxInputFlagInitialCapsAllCharacters:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			break;

		default:
			break;
		}

		// Add flags
		mInputEditText.setInputType(mInputModeContraints
				| mInputFlagConstraints);

		// set keyboard return type
		switch (mReturnType) {
		case kKeyboardReturnTypeDefault:
			mInputEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_SEND);
			break;
		case kKeyboardReturnTypeDone:
			mInputEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_DONE);
			break;
		case kKeyboardReturnTypeSend:
			mInputEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_SEND);
			break;
		case kKeyboardReturnTypeSearch:
			mInputEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_SEARCH);
			break;
		case kKeyboardReturnTypeGo:
			mInputEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_GO);
			break;

		default:
			// Return-type codes outside 0 to 4 request no keyboard action.
			mInputEditText.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_NONE);
			break;
		}

		// A value of 0 or less leaves the length unlimited.
		if (mMaxLength > 0) {
			mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					mMaxLength) });
		}

		mInputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start,
					int before, int count) {
				// Each change sends the full current text, not just the changed span.
				UnityUtils.call("UpdateHalfKB", text.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean res = false;
				// Any real IME action closes the box; for IME_NULL, as sent for Enter on a
				// hardware keyboard, only the key-down event counts, so the matching key-up does
				// not close it a second time.
				if (actionId != EditorInfo.IME_NULL
					|| (actionId == EditorInfo.IME_NULL 
					&& event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
					
					// Unity gets the final text before the keyboard is hidden and the dialog
					// dismissed; returning true consumes the action.
					UnityUtils.call("CloseHalfKB", mInputEditText.getText().toString());
					closeKeyboard();
					dismiss();
					
					res = true;
				}
				return res;
			}
		});
	}
    
	public void UpdateLayoutParams(String content,int max, int x,int y,int size,int width,int height)
    {
      	 // Reuses the params set in onCreate, so it must run after the dialog is shown; margins
      	 // use the same formula as onCreate, while the box's own width and height stay as first
      	 // set.
      	 LinearLayout.LayoutParams editTextParams = (LinearLayout.LayoutParams)mInputEditText.getLayoutParams();
      	 mInputEditText.setText(content);
      	 int left = x-size;
      	 int top = y-size*3;
      	 int right = x + width;
      	 int bottom = y + height;
      	 editTextParams.setMargins(left, top, right, bottom);
      	 mInputEditText.setLayoutParams(editTextParams);
    }
	

	@Override
	public void show() {
		super.show();
		// The runnable runs on initHandler's thread after delayTime milliseconds, once the dialog
		// window is showing.
		initHandler.postDelayed(runnable, delayTime);
	
	}

	private int delayTime = 200;
	/**
	 * new Handler() binds to the constructing thread's looper, so the dialog must be built on a
	 * thread that has one, normally the UI thread.
	 */
	final Handler initHandler = new Handler();
	// 延迟获取焦点，光标移到末尾并弹出键盘
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			mInputEditText.requestFocus();
			// Places the cursor after the last character, e.g. text "abc" gives selection 3.
			mInputEditText.setSelection(mInputEditText.length());
			openKeyboard();
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are relative to the full-screen dialog window and sent as "x_y", e.g.
		// "120_480".
		int x = (int)event.getX();
		int y = (int) event.getY();
		UnityUtils.call("OnInputClick", x + "_" + y);
		closeKeyboard();
		dismiss();
		return super.onTouchEvent(event);
	}

	private void openKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mInputEditText, 0);
	}

	private void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the EditText's window token, so it has effect only while the view is attached; both
		// closing paths call it before dismiss().
		imm.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);
	}

	/**
	 * Plain holder for the same values the dialog constructor takes, with content as the message
	 * and single as isSingle; the fields are public and not checked.
	 */
	public static class EditBoxMessage {
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;
		public int posx;
		public int posy;
		public int size;
		public int width;
		public int height;
		public int single;
		public EditBoxMessage(String content, int inputMode, int inputFlag,
				int returnType, int maxLength,int x,int y,int s,int width,int height,int single) {
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
			this.posx = x;
			this.posy = y;
			this.size = s;
			this.width = width;
			this.height = height;
			this.single = single;
			
		}
	}

}
