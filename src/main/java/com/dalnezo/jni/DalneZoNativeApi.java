package com.dalnezo.jni;

/**
 * DalneZoJniImpl forwards both methods unchanged to native getUa and getPp.
 */
public interface DalneZoNativeApi {

	public String callUa(String channel,String cpName);

	public String callPp(String channel,String cpName);

}
