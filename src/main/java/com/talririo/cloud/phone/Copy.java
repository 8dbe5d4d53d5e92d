/*
 * Lets the user pick a destination folder, then copies or moves files there, or returns the folder
 * for an upload. The "flag" extra sets the mode: 3 and 9 browse the server or local cache folder
 * and send the chosen path back with the "data_list" files, 8 copies, and any other value moves
 * the "data" file or the "data_list" files. A FileManager loads folders and reports to a
 * CopyBrowseListener, which fills the list adapter. Item clicks go deeper and back goes up. Copies
 * end in CopyCallback, moves run in GroupMoveThread, and notifyChanged broadcasts the change and
 * closes the screen on success.
 */
package com.talririo.cloud.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.util.List;

import unnamed.CopyBrowseListener;
import unnamed.CopyCallback;
import unnamed.CopyListAdapter;
import unnamed.FileManager;
import unnamed.FileOperationCallback;
import unnamed.GroupMoveThread;

public class Copy extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	FileManager browser;
	/**
	 * True when the destination is the local cache tree, false for the server; it picks which
	 * FileManager loader is used and the root title.
	 */
	boolean localTarget = false;

	View backButton;
	TextView titleView;

	public ListView listView;
	ArrayAdapter adapter;

	/**
	 * A single file to copy or move; when it is null, fileList holds several.
	 */
	public IboxFile file;

	public List fileList;

	/**
	 * The "flag" extra, -1 when absent, which then falls through to the move path.
	 */
	int mode;

	/**
	 * Source folder from the "path" extra; moving into it is refused.
	 */
	String initialPath;

	/**
	 * Only the last file's callback gets the progress dialog, so earlier copies run without it.
	 * The list must not be empty, because an empty list makes count - 1 negative and get(-1)
	 * throws.
	 */
	void copyFiles()
	{
		ProgressDialog pd = showCancelableProgressDialog(R.string.IBOXCLOUD_COPYING);
		if(file != null)
		{
			copyFile(new CopyCallback(this), file, pd);
		}
		else
		{
			int count = fileList.size();
			for(int i = 0; i < count - 1; i++)
			{
				copyFile(new CopyCallback(this), (IboxFile) fileList.get(i), null);
			}

			copyFile(new CopyCallback(this), (IboxFile) fileList.get(count - 1), pd);
		}
	}

	void navigateTo(IboxFile f, int pos, int top)
	{
		// The clicked row's position and its top pixel offset are pushed on the listener's stack
		// before the folder loads.
		Point p = new Point(pos, top);
		CopyBrowseListener listener = (CopyBrowseListener) browser.getListener();
		listener.positionStack.push(p);

		// Type 0 entries are server folders and load through the chooser; the others are local.
		if(f.type == 0)
		{
			browser.loadChooserFolder(f.path);
		}
		else
		{
			browser.loadLocalFolder(f.path);
		}

		titleView.setText(f.name);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btn_create:
			Intent i = new Intent(this, IboxCreateNew.class);
			i.putExtra("path", browser.currentPath);
			// Tells the new-folder screen whether to create the folder locally (1) or on the
			// server (0).
			i.putExtra("type", localTarget ? 1 : 0);
			startActivityForResult(i, REQUEST_NEW_FOLDER);
			break;
		case R.id.btn_sure:
			if((mode == 3) || (mode == 9))
			{
				Intent data = new Intent();
				data.putExtra("path", browser.currentPath);
				data.putParcelableArrayListExtra("upload_list", getIntent().getParcelableArrayListExtra("data_list"));
				setResult(RESULT_OK, data);
				finish();
			}
			else if(mode == 8)
			{
				copyFiles();
			}
			else
			{
				// Move

				moveFiles();
			}
			break;
		}
	}

	void copyFile(FileOperationCallback cb, IboxFile file, ProgressDialog pd)
	{
		cb.progressDialog = pd;
		cb.file = file;

		// Folders are not copied; the callback is told -1 at once.
		if(file.isFolder())
		{
			cb.onTaskDone(-1);
		}
		else
		{
			// The target is the current folder plus the file name, so /docs with a.txt gives
			// /docs/a.txt; the last argument is true for local files.
			FileManager.startCopy(file.path, browser.currentPath + "/" + file.name, cb, 1 == file.type);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copy);

		titleView = (TextView) findViewById(R.id.title);
		backButton = findViewById(R.id.btn_back);

		View confirmButton = findViewById(R.id.btn_sure);
		View cancelButton = findViewById(R.id.btn_cancel);
		View createButton = findViewById(R.id.btn_create);
		View emptyView = findViewById(R.id.empty);

		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		createButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView);
		listView.setEmptyView(emptyView);
		adapter = new CopyListAdapter(this, this);

		listView.setAdapter(adapter);

		browser = new FileManager();
		CopyBrowseListener listener = new CopyBrowseListener(this);
		browser.setListener(listener);
		listener.adapter = adapter;

		mode = getIntent().getIntExtra("flag", -1);
		initialPath = getIntent().getStringExtra("path");

		if(mode == 3)
		{
			localTarget = false;
			browser.loadChooserFolder("/");
		}
		else if(mode == 9)
		{
			localTarget = true;
			browser.loadLocalFolder(FileManager.CACHE_DIR);
		}
		else
		{
			file = (IboxFile) getIntent().getParcelableExtra("data");
			if(file == null)
			{
				fileList = getIntent().getParcelableArrayListExtra("data_list");
				// With a list, the first file's type decides local or server for all of them.
				localTarget = ((IboxFile) fileList.get(0)).type == 1;
			}
			else
			{
				localTarget = file.type == 1;
			}

			if(localTarget)
			{
				browser.loadLocalFolder(FileManager.CACHE_DIR);
			}
			else
			{
				browser.loadChooserFolder("/");
			}
		}

		listView.setOnItemClickListener(this);
		titleView.setText(getString(localTarget ? R.string.IBOXCLOUD_LOCAL : R.string.IBOXCLOUD_EDITABLE_DROPBOX));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if (adapter != null){
			adapter.clear();
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id)
	{
		IboxFile f = (IboxFile) parent.getItemAtPosition(pos);
		navigateTo(f, pos, v.getTop());
	}

	public void notifyChanged(int result, boolean inServer)
	{
		// Only result 0 broadcasts and finishes; any other result leaves the screen open.
		if(result == 0)
		{
			String action = inServer ? IBOX_CHANGED_ACTION : LOCAL_CHANGED_ACTION;
			Intent intent = new Intent(action);
			intent.putExtra("path", browser.currentPath);
			sendBroadcast(intent);
			finish();
		}
	}

	public void moveFile(FileOperationCallback callback, IboxFile file, ProgressDialog progressDialog)
	{
		callback.progressDialog = progressDialog;
		callback.file = file;

		FileManager.moveFile(file.path, browser.currentPath + "/" + file.name, callback, 1 == file.type);
	}

	boolean isSamePath()
	{
		// The strings are compared exactly, so a path that differs only by a trailing slash does
		// not count as the same.
		boolean flag = browser.currentPath.equals(initialPath);
		if(flag)
		{
			showToast(getString(R.string.PATH_INVALID));
		}

		return flag;
	}

	void moveFiles()
	{
		if(isSamePath())
			return;

		ProgressDialog pd = showCancelableProgressDialog(R.string.IBOXCLOUD_MOVING);
		new GroupMoveThread(this, pd).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result that is not cancelled, such as a new folder, reloads the current folder so
		// the change appears.
		if(resultCode == RESULT_CANCELED)
		{
			return;
		}

		if(localTarget)
		{
			browser.loadLocalFolder(browser.currentPath);
		}
		else
		{
			browser.loadChooserFolder(browser.currentPath);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	void goUpDirectory()
	{
		CopyBrowseListener listener = (CopyBrowseListener) browser.getListener();
		// Set before goToParent so that the listener sees this load as a back step.
		listener.backNavigation = true;
		browser.goToParent();

		if(browser.isAtRootPath())
		{
			titleView.setText(getString(localTarget ? R.string.IBOXCLOUD_LOCAL : R.string.IBOXCLOUD_EDITABLE_DROPBOX));
		}
		else
		{
			// The title is the last path segment; for example, /docs/work shows work.
			int pos = browser.currentPath.lastIndexOf('/');
			if(pos >= 0)
			{
				titleView.setText(browser.currentPath.substring(pos + 1));
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back at the root leaves the screen; deeper in the tree it moves up one folder.
		if(browser.isAtRootPath())
		{
			super.onBackPressed();
		}
		else
		{
			goUpDirectory();
		}
	}
}
