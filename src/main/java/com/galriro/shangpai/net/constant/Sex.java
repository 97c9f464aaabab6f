/*
 * Sex codes paired with display names. toString gives the numeric code, and two lookups map a code
 * or a name back to a constant.
 */
package com.galriro.shangpai.net.constant;

public enum Sex {

	UNKNOWN(0,"未知"),
	MAN(1,"男"),   
	WOMAN(2,"女");  
	
	private int index;
	private String name;
	
	Sex(int index,String name)
	{
		this.index = index;
		this.name = name;
	}
	
	@Override
	public String toString()
	{
		return Integer.toString(index);
	}
	
	/**
	 * Overloads the built-in valueOf(String). Any code other than 1 or 2, such as 0 or 7, yields
	 * UNKNOWN.
	 */
	public static Sex valueOf(int index)
	{
		switch ( index ) {
		case 1:
			return MAN;
		case 2:
			return WOMAN;
		default:
			return UNKNOWN;
		}
	}
	
	/**
	 * A null or unmatched name falls through to UNKNOWN.
	 */
	public static Sex nameOf(String name)
	{
		if ( MAN.name.equals(name) )
		{
			return MAN;
		}
		else if ( WOMAN.name.equals(name) ) {
			return WOMAN;
		}
		return UNKNOWN;
	}
	
	public int index() {
		return index;
	}
	
	public String getName()
	{
		return name;
	}
}
