/*
 * Reports storage sizes in bytes for the internal data partition and the external storage root,
 * and builds absolute paths under the app's cache, files or shared external directories. The
 * public path methods choose one of the MemoryType codes from the cache flag, the internal-only
 * flag and whether external storage is mounted, then delegate to the private newFile. newFile
 * resolves the base directory, creates any missing directories and appends the optional
 * subdirectory and file name. Every method is static and keeps no state.
 */
package com.evrarel.plugin.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileUtil
{

    /**
     * 检测外部储存的可读性
     * 
     * @return true:可读;false:不可读
     */
    public static boolean externalMemoryAvailable()
    {
        // Only the exact mounted state counts, so storage mounted read-only returns false and the
        // external size and path methods fall back.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 测试内部存储可用大小
     * 
     * @return byte
     */
    public static long getAvailableInternalMemorySize()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The size is block size times block count. For example, 4096-byte blocks with 1000
        // available give 4096000 bytes. Both values are held as long, so the product is computed
        // in long.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 测试内部存储总大小
     * 
     * @return byte
     */
    public static long getTotalInternalMemorySize()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Uses the full block count, including blocks not available to the app, so this is at
        // least the value getAvailableInternalMemorySize returns.
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 测试外部存储的可用大小
     * 
     * @return byte
     */
    public static long getAvailableExternalMemorySize()
    {
        // -1 is returned when external storage is not mounted, so callers must check for it before
        // treating the result as a size.
        long size = -1L;
        if (externalMemoryAvailable())
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            size = availableBlocks * blockSize;
        }
        return size;
    }

    /**
     * 测试外部存储的总大小
     * 
     * @return byte
     */
    public static long getTotalExternalMemorySize()
    {
        long size = -1L;
        if (externalMemoryAvailable())
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            // As in the internal total, getBlockCount counts every block, not just the free ones.
            long totalBlocks = stat.getBlockCount();
            size = totalBlocks * blockSize;
        }
        return size;
    }

    /** 存储位置定义类 */
    public class MemoryType
    {
        /** 内部缓存目录 */
        public static final int INTERNAL_CACHE = 0x01;
        /** 永久目录 */
        public static final int INTERNAL_FILES = 0x02;
        /** 外部缓存目录 */
        public static final int EXTERNAL_CACHE = 0x03;
        /** 扩展永久目录 */
        public static final int EXTERNAL_FILES = 0x04;
        /** 扩展根目录 */
        public static final int SDCARD_ROOT = 0x05;
    }

    /**
     * 获取私有目录的路径
     * 
     * @param context
     *            the Context.
     * @param memoryType
     *            目录 int memoryType 1 内部缓存目录 2内部永久目录 3外部缓存目录 4外部永久目录 5 外部可见目录
     * @param subDirName
     *            目录当中的子目录
     * @param fileName
     *            目录当中的文件名
     * @return 存储位置路径
     */
    private static String newFile(Context context, String subDirName, String fileName, int memoryType)
    {
        // A code outside 1 to 5, or an external code while storage is not mounted, leaves
        // memoryPath null, and the method then returns null without touching the disk.
        String memoryPath = null;
        File file = null;
        if (memoryType == MemoryType.INTERNAL_CACHE)
            memoryPath = context.getCacheDir().getAbsolutePath();
        else if (memoryType == MemoryType.INTERNAL_FILES)
            memoryPath = context.getFilesDir().getAbsolutePath();
        else if (externalMemoryAvailable()
                &&  memoryType == MemoryType.EXTERNAL_CACHE)
            memoryPath = context.getExternalCacheDir().getAbsolutePath();
        else if (externalMemoryAvailable()
                &&  memoryType == MemoryType.EXTERNAL_FILES)
            memoryPath = context.getExternalFilesDir(null).getAbsolutePath();
        else if (externalMemoryAvailable()
                && memoryType == MemoryType.SDCARD_ROOT)
            memoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A blank base path is handled like a missing one, so no directories are created and null
        // is returned.
        if (memoryPath != null
                && !memoryPath.trim().equals(""))
        {
            file = new File(memoryPath);
            if (!file.exists())
            {
                file.mkdirs();
            }
            // A null or blank subDirName or fileName is skipped, so passing both yields the base
            // directory itself. The subdirectory is created, but the file is only named, never
            // created. Example: subDir "img" and fileName "a.png" under the cache directory give
            // cacheDir/img/a.png, with cacheDir/img existing afterwards.
            if (subDirName != null
                    && !subDirName.trim().equals(""))
            {
                file = new File(file.getAbsolutePath()
                        + "/" + subDirName);
                if (!file.exists())
                {
                    file.mkdirs();
                }
            }
            if (fileName != null
                    && !fileName.trim().equals(""))
            {
                file = new File(file.getAbsolutePath()
                        + "/" + fileName);
            }
        }
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * 获取私有文件的路径
     * 
     * @param context
     *            the Context.
     * @param subDir
     *            目录当中的子目录
     * @param fileName
     *            目录当中的文件名
     * @param isCache
     *            是否为缓存文件
     * @param onlyInternal
     *            是否只使用内部存储
     * @return 存储位置路径
     */
    public static String getPrivateFilePath(Context context, String subDir,
            String fileName, boolean isCache, boolean onlyInternal)
    {
        // External storage is used only when it is mounted and onlyInternal is false; otherwise
        // the internal directory is used. Example: isCache true, onlyInternal false and a mounted
        // card select EXTERNAL_CACHE.
        String memoryPath = null;
        if (isCache)
        {
            if (externalMemoryAvailable()
                    && onlyInternal == false)
                memoryPath = newFile(context, subDir, fileName, MemoryType.EXTERNAL_CACHE);
            else
                memoryPath = newFile(context, subDir, fileName, MemoryType.INTERNAL_CACHE);
        }
        else
        {
            if (externalMemoryAvailable()
                    && onlyInternal == false)
                memoryPath = newFile(context, subDir, fileName, MemoryType.EXTERNAL_FILES);
            else
                memoryPath = newFile(context, subDir, fileName, MemoryType.INTERNAL_FILES);
        }
        return memoryPath;
    }

    /**
     * 获取私有目录的路径
     * 
     * @param context
     *            the Context.
     * @param subDir
     *            目录当中的子目录
     * @param isCache
     *            是否为缓存目录
     * @param onlyInternal
     *            是否只使用内部存储
     * @return 存储位置路径
     */
    public static String getPrivateDirPath(Context context, String subDir,
            boolean isCache, boolean onlyInternal)
    {
        // Same selection as getPrivateFilePath but with a null file name, so the result is the
        // directory path, which has been created, or null when no base directory was resolved.
        String memoryPath = null;
        if (isCache)
        {
            if (externalMemoryAvailable()
                    && onlyInternal == false)
                memoryPath = newFile(context, subDir, null, MemoryType.EXTERNAL_CACHE);
            else
                memoryPath = newFile(context, subDir, null, MemoryType.INTERNAL_CACHE);
        }
        else
        {
            if (externalMemoryAvailable()
                    && onlyInternal == false)
                memoryPath = newFile(context, subDir, null, MemoryType.EXTERNAL_FILES);
            else
                memoryPath = newFile(context, subDir, null, MemoryType.INTERNAL_FILES);
        }
        return memoryPath;
    }
}
