/*
 * Maps ad-network names to enum constants, each holding a display name; paresType turns a string
 * into a constant and falls back to Null.
 */
package com.games.gp.sdks.ads.channel;

import java.util.Locale;

public enum ChannelType {
	Null(""),
	target("target"),

    vungle("vungle"),
    unity("unity"),
    admob("admob"),
    toutiao("toutiao"),
	transsion("transsion"),
	admobmediation("admobmediation"),
	facebook("facebook"),
	tt("tt"),
	vivo("vivo"),
    chartboost("chartboost"),
    mobvista("mobvista"),
	applovin("applovin"),
	applovinmax("applovinMAX"),
	ironsource("ironsource"),
	inmobi("inmobi"),
	gmg("gmg")
	    ;
	private ChannelType(String name)
	{
		_name = name;
	}
	public String getName()
	{
		return _name;
	}
	private String _name = "";
	/**
	 * Lowercases the input before valueOf, so "applovinMAX" resolves to applovinmax; a null or
	 * unmatched name throws inside the try and yields Null.
	 */
	public static ChannelType paresType(String _type_name)
	{
		ChannelType _type = Null;
		// "toutiao" is resolved to the tt channel
		if("toutiao".equalsIgnoreCase(_type_name))
		{
			_type_name = "tt";
		}
		try
		{
			_type = valueOf(_type_name.toLowerCase(Locale.getDefault()));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return _type;
	}
}
