package com.talririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talririo.icab.talririo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Handwriting pad: the user signs with a finger; OK saves the signature as a PNG
 * and returns its path in the extra "info".
 */
public class Signature extends Activity implements View.OnTouchListener, View.OnClickListener {
	private ImageView pad;
	private Bitmap bitmap;
	private Canvas canvas;
	private Paint paint;
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signature);
		pad = (ImageView) findViewById(R.id.sign_pad);
		pad.setOnTouchListener(this);
		findViewById(R.id.sign_clear).setOnClickListener(this);
		findViewById(R.id.sign_ok).setOnClickListener(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			canvas = new Canvas(bitmap);
			pad.setImageBitmap(bitmap);
		}
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			canvas.drawLine(lastX, lastY, event.getX(), event.getY(), paint);
			pad.invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sign_clear) {
			if (bitmap != null) {
				bitmap.eraseColor(Color.WHITE);
				pad.invalidate();
			}
			return;
		}
		if (bitmap != null) {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/sign.png");
			try {
				file.getParentFile().mkdirs();
				FileOutputStream stream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.close();
				setResult(RESULT_OK, new Intent().putExtra("info", file.getAbsolutePath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
