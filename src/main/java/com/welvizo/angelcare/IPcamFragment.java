/*
 * Plays a live camera stream in a VideoView after starting a native RTSP proxy through
 * IPcamController. onAttach keeps the host activity as a MainPageInterface, and onCreateView then
 * calls init. init uses that listener to copy two ini files into private storage, hands the files
 * directory to the controller, starts the proxy with the fixed account and points the VideoView at
 * an RTSP address with a media controller. Playback begins only after the player reports it is
 * prepared. The other lifecycle methods just log, apart from onStart, which sets the header title.
 */
package com.welvizo.angelcare;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import au.guider.angelcare.R;

import com.welvizo.angelcare.util.IPcamController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IPcamFragment extends Fragment implements
		FooterBarFragment.OnFooterPageChangeListener {
	public static final String TAG = "IPcamFragment";
	private VideoView IPCamVedioView;
	private MediaController controll;
	private Handler handler;
	private MainPageInterface listener = null;
	private IPcamController iPcamController = new IPcamController();
	/**
	 * Account passed to startRTSPProxy in init.
	 */
	private final String USER_NAME = "DemoCam|camuser@mail.example";
	private final String PASSWORD = "PASSWORD_PLACEHOLDER";

	public IPcamFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ip_cam, container, false);
		// Handles no messages.
		handler = new Handler() {

			@Override
			public void handleMessage(android.os.Message msg) {

			}

		};
		IPCamVedioView = (VideoView) v.findViewById(R.id.IPCamVedioView);

		setAction();
		init();
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		MyApplication.log(TAG, "onAttach");

		try {
			// init uses this listener for the files directory and the ini streams, so the host
			// activity must implement MainPageInterface.
			this.listener = (MainPageInterface) activity;
		} catch (ClassCastException e) {
			MyApplication.log(
					this.getClass().getName(),
					"class[" + activity.toString()
							+ "]must implements MainPageInterface");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.log(TAG, "onCreate");

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MyApplication.log(TAG, "onActivityCreated");

	}

	@Override
	public void onStart() {
		super.onStart();
		if (listener != null) {
			listener.setHeaderTitle("IPcam");
		}
		MyApplication.log(TAG, "onStart");

	}

	@Override
	public void onResume() {
		super.onResume();
		MyApplication.log(TAG, "onResume");

	}

	@Override
	public void onPause() {
		super.onPause();
		MyApplication.log(TAG, "onPause");

	}

	@Override
	public void onStop() {
		super.onStop();
		MyApplication.log(TAG, "onStop");

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MyApplication.log(TAG, "onDestroyView");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.log(TAG, "onDestroy");

	}

	@Override
	public void onDetach() {
		super.onDetach();
		MyApplication.log(TAG, "onDetach");

	}

	private void setAction() {

	}

	public void init() {

		try {
			// A failed copy is only printed, and init still goes on to start the proxy.
			changeExecutionPath();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ContextWrapper cw = listener.getContextWrapper();
		File path = cw.getFilesDir();
		String pathString = path.getPath();

		iPcamController.switchExecutionPath(pathString);
		// The returned port is only logged; the stream address below does not use it.
		int port = iPcamController.startRTSPProxy(USER_NAME, PASSWORD);
		MyApplication.logE("port", "[" + port + "]");

		controll = new MediaController(getActivity());
		controll.setMediaPlayer(IPCamVedioView);// 設置多媒體控制接口

		IPCamVedioView.setVideoURI(Uri.parse("rtsp://203.0.113.10/master.sdp"));
		IPCamVedioView.setMediaController(controll);// 連結多媒體控制接口
		IPCamVedioView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) // 重載onPrepare方法
			{
				// start runs later from the view's queue, after this callback returns; any
				// exception there is logged and playback stays stopped.
				IPCamVedioView.post(new Runnable() {
					public void run() {
						try {
							IPCamVedioView.start();
						} catch (Exception e) {
							e.printStackTrace();
							MyApplication.logE("IPcam thread", e.toString());
						}

					}
				});
			}
		});

		IPCamVedioView.requestFocus();

	}

	/**
	 * Both files are copied before init switches the controller to the files directory.
	 */
	private void changeExecutionPath() throws IOException {

		setIniFileIntoContextPrivatePath("vcmc.ini");
		setIniFileIntoContextPrivatePath("RtspProxyConfig.ini");

	}

	private void setIniFileIntoContextPrivatePath(String fileName)
			throws IOException {
		InputStream inputStream = listener.getFile(fileName);
		// available() sizes the buffer and a single read fills it, so the whole stream is expected
		// to arrive in one read; the bytes pass through a String in the default charset before
		// being written.
		int size = inputStream.available();

		byte[] buffer = new byte[size];
		inputStream.read(buffer);
		inputStream.close();
		String iniText = new String(buffer);

		try {
			FileOutputStream fileOutputStream = listener.getOutPut(fileName,
					Context.MODE_PRIVATE);
			fileOutputStream.write(iniText.getBytes());
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFooterBarChangePage() {

	}

	public native int StartRTSPProxy(String user, String password);

}
