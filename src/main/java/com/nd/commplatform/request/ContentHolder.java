/*
 * Pairs a page id with its content page and a state number; the state starts at 1 for every new
 * holder and has no setter in this class.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 保存视图编号、内容及其状态
 */
class ContentHolder
{
	protected int id;
	protected NdFrameInnerContent content;
	protected int state;

	public ContentHolder(int id, NdFrameInnerContent contnet)
	{
		this.id = id;
		this.content = contnet;
		this.state = 1;
	}

	public int getId()
	{
		return id;
	}

	public NdFrameInnerContent getContent()
	{
		return content;
	}

	public int getState()
	{
		return state;
	}
}
