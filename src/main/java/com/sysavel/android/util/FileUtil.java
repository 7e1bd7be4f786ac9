/*
 * Creates files and stores or loads values with Java serialisation. writeFile(File, Object) pairs
 * with readObject, and writeFile(File, String) with readString; the first pair uses writeObject
 * and readObject, the second writeUTF and readUTF. A file must therefore be read with the
 * counterpart of the method that wrote it. Every stream is opened in try-with-resources, so it is
 * closed on all paths.
 */
package com.sysavel.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 工具类
 */
public class FileUtil {

    /**
     * The results of mkdirs and createNewFile are ignored, so the File comes back even if creation
     * failed; if parent exists but is not a directory, createNewFile throws IOException.
     */
    public static File getOrNewFile(File parent, String name) throws IOException {
        File file = new File(parent, name);
        if (file.exists() == false) {
            if (parent.exists() && parent.isDirectory()) {
                file.createNewFile();
            } else {
                parent.mkdirs();
                file.createNewFile();
            }
        }

        return file;
    }

    /**
     * 写文件
     *
     * @param file 文件
     * @param data 数据
     */
    public static boolean writeFile(File file, Object data) {
        // Overwrites the file; data must be Serializable, otherwise NotSerializableException, an
        // IOException, makes this return false after printing the trace.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
            objectOutputStream.writeObject(data);
            objectOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A call whose argument is statically a String selects this overload; writeUTF stores modified
     * UTF-8 limited to 65535 encoded bytes, and longer text throws UTFDataFormatException,
     * returning false.
     */
    public static boolean writeFile(File file, String data) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
            objectOutputStream.writeUTF(data);
            objectOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读文件
     *
     * @param file 文件
     * @return 数据
     */
    public static <T> T readObject(File file) throws IOException, ClassNotFoundException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
            // assignment, not here.
            return (T) objectInputStream.readObject();
        }
    }

    public static String readString(File file) throws IOException, ClassNotFoundException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            // Works only on files written by writeFile(File, String); a file holding a serialised
            // object fails here.
            return objectInputStream.readUTF();
        }
    }
}
