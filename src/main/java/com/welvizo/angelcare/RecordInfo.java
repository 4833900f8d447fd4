package com.welvizo.angelcare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import au.guider.angelcare.R;

import com.google.android.maps.MapActivity;

@SuppressLint("SetJavaScriptEnabled")
public class RecordInfo extends MapActivity {
	
	private WebView webView;
	private Button close_btn;
	
	private String subClassName;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_info_window);
		close_btn = (Button) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		webView = (WebView)findViewById(R.id.webView);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		subClassName = getIntent().getExtras().getString("subClassName");
		System.out.println("RecordInfo onCreate subClassName="+subClassName);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
			}
		});
		String URL = null;
		if (subClassName.equals(MeasureChartFragmentBp.class.getName()) || subClassName.equals(MeasureListFragmentBp.class.getName())) 
		{
			URL = PrefConstant.getAddress(this) + getString(R.string.info_window_url_bp);
		} 
		else if (subClassName.equals(MeasureChartFragmentBg.class.getName()) || subClassName.equals(MeasureListFragmentBg.class.getName())) 
		{
			URL = PrefConstant.getAddress(this) + getString(R.string.info_window_url_bg);
		} 
		else if (subClassName.equals(MeasureChartFragmentBo.class.getName()) || subClassName.equals(MeasureListFragmentBo.class.getName())) 
		{
			URL = PrefConstant.getAddress(this) + getString(R.string.info_window_url_bo);
		} 
		else if (subClassName.equals(MeasureChartFragmentWt.class.getName()) || subClassName.equals(MeasureListFragmentWt.class.getName())) 
		{
			URL = PrefConstant.getAddress(this) + getString(R.string.info_window_url_wt);
		}
		else if (subClassName.equals(GeoFenceCreate.class.getName()))
		{
			URL = PrefConstant.getAddress(this) + getString(R.string.info_window_url_geoFence);
			close_btn.setBackgroundResource(R.drawable.geofence_info_close_btn_bg_selector);
		}
		
		if (URL != null && !URL.isEmpty()) 
		{
			webView.loadUrl(URL);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
