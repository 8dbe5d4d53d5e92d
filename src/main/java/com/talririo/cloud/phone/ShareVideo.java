/*
 * Screen listing files handed in for sharing, chosen by the "number" extra: "single" reads one
 * path and "many" reads a list, both under "ShareImagePath". loadFileList turns each path into an
 * IboxFile with its icon, name, absolute path, length and modification time, then binds them to
 * the list. One ShareVideoClickListener handles upload, the path label and cancel. A "path"
 * returned from a started activity is shown in pathView. onDestroy clears the adapter and releases
 * any cursor held by the grid view.
 */
package com.talririo.cloud.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileManager;
import unnamed.ShareVideoClickListener;
import unnamed.ShareFileAdapter;

public class ShareVideo extends BaseActivity {

	TextView titleView;
	ListView listView;
	GridView gridView;
	View uploadButton;
	View cancelButton;
	String pendingPath;
	public String shareType;
	public String singlePath;
	public ArrayList imagePaths;
	public TextView pathView;
	int position;
	List selectedFiles = new ArrayList();

	private void loadFileList() {
        ShareFileAdapter adapter = new ShareFileAdapter(this, this);
        adapter.clear();
        // Any shareType other than "single" iterates imagePaths instead.
        if ("single".equals(shareType)) {
        	File singleFile = new File(singlePath);
            String fileName = singleFile.getName();
            String filePath = singleFile.getAbsolutePath();
        	// Every entry is built with the same trailing type value 1, whether single or from the
        	// list.
        	IboxFile item = new IboxFile(FileManager.getFileIconRes(fileName), fileName, filePath, singleFile.length(), singleFile.lastModified(), 1);
            adapter.add(item);
        } else {
        	for (String imagePath: (ArrayList<String>)imagePaths) {
            	File singleFile = new File(imagePath);
                String fileName = singleFile.getName();
                String filePath = singleFile.getAbsolutePath();
            	IboxFile item = new IboxFile(FileManager.getFileIconRes(fileName), fileName, filePath, singleFile.length(), singleFile.lastModified(), 1);
                adapter.add(item);
        	}
        }
        this.listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-cancelled result that carries data updates the path label, and super is
        // called only in that case.
        if (resultCode != RESULT_CANCELED && data != null) {
            CharSequence text = data.getCharSequenceExtra("path");
            this.pathView.setText(text);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

	private void releaseCursor() {
		try {
			// Closes the cursor of the grid's CursorAdapter when a grid exists; any failure, such
			// as a different adapter type, is printed and ignored.
			if (gridView != null) {
				CursorAdapter adapter = (CursorAdapter) gridView.getAdapter();
				adapter.getCursor().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean handleTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sharevideo);
		Bundle extras = this.getIntent().getExtras();
		shareType = extras.getString("number");
		if ("single".equals(shareType))
			singlePath = extras.getString("ShareImagePath");
		if ("many".equals(shareType))
			imagePaths = extras.getStringArrayList("ShareImagePath");
		cancelButton = findViewById(R.id.btn_cancel);
		titleView = (TextView) findViewById(R.id.title);
		pathView = (TextView) findViewById(R.id.path);
		uploadButton = findViewById(R.id.btn_upload);
		listView = (ListView) findViewById(R.id.mylistView);
		loadFileList();
		ShareVideoClickListener listener = new ShareVideoClickListener(this);
		uploadButton.setOnClickListener(listener);
		pathView.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Clearing and nulling share one try block, so an exception from the cast or clear
			// skips the steps after it.
			ArrayAdapter adapter = (ArrayAdapter) listView.getAdapter();
			adapter.clear();
			releaseCursor();
			singlePath = null;
			imagePaths = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
