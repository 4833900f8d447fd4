/*
 * Builds the main_page layout, keeps its header title view, and on a first creation adds the named
 * page fragment to R.id.content. Pages call back through MainPageInterface to set the title, open
 * assets and write private files. The rescue page reads its position through getPositionRescue,
 * which rebuilds PositionRescueData from the launching Intent on each call.
 */
package com.welvizo.angelcare;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import au.guider.angelcare.R;

import com.welvizo.angelcare.map.PositionRescueData;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The main screen: a header title and one content area that shows the page named by the extra
 * EXTRA_PAGE (a fragment's class name), IPcamFragment when none is named. The rescue position
 * comes from the extras of the Intent that opened it.
 */
public class MainPageActivity extends BaseActivity implements MainPageInterface,
		PositionRescueFragment.PositionRescueInterface {
	public static final String EXTRA_PAGE = "page";
	private TextView headerTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);
		headerTitle = (TextView) findViewById(R.id.header_title);
		// Runs only on a first creation: after a restore, the fragment manager brings back the
		// page it held, and adding it again would stack a second fragment in the same container.
		if (savedInstanceState == null) {
			String page = getIntent().getStringExtra(EXTRA_PAGE);
			if (page == null) {
				page = IPcamFragment.class.getName();
			}
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, Fragment.instantiate(this, page)).commit();
		}
	}

	@Override
	public void setLayoutTextSize() {}

	@Override
	public void clickBack() {}

	@Override
	public void setHeaderTitle(String title) {
		headerTitle.setText(title);
	}

	@Override
	public ContextWrapper getContextWrapper() {
		return this;
	}

	@Override
	public InputStream getFile(String fileName) throws IOException {
		return getAssets().open(fileName);
	}

	@Override
	public FileOutputStream getOutPut(String fileName, int mode) throws FileNotFoundException {
		return openFileOutput(fileName, mode);
	}

	@Override
	public PositionRescueData getPositionRescue() {
		Intent intent = getIntent();
		// With no location_type extra there is no rescue position, and callers get null. With one,
		// missing string extras come back null and a missing radius comes back as 0. For example,
		// PositionRescueTest gives type 2, station -37.8125, 144.96875 and radius 300, which
		// leaves name, event and GPS null.
		if (!intent.hasExtra("location_type")) {
			return null;
		}
		return new PositionRescueData(intent.getStringExtra("name"),
				intent.getStringExtra("event"),
				intent.getIntExtra("location_type", -1),
				intent.getStringExtra("gps_lat"), intent.getStringExtra("gps_lon"),
				intent.getStringExtra("station_lat"), intent.getStringExtra("station_lon"),
				intent.getIntExtra("station_radius", 0));
	}
}
