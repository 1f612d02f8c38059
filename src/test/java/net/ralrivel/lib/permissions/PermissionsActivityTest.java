/*
 * Checks PermissionsActivity's round trip. A caller starts it for a result with a request code, an
 * extras Bundle and the permissions to ask for. It asks the system only for the ones not yet
 * granted, then finishes with RESULT_OK or RESULT_CANCELED and returns the caller's extras in the
 * result Intent. Robolectric plays both sides. ask captures the Intent the caller started, each
 * test builds the activity from it, permissions are granted through the application shadow, and
 * the system's answer is delivered by calling onRequestPermissionsResult directly.
 */
package net.ralrivel.lib.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    /**
     * Starts from a freshly set-up plain Activity so the started Intent can be read back from its
     * shadow. The scanType extra is a marker that must return unchanged in the result.
     */
    private ShadowActivity.IntentForResult ask(String... permissions) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("scanType", 0x1005);
        PermissionsActivity.startActivityForResult(caller, 0x1000, extras, permissions);
        // Returns the started Intent with its request code, not an activity. Each test builds
        // PermissionsActivity from that Intent itself.
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    @Test
    public void alreadyGrantedPermissionsAnswerOkWithTheCallersBundle() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult request = ask(Manifest.permission.CAMERA);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup().get();

        assertEquals(0x1000, request.requestCode);
        // Every permission was already granted, so nothing was asked and there is no last
        // requested permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0x1005, shadowOf(activity).getResultIntent().getIntExtra("scanType", 0));
    }

    @Test
    public void aDeniedPermissionAnswersCanceled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.IntentForResult request = ask(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // RECORD_AUDIO was granted beforehand, so only CAMERA is in the request.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The answer is delivered by hand, reusing the recorded request code and permissions so
        // they match what the activity asked for.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        // One denied permission is enough for RESULT_CANCELED, yet the caller's extras still come
        // back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0x1005, result.getIntExtra("scanType", 0));
    }

    @Test
    public void permissionsGrantedWhenAskedAnswerOk() {
        // Nothing is granted in advance, so CAMERA is asked for, and granting it is what leads to
        // RESULT_OK.
        ShadowActivity.IntentForResult request = ask(Manifest.permission.CAMERA);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
