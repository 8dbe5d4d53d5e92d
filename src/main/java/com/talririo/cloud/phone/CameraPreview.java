/*
 * Takes a photo with the system camera, shows a preview and returns the photo for upload. onCreate
 * lays out the screen and calls launchCamera, which makes an empty MediaStore row, reads its file
 * path into imagePath and asks the camera to write there. When the camera returns,
 * onActivityResult shows a scaled preview and the description, location and use buttons; later
 * results set the description or the target folder shown in pathView. returnResult packs the photo
 * as a one-item upload list with that folder and finishes. fetchLocation and writeLocationExif add
 * GPS tags to the file at imagePath.
 */
package com.talririo.cloud.phone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.CameraClickListener;
import unnamed.FileManager;
import unnamed.BitmapLoader;
import unnamed.PhotoLocationListener;

public class CameraPreview extends BaseActivity
{
	ImageView previewView;
	Bitmap bitmap;
	/**
	 * Row made by createImageUri; the camera writes the photo there, and the preview is decoded
	 * from it.
	 */
	Uri imageUri;
	View locationButton;
	View descButton;
	View useButton;
	TextView pathView;

	/**
	 * File path of imageUri, read from its DATA column; it stays null if the query finds no row.
	 */
	String imagePath;
	String description;
	
	/**
	 * Tries the last known GPS fix, then the network fix, then the best enabled low-power
	 * provider. Only when all three give nothing does it ask for updates, leaving the tagging to
	 * PhotoLocationListener; otherwise the tags are written at once. Any exception shows a
	 * location-failed toast.
	 */
	public void fetchLocation()
	{
		try
		{
			LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
			Location loc = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			String provider = null;
			if(loc == null)
			{
				loc = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}

			if(loc == null)
			{
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_LOW);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(false);
				criteria.setPowerRequirement(Criteria.POWER_LOW);

				provider = manager.getBestProvider(criteria, true);
				loc = manager.getLastKnownLocation(provider);
			}

			if(loc == null)
			{
				manager.requestLocationUpdates(provider, 0, 0, new PhotoLocationListener(this));
			}
			else
			{
				writeLocationExif(loc);
			}
		}
		catch(Exception e)
		{
			showToast(getString(R.string.LOCATION_FAILED));
			e.printStackTrace();
		}
	}

	void createImageUri(ContentResolver resolver, Uri toUri)
	{
		// The row is inserted with no values. If the insert throws, imageUri keeps its old value,
		// which on the first call is null and triggers the internal-storage retry.
		ContentValues values = new ContentValues(3);
		values.clear();

		try
		{
			imageUri = resolver.insert(toUri, values);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Needs both the photo path and a fix. Latitude and longitude are stored as unsigned degree
	 * strings, with N/S and E/W taken from the sign, and saveAttributes rewrites the file. The
	 * toast gets longitude first, then latitude, as format arguments.
	 */
	public void writeLocationExif(Location loc)
	{
		if(imagePath == null || loc == null)
		{
			showToast(getString(R.string.LOCATION_FAILED));
			return;
		}

		try
		{
			ExifInterface exif = new ExifInterface(imagePath);
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifDegrees(loc.getLatitude()));
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, loc.getLatitude() < 0 ? "S" : "N");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifDegrees(loc.getLongitude()));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, loc.getLongitude() < 0 ? "W" : "E");
			exif.saveAttributes();
			
			showToast(String.format(getString(R.string.CURRENT_LOCATION), loc.getLongitude(), loc.getLatitude()));
		}
		catch(IOException e)
		{
			showToast(getString(R.string.LOCATION_FAILED));
			e.printStackTrace();
		}
	}

	// EXIF's GPS form: degrees, minutes and seconds as rationals, the sign in the reference tag
	static String toExifDegrees(double value)
	{
		// Example: -122.4194 becomes 122.4194, so 122 degrees; 0.4194*60 = 25.164 gives 25
		// minutes; 0.164*60000 = 9840, so the result is 122/1,25/1,9840/1000, that is 9.84
		// seconds.
		value = Math.abs(value);
		int degrees = (int) value;
		value = (value - degrees) * 60;
		int minutes = (int) value;
		return degrees + "/1," + minutes + "/1," + Math.round((value - minutes) * 60000) + "/1000";
	}

	/**
	 * The finally block finishes the screen on every path, including the return for a missing
	 * file, where no result is set.
	 */
	public void returnResult()
	{
		try
		{
			Intent intent = new Intent();
			File file = new File(imagePath);
			if(file == null || !file.exists())
				return;

			ArrayList<IboxFile> list = new ArrayList<IboxFile>();
			String name = file.getName();
			// A description with no dot replaces the base name and keeps the photo's extension;
			// for example, "trip" with IMG_1.jpg gives trip.jpg.
			if(!TextUtils.isEmpty(description) && (description.lastIndexOf('.') < 0))
			{
				int dotIndex = name.lastIndexOf('.');
				name = description + name.substring(dotIndex);
			}

			list.add(new IboxFile(FileManager.getFileIconRes(file.getName()), name, imagePath, file.length(), file.lastModified(), 1));
			intent.putParcelableArrayListExtra("upload_list", list);

			String path = (String) pathView.getText();
			// pathView shows the root as this label text, which is turned back into "/" for the
			// caller.
			if(getString(R.string.IBOXCLOUD_EDITABLE_DROPBOX).equals(path))
				path = "/";

			intent.putExtra("path", path);
			setResult(RESULT_OK, intent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			finish();
		}
	}

	public void launchCamera()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ContentResolver resolver = getContentResolver();

		// External media storage is tried first; internal storage is used only if that insert gave
		// no row.
		createImageUri(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		// Fall back to internal storage
		if(imageUri == null)
		{
			createImageUri(resolver, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		}

		try
		{
			Cursor cursor = MediaStore.Images.Media.query(resolver, imageUri, new String[]
			{
				MediaStore.Images.ImageColumns.DATA
			});

			if(cursor != null)
			{
				// If several rows come back, the path of the last row is kept.
				while(cursor.moveToNext())
				{
					imagePath = cursor.getString(0);
				}

				cursor.close();
			}

			// The camera writes the full photo to imageUri, and the preview is read back from that
			// row.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			showToast(getString(R.string.SHORTCUT_OPEN_CAMERA_FAILED));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		case REQUEST_CAMERA:
			// Backing out of the camera closes this screen, since there is no photo to preview.
			if(resultCode == RESULT_CANCELED)
			{
				finish();
				return;
			}

			descButton.setVisibility(View.VISIBLE);
			locationButton.setVisibility(View.VISIBLE);
			useButton.setVisibility(View.VISIBLE);

			// The previous photo's bitmap is freed before a retake replaces it.
			if(bitmap != null)
			{
				bitmap.recycle();
			}

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Asks for half the screen width and a third of its height as the preview size.
			bitmap = BitmapLoader.decodeUri(getContentResolver(), imageUri, metrics.widthPixels / 2, metrics.heightPixels / 3);
			if(bitmap != null)
			{
				previewView.setImageBitmap(bitmap);
			}
			break;
		case REQUEST_DESCRIPTION:
			if(resultCode == RESULT_CANCELED || data == null)
				return;

			description = data.getStringExtra("desc");
			break;
		case REQUEST_UPLOAD:
			if(resultCode == RESULT_CANCELED || data == null)
				return;

			CharSequence path = data.getCharSequenceExtra("path");
			pathView.setText(path);
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.camera);
		// Started before the views are looked up; the camera result only arrives after onCreate
		// has set them.
		launchCamera();

		previewView = (ImageView) this.findViewById(R.id.preview);

		View playAgain = findViewById(R.id.play_agin);
		View cancel = findViewById(R.id.btn_cancel);

		pathView = (TextView) findViewById(R.id.path);
		useButton = findViewById(R.id.btn_use);
		descButton = findViewById(R.id.desc);
		locationButton = findViewById(R.id.location);
		
		CameraClickListener listener = new CameraClickListener(this);
		descButton.setOnClickListener(listener);
		useButton.setOnClickListener(listener);
		// The use button stays hidden until the camera returns a photo.
		useButton.setVisibility(View.GONE);
		pathView.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
		playAgain.setOnClickListener(listener);
		locationButton.setOnClickListener(listener);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees the preview bitmap once the activity is torn down.
		if(bitmap != null)
		{
			bitmap.recycle();
		}
	}

}
