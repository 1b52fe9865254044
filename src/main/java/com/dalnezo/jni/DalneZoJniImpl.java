package com.dalnezo.jni;

public class DalneZoJniImpl implements DalneZoNativeApi{

	static {
		// Loads the native "dalnezo" library once, at class initialisation; getUa and getPp need
		// it.
		System.loadLibrary("dalnezo");
	}

	public DalneZoJniImpl() {}

	@Override
	public String callUa(String channel, String cpName) {
		return getUa(channel,cpName);
	}

	@Override
	public String callPp(String channel, String cpName) {
		return getPp(channel,cpName);
	}

	 // 注意下面的方法名和 JNI 对应一致

	 public native String getUa(String channel,String cpName);

	 public native String getPp(String channel,String cpName);
	 
}
