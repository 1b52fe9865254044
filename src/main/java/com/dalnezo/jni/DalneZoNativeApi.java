package com.dalnezo.jni;

/**
 * DalneZoJniImpl forwards both methods unchanged to native getUa and getPp.
 */
public interface DalneZoNativeApi {

	public String callUa(String paramString1,String paramString2);

	public String callPp(String paramString1,String paramString2);

}
