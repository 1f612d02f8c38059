/*
 * Sorts directories ahead of regular files and orders entries of the same kind by name, ignoring
 * case.
 */
package net.ralrivel.lib.widget.filepicker.utils;

import java.io.File;
import java.util.Comparator;

/**
 * 用于文件Comparator<br/>
 * <p>该类只排序目录与文件，不Order by lastModified 或 Type</p>
 * 
 */
public class FileComparator implements Comparator<File> {

	@Override
	public int compare(File file0, File file1) {
		
		if(file0 == file1) {
			return 0;
		}
		// 目录优先，文件在目录之后
		if(file0.isDirectory() && file1.isFile()) {
			return -1;
		}
		if(file0.isFile() && file1.isDirectory()) {
			return 1;
		}
		
		// Also reached when a path is neither a file nor a directory, for example one that does
		// not exist.
		return file0.getName().compareToIgnoreCase(file1.getName());
	}

}
