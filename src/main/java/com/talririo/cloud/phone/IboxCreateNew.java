/*
 * One screen that either creates a folder or renames an item, chosen by the "flag" extra: 6 means
 * new folder, 5 means rename, and any other value shows a third title with an empty field. Both
 * actions read the edit text and check it with validateName against currentPath. They then show a
 * cancelable progress dialog and pass a path built as currentPath + "/" + trimmed name to
 * FileManager with a callback. onOperationDone, on result 0, broadcasts a change notice carrying
 * currentPath and finishes with RESULT_OK.
 */
package com.talririo.cloud.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CreateFolderCallback;
import unnamed.CreateNewClickListener;
import unnamed.FileManager;
import unnamed.RenameFileCallback;
import unnamed.ShowKeyboardRunnable;
import unnamed.TextLimitWatcher;

public class IboxCreateNew extends BaseActivity {

	/**
	 * Matches any name containing at least one of " : / ? \ < > | *; for example "a:b" matches and
	 * is rejected, while "ab" does not match.
	 */
	public static final String INVALID_NAME_PATTERN = "(.*[\":/?\\\\<>|*]+.*)";
	public static final String PROGRESS_FORMAT = "%d/%d";
	public EditText nameEdit;
	public int mode;
	String currentPath;

	public void createItem() {
		String name = nameEdit.getText().toString();
		if (validateName(name)) {
			ProgressDialog dialog = this.showCancelableProgressDialog(R.string.IBOXCLOUD_CREATING);
			String path = currentPath + "/" + name.trim();
			// A "type" extra of 1 marks a local create; the default 0 or any other value is not
			// local, which also picks the broadcast action in onOperationDone.
			boolean local = 1 == this.getIntent().getIntExtra("type", 0);
			FileManager.startCreate(path, new CreateFolderCallback(this, local, name, dialog), local);
		}
	}

	public void renameItem(IboxFile item) {
		String newName = this.nameEdit.getText().toString();
		int pos = item.path.lastIndexOf("/");
		// Rename works inside the item's own folder: for "/docs/a.txt" the last slash is at index
		// 5, so currentPath becomes "/docs". This must happen before validateName so the duplicate
		// check scans that folder.
		this.currentPath = item.path.substring(0, pos);
		if (validateName(newName)) {
			ProgressDialog dialog = showCancelableProgressDialog(R.string.IBOXCLOUD_CREATING);
			String newFilePath = currentPath + "/" + newName.trim();
			FileManager.startRename(item.path, newFilePath, new RenameFileCallback(this, item, newName, dialog), 1 == item.type);
		}
	}

	public boolean validateName(String name) {
		if (TextUtils.isEmpty(name)) {
			this.showToast(this.getString(R.string.FILE_NAME_IS_EMPTY));
			return false;
		}
		Matcher matcher = Pattern.compile(INVALID_NAME_PATTERN).matcher(name.trim());
		// The earlier empty check looks at the untrimmed name and lets "   " through; this branch
		// catches names made only of whitespace.
		if (TextUtils.isEmpty(name.trim())) {
			this.showToast(this.getString(R.string.IBOX_FILENAME_INVALID));
		} else if (name.trim().startsWith(".")) {
			this.showToast(this.getString(R.string.IBOX_FILENAME_INVALID));
		} else if (matcher.matches()) {
			this.showToast(this.getString(R.string.IBOX_FILENAME_INVALID));
		} else {
			try {
				// Checks for duplicates against the cached listing of currentPath, comparing the
				// trimmed name exactly and with case. Without a cached listing the name is
				// accepted, and a JSONException during the scan also ends in acceptance.
				JSONArray array = FileManager.getCachedList(currentPath);
				if (array == null) return true;
				for (int i = 0, size = array.length(); i < size; i++) {
					if (array.getJSONObject(i).getString("name").equals(name.trim())) {
						this.showToast(this.getString(R.string.ERR_IBOX_FIELNAMEEXIST));
						return false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	public void onOperationDone(int result, boolean local) {
		if (result == 0) {
			Log.i("IAMHERE", "notifyChanged");
			Intent data = new Intent(local ? "com.talririo.local.changed" : "com.talririo.ibox.changed");
			data.putExtra("path", currentPath);
			this.sendBroadcast(data);
			setResult(RESULT_OK);
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ibox_create);
		View leftView = findViewById(R.id.btn_back);
		View rightView = findViewById(R.id.btn_confirm);
		nameEdit = (EditText) findViewById(R.id.edit);
		TextView limitTV = (TextView) findViewById(R.id.text_limit);
		TextView title = (TextView) findViewById(R.id.title);
		nameEdit.addTextChangedListener(new TextLimitWatcher(this, limitTV));
		Intent intent = this.getIntent();
		// A missing flag defaults to 6, the new-folder mode.
		this.mode = intent.getIntExtra("flag", 6);
		this.currentPath = intent.getStringExtra("path");
		IboxFile item = intent.getParcelableExtra("data");
		if (mode == 6) {
			title.setText(R.string.IBOXCLOUD_EDIT_NEWFOLDER);
			nameEdit.setText("");
		} else if (mode == 5) {
			title.setText(R.string.IBOXCLOUD_MYSHARE_RENAME);
			nameEdit.setText(item.name);
			// Preselects the name without its extension: for "report.pdf" the dot is at 6, so
			// characters 0 to 5 are selected. With no dot, pos becomes 0 and nothing is selected.
			int pos = item.name.lastIndexOf(".");
			if (pos < 0) pos = 0;
			nameEdit.setSelection(0, pos);
		} else {
			title.setText(R.string.IBOXUPLOAD_TAKEPHOTO_DISCRIBLE);
			nameEdit.setText("");
		}
		CreateNewClickListener listener = new CreateNewClickListener(this, item);
		leftView.setOnClickListener(listener);
		rightView.setOnClickListener(listener);
		// ShowKeyboardRunnable runs 40 ms later, after the view has been posted.
		nameEdit.postDelayed(new ShowKeyboardRunnable(this), 40);
	}
}
