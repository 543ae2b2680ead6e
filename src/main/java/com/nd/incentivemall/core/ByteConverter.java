/*
 * Converts little-endian byte arrays to int and short, treating each byte as unsigned.
 */
package com.nd.incentivemall.core;

public class ByteConverter {

	/**
	 * little-endian bytes to int
	 */
	public static int readIntLE(byte[] byteArr){
		// Bytes 3, 2 and 1 are added from high to low, each followed by ×256. For example, {1, 2,
		// 0, 0} gives 2×256 + 1 = 513. The array needs at least 4 bytes, and a top byte of 0x80 or
		// more wraps to a negative int.
		int result = 0;
		for (int i = 0; i < 3; i ++)//循环3次
		{
			//byte超过127时为负值，需加256转为无符号值
			if (byteArr[3 - i] >= 0)
			  result += byteArr[3-i];
			else
			  result += (256 + byteArr[3-i]);
			result *= 256;
		}
		
		//最低字节最后加入，不再乘256
		if (byteArr[0] >= 0)
		  result += byteArr[0];
		else
		  result += (256 + byteArr[0]);
		
		return result;
	}
	
	/**
	 * little-endian bytes to short
	 */
	public static short readShortLE(byte[] byteArr) {
		// Example: {0x34, 0x12} gives 0x1234 = 4660, while {0xFF, 0xFF} gives 65535, which the
		// short cast turns into -1. The array needs at least 2 bytes.
		int result = 0;
		if (byteArr[1] >= 0) {
			result += byteArr[1];
		} else {
			result += byteArr[1] + 256;
		}
		result *= 256;
		if (byteArr[0] >= 0) {
			result += byteArr[0];
		} else {
			result += byteArr[0] + 256;
		}
		return (short) result;
	}
}
