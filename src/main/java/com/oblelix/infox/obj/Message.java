package com.oblelix.infox.obj;

import com.oblelix.infox.client.Environment;

import java.util.HashMap;

/**
 * 信讯通消息(Message)类。
 */
public class Message {

	/**
	 * 普通消息类型。
	 */
	public static String TYPE_GENERAL = "G";
	/**
	 * 确认消息类型。
	 */
	public static String TYPE_ACK = "A";
	/**
	 * 错误消息类型。
	 */
	public static String TYPE_ERROR = "E";

	/**
	 * 消息待发送状态。
	 */
	public static String STATUS_PENGDING = "P";
	/**
	 * 消息接受中状态。
	 */
	public static String STATUS_RECEIVING = "R";
	/**
	 * 消息已发送状态。
	 */
	public static String STATUS_SENT = "S";
	/**
	 * 消息完成状态。
	 */
	public static String STATUS_COMPLETE = "C";
	/**
	 * 消息本地发送状态。
	 */
	public static String STATUS_LOCAL = "L";
	/**
	 * 消息已过时状态。
	 */
	public static String STATUS_DEAD = "D";

	/**
	 * 消息的最大优先级。
	 */
	public static int PRIORITY_MAX = 100;
	/**
	 * 消息的紧急优先级。
	 */
	public static int PRIORITY_URGENT = 75;
	/**
	 * 消息的普通优先级。
	 */
	public static int PRIORITY_NORMAL = 50;
	/**
	 * 消息的不紧急优先级。
	 */
	public static int PRIORITY_LOOSE = 25;
	/**
	 * 消息的最小优先级。
	 */
	public static int PRIORITY_MIN = 1;

	/**
	 * 消息的未被锁定状态。
	 */
	public static int UNLOCK=0;
	/**
	 * 消息的已被锁定状态。
	 */
	public static int LOCK=1;

	/**
	 * 消息ID。
	 */
	private String id = null;
	/**
	 * 消息的类型。
	 * 分为普通、确认、错误三种类型。
	 */
	private String type = Message.TYPE_GENERAL;
	/**
	 * 消息状态。
	 * 分为消息待发送、已发送、完成、已过时和本地发送状态。
	 */
	private String status = null;
	/**
	 * 消息主题。
	 */
	private String domainId = null;
	/**
	 * 消息版本。
	 */
	private String version = Environment.MESSAGE_VERSION;
	/**
	 * 消息的优先级。
	 * 默认有最大优先级、紧急优先级、普通优先级、不紧急优先级和最小优先级。
	 *
	 */
	private int priority = 0;
	/**
	 * 消息的目的节点。
	 */
	private String destination = null;
	/**
	 * 消息的发送节点。
	 */
	private String source = null;
	/**
	 * 消息的开始发送时间。
	 */
	private long beginTime = 0;
	/**
	 * 消息的发送到源节点队列的时间。
	 */
	private long sendTime = 0;
	/**
	 * 消息的完成发送时间。
	 */
	private long endTime = 0;
	/**
	 * 消息的到源节点队列时间。
	 */
	private long processTime = 0;
	/**
	 * 消息的过时时间。
	 */
	private long overTime = 0;
	/**
	 * 消息的相关的消息的ID。
	 */
	private String correlationId = null;
	/**
	 * 消息是否允许重复发送。
	 */
	private boolean redelivery = false;
	/**
	 * 消息是否需要加密。
	 */
	private boolean encrypted = true;
	/**
	 * 消息加密的秘钥ID。
	 */
	private String keyId = null;
	/**
	 * 加密后的秘钥内容。
	 */
	private String encryptedKey = null;
	/**
	 * 消息的默认有效时间。
	 */
	private long defTtl = 0;
	/**
	 * 消息的确认消息有效时间。
	 */
	private long ackTtl = 0;
	/**
	 * 消息的错误消息有效时间。
	 */
	private long errTtl = 0;
	/**
	 * 消息的重试次数。
	 */
	private int retryTimes = 0;
	/**
	 * 消息的重试间隔时间。
	 */
	private long retryInterval = 0;
	/**
	 * 消息的扩展属性。
	 * 消息属性key和value的HashMap。
	 */
	private HashMap properties = null;
	/**
	 * 消息大小。
	 */
	private long size = 0;
	/**
	 * 消息是否是多聚合消息。
	 */
	private boolean multi = false;
	/**
	 * 消息所属发送节点的应用。
	 */
	private String application = null;
	/**
	 * 消息所属应用类型。
	 */
	private String appType = null;
	/**
	 * 消息的第一个业务关联关键码。
	 */
	private String businessCode1 = null;
	/**
	 * 消息的第二个业务关联关键码。
	 */
	private String businessCode2 = null;
	/**
	 * 消息的第三个业务关联关键码。
	 */
	private String businessCode3 = null;
	/**
	 * 消息的第四个业务关联关键码。
	 */
	private String businessCode4 = null;
	/**
	 * 消息的第五个业务关联关键码。
	 */
	private String businessCode5 = null;
	/**
	 * 消息是否被暂锁定。
	 */
	private int lock = 0;
	/**
	 * 消息暂锁定的超时时间。
	 */
	private long lockOvertime = 0;
	/**
	 * 消息回移的统计次数。
	 */
	private int rollbackCount = 0;
	/**
	 * 消息的错误代码。
	 */
	private String errorCode = null;
	/**
	 * 消息内容的文件ID。
	 */
	private String fileStoreId = null;
	/**
	 * 消息内容的文件开始位置。
	 */
	private long fileStart = 0;
	/**
	 * 消息内容的文件结束位置。
	 */
	private long fileEnd = 0;
	/**
	 * 消息的下一个节点的ID。
	 */
	private String routeStationId = null;
	/**
	 * 消息的实际内容。
	 */
	private byte[] content;

	/**
	 * 得到消息的确认消息有效时间。
	 * @return 消息的确认消息有效时间。
	 */
	public Long getAckTtl() {
		// The long field is boxed on return, so this never returns null; when unset it gives 0.
		return ackTtl;
	}

	/**
	 * 设置消息的确认消息有效时间。
	 * @param ackTtl 消息的确认消息有效时间。
	 */
	public void setAckTtl(Long ackTtl) {
		// Unboxing here means a null argument throws NullPointerException. The same holds for
		// every Long, Integer and Boolean setter in this class.
		this.ackTtl = ackTtl;
	}

	/**
	 * 得到消息所属发送节点的应用。
	 * @return 消息所属发送节点的应用。
	 */
	public String getApplication() {
		return application;
	}

	/**
	 * 设置消息所属发送节点的应用。
	 * @param application 消息所属发送节点的应用。
	 */
	public void setApplication(String application) {
		this.application = application;
	}

	/**
	 * 得到消息所属应用类型。
	 * @return 消息所属应用类型。
	 */
	public String getAppType() {
		return appType;
	}

	/**
	 * 设置消息所属应用类型。
	 * @param appType 消息所属应用类型。
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * 得到消息的开始发送时间。
	 * @return 消息的开始发送时间。
	 */
	public Long getBeginTime() {
		// The field starts at 0 until it is set.
		return beginTime;
	}

	/**
	 * 设置消息的开始发送时间。
	 * @param beginTime 消息的开始发送时间。
	 */
	public void setBeginTime(Long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * 得到消息的第一个业务关联关键码。
	 * @return 消息的第一个业务关联关键码。
	 */
	public String getBusinessCode1() {
		return businessCode1;
	}

	/**
	 * 设置消息的第一个业务关联关键码。
	 * @param businessCode1 消息的第一个业务关联关键码。
	 */
	public void setBusinessCode1(String businessCode1) {
		this.businessCode1 = businessCode1;
	}

	/**
	 * 得到消息的第二个业务关联关键码。
	 * @return 消息的第二个业务关联关键码。
	 */
	public String getBusinessCode2() {
		return businessCode2;
	}

	/**
	 * 设置消息的第二个业务关联关键码。
	 * @param businessCode2 消息的第二个业务关联关键码。
	 */
	public void setBusinessCode2(String businessCode2) {
		this.businessCode2 = businessCode2;
	}

	/**
	 * 得到消息的第三个业务关联关键码。
	 * @return 消息的第三个业务关联关键码。
	 */
	public String getBusinessCode3() {
		return businessCode3;
	}

	/**
	 * 设置消息的第三个业务关联关键码。
	 * @param businessCode3 消息的第三个业务关联关键码。
	 */
	public void setBusinessCode3(String businessCode3) {
		this.businessCode3 = businessCode3;
	}

	/**
	 * 得到消息的第四个业务关联关键码。
	 * @return 消息的第四个业务关联关键码。
	 */
	public String getBusinessCode4() {
		return businessCode4;
	}

	/**
	 * 设置消息的第四个业务关联关键码。
	 * @param businessCode4 消息的第四个业务关联关键码。
	 */
	public void setBusinessCode4(String businessCode4) {
		this.businessCode4 = businessCode4;
	}

	/**
	 * 得到消息的第五个业务关联关键码。
	 * @return 消息的第五个业务关联关键码。
	 */
	public String getBusinessCode5() {
		return businessCode5;
	}

	/**
	 * 设置消息的第五个业务关联关键码。
	 * @param businessCode5 消息的第五个业务关联关键码。
	 */
	public void setBusinessCode5(String businessCode5) {
		this.businessCode5 = businessCode5;
	}

	/**
	 * 得到消息的相关的消息的ID。
	 * @return 消息的相关的消息的ID。
	 */
	public String getCorrelationId() {
		return correlationId;
	}

	/**
	 * 设置消息的相关的消息的ID。
	 * @param correlationId 消息的相关的消息的ID。
	 */
	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	/**
	 * 得到消息的默认有效时间。
	 * @return 消息的默认有效时间。
	 */
	public Long getDefTtl() {
		return defTtl;
	}

	/**
	 * 设置消息的默认有效时间。
	 * @param defTtl 消息的默认有效时间。
	 */
	public void setDefTtl(Long defTtl) {
		this.defTtl = defTtl;
	}

	/**
	 * 得到消息的目的节点。
	 * @return 消息的目的节点。
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * 设置消息的目的节点。
	 * @param destination 消息的目的节点。
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * 得到消息的主题。
	 * @return 消息的主题。
	 */
	public String getDomainId() {
		return domainId;
	}

	/**
	 * 设置消息的主题。
	 * @param domainId 消息的主题。
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * 消息是否被加密。
	 * @return 消息是否被加密。
	 */
	public Boolean getEncrypted() {
		// This defaults to true, so a message is marked for encryption unless it is set to false.
		return encrypted;
	}

	/**
	 * 设置消息是否被是否被加密。
	 * @param encrypted 消息是否被加密。
	 */
	public void setEncrypted(Boolean encrypted) {
		this.encrypted = encrypted;
	}

	/**
	 * 得到经节点加密过的消息加密用秘钥内容key。
	 * @return 秘钥内容key。
	 */
	public String getEncryptedKey() {
		return encryptedKey;
	}

	/**
	 * 设置经节点加密过的消息加密用秘钥内容key。
	 * @param encryptedKey 秘钥内容key。
	 */
	public void setEncryptedKey(String encryptedKey) {
		this.encryptedKey = encryptedKey;
	}

	/**
	 * 得到消息的完成发送时间。
	 * @return 消息的完成发送时间。
	 */
	public Long getEndTime() {
		return endTime;
	}

	/**
	 * 设置消息的完成发送时间。
	 * @param endTime 消息的完成发送时间。
	 */
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	/**
	 * 得到消息的错误代码。
	 * @return 消息的错误代码。
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * 设置消息的错误代码。
	 * @param errorCode 消息的错误代码。
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 得到消息的错误消息有效时间。
	 * @return 错误消息的错误消息有效时间。
	 */
	public Long getErrTtl() {
		return errTtl;
	}

	/**
	 * 设置消息的错误消息有效时间。
	 * @param errTtl 消息的错误消息有效时间。
	 */
	public void setErrTtl(Long errTtl) {
		this.errTtl = errTtl;
	}

	/**
	 * 得到消息内容所在文件结束位置。
	 * @return 消息内容所在文件结束位置。
	 */
	public Long getFileEnd() {
		// Nothing here requires fileEnd to be at least fileStart, and both default to 0.
		return fileEnd;
	}

	/**
	 * 设置消息内容所在文件结束位置。
	 * @param fileEnd 消息内容所在文件结束位置。
	 */
	public void setFileEnd(Long fileEnd) {
		this.fileEnd = fileEnd;
	}

	/**
	 * 得到消息内容所在文件开始位置。
	 * @return 消息内容所在文件开始位置。
	 */
	public Long getFileStart() {
		return fileStart;
	}

	/**
	 * 设置消息内容所在文件开始位置。
	 * @param fileStart 消息内容所在文件开始位置。
	 */
	public void setFileStart(Long fileStart) {
		this.fileStart = fileStart;
	}

	/**
	 * 得到消息内容所在文件的ID。
	 * @return 消息内容所在文件的ID。
	 */
	public String getFileStoreId() {
		return fileStoreId;
	}

	/**
	 * 设置消息内容所在文件的ID。
	 * @param fileStoreId 消息内容所在文件的ID。
	 */
	public void setFileStoreId(String fileStoreId) {
		this.fileStoreId = fileStoreId;
	}

	/**
	 * 得到消息的ID。
	 * @return 消息的ID。
	 */
	public String getId() {
		// This is null until set; no ID is generated here.
		return id;
	}

	/**
	 * 设置消息的ID。
	 * @param id 消息的ID。
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 得到消息加密的秘钥ID。
	 * @return 消息加密的秘钥ID。
	 */
	public String getKeyId() {
		return keyId;
	}

	/**
	 * 设置消息加密的秘钥ID。
	 * @param keyId 消息加密的秘钥ID。
	 */
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	/**
	 * 得到消息是否被暂锁定。
	 * @return 0:未被暂锁定 1:被暂锁定。
	 */
	public Integer getLock() {
		// The values follow UNLOCK (0) and LOCK (1), but the setter stores any integer without
		// checking it.
		return lock;
	}

	/**
	 * 设置消息是否被暂锁定。
	 * @param lock 0:未被暂锁定 1:被暂锁定。
	 */
	public void setLock(Integer lock) {
		this.lock = lock;
	}

	/**
	 * 得到消息暂锁定的超时时间。
	 * @return 消息暂锁定的超时时间。
	 */
	public Long getLockOvertime() {
		// This is independent of lock; setting lock does not set or clear this timeout.
		return lockOvertime;
	}

	/**
	 * 设置消息暂锁定的超时时间。
	 * @param lockOvertime 消息暂锁定的超时时间。
	 */
	public void setLockOvertime(Long lockOvertime) {
		this.lockOvertime = lockOvertime;
	}

	/**
	 * 得到消息是否是多聚合消息。
	 * @return true:消息是多聚合消息 false:消息不是多聚合消息。
	 */
	public Boolean getMulti() {
		return multi;
	}

	/**
	 * 设置消息是否是多聚合消息。
	 * @param multi true:消息是多聚合消息 false:消息不是多聚合消息。
	 */
	public void setMulti(Boolean multi) {
		this.multi = multi;
	}

	/**
	 * 得到消息的过时时间。
	 * @return 消息的过时时间。
	 */
	public Long getOverTime() {
		return overTime;
	}

	/**
	 * 设置消息的过时时间。
	 * @param overTime 消息的过时时间。
	 */
	public void setOverTime(Long overTime) {
		this.overTime = overTime;
	}

	/**
	 * 得到消息的优先级。
	 * 默认有最大优先级、紧急优先级、普通优先级、不紧急优先级和最小优先级。
	 * @return 消息的优先级。
	 */
	public Integer getPriority() {
		// The priority starts at 0, below PRIORITY_MIN (1), until it is set. The setter does not
		// hold it to the 1 to 100 range.
		return priority;
	}

	/**
	 * 设置消息的优先级。
	 * 默认有最大优先级、紧急优先级、普通优先级、不紧急优先级和最小优先级。
	 * @param priority 消息的优先级。
	 */
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	/**
	 * 得到消息的到源节点队列时间。
	 * @return 消息的到源节点队列时间。
	 */
	public Long getProcessTime() {
		return processTime;
	}

	/**
	 * 设置消息的到源节点队列时间。
	 * @param processTime 消息的到源节点队列时间。
	 */
	public void setProcessTime(Long processTime) {
		this.processTime = processTime;
	}

	/**
	 * 消息是否允许重复发送。
	 * @return true:消息允许重复发送。 false:消息不允许重复发送。
	 */
	public Boolean getRedelivery() {
		// This defaults to false.
		return redelivery;
	}

	/**
	 * 设置消息是否允许重复发送。
	 * @param redelivery true:消息允许重复发送。 false:消息不允许重复发送。
	 */
	public void setRedelivery(Boolean redelivery) {
		this.redelivery = redelivery;
	}

	/**
	 * 得到消息的重试间隔时间。
	 * @return 消息的重试间隔时间。
	 */
	public Long getRetryInterval() {
		return retryInterval;
	}

	/**
	 * 设置消息的重试间隔时间。
	 * @param retryInterval 消息的重试间隔时间。
	 */
	public void setRetryInterval(Long retryInterval) {
		this.retryInterval = retryInterval;
	}

	/**
	 * 得到消息的重试次数。
	 * @return 消息的重试次数。
	 */
	public Integer getRetryTimes() {
		return retryTimes;
	}

	/**
	 * 设置消息的重试次数。
	 * @param retryTimes 消息的重试次数。
	 */
	public void setRetryTimes(Integer retryTimes) {
		this.retryTimes = retryTimes;
	}

	/**
	 * 得到消息回移的统计次数。
	 * @return 消息回移的统计次数。
	 */
	public Integer getRollbackCount() {
		return rollbackCount;
	}

	/**
	 * 设置消息回移的统计次数。
	 * @param rollbackCount 消息回移的统计次数。
	 */
	public void setRollbackCount(Integer rollbackCount) {
		this.rollbackCount = rollbackCount;
	}

	/**
	 * 得到消息的发送到源节点队列的时间。
	 * @return 消息的发送到源节点队列时间。
	 */
	public Long getSendTime() {
		return sendTime;
	}

	/**
	 * 设置消息的发送到源节点队列时间。
	 * @param sendTime 消息的发送到源节点队列时间。
	 */
	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * 消息的大小。
	 * @return 消息的大小。
	 */
	public Long getSize() {
		// The size is stored on its own; setContent does not update it, so the two can differ.
		return size;
	}

	/**
	 * 设置消息的大小。
	 * @param size 消息的大小。
	 */
	public void setSize(Long size) {
		this.size = size;
	}

	/**
	 * 消息的发送节点。
	 * @return 消息的发送节点。
	 */
	public String getSource() {
		return source;
	}

	/**
	 * 设置消息的发送节点。
	 * @param source 消息的发送节点。
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 消息的状态。
	 * @return 消息的状态。
	 */
	public String getStatus() {
		// This is null until set. The setter accepts any string, not only the STATUS_ constants.
		return status;
	}

	/**
	 * 设置消息的状态。
	 * @param status 消息的状态。
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 消息的类型。
	 * @return 消息的类型。
	 */
	public String getType() {
		// This defaults to TYPE_GENERAL. The setter accepts any string, not only "G", "A" or "E".
		return type;
	}

	/**
	 * 设置消息的类型。
	 * @param type 消息的类型。
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 消息的版本号。
	 * @return 消息的版本号。
	 */
	public String getVersion() {
		// The default is read from Environment.MESSAGE_VERSION when the object is built. Later
		// reassignment of that field does not reach existing messages.
		return version;
	}

	/**
	 * 设置消息的版本号。
	 * @param version 消息的版本号。
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 得到消息的下一个节点的ID。
	 * @return 消息的下一个节点的ID。
	 */
	public String getRouteStationId() {
		// This is null until set.
		return routeStationId;
	}

	public void setRouteStationId(String routeStationId) {
		this.routeStationId = routeStationId;
	}

	/**
	 * 得到消息的扩展属性。
	 * 消息属性key和value的HashMap。
	 * @return 消息的扩展属性。
	 */
	public HashMap getProperties() {
		// This returns the stored map itself, or null until one is set. Changes made through it
		// change this message's properties.
		return properties;
	}

	/**
	 * 设置消息的扩展属性。
	 * 消息属性key和value的HashMap。
	 * @param properties 消息的扩展属性。
	 */
	public void setProperties(HashMap properties) {
		// The caller's map is kept without copying, so later changes by the caller show up here.
		this.properties = properties;
	}

	/**
	 * 得到消息的实际内容。
	 * @return 消息的实际内容。
	 */
	public byte[] getContent() {
		// This returns the stored array itself, so writes to it change the message content. It is
		// null until set.
		return content;
	}

	/**
	 * 设置消息的实际内容。
	 * @param content 消息的实际内容。
	 */
	public void setContent(byte[] content) {
		// The caller's array is kept, not a copy.
		this.content = content;
	}
}
