/*
 * Serializable holder of three strings (an id, a flag and a value), so an instance can be put into
 * an Intent or Bundle as one extra; it has a no-argument constructor, an all-fields constructor,
 * and a getter and setter per field.
 */
package com.imooc.tab02.domain;

import java.io.Serializable;

public class ChangeUserInfoIntentFlag implements Serializable
{

	private String changeInfoID;
	private String changeFlag;
	private String changeValue;


	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public ChangeUserInfoIntentFlag()
	{

	}

	public ChangeUserInfoIntentFlag(String changeInfoID, String changeFlag, String changeValue)
	{
		super();
		this.changeInfoID = changeInfoID;
		this.changeFlag = changeFlag;
		this.changeValue = changeValue;
	}

	public String getChangeInfoID()
	{
		return changeInfoID;
	}

	public void setChangeInfoID(String changeInfoID)
	{
		this.changeInfoID = changeInfoID;
	}

	public String getChangeFlag()
	{
		return changeFlag;
	}

	public void setChangeFlag(String changeFlag)
	{
		this.changeFlag = changeFlag;
	}

	public String getChangeValue()
	{
		return changeValue;
	}

	public void setChangeValue(String changeValue)
	{
		this.changeValue = changeValue;
	}

}
