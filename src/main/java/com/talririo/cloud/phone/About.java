package com.talririo.cloud.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.AppInfoUtil;
import unnamed.FinishClickListener;
import unnamed.ServerConfig;

public class About extends BaseActivity
{

	/**
	 * Stays false unless the intent sets it, so by default the screen survives being sent to the
	 * background.
	 */
	boolean killOnBack=false;
	
	@Override
	protected void killSelfIfBackground()
	{
		if(killOnBack)		
			super.killSelfIfBackground();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(com.talririo.icab.talririo.R.layout.setting_about);
		
		View btnBack = findViewById(com.talririo.icab.talririo.R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new FinishClickListener(this));
        
        TextView vi = (TextView)findViewById(com.talririo.icab.talririo.R.id.soft_vs);
		vi.setText(AppInfoUtil.getVersionInfo(this));
		
		View vCopy = findViewById(com.talririo.icab.talririo.R.id.copyright);
		if(!ServerConfig.isTalririoOem())
		{
			vCopy.setVisibility(View.GONE);
		}
       

		
		Intent intent = getIntent();
		// A missing extra yields false.
		killOnBack = intent.getBooleanExtra("killOnBack", false);
	}
}
