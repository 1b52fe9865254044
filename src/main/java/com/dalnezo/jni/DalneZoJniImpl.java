package com.dalnezo.jni;

public class DalneZoJniImpl implements DalneZoNativeApi{

	static {
		// Loads the native "dalnezo" library once, at class initialisation; getUa and getPp need
		// it.
		System.loadLibrary("dalnezo");
	}

	public DalneZoJniImpl() {}

	@Override
	public String callUa(String uaParams, String srParamsStr) {
		return getUa(uaParams,srParamsStr);
	}

	@Override
	public String callPp(String uaParams, String srParamsStr) {
		return getPp(uaParams,srParamsStr);
	}

	 // 注意下面的方法名和 JNI 对应一致

	 public native String getUa(String paramString1,String paramString2);

	 public native String getPp(String paramString1,String paramString2);
	 
}
