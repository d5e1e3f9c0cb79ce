/*
 * XOR-masks data with a repeating key: decode and encryption pair Base64 text with the class key,
 * encrypt masks a byte array with a given key, and encryptFile streams a file through the mask.
 * XOR is its own inverse, so applying any of these steps again with the same key restores the
 * input.
 */
package com.ixvodor.live.utils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

public class XORUtils {

	private final static String key="";

	public static String decode(String code){
		byte[] byte1=Base64.getDecoder().decode(code);
		byte[] keyBytes = key.getBytes();
		// 遍历byte数组，使用每个元素跟key进行异或运算
		for (int i = 0; i < byte1.length; i++) {
			// Byte i uses key byte i mod key length, so the key repeats across the input; strings
			// are converted with the platform default charset.
			byte1[i] = (byte) (byte1[i] ^ keyBytes[i % keyBytes.length]);
		}
		return new String(byte1);
	}

	public static String encryption(String code){
		byte[] bytes = code.getBytes();
		byte[] keyBytes = key.getBytes();
		// 遍历byte数组，使用每个元素跟key进行异或运算
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
		}
		return new String(Base64.getEncoder().encode(bytes));
	}


	public static byte[] encrypt(byte[] bytes,byte[] key){

		// 判断如果传的字节数组为null或者key为null直接返回字节数组
		if(bytes==null || bytes.length==0 || key==null || key.length==0){
			// Returns the input array itself, not a copy, when there is nothing to mask.
			return bytes;
		}

		byte[] result = new byte[bytes.length];

		// 遍历byte数组，使用每个元素跟key进行异或运算
		for (int i = 0; i < bytes.length; i++) {
			result[i] = (byte) (bytes[i] ^ key[i % key.length]);
		}
		// 返回这个byte数组
		return result;
	}

	/**
	 * 加密/解密文件
	 *
	 * @param source
	 * @param target
	 * @param key
	 * @throws Exception
	 */
	public static void encryptFile(File source, File target, byte[] key) throws Exception {
		InputStream fis = null;
		OutputStream fos = null;

		try {
			fis = new FileInputStream(source);
			fos = new BufferedOutputStream(new FileOutputStream(target), 10240);

			int read;
			int encrypted;
			long pos = 0;

			while ((read = fis.read()) != -1) {
				// Each byte is also XORed with the low 8 bits of its position, e.g. at pos 257
				// with key byte 257 mod key length and with 1; running the output through again
				// with the same key restores the source.
				encrypted = read ^ key[(int) (pos % key.length)] ^ (int) (pos & 0xFF);
				fos.write(encrypted);
				pos++;
			}
			fos.flush();
		} finally {
			// Both streams are closed even when reading or writing throws, and errors from closing
			// are swallowed by close.
			close(fis);
			close(fos);
		}
	}


	private static void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			/* do nothing */
		}
	}
}
