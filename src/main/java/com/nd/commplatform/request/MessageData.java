/*
 * Carries a message type, a code, an extra value and a key-value map of parameters. The
 * one-argument constructor sets both code and extra to -1.
 */
package com.nd.commplatform.request;

import java.util.HashMap;

/**
 * 带参数列表的消息数据
 */
public class MessageData
{
	// 消息类型
	protected int type;

	// 消息的Code
	protected int subCode;

	// 消息的扩展值
	protected int extra;

	// 消息的参数列表
	protected HashMap params;

	public MessageData(int type)
	{
		this(type, -1, -1);
	}

	public MessageData(int type, int code, int extra)
	{
		this.type = type;
		this.subCode = code;
		this.extra = extra;

		params = new HashMap();
	}

	public int getType()
	{
		return type;
	}

	public Object get(String key)
	{
		return params.get(key);
	}

	public Object put(String key, Object value)
	{
		// Because the key is removed first, the put that follows always returns null, not the
		// previous value.
		params.remove(key);
		return params.put(key, value);
	}

	public Object remove(String key)
	{
		return params.remove(key);
	}

	public void clear()
	{
		params = null;
	}
}
