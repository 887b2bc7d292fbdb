/*
 * Provides file helpers over java.io.File for recursive copy, delete, size and listing, plus a
 * free-space lookup through StatFs. _SavevideoWithphoto chains getFileName, the ExtStorageUtils
 * base directory, the String copyFile overload, removeSingleFile and refreshCamera. Together they
 * move a file into a DCIM subfolder and announce it to the media scanner. The two copyFile
 * overloads differ: the File version refuses to overwrite and throws, while the String version
 * overwrites and reports failure as false.
 */
package org.syvirex.lib;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileUtils {
    private static String TAG = "FileUtils.java";

    /**
     * Does nothing unless filename names an existing regular file. The file is copied into a DCIM
     * subfolder of the app directory, the original is removed once the copy succeeds, and a media
     * scan is requested for the new path.
     */
    public static void _SavevideoWithphoto(Context context, String filename) {
        Log.i("FileUtils", "path:" + filename);
        String name = getFileName(filename);
        if (name != null) {
            Log.i("FileUtils","filename:"+ name);
            String storagePath = ExtStorageUtils.getExternalStorageDirectory(context) + "/DCIM/miniworld/" + name;
            Log.i("FileUtils","storagePath:"+storagePath);
            try {
                // Same base directory as storagePath. mkdir makes only the last level, so if the
                // DCIM parent is missing the folder is not created, the copy then fails and the
                // source stays.
                File destDir = new File(ExtStorageUtils.getExternalStorageDirectory(context) + "/DCIM/miniworld/");
                if (!destDir.exists()) {
                    destDir.mkdir();
                }
                // The String overload is chosen here. It returns true only when the source existed
                // and every byte was written, and only then is the original removed.
                if (copyFile(filename,storagePath)) {
                    removeSingleFile(filename);
                }
                // The scan is requested even when the copy failed.
                refreshCamera(context,storagePath);
            } catch (Exception e){
                Log.i(TAG,"_SavevideoWithphoto"+e);
            }
        }

    }
    // 广播刷新相册
    public static void _ScanImage(Context context, String path) {
        Log.i("FileUtils","fileName:"+ path);
        try {
            Uri uri = Uri.fromFile(new File(path));
            // refresh
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scanIntent);
        }catch (Exception e){
        e.printStackTrace();
    }
}
    /**
     * Does nothing for a missing source. Directories are recreated level by level and children are
     * copied depth first. copyFile(File, File) throws when a target file exists, so copying onto
     * an existing tree stops at the first clash with an IOException.
     */
    public static void copy(File in, File out) throws IOException {
        if (in.exists()) {
            if (in.isDirectory()) {
                Log.i("guan", "copying dir  " + in.getAbsolutePath() + " to " + out.getAbsolutePath());
                if (!out.exists()) {
                    out.mkdir();
                }

                String[] children = in.list();
                for (int i = 0; i < children.length; i++) {
                    File src = new File(in, children[i]);
                    File dst = new File(out, children[i]);
                    copy(src, dst);
                }
            } else {
                copyFile(in, out);
            }
        }
    }


    static void copyFile(File in, File out) throws IOException {
        Log.i("guan", "copying file " + in.getAbsolutePath() + " to " + out.getAbsolutePath());
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            // Checked before any stream is opened, so an existing target is never truncated.
            if (out.exists()) {
                throw new IOException("dstfile '" + out.getAbsolutePath() + "' already exists");
            }

            FileOutputStream fos = new FileOutputStream(out);
            outChannel = fos.getChannel();
            FileInputStream fis = new FileInputStream(in);
            inChannel = fis.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);

            // The finally block closes it again, which has no effect on a channel that is already
            // closed.
            inChannel.close();
        } finally {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when anything already exists at absPath, including a directory. Missing parents
     * are created with mkdirs, and a false from createNewFile, such as when the file appeared in
     * between, is reported as failure.
     */
    public static boolean createFile(String absPath) {
        File file = new File(absPath);
        if (file.exists())
            return true;

        File parent = file.getParentFile();
        if (!parent.exists()) {
            if (!parent.mkdirs())
                return false;
        }

        try {
            if (!file.createNewFile())
                return false;
        } catch (IOException e) {
            Log.e(TAG, "createFile(): ", e);
            return false;
        }
        return true;
    }

    public static void delete(String filename) {
        delete(new File(filename));
    }

    /**
     * Children are removed before their directory because File.delete removes only empty
     * directories. Every delete result is ignored, so a failure leaves entries in place without
     * notice.
     */
    public static void delete(File f) {
        Log.i("guan", "deleting " + f.getAbsolutePath());
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            for (File child : children) {
                delete(child);
            }
            f.delete();

        } else {
            f.delete();
        }
    }

    /**
     * Empties the directory but keeps it; a non-directory argument does nothing.
     */
    public static void deleteFilesInDir(File rootPath) {
        Log.i("guan", "deleting files in dir " + rootPath.getAbsolutePath());
        if (rootPath.isDirectory()) {
            File[] children = rootPath.listFiles();
            for (File child : children) {
                delete(child);
            }
        }
    }

    public static boolean exist(String path) {
        return new File(path).exists();
    }


    public static String getDataPath(ContextWrapper contextWrapper) {
        // The trailing slash lets callers append a file name directly.
        return ExtStorageUtils.getExternalStoragePackageDirectory(contextWrapper).getAbsolutePath() + "/";
    }

    public static long getExternalStorageFreeSpace(Context context) {
        File path = ExtStorageUtils.getExternalStorageDirectory(context);
        long blockSize, availableBlocks;
        StatFs sf = new StatFs(path.getAbsolutePath());
        // From API 18 StatFs reports available bytes directly; older levels multiply block size by
        // free blocks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return sf.getAvailableBytes();
        } else {
            blockSize = sf.getBlockSize();
            availableBlocks = sf.getAvailableBlocks();
            // Both operands are held in long variables, so the product is computed in long. For
            // example, 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000, past the int
            // limit but exact here.
            return blockSize * availableBlocks;
        }
    }

    // 路径指向文件时返回文件名，否则返回null
    private static String getFileName(String path) {
        File file = new File(path);
        if (file.isFile()) {
            return file.getName();
        }
        return null;
    }

    /**
     * Sums file lengths recursively, and an unreadable directory (listFiles null) or a missing
     * path counts as 0. A folder holding a 100-byte file and a subfolder with a 50-byte file gives
     * 150.
     */
    public static long getSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null) {
                return 0;
            }

            for (int i = 0; i < files.length; i++) {
                size = size + getSize(files[i]);
            }
        } else if (f.isFile()) {
            size = f.length();
        }

        return size;
    }

    /**
     * Logs a directory before its contents, with the same space prefix at every depth because it
     * is passed unchanged to each recursive call.
     */
    public static void printFiles(File path, String space) {
        if (path.isDirectory()) {
            Log.i("guan", space + path.getAbsolutePath());
            String[] list = path.list();

            for (int i = 0; i < list.length; i++) {
                printFiles(new File(path, list[i]), space);
            }
        } else {
            Log.i("guan", space + path.getAbsolutePath());
        }
    }
    // 刷新相册
    private static void refreshCamera(Context context, String path) {
        Log.i(TAG, "refreshCamera path:" + path);
        try {
            // Sends the same media-scan broadcast as _ScanImage, for the copied file; failures are
            // only printed.
            Uri uri = Uri.fromFile(new File(path));
            // refresh
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 删除单个文件
     *
     * @param filePath
     *            被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    private static boolean removeSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e(TAG, "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Log.i(TAG, "remove " + filePath + " failed");
                return false;
            }
        } else {
            Log.i(TAG, "remove " + filePath + " failed, file is not exist!");
            return false;
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath
     *            String 原文件路径 如：c:/fqf.txt
     * @param newPath
     *            String 复制后路径 如：f:/fqf.txt
     * @return 原文件存在且复制成功返回true，否则返回false
     */
    private static boolean copyFile(String oldPath, String newPath) {
        // Unlike copyFile(File, File), this overwrites an existing newPath. Any failure, including
        // a missing target folder, is caught and reported as false, and a missing source returns
        // false without opening anything.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                Log.i(TAG,"copyFile oldfile is exists");
                try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    // Copies in chunks of this fixed size, and each pass writes only the bytes
                    // just read.
                    byte[] buffer = new byte[1444];

                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; // 字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
                Log.i(TAG,"copyFile success!");
                return true;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }

        return false;
    }
}
