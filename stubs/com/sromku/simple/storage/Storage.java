/*
 * Stand-in for the "simple storage" library (com.sromku.simple.storage), which no registry serves:
 * folders and files under one root, with only the members the app calls.
 */
package com.sromku.simple.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Storage {

	private final File root;

	Storage(File root) {
		this.root = root;
	}

	private File dir(String name) {
		return new File(root, name);
	}

	/** Creates the folder (and its parents); an existing folder is left as it is. */
	public boolean createDirectory(String name) {
		File d = dir(name);
		return d.isDirectory() || d.mkdirs();
	}

	public boolean isDirectoryExists(String name) {
		return dir(name).isDirectory();
	}

	public boolean isFileExist(String directoryName, String fileName) {
		return getFile(directoryName, fileName).isFile();
	}

	public File getFile(String directoryName, String fileName) {
		return new File(dir(directoryName), fileName);
	}

	public void createFile(String directoryName, String fileName, byte[] content) {
		createDirectory(directoryName);
		try (FileOutputStream out = new FileOutputStream(getFile(directoryName, fileName))) {
			out.write(content);
		} catch (IOException e) {
			throw new RuntimeException("Failed to create " + fileName, e);
		}
	}

	/** Throws when the file can't be read, for instance when it does not exist. */
	public byte[] readFile(String directoryName, String fileName) {
		File file = getFile(directoryName, fileName);
		byte[] data = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) break;
				off += n;
			}
			return data;
		} catch (IOException e) {
			throw new RuntimeException("Failed to read " + fileName, e);
		}
	}

	public boolean deleteFile(String directoryName, String fileName) {
		return getFile(directoryName, fileName).delete();
	}

	/** Every file in the folder and its sub-folders; none when the folder does not exist. */
	public List<File> getNestedFiles(String directoryName) {
		List<File> files = new ArrayList<File>();
		collect(dir(directoryName), files);
		return files;
	}

	private static void collect(File d, List<File> files) {
		File[] children = d.listFiles();
		if (children == null) return;
		for (File f : children) {
			if (f.isDirectory()) collect(f, files);
			else files.add(f);
		}
	}
}
