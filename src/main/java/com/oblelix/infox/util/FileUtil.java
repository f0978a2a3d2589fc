/*
 * Holds file helpers: a whole-file read through a memory map, a single-file copy that writes a
 * temporary file and then renames it, batch copy, move and delete that return counts, a raw byte
 * write, and an update of one key in a properties file. The properties file is found relative to
 * where this class was loaded from. That base directory is worked out once and cached in a static
 * field shared by both resource locators. saveProperties reads through one locator and writes back
 * through the other.
 */
package com.oblelix.infox.util;

import com.oblelix.infox.util.aid.SafeProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/****************************************************************
 *    Filename:           FileUtil.java
 *
 *    Description:        文件数据操作实用工具类
 *
 ***************************************************************/
public class FileUtil {

	/**
	 * Shared instance, created lazily on the first getInstance call and returned on every later
	 * call.
	 */
	private static FileUtil fileutil=null;
	
	/**
	 * Cached base directory for the properties file, set by whichever resource locator runs first
	 * and reused after that.
	 */
	private static String mainClassPath = null;
	
	public static FileUtil getInstance(){
		if(fileutil==null){
			fileutil=new FileUtil();
		}
		return fileutil;
	}
	/**
	 * 读取文件,并返回内容
	 * 
	 * @param file
	 *            文件对象
	 * @return 将文件流内容解析成 byte[]数组
	 * @throws Exception
	 */
	public static byte[] readFile(File file) throws Exception {
		// A missing file gives null rather than an exception, so callers must check for it.
		if (!file.exists())
			return null;
		FileInputStream fis = new FileInputStream(file);
		FileChannel fc = fis.getChannel();
		// Maps the whole file read-only, so the mapping's capacity equals the file size and sizes
		// the array below exactly.
		MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc
				.size());
		// A mapped buffer stays valid after its channel is closed, so the bytes can still be
		// copied out after this line.
		fc.close();
		// clear resets the position to zero, so the get below starts at the first byte.
		mbb.clear();
		byte[] bytes = new byte[mbb.capacity()];
		mbb.get(bytes, 0, bytes.length);
		return bytes;
	}
	/**
	 * 对文件的本地操作
	 * 
	 * @param source_name
	 *            源文件
	 * @param dest_name
	 *            目标文件
	 * @return 文件的操作结果
	 * @throws IOException
	 *             文件读写异常
	 */

	public synchronized int copy(String source_name, String dest_name)
			throws IOException {

		File source_file = new File(source_name);
		File dest_file = new File(dest_name);
		// The temporary name is the directory prefix of dest_name plus the source name plus
		// ".tmp". For example, source "/a/data.txt" and dest "/b/out.txt" give "/b/data.txt.tmp".
		String destination_fileName = dest_name.substring(0, dest_name
				.lastIndexOf(dest_file.getName()))
				+ source_file.getName() + ".tmp";
		File destination_file = new File(destination_fileName);

		FileInputStream source = null;
		FileOutputStream destination = null;
		// Stays 0 normally and becomes 1 when a leftover temporary file was found and deleted
		// first.
		int result = 0;
		boolean copied = false;
		try {
			/** *//*
				 * First make sure the specified source file exists, is a file,
				 * and is readable.
				 */
			if (source_file.exists() == false || source_file.isFile() == false) {
				throw new IOException("FileCopy: no such source file: "
						+ source_name);
			}
			if (source_file.canRead() == false)
				throw new IOException("FileCopy: source file is unreadable: "
						+ source_name);
			/** *//*
				 * An existing destination file is replaced; otherwise the
				 * target directory must exist and be writable.
				 */
			if (destination_file.exists() == true) {
				if (destination_file.isFile() == false)
					throw new IOException(
							"FileCopy: destination is not a file: " + dest_name);
				destination_file.delete();
				result = 1;
			} else {
				// A temporary file that is not there yet needs an existing, writable parent
				// directory, which parent resolves even for bare names.
				File parentdir = FileUtil.parent(destination_file);
				if (parentdir.exists() == false)
					throw new IOException(
							"FileCopy: destination directory doesn't exist: "
									+ dest_name);
				if (parentdir.canWrite() == false)
					throw new IOException(
							"FileCopy: destination directory is unwriteable: "
									+ dest_name);
			}
			/** *//*
				 * If we've gotten this far, then everything is okay; we can
				 * copy the file.
				 */
			source = new FileInputStream(source_file);
			destination = new FileOutputStream(destination_file);
			byte[] buffer = new byte[1024];

			while (true) {
				int bytes_read = source.read(buffer);
				if (bytes_read == -1)
					break;
				destination.write(buffer, 0, bytes_read);
			}
			// Set only when the copy loop finishes without an exception; the finally block uses it
			// to decide whether to replace the destination.
			copied = true;
		}
		/** *//*
			 * No matter what happens, always close any streams we've opened.
			 */
		finally {
			if (source != null) {
				try {
					source.close();
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}
			}
			if (destination != null) {
				try {
					destination.close();
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}
			}

			// An existing destination is deleted before the rename, because File.renameTo may fail
			// on some platforms when the target exists.
			if (copied && !dest_file.getPath().equals(destination_file.getPath())) {
				if (dest_file.exists()) {
					dest_file.delete();
				}
			}
			if (copied)
				destination_file.renameTo(dest_file);
		}
		// The check failures above are thrown after the finally block runs, so 0 or 1 is returned
		// only after a completed copy.
		return result;
	}

	private static File parent(File f) {
		String dirname = f.getParent();
		// getParent is null for a bare name. An absolute path then resolves to the root, and a
		// relative one such as "x.tmp" resolves to the working directory.
		if (dirname == null) {
			if (f.isAbsolute())
				return new File(File.separator);
			else
				return new File(System.getProperty("user.dir"));
		}
		return new File(dirname);
	}
	/**
	 * 拷贝多个文本文件至指定目录
	 * 
	 * @param files --
	 *            要拷贝的文件
	 * @param destiDir --
	 *            文件目的目录
	 * @return 操作成功的数量
	 * @throws IOException --
	 *             文件读写异常
	 */
	public synchronized int copyFiles(File[] files, String destiDir)
			throws Exception {
		if (files == null || destiDir == null) {
			throw new Exception("操作指令信息不全");
		}
		System.out.println("files.length======" + files.length);
		int counter = 0;// 计数器
		for (int i = 0; i < files.length; i++) {
			FileInputStream source = null;
			FileOutputStream destination = null;
			try {
				source = new FileInputStream(files[i]);
				// The destination is plain string concatenation, so destiDir must end with a
				// separator; "/out/" plus "a.txt" gives "/out/a.txt".
				destination = new FileOutputStream(destiDir + files[i].getName());
				byte[] buffer = new byte[1024];

				while (true) {
					int bytes_read = source.read(buffer);
					if (bytes_read == -1)
						break;
					destination.write(buffer, 0, bytes_read);
				}
			}
			/** *//*关闭源和目标 */
			finally {
				try {
					if (source != null)
						source.close();
					if (destination != null)
						destination.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			// Reached only when a file's copy did not throw; an exception leaves the method and
			// stops the remaining files.
			counter++;
		}
		return counter;
	}

	/**
	 * 移动多个文本文件到指定目录
	 * 
	 * @param files --
	 *            要移动的文件
	 * @param destiDir --
	 *            文件目的目录
	 * @return 操作成功的数量
	 * @throws IOException --
	 *             文件读写异常
	 */
	public synchronized int moveFiles(File[] files, String destiDir)
			throws Exception {
		if (files == null || destiDir == null) {
			throw new Exception("操作指令信息不全");
		}
		int counter = 0;// 计数器
		for (int i = 0; i < files.length; i++) {
			FileInputStream source = null;
			FileOutputStream destination = null;
			try {
				source = new FileInputStream(files[i]);
				destination = new FileOutputStream(destiDir + files[i].getName());
				byte[] buffer = new byte[1024];

				while (true) {
					int bytes_read = source.read(buffer);
					if (bytes_read == -1)
						break;
					destination.write(buffer, 0, bytes_read);
				}
			}
			/** *//*关闭源和目标 */
			finally {
				// Unlike copyFiles, an exception from close here propagates and stops the batch
				// before the source is deleted.
				if (source != null)
					source.close();
				if (destination != null)
					destination.close();
			}
			// 拷贝成功后才删除源文件
			if (files[i].delete())
				counter++;
		}
		return counter;
	}

	/**
	 * 删除多个文件
	 * 
	 * @param files :要删除的文件
	 * @return 操作成功的数量
	 * @throws IOException :文件读写异常
	 */
	public synchronized int deleteFiles(File[] files)
			throws Exception {
		if (files == null) {
			throw new Exception("操作指令信息不全");
		}
		int counter = 0;// 计数器
		for (int i = 0; i < files.length; i++) {
			// A delete that returns false, such as on a missing file, is skipped without an error
			// and is not counted.
			if (files[i].delete())
				counter++;
		}
		return counter;
	}
	
    public static void write2File(byte[] data, File file) throws Exception {
    	FileOutputStream outfile = new FileOutputStream(file);
        PrintWriter pw = new PrintWriter(outfile);
        // The bytes are decoded with the platform default charset, and PrintWriter re-encodes them
        // with that same default.
        pw.write(new String(data));
        pw.close();
        outfile.close();
    }	
    
    public static void saveProperties(String fileName,String key,String value) throws IOException {
    	SafeProperties  prop = new SafeProperties();
    	FileOutputStream fos = null;
    	
    	InputStream fis = getClassPathResource(fileName);
    	if (fis == null) {
    		throw new FileNotFoundException(fileName);
    	}
    	try{
    		// Every entry is loaded before the output stream opens at 304, because opening a
    		// FileOutputStream truncates the file.
    		prop.load(fis);
        	prop.setProperty(key, value);
        	fos = getClassPathResourceOut(fileName);
        	if (fos == null) {
        		throw new FileNotFoundException(fileName);
        	}
    		prop.store(fos, null);
    	}finally{
    		if(fos!=null){
    			fos.close();
    		}
    		
        	// The input stream is closed in the finally block even when store or the output lookup
        	// throws.
        	fis.close();
    	}
    	
    	
    }
    
    public static InputStream getClassPathResource(String fileName){

		// 加载文件
		InputStream is = null;
		int indexBegin = 0;
		int indexEnd = 0;
		try {
			if(mainClassPath==null){
				// This is the URL of this class file: "jar:file:..." when loaded from a jar, or
				// "file:..." when loaded from a class directory.
				String path = FileUtil.class.getResource("FileUtil.class").toString();
				indexBegin = "jar:file:".length();
				indexEnd = path.indexOf(".jar!/com");
				
				// The directory branch runs when ".jar!/com" is absent. For example,
				// "file:/proj/bin/com/..." gives "/proj" plus the separator plus "src".
				if (indexBegin == -1 || indexEnd == -1) {
					indexBegin = "file:".length();
					indexEnd = path.indexOf("/bin/com");
					mainClassPath = path.substring(indexBegin, indexEnd);
					mainClassPath += System.getProperty("file.separator");
					mainClassPath += "src";
				} else {
					// For a jar, the text between "jar:file:" and ".jar" is cut back to its last
					// "/". For example, "jar:file:/opt/app/lib/app.jar!/com/..." gives
					// "/opt/app/lib".
					mainClassPath = path.substring(indexBegin, indexEnd);
					int index = mainClassPath.lastIndexOf("/");
					mainClassPath = mainClassPath.substring(0, index);
				}
			}
			
			is = new FileInputStream(mainClassPath+System.getProperty("file.separator")+fileName);
		} catch (Exception e) {
			// Any failure, including a URL that matches neither pattern, is printed and gives a
			// null stream.
			System.err.println("没有从当前目录加载资源文件:" + e.getMessage());
		}
		
		return is;
    }
    
    public static FileOutputStream getClassPathResourceOut(String fileName){

		// 加载文件
		FileOutputStream out = null;
		try {
			// Same derivation as getClassPathResource and the same cached field, so both methods
			// resolve the same directory.
			if(mainClassPath==null){
				String path = FileUtil.class.getResource("FileUtil.class").toString();
				int indexBegin = "jar:file:".length();
				int indexEnd = path.indexOf(".jar!/com");
				
				if (indexBegin == -1 || indexEnd == -1) {
					indexBegin = "file:".length();
					indexEnd = path.indexOf("/bin/com");
					mainClassPath = path.substring(indexBegin, indexEnd);
					mainClassPath += System.getProperty("file.separator");
					mainClassPath += "src";
				} else {
					mainClassPath = path.substring(indexBegin, indexEnd);
					int index = mainClassPath.lastIndexOf("/");
					mainClassPath = mainClassPath.substring(0, index);
				}
			}
			
			// Opening creates the file or truncates an existing one.
			out = new FileOutputStream(mainClassPath+System.getProperty("file.separator")+fileName);
		} catch (Exception e) {
			System.err.println("没有从当前目录加载资源文件:" + e.getMessage());
		}
		return out;
    }	
    
    public static void main(String[] args) throws Exception{
    	
    	saveProperties("config.properties","host","hosthong");
    	
    }

}
