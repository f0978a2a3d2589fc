/*
 * Packs a byte array into a ZIP archive holding one entry, and unpacks the first entry of such an
 * archive. The string variants map each compressed byte to one ISO-8859-1 character, so the string
 * can be turned back into the same bytes with that charset before getZip.
 */
package com.oblelix.infox.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 数据压缩成zip包及解压
 */
public class CompressData {

	/**
	 * 压缩数据，以ISO-8859-1（一个字节一个字符）转成字符串
	 */
	public String comperessByte2Str (byte[] data) throws Exception {
		return new String(compressByte (data), "ISO-8859-1");
	}
	public byte[] compressByte (byte[] data) throws Exception {
		Trace.debug ("Before comperess data length: " + data.length);
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream ();
		InputStream is;
		ByteArrayInputStream byteIn = new ByteArrayInputStream (data);
		ZipOutputStream zos = new ZipOutputStream (byteOutStream);
		ZipEntry ze = null;
		byte[] buf = new byte[1024];
		int read = 0;
		// A single entry named XML with a fixed timestamp, so the entry time does not depend on
		// the clock.
		ze = new ZipEntry ("XML");
		ze.setSize (data.length);
		ze.setTime (0L);
		zos.putNextEntry (ze);
		is = new BufferedInputStream (byteIn); 
		while ((read = is.read (buf, 0, 1024)) != -1) {
			zos.write (buf, 0, read);
		}
		byteIn.close();
		is.close(); 

		// Closing the zip stream finishes the entry and writes the central directory, so the
		// output array is read only afterwards.
		zos.close ();
		Trace.debug ("After comperess data length: " + byteOutStream.size());
		byte[] returnBytes = byteOutStream.toByteArray();
		byteOutStream.close();
		return returnBytes;
	}
	/**
	 * 输入一个字符串，输出压缩数据
	 */
	public byte[] comperessStr (String data) throws Exception {
		// Uses the platform default charset.
		byte[] bytes = data.getBytes ();
		return compressByte (bytes);
	}
	public String comperessStr2Str(String data) throws Exception {
		return new String (comperessStr (data), "ISO-8859-1");
	}
	/**
	 * 获取压缩包里的内容
	 */
	public byte[] getZip (byte[] data) throws Exception {
		ByteArrayOutputStream os = null;
		InputStream is = new ByteArrayInputStream (data);
		ZipInputStream zipIn = new ZipInputStream (is);
		os = new ByteArrayOutputStream();
		int readLen = 0;
		byte[] buf = new byte[1024];
		// 定位到第一个条目，否则read直接返回-1
		zipIn.getNextEntry ();
		while ((readLen = zipIn.read (buf, 0, 1024)) != -1) {
			os.write (buf, 0, readLen );
		}
		is.close();
		zipIn.close ();
		byte[] bytes = os.toByteArray();
		os.close();
		return bytes;
	}
}
