/*
 * Builds a menu with one paste item. A click on it reads the first clipboard item as text, passes
 * it to the activity's pasteText, and then asks the activity to clear the action mode.
 */
package com.ixnevel.uswish;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The text selection menu the engine shows over its own text fields: it offers paste, which
 * hands the clipboard's text to the engine.
 */
public class CYITextMenuCallback implements ActionMode.Callback {

	private final CYIActivity mActivity;

	public CYITextMenuCallback(CYIActivity activity) {
		mActivity = activity;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		menu.add(Menu.NONE, android.R.id.paste, Menu.NONE, android.R.string.paste);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Nothing is changed here, so returning false tells the framework the menu stays as
		// created.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if (item.getItemId() != android.R.id.paste) {
			return false;
		}
		ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		if (clip != null && clip.getItemCount() > 0) {
			// coerceToText turns a URI or intent item into text, so pasteText still gets a string.
			mActivity.pasteText(clip.getItemAt(0).coerceToText(mActivity).toString());
		}
		mActivity.clearActionMode();
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
