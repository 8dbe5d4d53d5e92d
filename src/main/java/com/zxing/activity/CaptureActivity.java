package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import com.talririo.icab.talririo.R;

/**
 * Scans a code from the camera preview and returns its text in the "result" extra.
 * With the extra useflag="QRCODE" only QR codes are read.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	final MultiFormatReader reader = new MultiFormatReader();
	SurfaceHolder holder;
	boolean hasSurface = false;
	Camera camera;
	Camera.Size previewSize;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if("QRCODE".equals(getIntent().getStringExtra("useflag")))
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			camera = Camera.open();
			camera.setPreviewCallback(this);
			if(hasSurface)
				startPreview();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onPause()
	{
		if(camera != null)
		{
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	void startPreview()
	{
		try
		{
			camera.setPreviewDisplay(holder);
			previewSize = camera.getParameters().getPreviewSize();
			camera.startPreview();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		hasSurface = true;
		if(camera != null)
			startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera previewCamera)
	{
		Camera.Size size = previewSize;
		try
		{
			String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
			setResult(RESULT_OK, new Intent().putExtra("result", text));
			finish();
		}
		catch(ReaderException e)
		{
			// no code in this frame: wait for the next one
		}
		finally
		{
			reader.reset();
		}
	}
}
