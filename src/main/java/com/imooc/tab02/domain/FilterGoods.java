/*
 * Subclass of Home that adds no members, reusing its state as is.
 */
package com.imooc.tab02.domain;

public class FilterGoods extends Home
{
}
