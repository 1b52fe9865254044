package com.dalnezo.sdk.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dalnezo.core.AdSdkController;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.PrefsManager;
import com.dalnezo.common.utils.ResUtils;
import com.dalnezo.sdk.ad.NativeAdRequest;
import com.dalnezo.sdk.ad.listener.NativeAdListener;
import com.dalnezo.sdk.api.InitCallback;
import com.dalnezo.sdk.api.LoginCallback;
import com.dalnezo.sdk.api.LoginResult;
import com.dalnezo.sdk.api.ProtocolCallback;
import com.dalnezo.sdk.config.GameConfig;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the ad request used for the splash ad and the class name of the activity
 * opened once the splash is done.
 */
public abstract class BaseSplashActivity extends Activity {

	private static final String TAG = "a";
	private ImageView ageImage;
	private TextView copyrightView;
	private TextView srCopyrightView;

	/**
	 * Set once the splash ad shows; a resume after that (the user left and came back) leaves the
	 * splash.
	 */
	private boolean adShown = false;

	/**
	 * Holds this same instance so anonymous callbacks can reach it; it is nulled just before
	 * System.exit on a fatal login error or when the user quits.
	 */
	private Activity activity = null;
	/**
	 * Built with no looper argument, so it posts to the looper of the thread that constructs the
	 * activity.
	 */
	private MainHandler handler = new MainHandler();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back and Home presses, so these keys cannot leave the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On API 28 and up, the short-edge cutout mode is set before super.onCreate so the layout
		// may extend into a display cutout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			final WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.layoutInDisplayCutoutMode =
				WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(attributes);
		}
		super.onCreate(savedInstanceState);
		this.activity = this;
		int layout;
		// An orientation of 0 picks the landscape layout; any other value picks portrait.
		if (GameConfig.getOrientation() == 0) {
			layout = R.layout.activity_splash_logo_landscape;
		} else {
			layout = R.layout.activity_splash_logo_portrait;
		}
		setContentView(layout);
		try {
			ageImage = findViewById(R.id.img_age);
			copyrightView = findViewById(R.id.text_copyright);
			// The age image is shown only when a positive age is configured.
			if (ageImage != null && GameConfig.getAge() > 0) {
				ageImage.setImageResource(ResUtils.getDrawableRes(GameConfig.getAge()));
				ageImage.setVisibility(View.VISIBLE);
			}
			String copyright = "";
			if (GameConfig.getOrientation() == 0) {
				if (copyrightView != null && !TextUtils.isEmpty(GameConfig.getCopyright())
					&& !TextUtils.isEmpty(GameConfig.getSrCopyright())) {
					copyright = GameConfig.getCopyright() + "   " + GameConfig.getSrCopyright();
				}
				copyrightView.setText(copyright);
			} else {
				srCopyrightView = findViewById(R.id.text_copyright_sr);
				copyrightView.setText(GameConfig.getCopyright());
				srCopyrightView.setText(GameConfig.getSrCopyright());
			}

		} catch (Exception ex) {
			// Lookup or text errors are only printed, so checkAgreement still runs.
			ex.printStackTrace();
		}
		checkAgreement();
	}

	private void checkAgreement() {
		// The flag defaults to false, so a first launch shows the protocol; agreeing runs the same
		// init-then-login path as an already-agreed launch, and rejecting finishes the activity.
		boolean isAgreeProtocol = PrefsManager.getInstance()
			.getBoolean("is_agree_protocol", false);
		if (!isAgreeProtocol) {
			AdSdkController.getInstance().showProtocol(this, new ProtocolCallback() {
				@Override
				public void onAgree() {
					initChannelAdSdk();
					login();
				}

				@Override
				public void onReject() {
					activity.finish();
				}
			});

		} else {
			initChannelAdSdk();
			login();
		}
	}

	private void login() {
		AdSdkController.getInstance().login(this, 2, new LoginCallback() {

			@Override
			public void onSuccess(LoginResult loginResult) {
				Logger.info(TAG, "login onSuccess");
				handler.sendEmptyMessageDelayed(3000, 200);
			}

			@Override
			public void onFailed(int errorCode, String message) {
				Logger.info(TAG, "login onFailed" + " errorCode=" + errorCode + ", message=" + message);
				// -12 ends the process at once; every code other than -12 and -102 proceeds as on
				// success.
				if (errorCode == -12) {
					activity.finish();
					activity = null;
					System.exit(0);
				} else if (errorCode == -102) {
					// network problem: ask the user to retry or quit
					handler.sendEmptyMessageDelayed(1020, 200);
				} else {
					handler.sendEmptyMessageDelayed(3000, 200);
				}
			}
		});
	}

	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1024) {
			allPermissionsGranted(grantResults);
		}
		// Whatever the request code, the next activity is opened 2.5 s later.
		handler.sendEmptyMessageDelayed(2000, 2500);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming after the splash ad has shown goes straight to the next activity.
		if (adShown) {
			startNextActivity();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void checkPermissions() {
		List<String> permissionSet = new ArrayList<>();
		if (checkSelfPermission("android.permission.READ_PHONE_STATE")
			!= PackageManager.PERMISSION_GRANTED) {
			permissionSet.add("android.permission.READ_PHONE_STATE");
		}
		if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
			!= PackageManager.PERMISSION_GRANTED) {
			permissionSet.add("android.permission.WRITE_EXTERNAL_STORAGE");
		}
		// missing permissions are not requested; the ad is loaded either way
		loadSplashAd();
	}

	/**
	 * Returns false at the first denied entry; an empty array yields true.
	 */
	private boolean allPermissionsGranted(final int[] grantResults) {
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	private void loadSplashAd() {
		Logger.info(TAG, "loadNativeAd");
		NativeAdRequest nativeAdRequest = getAdSlot();
		AdSdkController.getInstance().loadNativeAd(activity, nativeAdRequest, new NativeAdListener() {
			@Override
			public void onShow() {
				Logger.info(TAG, "onShow");
				// Once set, the next onResume skips straight to the next activity.
				adShown = true;
			}

			@Override
			public void onClicked() {
				Logger.info(TAG, "onClicked");
			}

			@Override
			public void onClosed() {
				Logger.info(TAG, "onClosed");
				// Stores the close time before moving on 100 ms later.
				PrefsManager.getInstance()
					.putLong("splash_close_time_millis", System.currentTimeMillis());
				handler.sendEmptyMessageDelayed(2000, 100);
			}

			@Override
			public void onError(int errCode, String errMsg) {
				Logger.error(TAG, "errCode=" + errCode + ", errMsg=" + errMsg);
				// The native ad is closed first, then start-up continues exactly as after a normal
				// close.
				AdSdkController.getInstance().closeNativeAd(activity);
				handler.sendEmptyMessageDelayed(2000, 100);
			}
		});

	}

	public abstract NativeAdRequest getAdSlot();

	private void initChannelAdSdk() {
		AdSdkController.getInstance().init(getApplicationContext(), new InitCallback() {
			@Override
			public void onSuccess() {
				Logger.info(TAG, "InitChannelAdSdk success");
			}

			@Override
			public void onFailed(int errCode) {
				Logger.error(TAG, "InitChannelAdSdk failed errCode" + errCode);
			}
		});
	}

	private void startNextActivity() {

		try {
			String className = getNextActivityName();
			// The class is resolved by name at run time; if it cannot be found the error is only
			// printed and the splash stays open.
			activity.startActivity(new Intent(activity, Class.forName(className)));
			// Finishing after the start removes the splash from the back stack.
			activity.finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public abstract String getNextActivityName();

	// 3000: check permissions / load ad, 2000: go to next activity, 1020: login failed dialog
	private class MainHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 3000) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkPermissions();
				} else {
					loadSplashAd();
				}
			} else if (msg.what == 2000) {
				startNextActivity();
			} else if (msg.what == 1020) {
				// The dialog cannot be cancelled, so the user must choose between retrying login
				// and quitting, which ends the process.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("登录失败，请检查网络连接是否正常！");
						builder.setTitle("提示");
						builder.setCancelable(false);
						builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								login();
							}
						});
						builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								activity.finish();
								activity = null;
								System.exit(0);
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				});

			} else {
				sendEmptyMessageDelayed(1000, 200);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Clearing all pending messages stops delayed 2000 or 3000 messages from firing after
			// the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
	}
}
