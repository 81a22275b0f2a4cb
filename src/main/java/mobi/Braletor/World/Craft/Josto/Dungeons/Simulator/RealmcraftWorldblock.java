package mobi.Braletor.World.Craft.Josto.Dungeons.Simulator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.LocaleHelper;
import app.ads.UnityAdRunnable;
import app.ads.MiscUtils;

import com.google.android.gms.internal.ads.md0;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmcraftWorldblock extends BaseActivity {

    public static final String PREFS_NAME = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
    public static final String KEY_STATE = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
    public SharedPreferences prefs;
    public final String adsGameId = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
    public final Boolean testMode = false;
    public final ArrayList<String> blockedCountries = new ArrayList<>();
    public boolean adLoaded = false;

    public static final String[] PERMISSIONS;

    public ProgressBar progress;
    public TextView statusText;
    public final ProgressReceiver progressReceiver = new ProgressReceiver();

    private class ProgressReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String extraName;
            int prg = 0, statusResource = 0;
            if (intent != null) {
                extraName = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                prg = intent.getIntExtra(extraName, 0);
                extraName = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                statusResource = intent.getIntExtra(extraName, 0);
            }
            // -2: error with message, -1: finished, -3: indeterminate progress
            if (prg == NompiazaSlah.progressFailed) {
                extraName = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                Toast.makeText(RealmcraftWorldblock.this, intent.getStringExtra(extraName), Toast.LENGTH_LONG).show();
                finish();
            } else if (prg == -1) {
                launchGame();
            } else {
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                    if (prg == NompiazaSlah.progressIndeterminate) {
                        progress.setIndeterminate(true);
                    } else {
                        progress.setIndeterminate(false);
                        progress.setProgress(prg);
                    }
                }

                statusText.setVisibility(View.VISIBLE);
                if (statusResource != 0) {
                    statusText.setText(statusResource);
                }
            }
        }
    }

    static {
        MiscUtils.xorDecode(new byte[]{}, new byte[]{});
        PERMISSIONS = new String[]{};
    }

    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(MiscUtils.xorDecode(new byte[]{}, new byte[]{}));
        if (tm != null) {
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase();
            }
        }
        String localeCountry;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localeCountry = LocaleHelper.getFirstLocale(context.getResources().getConfiguration().getLocales()).getCountry();
        } else {
            //noinspection deprecation
            localeCountry = context.getResources().getConfiguration().locale.getCountry();
        }
        if (localeCountry.length() == 2) {
            return localeCountry.toLowerCase();
        }
        return MiscUtils.xorDecode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        blockedCountries.add(MiscUtils.xorDecode(new byte[]{}, new byte[]{}));
        if (blockedCountries.contains(getCountryCode(this))) {
            finishAndRemoveTask();
            return;
        }

        setContentView(R.layout.nommiactuy);

        Context gameAppContext = getApplicationContext();
        //UNITY ADS
        UnityAds.initialize(gameAppContext, adsGameId, testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                String TAG = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                String msg = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                Log.e(TAG, msg);
                loadAds();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                String TAG = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                String msg = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                Log.e(TAG, msg);
            }
        });

        IntentFilter filter = new IntentFilter(MiscUtils.xorDecode(new byte[]{}, new byte[]{}));
        registerReceiver(progressReceiver, filter);

        progress = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.textView);
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
            List<String> permissionsNeeded = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (content.SelfPermissionChecker.check(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permission);
                }
            }
            if (!permissionsNeeded.isEmpty()) {
                app.PermissionRequester.requestPermissions(this, permissionsNeeded.toArray(new String[0]), 1);
            } else {
                int[] grantResults = new int[PERMISSIONS.length];
                Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
                onRequestPermissionsResult(1, PERMISSIONS, grantResults);
            }

        } else {
            try {
                checkStorageAndStart();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadAds() {
        UnityAds.load(MiscUtils.xorDecode(new byte[]{}, new byte[]{}), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                adLoaded = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                String TAG = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                String msg = MiscUtils.xorDecode(new byte[]{}, new byte[]{});
                Log.e(TAG, msg + placementId + MiscUtils.xorDecode(new byte[]{}, new byte[]{}) + error + MiscUtils.xorDecode(new byte[]{}, new byte[]{}) + message);
            }
        });
    }

    // the ad shown is used up: load the next one
    public final void onAdShown() {
        adLoaded = false;
        loadAds();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            boolean denied = false;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    break;
                }
            }

            if (denied) {
                Toast.makeText(this, R.string.not_granted, Toast.LENGTH_LONG).show();
                finish();

            } else {
                try {
                    checkStorageAndStart();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException e) {
            // not registered: onCreate closed for a blocked country
        }
    }

    public final void launchGame() {
        prefs.edit().putInt(KEY_STATE, 62).apply();
        Intent intent = new Intent(this, MygameOnplaynombo.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void checkStorageAndStart() throws IOException {
        if (!Environment.getExternalStorageState().equals(MiscUtils.xorDecode(new byte[]{}, new byte[]{}))) {
            Toast.makeText(this, R.string.no_external_storage, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        synchronized (NompiazaSlah.class) {
            if (NompiazaSlah.migrating) {
                progress.setVisibility(View.VISIBLE);
                progress.setIndeterminate(true);
                statusText.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (prefs.getInt(KEY_STATE, 0) == 62) {
            final File obbDir = md0.a(this);
            if (obbDir != null) {
                if (obbDir.isDirectory() &&
                        new File(obbDir, MiscUtils.xorDecode(new byte[]{}, new byte[]{})).isDirectory() &&
                        new File(obbDir, MiscUtils.xorDecode(new byte[]{}, new byte[]{})).isDirectory() &&
                        new File(obbDir, MiscUtils.xorDecode(new byte[]{}, new byte[]{})).isDirectory() &&
                        new File(obbDir, MiscUtils.xorDecode(new byte[]{}, new byte[]{})).isDirectory()) {
                    blockedCountries.add(MiscUtils.xorDecode(new byte[]{}, new byte[]{}));
                    if (blockedCountries.contains(getCountryCode(this))) {
                        launchGame();
                    } else {
                        Handler handler = new Handler();
                        long delay = 169007L;
                        handler.postDelayed(new UnityAdRunnable(this), delay);
                        launchGame();
                    }
                    return;
                }
            }
        }
        progress.setVisibility(View.VISIBLE);
        progress.setIndeterminate(true);
        statusText.setVisibility(View.VISIBLE);

        final Intent intent = new Intent(this, NompiazaSlah.class);
        startService(intent);
    }

}
