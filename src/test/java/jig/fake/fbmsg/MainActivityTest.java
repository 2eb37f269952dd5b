/*
 * Robolectric tests of the launcher screen. They check which permissions it asks for on start, how
 * it handles the permission results, and that its start button opens FBMActivity.
 */
package jig.fake.fbmsg;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Just the storage write permission, passed as the permissions argument of results.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startRequestsOnlyPermissionsNotYetGranted() {
        // Camera and internet are granted beforehand, so the request must list only the three
        // remaining permissions, in this order, under request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.INTERNET);
        ShadowActivity.PermissionsRequest request = shadowOf(Robolectric.setupActivity(MainActivity.class))
                .getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE},
                request.requestedPermissions);
    }

    @Test
    public void emptyResultsAndOtherDenialsAreIgnoredAndStorageDenialClosesTheScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // An empty results array, as Android delivers when a request is interrupted, must be
        // ignored.
        activity.onRequestPermissionsResult(1, STORAGE, new int[0]);
        // Denial of a permission other than storage write is also ignored: no toast, and the
        // activity stays open.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Storage write is denied in the second slot while the first is granted, yet the screen
        // still toasts and finishes, so each result is matched to its permission by index.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, STORAGE[0]},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startButtonOpensTheEditor() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The started intent's component must name FBMActivity.
        activity.findViewById(R.id.ib_start).performClick();
        assertEquals(FBMActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
