package com.oblelix.infox.obj;

/**
 * 秘钥Key类。
 * 来自于系统管理中心节点，并用户根据秘钥表中的秘钥ID和秘钥值对消息进行加密。
 */
public class Key {

	/**
	 * 系统管理中心节点ID。
	 */
	private String stationId = "";
	/**
	 * 秘钥原值。
	 */
	private String value;
	/**
	 * 秘钥加密值。
	 */
	private String encriptyedValue;
	/**
	 * 秘钥生效时间。
	 */
	private long createdate = 0;
	/**
	 * 秘钥失效时间。
	 */
	private long overtime = 0;
	/**
	 * 秘钥使用次数。
	 */
	private int usedtimes = 0;
	/**
	 * 秘钥ID。
	 */
	private String ID;

	/**
	 * 构造方法。
	 */
	public Key() {
		// A new key counts as expired, because both overtime and usedtimes start at 0. It stays
		// expired until usedtimes is positive and overtime is a future time in milliseconds.
		overtime = 0;
	}

	/**
	 * 设置系统管理中心节点ID。
	 * @param stationid 系统管理中心节点ID。
	 */
	public void setStationId(String stationid) {
		this.stationId = stationid;
	}

	/**
	 * 得到系统管理中心节点ID。
	 * @return 系统管理中心节点ID。
	 */
	public String getStationId() {
		return stationId;
	}

	/**
	 * 设置秘钥失效时间。
	 * @param overtime 秘钥失效时间。
	 */
	public void setOverTime(long overtime) {
		this.overtime = overtime;
	}

	/**
	 * 得到秘钥失效时间。
	 * @return 秘钥失效时间。
	 */
	public long getOverTime() {
		return overtime;
	}

	/**
	 * 设置秘钥原值。
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 得到秘钥原值。
	 * @return String
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 设置秘钥加密值。
	 * @param encriptyedValue
	 */
	public void setEncriptyedValue(String encriptyedValue) {
		this.encriptyedValue = encriptyedValue;
	}

	/**
	 * 得到秘钥加密值。
	 * @return String
	 */
	public String getEncriptyedValue() {
		return encriptyedValue;
	}

	/**
	 * 设置秘钥ID。
	 * @param id 秘钥ID。
	 */
	public void setID(String id) {
		this.ID = id;
	}

	/**
	 * 得到秘钥ID。
	 * @return String。
	 */
	public String getID() {
		return ID;
	}

	/**
	 * 设置秘钥生效时间。
	 * @param createdate 秘钥生效时间。
	 */
	public void setCreateDate(long createdate) {
		this.createdate = createdate;
	}

	/**
	 * 得到秘钥生效时间。
	 * @return 秘钥生效时间。
	 */
	public long getCreateDate() {
		return createdate;
	}

	/**
	 * 设置秘钥使用次数。
	 * @param usedtimes 秘钥使用次数。
	 */
	public void setUsedTimes(int usedtimes) {
		this.usedtimes = usedtimes;
	}

	/**
	 * 得到秘钥使用次数。
	 * @return 秘钥使用次数。
	 */
	public int getUsedTimes() {
		return usedtimes;
	}

	/**
	 * 秘钥使用一次使用次数减一。
	 */
	public void used() {
		// There is no lower bound, so the count can go below zero. ifOverTime treats any value of
		// 0 or less as expired.
		usedtimes--;
	}

	/**
	 * 判断秘钥是否超时。
	 * @return boolean true:已超时 false:未超时。
	 */
	public boolean ifOverTime() {
		// Either condition expires the key. For example, usedtimes 3 with overtime equal to the
		// current millisecond is expired, and usedtimes 0 with a future overtime is expired too.
		if (usedtimes <= 0 || overtime - System.currentTimeMillis() <= 0) {
			return true;
		}
		return false;
	}

}
