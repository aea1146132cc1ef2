package com.brarara.makeup.gallery3d.makeup;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers for the makeup resources.
 */
public class FileUtils {

	/** Deletes a file, or a folder with everything in it. */
	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * Unpacks the zip of the assets named name into MakeUpActivity.basePath, keeping its folders.
	 */
	public static void unzipAssets(Context context, String name) throws IOException {
		unzip(context.getAssets().open(name), new File(MakeUpActivity.basePath));
	}

	/** Unpacks the zip read from in into root, keeping its folders. */
	public static void unzip(InputStream in, File root) throws IOException {
		ZipInputStream zip = new ZipInputStream(in);
		try {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				File file = new File(root, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					for (int n; (n = zip.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	/** The text of the file, "" when it can't be read. */
	public static String readText(String path) {
		try {
			return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
