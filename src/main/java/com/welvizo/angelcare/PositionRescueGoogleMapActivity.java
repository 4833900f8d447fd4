package com.welvizo.angelcare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import au.guider.angelcare.R;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.Overlay;
import com.welvizo.angelcare.map.IPositionMapActivity;
import com.welvizo.angelcare.map.MapMarkerLayer;
import com.welvizo.angelcare.map.PositionRescueData;

import java.util.List;

public class PositionRescueGoogleMapActivity extends MapActivity implements  IPositionMapActivity {
    public static final String MAP_URL = "file:///android_asset/map.html" ;
	private WebView mapView;
	private MapMarkerLayer markerlayer;
	private MapController mapController;
	private List<Overlay> mapOverlays;
	private static final String TAG = "PositionMapActivity";
	private static final int MAP_LOADED = -1; 
	
	MyJavascriptInterface mJavascriptInterface;
	private interface OnResult
	{
		public void initializeFinish();
	}
	
	private class MyJavascriptInterface 
	{
		OnResult onResult;
		public void setOnJavaScriptResultListener (OnResult onResult)
		{
			this.onResult = onResult;
		}
		
		 @JavascriptInterface
	     public void test(String message)
		 {
			 System.out.println(message);
		 }

		 @JavascriptInterface
		 public void initializeFinish() {
		  System.out.println("地圖加載完畢");
		  if (onResult != null) {
		  // hand the callback over to the UI thread
		  Message msg =  handlerMap.obtainMessage();
		  msg.obj = onResult;
		  msg.what = MAP_LOADED;
		  handlerMap.sendMessage(msg);
		  }
		 }
	}

	@SuppressLint("HandlerLeak")
	private Handler handlerMap = new Handler() {
		public void handleMessage(Message msg) 
		{
			if (msg == null) {
				return;
			}
			if (msg.what == MAP_LOADED) {
				OnResult onResult = (OnResult) msg.obj;
				try {
					onResult.initializeFinish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				final double lat = ((GeoPoint) msg.obj).getLatitudeE6() / 1E6;
				final double lon = ((GeoPoint) msg.obj).getLongitudeE6() / 1E6;

				if (mJavascriptInterface == null) {
					mJavascriptInterface = new MyJavascriptInterface();
				}

				mJavascriptInterface.setOnJavaScriptResultListener(new OnResult() {
					public void initializeFinish() {

						if (PrefConstant.getMapDisplayMode(PositionRescueGoogleMapActivity.this) == PrefConstant.satelliteMode) {
							mapView.loadUrl("javascript:setupMapSatellite()");
						} else {
							mapView.loadUrl("javascript:setupMapRoad()");
						}

						String iconPath = "'file:///android_asset/"
								+ getResources().getString(R.string.subpath);

						String centerJS = "javascript:centerAt(" + lat + "," + lon + ")";
						mapView.loadUrl(centerJS);
						switch(posData.getLocationType())
						{
							case 0: {
							String pinJS = "javascript:drewGpsPin(" + lat + "," + lon + "," + iconPath + "/g.png')";
							mapView.loadUrl(pinJS);
								break;
							}
							case 1: {
								String pinJS = "javascript:drewWifiPin("
										+ lat
										+ ","
										+ lon
										+ ","
										+ posData.getStationRadius()
										+ ","
										+ iconPath
										+ "/b.png')";
								mapView.loadUrl(pinJS);
								break;
							}
							case 2:
							case 3:
								String pinJS = "javascript:drewGsmPin("
										+ lat
										+ ","
										+ lon
										+ ","
										+ posData.getStationRadius()
										+ ","
										+ iconPath
										+ "/r.png')";
								mapView.loadUrl(pinJS);
								break;
								default:
									break;
						}

					}
				});
				mapView.loadUrl(MAP_URL);

			}
		}
	};

	public void setPositionRescueInterface(PositionRescueFragment.PositionRescueInterface positionRescueInterface)
    {
        this.positionRescueInterface = positionRescueInterface;
    }

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.map_view_google_positionrescue);

		mapView = (WebView) findViewById(R.id.mapView);
		initMapView();

		scaleImageView = (ImageView) findViewById(R.id.imageScale);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initMapView() {
		if (mapView != null) {
			mapView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			mapView.getSettings().setJavaScriptEnabled(true);
			if (mJavascriptInterface == null){
				mJavascriptInterface = new MyJavascriptInterface();
			}
			mapView.addJavascriptInterface(mJavascriptInterface, "JSInterface");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private PositionRescueData posData = null;
	private PositionRescueFragment.PositionRescueInterface positionRescueInterface = null;
	private  ImageView scaleImageView = null;

	@Override
    public boolean refreshMap()
    {
        boolean refreshed = false;
        if(positionRescueInterface!=null)
        {
            posData = positionRescueInterface.getPositionRescue();
            if(posData != null)
            {
                posData.getName();
                posData.getEvent();
                mapView.loadUrl("javascript:resetMap()");
                refreshed = true;
                switch (posData.getLocationType()) {
                    case 0:
                        try
                    {
                        final int geolat = (int)(Float.parseFloat(posData.getGpsLatitude()) * 1E6);
                        final int geolon = (int)(Float.parseFloat(posData.getGpsLongitude()) * 1E6);
                        new Thread() {
                            public void run() {
                                Message msg = new Message();
                                msg.obj = new GeoPoint(geolat, geolon);
                                msg.what = 0;
                                handlerMap.sendMessage(msg);

                            }
                        }.start();
                    }
                    catch (NumberFormatException nfe)
                    {
                        nfe.printStackTrace();
                    }
                    break;

                    case 1:
                    case 2:
                    case 3:
                    try {
                        final int geolat = (int) (Float.parseFloat(posData.getStationLatitude()) * 1E6);
                        final int geolon = (int) (Float.parseFloat(posData.getStationLongitude()) * 1E6);
                        new Thread() {
                            public void run() {
                                Message msg = new Message();
                                msg.obj = new GeoPoint(geolat, geolon);
                                msg.what = posData.getLocationType();
                                handlerMap.sendMessage(msg);

                            }
                        }.start();

                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    break;

                    default:
                    {
                        if (mJavascriptInterface == null) {
                            mJavascriptInterface = new MyJavascriptInterface();
                        }
                        mJavascriptInterface.setOnJavaScriptResultListener(new OnResult() {
                            public void initializeFinish() {
                                if (PrefConstant.getMapDisplayMode(PositionRescueGoogleMapActivity.this) == PrefConstant.satelliteMode) {
                                    mapView.loadUrl("javascript:setupMapSatellite()");
                                } else {
                                    mapView.loadUrl("javascript:setupMapRoad()");
                                }
                            }
                        });
                        mapView.loadUrl(MAP_URL);
                    }
                    break;

            }
        }
		}
		return refreshed;

	}

	

	protected boolean isRouteDisplayed() {
		return false;
	}

	public void changMapSatellite(Boolean SatelliteStatus) {
		if (mapView != null) {
			if (SatelliteStatus) {
				PrefConstant.setMapModeIsSatellite(this);
				mapView.loadUrl("javascript:setupMapSatellite()");
			} else {
				PrefConstant.setMapModeIsStreet(this);
				mapView.loadUrl("javascript:setupMapRoad()");
			}
		}
	}
}
