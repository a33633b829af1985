/*
 * One shared instance holds the counter, and generateName is synchronized, so concurrent callers
 * get distinct numbers: "a:b" twice gives a_b_1.jpg, then a_b_2.jpg.
 */
package com.lin.util;

/**
 * Makes picture file names from a text such as a date: characters that do not belong in a file
 * name become '_', and a running number keeps two names made from the same text apart.
 */
public class FileNameGenerator {

	private static final FileNameGenerator instance = new FileNameGenerator();
	private int count;

	public static FileNameGenerator getInstance() {
		return instance;
	}

	public synchronized String generateName(String text) {
		count++;
		return text.replaceAll("[^A-Za-z0-9]", "_") + "_" + count + ".jpg";
	}
}
