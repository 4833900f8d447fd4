/*
 * Shows one history location on a map that a local HTML page draws inside a WebView, in a popup
 * almost as wide as the screen. initMap enables JavaScript, registers the bridge and loads the
 * page. When the page reports it is ready, the bridge's initializeFinish posts MAP_LOADED to
 * handlerMap, which reads lat, lon, location_type, radius, type and time from the launching
 * intent, fills the labels and draws a pin through a JavaScript call. It also starts a thread that
 * looks up the street address, stores it in the shared address field and posts SETADDRESS so the
 * label is set on the UI thread.
 */
package com.welvizo.angelcare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import au.guider.angelcare.R;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.welvizo.angelcare.custom.CustomDialog;
import com.welvizo.angelcare.http.ApiHandler;

public class HistoryRecordGoogleMapActivity extends MapActivity {
	private static final String TAG = "HistoryRecordGoogleMapActivity";
	public static final String MAP_URL = "file:///android_asset/map.html";
	/**
	 * Message codes for handlerMap: the page's ready callback sends MAP_LOADED and the address
	 * lookup thread sends SETADDRESS.
	 */
	private static final int MAP_LOADED = -1;
	private static final int SETADDRESS = 4;
	private WebView mapView;
	private TextView historyType;
	private TextView historyTime;
	private TextView historyAddress;
	private String address;
	private Button btn_close;
	private Button satelliteBtn;
	/**
	 * True while the map shows roads, so the next tap switches to satellite; it starts true
	 * because MAP_LOADED sets up the road view.
	 */
	private boolean setSatellite = true;
	MyJavascriptInterface mJavascriptInterface;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.history_map_popup_google);

		mapView = (WebView) findViewById(R.id.mapView);
		historyAddress = (TextView) findViewById(R.id.historyAddress);
		historyTime = (TextView) findViewById(R.id.historyTime);
		historyType = (TextView) findViewById(R.id.historyType);

		btn_close = (Button) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		satelliteBtn = (Button) findViewById(R.id.satelliteBtn);
		satelliteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (setSatellite) {
					mapView.loadUrl("javascript:setupMapSatellite()");
					setSatellite = false;
				} else {
					mapView.loadUrl("javascript:setupMapRoad()");
					setSatellite = true;
				}
			}
		});

		initMap();
	}

	@Override
	public void onStart() {
		super.onStart();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The width is 99% of the stored screen size, for example 1080 px gives (int) 1069.2 =
		// 1069.
		lp.width = (int) (MyApplication.screenSizePxS * 0.99f);
		this.getWindow().setAttributes(lp);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@SuppressLint("HandlerLeak")
	Handler handlerMap = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MAP_LOADED:

				mapView.loadUrl("javascript:setupMapRoad()");
				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
					try {
						GeoPoint point = null;

						// If lat is absent, point stays null and reading it below throws, so the
						// outer catch shows the location-fail dialog.
						if ((!(bundle.getString("lat") == null))
								&& (!(bundle.getString("lat") == null))) {
							double lat = Double.valueOf(bundle.getString("lat"));
							double lon = Double.valueOf(bundle.getString("lon"));

							// Stored as whole microdegrees, truncated toward zero: lat 25.0330
							// becomes 25033000 and reads back below as 25.033.
							point = new GeoPoint((int) (lat * 1E6),
									(int) (lon * 1E6));
						}
						// Starts with a single quote, so once a file name and ')' are appended it
						// closes a JavaScript string literal argument.
						final String pin = "'file:///android_asset/"
								+ HistoryRecordGoogleMapActivity.this
										.getResources().getString(R.string.subpath);
						int location_type = Integer.parseInt(bundle
								.getString("location_type"));
						double lat = point.getLatitudeE6() / 1E6;
						double lon = point.getLongitudeE6() / 1E6;
						int radius = 0;
						// A missing or non-numeric radius makes parseInt throw
						// NumberFormatException, which leaves radius at 0 while the pin is still
						// drawn.
						try {
							radius = Integer.parseInt(bundle.getString("radius"));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						String type = bundle.getString("type");
						String time = bundle.getString("time");

						historyType.setText(type);
						historyTime.setText(time);

						Thread getAddress = new Thread() {
							public void run() {
								address = ApiHandler
										.getGoogleQueryReturnAddress(
												HistoryRecordGoogleMapActivity.this,
												lat, lon);
								// Only a result that is neither "1" nor blank updates the label;
								// otherwise the address text keeps its layout value.
								if (address.equals("1")
										|| address.trim().equals("")) {
									// do nothing
								} else {
									Message msg = new Message();
									msg.what = SETADDRESS;
									handlerMap.sendMessage(msg);
								}
							}
						};
						getAddress.start();
						String drewPin = "";
						switch (location_type) {
						case 0:
							drewPin = "javascript:drewGpsPin(" + lat + ","
									+ lon + "," + pin + "/g.png')";
							break;
						case 1:
							drewPin = "javascript:drewWifiPin(" + lat + ","
									+ lon + "," + radius + "," + pin + "/b.png')";
							break;
						case 2:
						case 3:
							drewPin = "javascript:drewGsmPin(" + lat + ","
									+ lon + "," + radius + "," + pin + "/r.png')";
							break;
						}
						mapView.loadUrl(drewPin);
					} catch (Exception e) {
						e.printStackTrace();
						showMsg(getString(R.string.text_location_fail));
					}
				}
				break;
			case SETADDRESS:
				MyApplication.log(TAG, "Get google api return , map setting address");
				historyAddress.setText(address);
				break;
			}
		}
	};

	/**
	 * Single-button alert whose confirm button gets a null listener.
	 */
	private void showMsg(String msg) {
		CustomDialog dialog = new CustomDialog(this,
				R.style.CustomDialogTheme1);
		dialog.setTitle(HistoryRecordGoogleMapActivity.this.getString(R.string.text_alert));
		dialog.setMessage(msg);

		dialog.setCenterButton(
				HistoryRecordGoogleMapActivity.this.getString(R.string.btn_confirm), null);
		dialog.show();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initMap() {
		if (mapView != null) {
			mapView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			mapView.getSettings().setJavaScriptEnabled(true);
			// The bridge must be registered before the page loads so that the page's script can
			// call initializeFinish once the map is ready.
			if (mJavascriptInterface == null) {
				mJavascriptInterface = new MyJavascriptInterface();
			}
			mapView.addJavascriptInterface(mJavascriptInterface,
					"JSInterface");
		}
		mapView.loadUrl(MAP_URL);
	}

	private class MyJavascriptInterface {
		@JavascriptInterface
		public void test(String string) {
			System.out.println(string);
		}

		@JavascriptInterface
		public void initializeFinish() {
			System.out.println("地圖加載完畢");
			handlerMap.sendEmptyMessage(MAP_LOADED);
		}
	}
}
