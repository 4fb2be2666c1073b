/*
 * Runs every public FileUtil method once against a Robolectric-faked device and prints the results
 * for a reader to inspect; nothing is asserted. System properties choose the sub-folder, the file
 * name, the mount state and the block counts for internal and external storage. The shadow state
 * must be set before the first FileUtil call, because the sizes and path choices read the mount
 * state and the registered StatFs stats. The output shows the package, the permission's protection
 * level, the storage sizes, and the file and folder paths for each mix of cache or files and
 * internal-only.
 */
package com.evrarel.plugin.utils;

import android.content.Context;
import android.content.pm.PermissionInfo;
import android.os.Environment;

import com.evrarel.game.teenpatti.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * Runs each FileUtil method as the app, with Robolectric standing in for the device:
 * mvn -q test -Dtest=FileUtilExample -DsubDir=logs -DfileName=a.txt -Dmounted=true
 *     -DinternalBlocks=1000000,250000 -DexternalBlocks=2000000,500000
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilExample
{
    /**
     * Parses a "total,available" pair of block counts. For example, "1000000,250000" registers
     * 1000000 total blocks and 250000 available blocks. A value without a comma throws
     * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
     */
    private static void register(File path, String blocks)
    {
        String[] totalAndAvailable = blocks.split(",");
        int available = Integer.parseInt(totalAndAvailable[1].trim());
        // The same count is passed as both free and available blocks, so either reading of free
        // space gives the same result.
        ShadowStatFs.registerStats(path, Integer.parseInt(totalAndAvailable[0].trim()), available, available);
    }

    @Test
    public void run() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        String subDir = System.getProperty("subDir", "logs");
        String fileName = System.getProperty("fileName", "a.txt");
        // Any value other than "true" (case is ignored) counts as unmounted, which should give -1
        // for the external sizes and internal paths.
        ShadowEnvironment.setExternalStorageState(Boolean.parseBoolean(System.getProperty("mounted", "true"))
                ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED);
        // Stats are registered before any size call; without them the sizes come from whatever the
        // shadow returns for an unregistered path.
        register(Environment.getDataDirectory(), System.getProperty("internalBlocks", "1000000,250000"));
        register(Environment.getExternalStorageDirectory(), System.getProperty("externalBlocks", "2000000,500000"));

        System.out.println("package: " + context.getPackageName());
        PermissionInfo permission = context.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        System.out.println(permission.name + " protection: " + PermissionInfo.protectionToString(permission.getProtection()));
        System.out.println("external storage available: " + FileUtil.externalMemoryAvailable());
        System.out.println("internal bytes: total " + FileUtil.getTotalInternalMemorySize()
                + ", available " + FileUtil.getAvailableInternalMemorySize());
        System.out.println("external bytes: total " + FileUtil.getTotalExternalMemorySize()
                + ", available " + FileUtil.getAvailableExternalMemorySize());
        // Four combinations run, cache before files, each first allowing external storage and then
        // forcing internal.
        for (boolean isCache : new boolean[] { true, false })
        {
            for (boolean onlyInternal : new boolean[] { false, true })
            {
                String where = (isCache ? "cache" : "files") + (onlyInternal ? ", only internal" : "");
                // This call creates the sub-folder on disk but not the file, as FileUtilTest
                // expects, so later iterations find existing folders.
                System.out.println("file (" + where + "): "
                        + FileUtil.getPrivateFilePath(context, subDir, fileName, isCache, onlyInternal));
                System.out.println("folder (" + where + "): "
                        + FileUtil.getPrivateDirPath(context, subDir, isCache, onlyInternal));
            }
        }
    }
}
