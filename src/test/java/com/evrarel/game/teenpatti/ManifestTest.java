/*
 * Checks under Robolectric that the app's manifest declares the C2D_MESSAGE permission in its own
 * package with signature protection, and that the app itself is granted that permission.
 */
package com.evrarel.game.teenpatti;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest
{
    @Test
    public void theAppDeclaresAndUsesItsSignaturePermission() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        // getPermissionInfo throws NameNotFoundException when the permission is not declared, so a
        // missing declaration fails the test here before any assertion runs.
        PermissionInfo info = packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals("com.evrarel.game.teenpatti", info.packageName);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        // A declared permission is granted only if the package also requests it, so this catches a
        // declaration that has no matching uses-permission entry.
        assertEquals(PackageManager.PERMISSION_GRANTED,
                packageManager.checkPermission(Manifest.permission.C2D_MESSAGE, context.getPackageName()));
    }
}
