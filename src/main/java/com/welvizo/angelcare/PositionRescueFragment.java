/*
 * Hosts a full activity inside a fragment. The fragment forwards each of its lifecycle steps to a
 * LocalActivityManager, which runs the map activity and lends that activity's window as the
 * fragment's view. The host activity is cast to PositionRescueInterface on attach and passed to
 * the map activity, so the map can fetch the rescue position itself.
 */
package com.welvizo.angelcare;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvizo.angelcare.map.PositionRescueData;

/**
 * The rescue page of the main screen. It embeds PositionRescueGoogleMapActivity through a
 * LocalActivityManager and hands it the host, which must implement PositionRescueInterface.
 */
public class PositionRescueFragment extends Fragment {
	public static final String TAG = "PositionRescueFragment";
	private LocalActivityManager localActivityManager;
	private PositionRescueInterface positionRescueInterface;
	private PositionRescueGoogleMapActivity mapActivity;

	public interface PositionRescueInterface {
		PositionRescueData getPositionRescue();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the host doesn't implement PositionRescueInterface, so a
		// wrong host fails at attach time.
		positionRescueInterface = (PositionRescueInterface) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localActivityManager = new LocalActivityManager(getActivity(), true);
		// dispatchCreate must run before startActivity in onCreateView; with singleMode true, only
		// one embedded activity is resumed at a time.
		localActivityManager.dispatchCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mapWindow = localActivityManager.startActivity(TAG,
				new Intent(getActivity(), PositionRescueGoogleMapActivity.class))
				.getDecorView();
		// The activity started under TAG is looked up to get its instance. It receives the
		// interface here, before onResume calls refreshMap on it.
		mapActivity = (PositionRescueGoogleMapActivity) localActivityManager.getActivity(TAG);
		mapActivity.setPositionRescueInterface(positionRescueInterface);
		return mapWindow;
	}

	@Override
	public void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
		mapActivity.refreshMap();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passes whether the host is finishing, so the embedded activity's pause follows the
		// host's.
		localActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
