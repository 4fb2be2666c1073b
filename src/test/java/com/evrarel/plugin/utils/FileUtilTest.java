/*
 * Pins down FileUtil's behaviour through Robolectric shadows. External storage counts as available
 * only when mounted read-write. Sizes are block counts times the block size, returned as long, and
 * the external sizes are -1 while unmounted. Private paths pick an internal or external folder and
 * a cache or files folder, and they create the folder but not the file. Each test sets the mount
 * state it needs instead of relying on test order.
 */
package com.evrarel.plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private static void mount(boolean mounted)
    {
        ShadowEnvironment.setExternalStorageState(mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED);
    }

    @Test
    public void externalMemoryIsAvailableOnlyWhileMountedReadWrite()
    {
        mount(true);
        assertTrue(FileUtil.externalMemoryAvailable());
        // Read-only media counts as unavailable, even though it is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(FileUtil.externalMemoryAvailable());
    }

    @Test
    public void internalSizesAreBlocksTimesBlockSizePastTheIntRange()
    {
        // 1000000 blocks times 4096 bytes gives 4096000000, which is above Integer.MAX_VALUE
        // (2147483647), so the expected values also imply a 4096-byte block size and require
        // multiplication in long.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
        assertEquals(4096000000L, FileUtil.getTotalInternalMemorySize());
        assertEquals(1024000000L, FileUtil.getAvailableInternalMemorySize());
    }

    @Test
    public void externalSizesAreBytesWhileMounted()
    {
        mount(true);
        // 2000000 times 4096 gives 8192000000, and 500000 times 4096 gives 2048000000.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 500000, 500000);
        assertEquals(8192000000L, FileUtil.getTotalExternalMemorySize());
        assertEquals(2048000000L, FileUtil.getAvailableExternalMemorySize());
    }

    @Test
    public void externalSizesAreMinusOneWhileUnmounted()
    {
        // No stats are registered here; -1 must come from the mount check alone.
        mount(false);
        assertEquals(-1L, FileUtil.getTotalExternalMemorySize());
        assertEquals(-1L, FileUtil.getAvailableExternalMemorySize());
    }

    @Test
    public void privateFilePathCreatesTheSubFolderButNotTheFile()
    {
        mount(true);
        // Mounted, with isCache true and onlyInternal false, the path resolves to the external
        // cache folder.
        File expected = new File(context.getExternalCacheDir(), "logs/a.txt");
        assertEquals(expected.getAbsolutePath(), FileUtil.getPrivateFilePath(context, "logs", "a.txt", true, false));
        assertTrue(expected.getParentFile().isDirectory());
        // Only the parent folder is created; the caller is left to create the file.
        assertFalse(expected.exists());
    }

    @Test
    public void privateFilePathIsInternalUnlessMountedAndNotOnlyInternal()
    {
        // With onlyInternal set, the internal files folder is chosen even while storage is
        // mounted.
        mount(true);
        assertEquals(new File(context.getFilesDir(), "logs/a.txt").getAbsolutePath(),
                FileUtil.getPrivateFilePath(context, "logs", "a.txt", false, true));
        // Unmounted storage falls back to the internal cache folder, even though onlyInternal is
        // false.
        mount(false);
        assertEquals(new File(context.getCacheDir(), "logs/a.txt").getAbsolutePath(),
                FileUtil.getPrivateFilePath(context, "logs", "a.txt", true, false));
    }

    @Test
    public void blankSubDirFallsBackToTheBaseFolder()
    {
        mount(false);
        // A whitespace-only subDir places the file directly in the base folder, with no empty path
        // segment.
        assertEquals(new File(context.getFilesDir(), "a.txt").getAbsolutePath(),
                FileUtil.getPrivateFilePath(context, " ", "a.txt", false, false));
    }

    @Test
    public void privateDirPathCreatesTheSubDirInTheChosenFolder()
    {
        mount(true);
        File expected = new File(context.getExternalFilesDir(null), "logs");
        assertEquals(expected.getAbsolutePath(), FileUtil.getPrivateDirPath(context, "logs", false, false));
        assertTrue(expected.isDirectory());
        // When isCache and onlyInternal are both true, the internal cache folder is chosen while
        // storage is mounted.
        assertEquals(new File(context.getCacheDir(), "logs").getAbsolutePath(),
                FileUtil.getPrivateDirPath(context, "logs", true, true));
    }
}
