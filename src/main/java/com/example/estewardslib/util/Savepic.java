/*
 * Downloads an image from a URL on a background thread and writes it to a timestamped .jpg under
 * the external storage directory, with a wait dialog shown while it runs. savaPic drives the flow:
 * it shows the dialog, fetches the image over HttpURLConnection and streams the body to disk with
 * readAsFile. It then posts a message to handler, which shows a toast with the path kept in
 * toastPath. The fields file, toastPath and handler are shared between the worker thread and the
 * handler.
 */
package com.example.estewardslib.util;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Savepic {

	Activity activity;

	public Savepic(Activity activity) {
		super();
		this.activity = activity;
	}

	private WaitProgressDialog wating_dialog;
	protected final String wating_txt = "请稍等...";

	public void showProgressBar() {
		if (wating_dialog == null) {
			wating_dialog = new WaitProgressDialog(activity);
		}
		wating_dialog.show();
	}

	public void hideProgressBar() {
		if (wating_dialog == null) {
			return;
		}
		wating_dialog.hide();
	}

	/**
	 * Returns at once and does the work on a new thread. Only a 200 response is saved. Other codes
	 * throw into the same catch as I/O errors, which hides the dialog and prints the trace.
	 */
	public void savaPic(final String imagePath) {
		showProgressBar();

		new Thread() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				InputStream inputStream = null;
				try {

					URL url = new URL(imagePath);

					connection = (HttpURLConnection) NBSInstrumentation.openConnection(url
							.openConnection());
					connection.setConnectTimeout(6000);// 设置超时

					// 请求成功后返回200
					if (connection.getResponseCode() == 200) {
						// 通过HttpURLConnection获取文件输入流
						inputStream = connection.getInputStream();

						Boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
						// 有sdcard
						if (isMounted) {
							hideProgressBar();
							file = new File(Environment.getExternalStorageDirectory() + "/MyESteward/ImagePic");
							if (!file.exists()) {
								file.mkdirs();
							}
							// The file is named by the current time in milliseconds, and nothing
							// is written if a file with that name already exists.
							File file2 = new File(file, "" + System.currentTimeMillis() + ".jpg");
							if (!file2.exists()) {
								file2.createNewFile();
								toastPath = file2.getAbsolutePath();
								// 通过流将文件转换成文件
								readAsFile(inputStream, file2);
							}

							Message message = new Message();
							message.what = 0;
							// handler was created without a Looper argument, so this message is
							// handled on the thread that constructed Savepic.
							handler.sendMessage(message);
						} else {// 没有sdcard
							hideProgressBar();
						}
					} else {
						throw new RuntimeException("请求url失败");
					}
				} catch (Exception e) {
					hideProgressBar();
					e.printStackTrace();
				} finally {
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}.start();

	}

	File file;

	// 通过流将文件转换成文件
	public static void readAsFile(InputStream inputStream, File file) throws Exception {

		try {
			FileOutputStream outputStream = new FileOutputStream(file);
			try {
				// 自定义缓冲区,每次读取1K
				byte[] temp = new byte[1024];
				// 每次读取的字节长度
				int i = 0;
				// read may return fewer than 1024 bytes, so only i bytes of temp are written. For
				// example, a 2,500-byte body could arrive as 1024, 1024 and 452 before -1 ends the
				// loop.
				while ((i = inputStream.read(temp)) != -1) {
					outputStream.write(temp, 0, i);
				}
			} finally {
				outputStream.close();
			}
		} finally {
			inputStream.close();
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast toast = Toast.makeText(activity, "图片已保存到:" + toastPath, Toast.LENGTH_LONG);
				toast.show();
				VdsAgent.showToast(toast);
			}

		}
	};

	private String toastPath;

}
