/*
 * Shows toasts and modal alert dialogs on MainActivity.getInstance(), which must be non-null when
 * these methods run. The show method builds a one-button dialog with the caller's listener.
 * showConfirm builds two listeners that report the choice through UnityUtils.call under
 * CALLBACK_SHOW_CONFIRM. Both go through makeAlertDialog, which adds the second button only when
 * its label is non-empty.
 */
package com.renlenix.union;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

public class AlertUtils {
	
	public static void toast(String msg) {
		Toast.makeText(MainActivity.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void show(String title, String msg, String buttonLabel, OnClickListener callbck) {
		// The empty second label means only the positive button is added, so the null second
		// listener is never attached.
		makeAlertDialog(title, msg, buttonLabel, "", callbck, null);
	}
	
	/**
	 * The payload is the caller's callback string, a newline, then "1" for ok or "0" for cancel;
	 * for example, "buy" with ok sends "buy\n1".
	 */
	public static void showConfirm(String title, String msg, String ok, String cancel, final String callback) {
		OnClickListener okCallback = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				UnityUtils.call(ConstData.CALLBACK_SHOW_CONFIRM, callback + "\n" + "1");
			}
		};
		OnClickListener cancelCallback = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				UnityUtils.call(ConstData.CALLBACK_SHOW_CONFIRM, callback + "\n" + "0");
			}
		};
		makeAlertDialog(title, msg, ok, cancel, okCallback, cancelCallback);
	}
	
	private static void makeAlertDialog(String title, String msg, String buttonLabel, String button2Lable, OnClickListener callbck1, OnClickListener callbck2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(buttonLabel, callbck1);
		// The second label must be non-null, since equals is called on it; an empty string gives a
		// single-button dialog.
		if(!button2Lable.equals("")) {
			builder.setNegativeButton(button2Lable, callbck2);
		}
		AlertDialog alert = builder.create();
		// Neither an outside tap nor the back key dismisses the dialog, so it closes only through
		// a button and its listener runs.
		alert.setCanceledOnTouchOutside(false);
		alert.setCancelable(false);
		alert.show();
	}
}
