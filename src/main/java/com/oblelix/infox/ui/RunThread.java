/*
 * Runs InfoX messaging operations for an SWT client and shows each outcome as a new row in that
 * operation's table. The five send modes (async file, async, group file, group, sync) start
 * threadCount worker threads. Every worker opens its own InfoX connection, sends the shared
 * message and reports the elapsed time. Receive and dead-letter calls run on the caller's thread.
 * Parameters reach the workers only through static fields, so every running worker reads whatever
 * the most recent call stored. Each row goes to a set*TableItems method that posts the UI update
 * with display.asyncExec, and each worker then bumps its mode's counter through syncExec.
 */
package com.oblelix.infox.ui;

import com.oblelix.infox.client.InfoX;
import com.oblelix.infox.client.InfoXFactory;
import com.oblelix.infox.client.InfoXMessage;
import com.oblelix.infox.common.InterfaceConstant;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.obj.InfoXStream;
import com.oblelix.infox.util.DateTimeUtil;
import com.oblelix.infox.util.StringUtil;
import com.oblelix.infox.util.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableItem;

public class RunThread {

	/**
	 * Message sent by every send mode; each *RunExecute method stores it before starting its
	 * threads, and the threads read it when they run.
	 */
	private static InfoXMessage msg;

	/**
	 * Target group shared by both group modes; the last group call decides which group every
	 * running group thread uses.
	 */
	private static String group;
                      
	/**
	 * Endpoint for the async file-send threads; a null host or a port of 0 makes the threads use
	 * the factory's default InfoX.
	 */
	private static String HOST;

	private static int PORT;
	
	/**
	 * Endpoint for asyncMRunExecute threads, with the same null-or-zero fallback as HOST and PORT.
	 */
	private static String MHOST;

	private static int MPORT;
	
	/**
	 * Endpoint for the group file-send threads.
	 */
	private static String GHOST;

	private static int GPORT;
	
	/**
	 * Endpoint for the group send threads.
	 */
	private static String GMHOST;

	private static int GMPORT;

	/**
	 * Service name for sync sends, trimmed with StringUtil.safeTrim before any thread starts.
	 */
	private static String syncServiceName;

	/**
	 * Sync endpoint; here the fallback is chosen by StringUtil.isEmpty and port > 0, not by null
	 * and 0.
	 */
	private static String syncHOST;

	private static int syncPORT;
	
	/**
	 * Receive endpoint; an empty host or a port of 0 selects the default InfoX.
	 */
	private static String receiveHOST;
	
	private static int receivePORT;
	
	/**
	 * Receive filters, passed unchanged to AsyncReceiveStream.
	 */
	private static String domainR;

	private static String bussinessCode1,bussinessCode2,bussinessCode3,bussinessCode4,bussinessCode5;
	
	private static String applicationR;
	
	private static String appTypeR;
	
	private static String asyncDeadHOST;
	
	private static int asyncDeadPORT;
	
	/**
	 * Resets the finished-thread counter, then starts threadCount threads that each call
	 * AsyncSendFile once; a threadCount of 0 or less starts none. Each thread adds one five-column
	 * row: message id, size, elapsed time, time and error text. On success the time is taken when
	 * the row is built; on failure it is the start time and the id is blank.
	 */
	public void asyncRunExecute(int threadCount,InfoXMessage msg1,String host,int port) {
		msg = msg1;
		HOST = host;
		PORT = port;
		InfoXClient.asyncThreadCnt = 0;
		for(int i=0;i<threadCount;i++){
			Thread thread = new Thread(){
				public void run() {
					// Taken before the connection is opened, so the elapsed time includes getInfoX
					// as well as the send.
					long time1 = System.currentTimeMillis();
					try {
						InfoX infox = null;
	                    // Both a non-null host and a non-zero port are needed for an explicit
	                    // endpoint; otherwise the default InfoX is used.
	                    if (HOST != null && PORT != 0) {
	                        infox = InfoXFactory.getInfoX(HOST,PORT);
	                    } else {
	                        infox = InfoXFactory.getInfoX();
	                    }
						String asyncMessageId = infox.AsyncSendFile(msg);
						long time2 = System.currentTimeMillis();
						String result = InfoXClient.TimeHandle(time1,time2);
						String[] tableItems = new String[]{asyncMessageId,InfoXClient.size + "BYTE",result,DateTimeUtil.formatTime2(System.currentTimeMillis()),""};
						RunThread rt = new RunThread();
						rt.setTableItems(tableItems);
					}catch (InfoXException e) {
						long time3 = System.currentTimeMillis();
						int errorCode = e.getErrorCode();
					    String errorMsg = e.getMessage();
					    String result = InfoXClient.TimeHandle(time1,time3);
					    // errorCode + errorMsg concatenates with no separator, so code 8019 and
					    // message "x" become "8019x".
					    String[] items = new String [] {"", InfoXClient.size + "BYTE",result,DateTimeUtil.formatTime2(time1),errorCode + errorMsg};
					    RunThread rt = new RunThread();
					    rt.setTableItems(items);
						Trace.debug("Error Code:" + e.getErrorCode());
						e.printStackTrace();
					}
					// Reached after both the success and failure branches, so the counter counts
					// finished threads whatever their outcome. syncExec blocks this worker until
					// the UI thread has applied the increment, so increments are serialized.
					InfoXClient.display.syncExec(new Runnable() {
					   	public void run() {
					   		InfoXClient.asyncThreadCnt++;
					   		InfoXClient.setAsyncThreadCount.setText(String.valueOf(InfoXClient.asyncThreadCnt));
						}
					 });
				}
			};
			thread.start();
		}	
	}
	
	/**
	 * Same flow as asyncRunExecute, but it uses AsyncSend, the M endpoint fields, the asyncM
	 * counter and the asyncMTable.
	 */
	public void asyncMRunExecute(int threadCount,InfoXMessage msg1,String host,int port) {
		msg = msg1;
		Trace.debug("msg1====" + msg1.toString(true));
		Trace.debug("msg====" + msg.toString(true));
		MHOST = host;
		MPORT = port;
		InfoXClient.asyncMThreadCnt = 0;
		for(int i=0;i<threadCount;i++){
			Thread thread = new Thread(){
				public void run() {
					long time1 = System.currentTimeMillis();
					try {
						InfoX infox = null;
	                    if (MHOST != null && MPORT != 0) {
	                        infox = InfoXFactory.getInfoX(MHOST,MPORT);
	                    } else {
	                        infox = InfoXFactory.getInfoX();
	                    }
						String asyncMessageId = infox.AsyncSend(msg);
						long time2 = System.currentTimeMillis();
						String result = InfoXClient.TimeHandle(time1,time2);
						String[] tableItems = new String[]{asyncMessageId,InfoXClient.size + "BYTE",result,DateTimeUtil.formatTime2(System.currentTimeMillis()),""};
						RunThread rt = new RunThread();
						rt.setMTableItems(tableItems);
					}catch (InfoXException e) {
						long time3 = System.currentTimeMillis();
						int errorCode = e.getErrorCode();
					    String errorMsg = e.getMessage();
					    String result = InfoXClient.TimeHandle(time1,time3);
					    String[] items = new String [] {"", InfoXClient.size + "BYTE",result,DateTimeUtil.formatTime2(time1),errorCode + errorMsg};
					    RunThread rt = new RunThread();
					    rt.setMTableItems(items);
						Trace.debug("Error Code:" + e.getErrorCode());
						e.printStackTrace();
					}
					InfoXClient.display.syncExec(new Runnable() {
					   	public void run() {
					   		InfoXClient.asyncMThreadCnt++;
					   		InfoXClient.setMAsyncThreadCount.setText(String.valueOf(InfoXClient.asyncMThreadCnt));
						}
					 });
				}
			};
			thread.start();
		}	
	}
	
	/**
	 * Starts threadCount threads that each call AsyncGroupSendFile for the shared group. The
	 * four-column row holds error text, size, elapsed time and start time. Its first column is
	 * empty on success and holds the code plus message on failure. The size column comes from
	 * InfoXClient.asyncGSize, not InfoXClient.size.
	 */
	public void asyncGRunExecute(int threadCount,InfoXMessage msg1,String group1, String host, int port) {
		msg = msg1;
		group = group1;
		GHOST = host;
		GPORT = port;
		InfoXClient.groupThreadCnt = 0;
		for(int i=0;i<threadCount;i++){
			Thread thread = new Thread(){
				public void run() {
					long time1 = System.currentTimeMillis();
					try {
						InfoX infox = null;
	                    if (GHOST != null && GPORT != 0) {
	                    	infox = InfoXFactory.getInfoX(GHOST,GPORT);
	                    } else {
	                    	infox = InfoXFactory.getInfoX();
	                    }
						infox.AsyncGroupSendFile(msg,group);
						long time2 = System.currentTimeMillis();
						String result = InfoXClient.TimeHandle(time1,time2);
						// AsyncGroupSendFile returns nothing here, so there is no message id
						// column, unlike the one-to-one modes.
						String[] tableItems = new String[]{"",String.valueOf(InfoXClient.asyncGSize) + "BYTE",result,DateTimeUtil.formatTime2(time1)};
						RunThread rt = new RunThread();
						rt.setGTableItems(tableItems);
					}catch (InfoXException e) {
						int errorCode = e.getErrorCode();
					    String errorMsg = e.getMessage();
						long time3 = System.currentTimeMillis();
						String result = InfoXClient.TimeHandle(time1,time3);
						String[] items = new String [] {errorCode + errorMsg, String.valueOf(InfoXClient.asyncGSize) + "BYTE",result,DateTimeUtil.formatTime2(time1)};
						RunThread rt = new RunThread();
						rt.setGTableItems(items);
						Trace.debug("Error Code:" + e.getErrorCode());
						e.printStackTrace();
					}
					InfoXClient.display.syncExec(new Runnable() {
					   	public void run() {
					   		InfoXClient.groupThreadCnt++;
					   		InfoXClient.setGroupThreadCount.setText(String.valueOf(InfoXClient.groupThreadCnt));
						}
					 });
				}
			};
			thread.start();
		}	
	}

	/**
	 * Group counterpart of asyncMRunExecute: AsyncGroupSend with the GM endpoint, asyncGMSize, the
	 * groupGMTable and the gMMThreadCount label.
	 */
	public void asyncGMRunExecute(int threadCount,InfoXMessage msg1,String group1, String host, int port) {
		msg = msg1;
		group = group1;
		GMHOST = host;
		GMPORT = port;
		InfoXClient.groupMThreadCnt = 0;
		for(int i=0;i<threadCount;i++){
			Thread thread = new Thread(){
				public void run() {
					long time1 = System.currentTimeMillis();
					try {
						InfoX infox = null;
	                    if (GMHOST != null && GMPORT != 0) {
	                    	infox = InfoXFactory.getInfoX(GMHOST,GMPORT);
	                    } else {
	                    	infox = InfoXFactory.getInfoX();
	                    }
						infox.AsyncGroupSend(msg,group);
						long time2 = System.currentTimeMillis();
						String result = InfoXClient.TimeHandle(time1,time2);
						String[] tableItems = new String[]{"",String.valueOf(InfoXClient.asyncGMSize) + "BYTE",result,DateTimeUtil.formatTime2(time1)};
						RunThread rt = new RunThread();
						rt.setGMTableItems(tableItems);
					}catch (InfoXException e) {
						int errorCode = e.getErrorCode();
					    String errorMsg = e.getMessage();
						long time3 = System.currentTimeMillis();
						String result = InfoXClient.TimeHandle(time1,time3);
						String[] items = new String [] {errorCode + errorMsg, String.valueOf(InfoXClient.asyncGMSize) + "BYTE",result,DateTimeUtil.formatTime2(time1)};
						RunThread rt = new RunThread();
						rt.setGMTableItems(items);
						Trace.debug("Error Code:" + e.getErrorCode());
						e.printStackTrace();
					}
					InfoXClient.display.syncExec(new Runnable() {
					   	public void run() {
					   		InfoXClient.groupMThreadCnt++;
					   		InfoXClient.gMMThreadCount.setText(String.valueOf(InfoXClient.groupMThreadCnt));
						}
					 });
				}
			};
			thread.start();
		}	
	}

	
	/**
	 * Starts threadCount threads that each make one SyncSend to syncServiceName. The five-column
	 * row holds reply text, size, elapsed time, error and start time. On failure the first column
	 * gets fixed failure text and the fourth gets code, colon and message.
	 */
	public void syncRunExecute(int threadCount,String syncService,InfoXMessage ixm, String host, int port) {
		syncHOST = host;
		syncPORT = port;
		msg = ixm;
		syncServiceName = StringUtil.safeTrim(syncService);
		InfoXClient.syncThreadCnt = 0;
		for(int i=0;i<threadCount;i++){
			Thread thread = new Thread(){
				public void run() {
					// The connection is opened before time1 is taken, so, unlike the async modes,
					// the sync timing excludes getInfoX.
					InfoX infox = null;
					if (!StringUtil.isEmpty(syncHOST) && syncPORT > 0 ){
                        infox = InfoXFactory.getInfoX(syncHOST,syncPORT);
                    }else{
                    	infox = InfoXFactory.getInfoX();
                    }
					long time1 = System.currentTimeMillis();
                	try{
                        InfoXMessage ret = infox.SyncSend(syncServiceName,msg);
                        long time2 = System.currentTimeMillis();
                        // The reply bytes are decoded with the platform default charset.
                        String content = new String(ret.getContent());
                        String result = InfoXClient.TimeHandle(time1,time2);
                        String[] tableItems = new String[] {content,String.valueOf(InfoXClient.syncSize)+ "BYTE",result,"",DateTimeUtil.formatTime2(time1)};
                        RunThread rt = new RunThread();
                        rt.setSTableItems(tableItems);
                    }catch(InfoXException ixe) {
                    	long time3 = System.currentTimeMillis();
                    	int errorCode = ixe.getErrorCode();
					    String errorMsg = ixe.getMessage();
                    	String result = InfoXClient.TimeHandle(time1,time3);
                    	String[] items = new String [] {"同步发送失败！", String.valueOf(InfoXClient.syncSize)+ "BYTE",result,errorCode + ":" +errorMsg,DateTimeUtil.formatTime2(time1)};
					    RunThread rt = new RunThread();
					    rt.setSTableItems(items);
					    Trace.debug("ErrorCode:" + ixe.getErrorCode());
                    }
                    InfoXClient.display.syncExec(new Runnable() {
    				   	public void run() {
    				   		InfoXClient.syncThreadCnt++;
    				   		InfoXClient.setSyncThreadCount.setText(String.valueOf(InfoXClient.syncThreadCnt));
    					}
                    });
				}
			};
			thread.start();
		}	
	}
	
	/**
	 * Runs synchronously on the caller's thread. It receives at most one message stream and saves
	 * it to the save folder under a subfolder named by the current date, with the message id as
	 * file name. It then commits the message and adds a six-column row. When no message is waiting
	 * it adds an informational row with 0BYTE.
	 */
	public void asyncRRunExecute(String host, int port,String domain,String application,String type,String messageId,String source,String businessCode1,String businessCode2,String businessCode3,String businessCode4,String businessCode5) {
		appTypeR = type;
		domainR = domain;
		receiveHOST = host;
		receivePORT = port;
		bussinessCode1 = businessCode1;
		bussinessCode2 = businessCode2;
		bussinessCode3 = businessCode3;
		bussinessCode4 = businessCode4;
		bussinessCode5 = businessCode5;
		applicationR = application;
		String contentDate = String.valueOf(DateTimeUtil.currentDate());
		 long time1 = System.currentTimeMillis();
		 InfoX infox = null;
		 // The host must be non-null here, because equals is called on it; an empty host or a port
		 // of 0 selects the default InfoX.
		 if(!receiveHOST.equals("") && receivePORT != 0){
			infox =InfoXFactory.getInfoX(receiveHOST,receivePORT);
		 }else{
			infox = InfoXFactory.getInfoX(); 
		 }
		 InfoXMessage receivedMsg = null;
		 try {
			 receivedMsg = infox.AsyncReceiveStream(domainR,messageId,source,appTypeR,applicationR,bussinessCode1,bussinessCode2,bussinessCode3,bussinessCode4,bussinessCode5);
			 File file ;
			 File fil = null;
			 byte[] rec;
			 InfoXStream iis = null;
			 InputStream is = null;
			 FileOutputStream out = null;
			 
			 if (receivedMsg != null){
				 try{
					 // The base folder comes from the text field; mkdirs leaves an existing folder
					 // as it is.
					 file = new File(InfoXClient.asyncReceiveMessageSaveTrace.getText()+ System.getProperty("file.separator")+ contentDate);
					 file.mkdirs();
					 fil = new File(file,receivedMsg.getId());
					 // Rejects a message id that resolves outside the date folder, such as one
					 // with "..". The resulting IOException becomes an InfoXException below, which
					 // leads to rollback or dead-lettering.
					 if (!isInsideDirectory(file, fil)) {
						 throw new IOException("Invalid message id: " + receivedMsg.getId());
					 }
		             out = new FileOutputStream(fil);
		             int len = 0;
		             rec = new byte[1024];
		             iis = receivedMsg.getInfoXStream();
		             is = iis.getStream();
		             // Copies in 1024-byte chunks until read returns 0 or -1.
		             while((len = is.read(rec))>0){
		                out.write(rec, 0, len);
		             }
				 }catch(IOException e) {
					 e.printStackTrace();
					 throw new InfoXException(e.getMessage(), InterfaceConstant.EC_8019_APP_FILE_ACCESS_FAILED);
				 }finally {
					 if (iis != null) {
					 	iis.close();
					 }
					 if (out != null) {			
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					 }
				 }
				 // A commit failure adds its own row and returns, skipping the success row and any
				 // rollback.
				 try {
				 		infox.AsyncCommit(receivedMsg.getId());
				 }catch (InfoXException e) {
					 int errorCode = e.getErrorCode();
					 String errorMsg = e.getMessage();
					 long time3 = System.currentTimeMillis();
					 String result = InfoXClient.TimeHandle (time1,time3);
					 String[] items = new String[]{"","",result,DateTimeUtil.formatTime2(time1),"","异步提交消息失败！异常代码："+ String.valueOf(errorCode) + errorMsg};
					 RunThread rt = new RunThread();
					 rt.setRTableItems(items);
					 e.printStackTrace();
					 return;
				 }
				 long time2 = System.currentTimeMillis();

				 String result = InfoXClient.TimeHandle (time1,time2);
				 // Success row: message id, saved file length, elapsed time, start time, file path
				 // and an empty error column.
				 String[] items = new String[]{receivedMsg.getId(), String.valueOf(fil.length()) + "BYTE",result,DateTimeUtil.formatTime2(time1), fil.getPath(), ""};
				 
				 RunThread rt = new RunThread();
				 rt.setRTableItems(items);
				 Trace.debug("msg toString():"+receivedMsg.toString(false));
			 }else{
				 long time4 = System.currentTimeMillis();
				 String res = InfoXClient.TimeHandle (time1,time4);
				 String[] items = new String[]{"InfoX本地队列不存在可接收消息！","0BYTE",res,DateTimeUtil.formatTime2(time1),"",""};
				 RunThread rt = new RunThread();
				 rt.setRTableItems(items);
			 }
		 }catch (InfoXException e) {
			 // A non-null receivedMsg means the failure came after receipt, in practice while
			 // saving the file. A rollback count of 0 rolls the message back for redelivery; a
			 // count of 1 or more sends it to the dead queue with an empty reason.
			 if (receivedMsg != null) {				 
				 try {
					 if(receivedMsg.getRollbackcount()<1){
						 infox.AsyncRollback(receivedMsg.getId());
					 }else{
						 infox.AsyncDead(receivedMsg.getId(),"");
					 }
				}catch (InfoXException ixe) {
					 int errorCode = ixe.getErrorCode();
					 String errorMsg = ixe.getMessage();
					 long time3 = System.currentTimeMillis();
					 String result = InfoXClient.TimeHandle (time1,time3);
					 String[] items = new String[]{"","",result,DateTimeUtil.formatTime2(time1),"","异步回滚消息失败！错误代码："+ String.valueOf(errorCode) + errorMsg};
					 RunThread rt = new RunThread();
					 rt.setRTableItems(items);
					 ixe.printStackTrace();
				 }
			 }
			 // Added even after a rollback or dead-letter attempt, so a failed rollback produces
			 // two rows: the rollback error and then the original error.
			 int errorCode = e.getErrorCode();
			 String errorMsg = e.getMessage();
			 long time3 = System.currentTimeMillis();
			 String result = InfoXClient.TimeHandle (time1,time3);
			 String[] items = new String[]{"","",result,DateTimeUtil.formatTime2(time1),"",errorCode + errorMsg};
			 RunThread rt = new RunThread();
			 rt.setRTableItems(items);
			 e.printStackTrace();
		 }
	}
	
	/**
	 * Canonical paths resolve "." and "..", and on most platforms also symbolic links. The
	 * trailing separator stops a sibling such as /save/d2/x from matching the directory /save/d.
	 * The directory itself gives false, because its path lacks the trailing separator.
	 */
	private static boolean isInsideDirectory(File dir, File target) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return targetPath.startsWith(prefix);
	}
	
	/**
	 * Synchronously marks messageId as dead with deadReason and adds a three-column row: status
	 * text, elapsed time and start time. A non-empty result gives the success text; a null or
	 * empty result gives the not-found text. Host and port are checked the same way as in
	 * asyncRRunExecute.
	 */
	public void asyncDeadRunExecute(String host, int port,String messageId,String deadReason) {
		asyncDeadHOST = host;
		asyncDeadPORT = port;
		long time1 = System.currentTimeMillis();
		InfoX infox = null;
		if(!asyncDeadHOST.equals("") && asyncDeadPORT != 0){
			infox = InfoXFactory.getInfoX(asyncDeadHOST,asyncDeadPORT);
		}else{
			infox = InfoXFactory.getInfoX();
		}
		try {
			String resultData = infox.AsyncDead(messageId,deadReason);
			long time2 = System.currentTimeMillis();
			String result = InfoXClient.TimeHandle (time1,time2);
			if (!StringUtil.isEmpty(resultData)) {
				String[] items = new String[]{"异步置死信成功："+messageId,result,DateTimeUtil.formatTime2(time1)};
				RunThread rt = new RunThread();
				rt.setDTableItems(items);
			}else{
				String[] items = new String[]{"不存在死信消息："+messageId,result,DateTimeUtil.formatTime2(time1)};
				RunThread rt = new RunThread();
				rt.setDTableItems(items);
			}
		}catch(InfoXException e) {
			int errorCode = e.getErrorCode();
			String errorMsg = e.getMessage();
			long time3 = System.currentTimeMillis();
			String result = InfoXClient.TimeHandle (time1,time3);
			String[] items = new String[]{errorCode + errorMsg,result,DateTimeUtil.formatTime2(time1)};
			RunThread rt = new RunThread();
			rt.setDTableItems(items);
			Trace.debug("Error Code:" + e.getErrorCode());
			e.printStackTrace();
		}
	}
	
	 /**
	  * Each set*TableItems method queues the update with asyncExec and returns at once. On the UI
	  * thread it appends one row to its table and re-enables that mode's button. The static ti
	  * field is overwritten on every call, but only from the UI thread.
	  */
	 public void setRTableItems(final String[] tableItems) {
	     InfoXClient.display.asyncExec(new Runnable() {
	            public void run() {
	                  InfoXClient.ti = new TableItem(InfoXClient.asyncRtable, SWT.NONE);
	                  InfoXClient.ti.setText(tableItems);
	                  InfoXClient.asyncRButton.setEnabled(true);
	            }
	      });
	  }
	 
	 /**
	  * Appends to the dead-letter table and re-enables its button.
	  */
	 public void setDTableItems(final String[] tableItems) {
	     InfoXClient.display.asyncExec(new Runnable() {
	            public void run() {
	                  InfoXClient.ti = new TableItem(InfoXClient.asyncDeadTable, SWT.NONE);
	                  InfoXClient.ti.setText(tableItems);
	                  InfoXClient.asyncDeadButton.setEnabled(true);
	            }
	      });
	  }

	
	/**
	 * Appends to the sync table and re-enables the sync button.
	 */
	public void setSTableItems(final String[] tableItems){
	    InfoXClient.display.asyncExec(new Runnable(){
	           public void run(){
	               InfoXClient.ti = new TableItem(InfoXClient.syncTable, SWT.NONE);
	               InfoXClient.ti.setText(tableItems);	
	               InfoXClient.syncButton.setEnabled(true);
	           }
	     });
	}

	 /**
	  * Appends to the async file-send table.
	  */
	 public void setTableItems(final String[] tableItems) {
	     InfoXClient.display.asyncExec(new Runnable() {
	            public void run() {
	                  InfoXClient.ti = new TableItem(InfoXClient.asyncTable, SWT.NONE);
	                  InfoXClient.ti.setText(tableItems);
	                  InfoXClient.asyncButton.setEnabled(true);
	            }
	      });
	  }
	 
	 /**
	  * Appends to the async send table.
	  */
	 public void setMTableItems(final String[] tableItems) {
	     InfoXClient.display.asyncExec(new Runnable() {
	            public void run() {
	                  InfoXClient.ti = new TableItem(InfoXClient.asyncMTable, SWT.NONE);
	                  InfoXClient.ti.setText(tableItems);
	                  InfoXClient.asyncMButton.setEnabled(true);
	            }
	      });
	  }
	 
	 /**
	  * Appends to the group file-send table.
	  */
	 public void setGTableItems(final String[] tableItems) {
	     InfoXClient.display.asyncExec(new Runnable() {
	            public void run() {
	                  InfoXClient.ti = new TableItem(InfoXClient.asyncGTable, SWT.NONE);
	                  InfoXClient.ti.setText(tableItems);
	                  InfoXClient.asyncGroupButton.setEnabled(true);
	            }
	      });
	  }
	 
	 /**
	  * Appends to the group send table and re-enables its button.
	  */
	 public void setGMTableItems(final String[] tableItems) {
	     InfoXClient.display.asyncExec(new Runnable() {
	            public void run() {
	                  InfoXClient.ti = new TableItem(InfoXClient.groupGMTable, SWT.NONE);
	                  InfoXClient.ti.setText(tableItems);
	                  InfoXClient.asyncGMButton.setEnabled(true);
	            }
	      });
	  }

	
	/**
	 * Stand-alone check of the folder-and-file steps used by asyncRRunExecute. It creates a dated
	 * folder under a fixed Windows path and writes a fixed nine-byte string to a file there. Any
	 * exception is only printed.
	 */
	public static void main(String[] args) {
		try {
        	String contentDate = String.valueOf(DateTimeUtil.currentDate());
        	File file = new File("C:\\Documents and Settings\\All Users\\Documents\\" + System.getProperty("file.separator") + contentDate);
			 file.mkdirs();
			 Trace.debug("file" + file.toString());
			 File fil = new File(file,"javaass");
			 Trace.debug("file" + fil);
            FileOutputStream out=new FileOutputStream(fil);
			out.write("ddddddddd".getBytes());
            out.close();//在关闭文件输出流才能输入到目录中
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
