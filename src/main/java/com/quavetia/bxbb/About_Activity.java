/*
 * Shows an about screen with three buttons: two open portal pages in an external viewer, and the
 * third checks for a newer release. The version check downloads a remote file on a worker thread
 * through GetVersionInfo. It then returns to the UI thread to compare the result with a hard-coded
 * current version. On a mismatch it stores the remote value in newversion and shows the managed
 * dialog, whose message reads that field. Every button first calls isConnectInternet and shows a
 * network-error toast when it returns false.
 */
package com.quavetia.bxbb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class About_Activity extends Activity {

    private static final int DIALOG_YES_NO_MESSAGE = 1;

    Button button1 = null;
    Button btn1 = null;
    Button btn2 = null;
    String newversion = null;

    /**
     * Builds the managed update dialog the first time showDialog asks for it, so newversion must
     * already be set before showDialog is called. Managed dialogs are created once and then
     * reused, so the message keeps the version that was set at first creation. Any other id yields
     * null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DIALOG_YES_NO_MESSAGE:
            return new AlertDialog.Builder(About_Activity.this)
                    .setIcon(R.drawable.alert_dialog_icon).setTitle("提示")
                    .setMessage("发现新版本V" + newversion + ",更新吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            @SuppressWarnings("deprecation")
                            Uri uri = Uri.parse("http://wap.portal.example/android/bxbb.apk");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            new Thread(new Runnable() {
                                public void run() {
                                    GetVersionInfo();
                                }
                            }).start();

                        }

                    }).create();

        }
        return null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the framework throws once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.about);

        Button button1 = (Button) findViewById(R.id.button1);
        Button btn1 = (Button) findViewById(R.id.btn1);
        Button btn2 = (Button) findViewById(R.id.btn2);

        btn1.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                if (!isConnectInternet()) {
                    Toast.makeText(About_Activity.this, "网络故障,请检查您的网络环境", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = Uri.parse("http://wap.portal.example/portal20/index.jsp?visitorSource=android");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }

            }
        });

        btn2.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                if (!isConnectInternet()) {
                    Toast.makeText(About_Activity.this, "网络故障,请检查您的网络环境", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = Uri.parse("http://wap.portal.example/portal20/wap20/gwpd.jsp");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }

            }
        });

        button1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!isConnectInternet()) {
                    Toast.makeText(About_Activity.this, "网络故障,请检查您的网络环境", Toast.LENGTH_SHORT).show();
                } else {
                    // Network I/O is kept off the main thread. Toasts and dialogs must run on the
                    // UI thread, so the result is handed back through runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {
                            final String version = GetVersionInfo();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The download can finish after the user has left the screen.
                                    // Showing a dialog on a destroyed activity would fail, so the
                                    // result is dropped in that case.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    String currentver = "1.0.5";
                                    // A null result means the download threw, because
                                    // GetVersionInfo catches the exception and returns null.
                                    if (version == null) {
                                        Toast.makeText(About_Activity.this, "网络故障,请检查您的网络环境", Toast.LENGTH_SHORT).show();
                                    } else if (!currentver.equals(version)) {
                                        newversion = version;
                                        About_Activity.this.showDialog(DIALOG_YES_NO_MESSAGE);
                                    } else {
                                        Toast.makeText(About_Activity.this, "您使用的已是最新版本，无需更新", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            });
                        }
                    }).start();
                }

            }
        });

    }

    /**
     * Reads the response one byte at a time into a growable buffer that starts at capacity 50,
     * then decodes the bytes as UTF-8. Any exception, such as an unreachable host, is printed and
     * gives a null result. The call blocks, so callers must run it off the main thread.
     */
    public String GetVersionInfo() {
        String version1 = null;
        try {
            URL url = new URL("http://wap.portal.example/android/CheckVesion_bxbb.xml");
            URLConnection urlConnection = url.openConnection();
            InputStream is = urlConnection.getInputStream();
            ByteArrayBuffer baf = new ByteArrayBuffer(50);

            int current = 0;
            while ((current = is.read()) != -1) {
                baf.append(current);
            }
            is.close();
            version1 = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
            return version1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version1;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which is why the null check
     * guards the isAvailable call. A true result does not prove the remote host answers;
     * GetVersionInfo's null return reports that separately.
     */
    public boolean isConnectInternet() {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null) { // 注意，这个判断一定要的啊，不然会报错。
            return networkInfo.isAvailable();
        }
        return false;
    }

}
