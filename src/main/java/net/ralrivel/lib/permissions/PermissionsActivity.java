/*
 * Runs a permission request as an activity of its own, so any activity can get the outcome through
 * onActivityResult. startActivityForResult packs the caller's extras and the permission list into
 * the intent. onCreate asks only for the permissions not yet granted. answer is reached either at
 * once or from onRequestPermissionsResult; it copies the intent's extras back without the list and
 * finishes.
 */
package net.ralrivel.lib.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions it is handed, then answers the caller's onActivityResult under the
 * caller's request code: RESULT_OK when all are granted, RESULT_CANCELED when any is denied,
 * with the extras Bundle the caller gave.
 */
public class PermissionsActivity extends Activity {
    /**
     * Key of the permission array; answer removes it, so the caller gets back only its own extras.
     */
    private static final String EXTRA_PERMISSIONS = "net.ralrivel.lib.permissions.PERMISSIONS";

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        startActivityForResult(activity, requestCode, null, permissions);
    }

    public static void startActivityForResult(Activity activity, int requestCode, Bundle extras, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity, after a configuration change for example, already has its request
        // under way, so it does not ask again; the result still arrives in
        // onRequestPermissionsResult.
        if (savedInstanceState != null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, or the list is empty, no dialog is shown and the
        // answer is RESULT_OK at once.
        if (missing.isEmpty()) {
            answer(RESULT_OK);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                answer(RESULT_CANCELED);
                return;
            }
        }
        // An empty grantResults, as when the request is interrupted, counts as a denial.
        answer(grantResults.length > 0 ? RESULT_OK : RESULT_CANCELED);
    }

    private void answer(int resultCode) {
        Intent data = new Intent();
        data.putExtras(getIntent());
        data.removeExtra(EXTRA_PERMISSIONS);
        setResult(resultCode, data);
        finish();
    }
}
