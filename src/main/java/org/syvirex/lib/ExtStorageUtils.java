/*
 * Resolves the app's storage base directory and moves or copies files and folders there.
 * getExternalStoragePackageDirectory prefers app-specific external storage and falls back to an
 * internal directory. It stores the chosen path in a static field that
 * getExternalStoragePackageDirectoryWithType reuses. moveFiles sends a file to a plain copy and a
 * directory to copyDir, which copies recursively and then deletes the source entries.
 */
package org.syvirex.lib;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储文档获取工具类</br>
 * 此类可获得应用的外部储存路径等
 */
public class ExtStorageUtils {
    private static final String TAG = "ExtStorageUtils";
    /**
     * Evaluated once when the class is loaded, so later mounts or unmounts do not change it.
     */
    private static final boolean IS_EXTERNAL_STORAGE_AVAILABLE = isExternalStorageAvailable();
    private static final boolean IS_EXTERNAL_STORAGE_READ_ONLY = isExternalStorageReadOnly();
    private static final int TARGET_VERSION = Build.VERSION_CODES.Q;
    /**
     * Empty until getExternalStoragePackageDirectory has run once; every call to that method
     * overwrites it with the path it just resolved.
     */
    private static String currentPackageDirectory = "";

    /**
     * Copy folder from src to target, deleting the copied source files and folder.
     *
     * @param srcDir
     * @param dstDir
     * @throws IOException
     */
    public static void copyDir(File srcDir, File dstDir) throws IOException {
        if (!srcDir.isDirectory()) {
            return;
        }

        //如果目标文件夹不存在
        if (!dstDir.exists()) {
            // mkdir creates only the last path level, so the parent of dstDir must already exist.
            dstDir.mkdir();
        }

        File[] files = srcDir.listFiles();
        // Each child is handled in turn, and a subdirectory is moved by the recursive call, which
        // deletes it once it is empty. By the end srcDir holds only entries that could not be
        // removed, and a failed copy throws and stops the whole move.
        for (File from : files) {
            Log.d(TAG, "copyDir strFrom: " + from.getPath());
            String targetPath = dstDir + File.separator + from.getName();
            Log.d(TAG, "copyDir strTo: " + targetPath);
            File to = new File(targetPath);

            // For src/a.txt and src/sub/b.txt the result is dst/a.txt and dst/sub/b.txt; sub is
            // removed inside the recursive call and src at the end.
            if (from.isDirectory()) {
                copyDir(from, to);
            }

            if (from.isFile()) {
                Log.d(TAG, "copyDir copying: " + from.getName());

                copyFile(from, to);
                //删除源目录下的文件
                try {
                    // A delete refused with SecurityException is ignored, and File.delete
                    // otherwise just returns false, so the source file can remain without any
                    // error.
                    from.delete();
                } catch (SecurityException se) {
                }
            }
        }

        try {
            // File.delete removes only an empty directory, so srcDir disappears only when every
            // child was deleted above.
            srcDir.delete();
        } catch (SecurityException se) {
        }
    }

    /**
     * Copy the file from src to target.
     *
     * @param src
     * @param dst
     */
    private static void copyFile(File src, File dst) throws IOException {
        // Reads 1 MiB at a time; FileOutputStream creates or truncates the target, and
        // try-with-resources closes both streams even when a read or write throws.
        int BUFFER_SIZE = 1024 * 1024;
        try (FileInputStream in = new FileInputStream(src);
             FileOutputStream out = new FileOutputStream(dst)) {

            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            out.flush();
        }
    }

    /**
     * 获取应用包名的根目录，同 {@link #getExternalStoragePackageDirectory(Context)}
     *
     * @param context
     * @return
     */
    public static File getExternalStorageDirectory(Context context) {
        return getExternalStoragePackageDirectory(context);
    }

    /**
     * 获取应用包名的根目录，外部存储不可用时使用应用内部的"miniplay"目录
     *
     * @param context
     * @return
     */
    public static File getExternalStoragePackageDirectory(Context context) {
        File file = null;
        try {
            // getExternalFilesDir returns null when shared storage is not available; the fallback
            // below covers both that null and a thrown exception.
            file = context.getExternalFilesDir("miniplay");
        } catch (Exception e) {
            Log.d(TAG, "getExternalStoragePackageDirectory: " + e);
        }
        if (file == null) {
            // From Android N, MODE_WORLD_WRITEABLE is rejected with a SecurityException, so the
            // private mode is used there; getDir creates the directory inside the app's internal
            // data area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                file = context.getDir("miniplay", Context.MODE_PRIVATE);
            } else {
                file = context.getDir("miniplay", Context.MODE_WORLD_WRITEABLE);
            }
        }
        currentPackageDirectory = file.getAbsolutePath();
        return file;
    }

    /**
     * @param context                      The context
     * @param subDirectoryOfPackageDirectory
     * @return 在应用包名根目录中创建出的"subDirectory"目录的文件路径
     */
    public static File getExternalStoragePackageDirectoryWithType(Context context,
                                                                 String subDirectoryOfPackageDirectory) {
        // Resolves the base only when nothing is cached; after that the cached path is reused even
        // if storage availability has changed.
        if (TextUtils.isEmpty(currentPackageDirectory)) {
            // 使packageDirectory的创建属性保持一份
            getExternalStoragePackageDirectory(context);
        }
        // Only builds the path, so a base of /base and "img" gives /base/img; nothing is created
        // on disk here.
        return new File(currentPackageDirectory + "/" + subDirectoryOfPackageDirectory);
    }

    /**
     * 判断外部存储能否可用，及是否可经过mount读取，也好控制DCIM
     *
     * @return
     */
    private static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 判断外部存储是否以只读方式挂载
     *
     * @return
     */
    private static boolean isExternalStorageReadOnly() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }


    /**
     * 拷贝文件或目录
     *
     * @param from 源文件路径
     * @param to   目标文件路径
     */
    public static void moveFiles(File from, File to) throws IOException {
        Log.d(TAG, "moveFiles() called with: from = [" + from + "], to = [" + to + "]");
        if (!from.exists()) {
            Log.d(TAG, "moveFiles: 拷贝的文件不存在");
            return;
        }
        // A file is copied and its source is kept, while a directory goes to copyDir, which
        // deletes the source contents after copying.
        if (from.isFile()) {
            Log.d(TAG, "moveFiles: 拷贝的是文件");
            copyFile(from, to);
        } else if (from.isDirectory()) {
            Log.d(TAG, "moveFiles: 拷贝的是目录");
            copyDir(from, to);
        }
    }

}
