/*
 * Holds one id string set at construction; nothing reads it back.
 */
package com.imooc.tab02.domain;

public class TestDomain
{
	private String id;

	public TestDomain(String id)
	{
		this.id = id;
	}
}
