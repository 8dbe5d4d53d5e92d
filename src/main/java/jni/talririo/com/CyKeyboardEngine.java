/*
 * Hides a 1x1 EditText that takes soft and hardware keyboard input and forwards it to a
 * CyRemoteView as scan code press/release pairs or Unicode values. initEditText must run first: it
 * attaches the remote view, shrinks this view and creates the key history queue, and until then
 * every send method does nothing. KeyboardHandler shows or hides the IME and records the requested
 * state in keyboardStatus, which dispatchKeyEventPreIme reads for the back key. IME text arrives
 * through onTextChanged and hardware keys through onKeyDown, and both end in sendKeyBoard or
 * sendKeyboard calls on the remote view. onDestory drops the references.
 */
package jni.talririo.com;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.concurrent.ArrayBlockingQueue;

import unnamed.KeyboardHandler;
import unnamed.KeyboardInputConnection;
import unnamed.OnKeyboardChangeListener;

public class CyKeyboardEngine extends EditText {
	/**
	 * One of these two flags is OR'd into imeOptions in onCreateInputConnection, the choice made
	 * by SDK level.
	 */
	public static final int IME_FLAG_NO_FULLSCREEN_HIGH = 0x2000000;
	public static final int IME_FLAG_NO_FULLSCREEN = 0x80000000;
	private boolean isControlPressed = false;
	private boolean isAltPressed = false;
	private boolean isWinPressed = false;
	/**
	 * The state last requested through KeyboardHandler. It is set before the IME call, so it keeps
	 * the request even if that call fails, and a back key that hides the IME clears it.
	 */
	private boolean keyboardStatus = false;
	/**
	 * Holds the most recent key codes for the print sequence check in onKeyDown. It stays null
	 * until initEditText, and while null that check is skipped.
	 */
	public ArrayBlockingQueue keyInputStack = null;
	private CyRemoteView mRemoteView = null;
	Handler handler = new KeyboardHandler(this);
	ResultReceiver receiver = new KeyboardResultReceiver(this, null);
	public OnKeyboardChangeListener onKeyboardChangeListener;
	/**
	 * Text last treated as composing. onTextChanged resends only when new text differs from it,
	 * and deleteComposingText erases one character per backspace.
	 */
	public CharSequence mComposingText;
	public final static int ICAB_KBD_EXTENDED = 0x0100;
	/**
	 * The press and release flags are the first argument to sendKeyboard, and every key sent here
	 * goes press first, then release.
	 */
	public final static int ICAB_KBD_PRESS = 0x4000;
	public final static int ICAB_KBD_RELEASE = 0x8000;
	public final static int ICAB_SCANCODE_RCONTROL = 29;
	public final static int ICAB_SCANCODE_ALT = 56;
	/**
	 * Built by adding the extended bit 0x0100 to 91.
	 */
	public final static int ICAB_SCANCODE_LWIN = (0x0100 + 91);

	public CyKeyboardEngine(Context context) {
		super(context);
	}

	public CyKeyboardEngine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CyKeyboardEngine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 外部方法,切换软键盘的显示状态
	 */
	public boolean KeyboardHandler() {
		// Toggles from the recorded state, so a closed keyboard opens and an open one closes.
		return KeyboardHandler(!keyboardStatus);
	}

	public boolean KeyboardHandler(boolean isOpenKeyboard) {
		boolean isOk = true;
		try {
			Context context = getContext();
			// Recorded before anything can throw, so the flag reflects the request even when
			// showing or hiding fails.
			keyboardStatus = isOpenKeyboard;
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The IME only shows for a focused view, so focus is forced before the show call.
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
			this.requestFocus();
			this.requestFocusFromTouch();
			// The context must be an Activity. Otherwise the cast throws, the catch prints it and
			// the method returns true.
			Window win = ((Activity) context).getWindow();
			if (isOpenKeyboard) {
				win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// Deactivates the remote view's option and notifies it before the IME is asked to
				// open.
				mRemoteView.getOptions().active = false;
				mRemoteView.notifyStatus(false);
				// The immediate result comes from InputMethodManager; the final shown or hidden
				// result arrives later through receiver.
				isOk = imm.showSoftInput(this, 0, receiver);
			} else {
				win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				isOk = imm.hideSoftInputFromWindow(this.getWindowToken(), 0,
						receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// isOk stays true when an exception skipped the IME call.
		return isOk;
	}

	/**
	 * 键盘控制行为
	 * 
	 * @param value
	 *            扫描码
	 */
	public void SendScankey(int value) {
		// Sends nothing before initEditText or after onDestory, because mRemoteView is null then.
		if (mRemoteView != null) {
			mRemoteView.sendKeyboard(ICAB_KBD_PRESS, value);
			mRemoteView.sendKeyboard(ICAB_KBD_RELEASE, value);
		}
	}

	/**
	 * 向服务端发送'Ctrl+C',拷贝
	 */
	public void copy() {
		if (mRemoteView != null) {
			// Ctrl goes down first and comes up last, wrapping the key so the remote side sees a
			// chord.
			mRemoteView.sendKeyboard(ICAB_KBD_PRESS,
					ICAB_SCANCODE_RCONTROL);
			mRemoteView.sendKeyboard(ICAB_KBD_PRESS,
					46);
			mRemoteView.sendKeyboard(ICAB_KBD_RELEASE,
					46);
			mRemoteView.sendKeyboard(ICAB_KBD_RELEASE,
					ICAB_SCANCODE_RCONTROL);
		}
	}

	/**
	 * 剪切
	 */
	public void cut() {
		if (mRemoteView != null) {
			mRemoteView.sendKeyboard(ICAB_KBD_PRESS,
					ICAB_SCANCODE_RCONTROL);
			mRemoteView.sendKeyboard(ICAB_KBD_PRESS,
					45);
			mRemoteView.sendKeyboard(ICAB_KBD_RELEASE,
					45);
			mRemoteView.sendKeyboard(ICAB_KBD_RELEASE,
					ICAB_SCANCODE_RCONTROL);
		}
	}

	/**
	 * 删除之前输入的文字
	 */
	public void deleteComposingText() {
		// Erases one character per backspace: a composing text of "abc" sends three backspaces.
		if (!TextUtils.isEmpty(mComposingText)) {
			int count = mComposingText.length();
			for (int i = 0; i < count; i++) {
				sendKeyBoard('\b');
			}
		}
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		boolean result = false;
		// Both the down and up events of back pass through here. The first successful hide clears
		// keyboardStatus, so the second event goes to the normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyboardStatus) {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.hideSoftInputFromWindow(getWindowToken(), 0, receiver)) {
				keyboardStatus = false;
				result = true;
			} else {
				result = super.dispatchKeyEventPreIme(event);
			}
		} else {
			result = super.dispatchKeyEventPreIme(event);
		}
		return result;
	}

	/**
	 * 初始化
	 * 
	 * @param view
	 *            远程交互窗口mRemoteView
	 */
	public void initEditText(Context context, CyRemoteView view) {
		mRemoteView = view;
		Window win = ((Activity) context).getWindow();
		// The IME starts hidden until KeyboardHandler opens it.
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		FrameLayout.LayoutParams layout = new android.widget.FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		// A 1x1 view at the bottom right can hold focus and receive input while staying
		// practically invisible.
		layout.width = 1;
		layout.height = 1;
		this.setLayoutParams(layout);
		// Capacity 5 matches the five-key print sequence checked in onKeyDown.
		keyInputStack = new ArrayBlockingQueue(5);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo arg0) {
		// Plain text with no extract UI, so the IME edits this view in place.
		arg0.inputType = EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE;
		arg0.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
				| EditorInfo.IME_ACTION_NONE;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			arg0.imeOptions |= IME_FLAG_NO_FULLSCREEN;
		} else {
			arg0.imeOptions |= IME_FLAG_NO_FULLSCREEN_HIGH;
		}
		// Returns an input connection built on this view.
		return new KeyboardInputConnection(this, this, false);
	}

	public void onDestory() {
		mRemoteView = null;
		onKeyboardChangeListener = null;
		receiver = null;
		// After this, any shown or hidden result that reaches KeyboardResultReceiver meets a null
		// handler, and the exception is caught there.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// typing P, R, I, N, T in a row saves the current remote screen bitmap
		try {
			if (keyInputStack != null) {
				// Trims to four entries so put never blocks on a full queue. With keys a to e
				// queued, a new key f removes a and leaves b, c, d, e, f.
				while (keyInputStack.size() >= 5) {
					keyInputStack.remove();
				}
				keyInputStack.put(keyCode);
				// The queue's toString lists its entries oldest first as "[x, y, ...]", so the
				// string match tests the exact last five key codes in order.
				if (keyInputStack.toString().compareTo(
						"[44, 46, 37, 42, 48]") == 0) {
					// Throws if no remote view is attached; the catch below prints it and key
					// handling continues.
					if (!mRemoteView.screenBitmap.isRecycled()) {
						CyRemoteView.saveBitmapPng(mRemoteView.screenBitmap,
								"print");
					} else {
						Log.i("icab", "mRemoteView.mBitmap has recycled!");
					}
					Log.i("icab", "mRemoteView.mConnected.status:"
							+ mRemoteView.connInfo.state);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// System keys go back unhandled, but only after they have been recorded in the queue.
		if (event.isSystem()) {
			return false;
		}
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
			sendKeyBoard('\b');
			break;
		case KeyEvent.KEYCODE_ENTER:
			sendKeyBoard('\n');
			break;
		case KeyEvent.KEYCODE_TAB:
			sendKeyBoard('\t');
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Arrow keys map to fixed scan codes, while the function keys and Escape forward the
			// event's own hardware scan code.
			SendScankey(203);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			SendScankey(205);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			SendScankey(200);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			SendScankey(208);
			break;
		case KeyEvent.KEYCODE_F1:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F2:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F3:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F4:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F5:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F6:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F7:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F8:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F9:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F10:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F11:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_F12:
			SendScankey(event.getScanCode());
			break;
		case KeyEvent.KEYCODE_ESCAPE:
			SendScankey(event.getScanCode());
			break;
		default:
			// Other keys go to EditText, which inserts text and so triggers onTextChanged.
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// System keys pass through here as well, matching onKeyDown.
		if (event.isSystem()) {
			return false;
		}
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_TAB:
			// already sent in onKeyDown
			break;
		default:
			// Arrows, function keys and Escape fall through to EditText on release, since
			// SendScankey already sent both press and release.
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		if (!TextUtils.isEmpty(text)) {
			// Keeps only the inserted range: for "hello" with start 3 and lengthAfter 2, this
			// gives "lo".
			text = text.subSequence(start, start + lengthAfter);
			if (!TextUtils.isEmpty(text)) {
				// With mComposingText "ab" and new text "abc", two backspaces go out and then
				// "abc". Equal text sends nothing.
				if (!text.equals(mComposingText)) {
					deleteComposingText();
					send(text);
				}
				// Cleared in both branches, so the next change is never compared against stale
				// composing text.
				mComposingText = null;
			}
		}
	}

	/**
	 * 向服务端发送'Ctrl+V',粘贴
	 */
	public void paste() {
		if (mRemoteView != null) {
			mRemoteView.sendKeyboard(ICAB_KBD_PRESS,
					ICAB_SCANCODE_RCONTROL);
			mRemoteView.sendKeyboard(ICAB_KBD_PRESS,
					47);
			mRemoteView.sendKeyboard(ICAB_KBD_RELEASE,
					47);
			mRemoteView.sendKeyboard(ICAB_KBD_RELEASE,
					ICAB_SCANCODE_RCONTROL);
		}
	}

	/**
	 * 按住alt键
	 * 
	 * @param isPress
	 *            true按下alt,false放开alt
	 */
	public void pressAlt(boolean isPress) {
		if (mRemoteView != null) {
			if (isPress) {
				// Sends only one side, so the caller must pair a press with a later release.
				mRemoteView.sendKeyboard(ICAB_KBD_PRESS, ICAB_SCANCODE_ALT);
			} else {
				mRemoteView.sendKeyboard(ICAB_KBD_RELEASE, ICAB_SCANCODE_ALT);
			}
		}
	}

	/**
	 * 按住或放开ctrl键
	 * 
	 * @param isPress
	 *            true按下ctrl,false放开ctrl
	 */
	public void pressCtrl(boolean isPress) {
		if (mRemoteView != null) {
			if (isPress) {
				mRemoteView.sendKeyboard(ICAB_KBD_PRESS,
						ICAB_SCANCODE_RCONTROL);
			} else {
				mRemoteView.sendKeyboard(ICAB_KBD_RELEASE,
						ICAB_SCANCODE_RCONTROL);
			}
		}
	}

	/**
	 * 按住或放开win键
	 * 
	 * @param isPress
	 *            true按下win,false放开win
	 */
	public void pressWin(boolean isPress) {
		if (mRemoteView != null) {
			if (isPress) {
				mRemoteView.sendKeyboard(ICAB_KBD_PRESS, ICAB_SCANCODE_LWIN);
			} else {
				mRemoteView.sendKeyboard(ICAB_KBD_RELEASE, ICAB_SCANCODE_LWIN);
			}
		}
	}

	public void send(CharSequence cs) {
		// Sends one sendKeyBoard call for each char.
		int len = cs.length();
		for (int i = 0; i < len; i++) {
			sendKeyBoard(cs.charAt(i));
		}
	}

	/**
	 * 给服务端发送一个ASCLL码或者unicode
	 */
	void sendKeyBoard(char ch) {
		if (mRemoteView != null) {
			// Chars 1 to 127 take the scan code path, while 0 and anything from 128 up are sent as
			// Unicode.
			if (0 < ch && ch < 128) {
				int[] ret = mRemoteView.scancodeForAscii(ch);
				// A non-zero second entry is a modifier pressed before the key and released after
				// it.
				if (ret[1] != 0) {
					mRemoteView.sendKeyboard(ICAB_KBD_PRESS, ret[1]);
				}
				mRemoteView.sendKeyboard(ICAB_KBD_PRESS, ret[0]);
				mRemoteView.sendKeyboard(ICAB_KBD_RELEASE, ret[0]);
				if (ret[1] != 0) {
					mRemoteView.sendKeyboard(ICAB_KBD_RELEASE, ret[1]);
				}
			} else {
				// The cast to short makes chars above 0x7FFF negative.
				mRemoteView.sendUnicode((short) ch);
			}
		}
	}

	/**
	 * 打开或关闭功能键(alt,ctrl,win)
	 * 
	 * @param isPress
	 *            true打开功能键,false关闭功能键
	 */
	public void sendMetaKey(boolean isPress) {
		if (mRemoteView != null) {
			if (isPress) {
				// Modifiers go down in the order ctrl, alt, win and come up in reverse, each only
				// if its flag is set.
				if (isControlPressed) {
					mRemoteView.sendKeyboard(ICAB_KBD_PRESS,
							ICAB_SCANCODE_RCONTROL);
				}
				if (isAltPressed) {
					mRemoteView.sendKeyboard(ICAB_KBD_PRESS, ICAB_SCANCODE_ALT);
				}
				if (isWinPressed) {
					mRemoteView.sendKeyboard(ICAB_KBD_PRESS, 219);
				}
			} else {
				if (isWinPressed) {
					mRemoteView.sendKeyboard(ICAB_KBD_RELEASE, 219);
				}
				if (isAltPressed) {
					mRemoteView.sendKeyboard(ICAB_KBD_RELEASE, ICAB_SCANCODE_ALT);
				}
				if (isControlPressed) {
					mRemoteView.sendKeyboard(ICAB_KBD_RELEASE,
							ICAB_SCANCODE_RCONTROL);
				}
			}
		}
	}
}
