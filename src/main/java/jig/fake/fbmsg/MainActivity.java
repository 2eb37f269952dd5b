/*
 * Shows the start screen and, on Android 6.0 and later, requests at each creation whichever
 * storage, camera and network permissions are not yet held. If any storage permission is refused,
 * the screen closes with a toast. The start button opens FBMActivity and then shows an
 * interstitial ad if one has loaded. The ad is rebuilt and reloaded on every resume.
 */
package jig.fake.fbmsg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    /**
     * Replaced on every onResume, so the click handler always uses the most recently requested ad.
     */
    private com.google.android.gms.ads.InterstitialAd iad;

    @Override
    protected void onResume() {
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);

        super.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ImageButton ib_start = findViewById(R.id.ib_start);

        // Runtime permission requests exist only from API 23. Below that, the platform grants
        // manifest permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }


        ib_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent fbobj = new Intent(MainActivity.this, FBMActivity.class);
                startActivity(fbobj);
                // The ad is shown only if loaded, after the editor has been started.
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A null or empty result array is ignored, leaving the activity open.
        if ((grantResults == null) || (grantResults.length <= 0)) {

        } else {
            switch (requestCode) {
                case 1: {
                    // Each storage permission in the request is checked, wherever it stands; a
                    // denial of any other permission, such as the camera, does not close the app.
                    boolean storageGranted = true;
                    // Example: permissions WRITE, READ, CAMERA with results granted, denied,
                    // denied make storageGranted false through READ, so the activity closes. If
                    // only CAMERA is denied, it stays open.
                    for (int i = 0; i < permissions.length; i++) {
                        if ((Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]))
                                && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            storageGranted = false;
                        }
                    }
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && storageGranted) {

                    } else {

                        // Permission Denied
                        Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT)
                                .show();
                        // The activity is closed when a storage permission is denied, because the
                        // app cannot save screenshots without it.
                        finish();
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Collects each listed permission that is not yet granted and requests them together under
     * code 1. It returns true only when none is missing; onCreate does not use the return value.
     */
    private boolean checkAndRequestPermissions() {
        int readStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int internetPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET);

        int networkStatePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_NETWORK_STATE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (internetPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }
        if (networkStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        // requestPermissions is asynchronous. The answer arrives later in
        // onRequestPermissionsResult, and false here only means a request was sent.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }

        return true;
    }
}
