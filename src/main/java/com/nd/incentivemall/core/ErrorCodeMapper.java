/*
 * Maps low-level error codes to caller-facing codes in one switch, and returns unlisted codes
 * unchanged. For example, 2 becomes -21, 102003 becomes -100001, and 500 stays 500.
 */
package com.nd.incentivemall.core;

/**
 * 错误码映射表
 */
public class ErrorCodeMapper {
	/**
	 * 将底层对应的错误码经过该Mapper得到返回给业务层的错误码
	 * 
	 * @param iErrcode
	 *            模块底层调用返回的错误码
	 * @return 业务层错误码
	 */

	public static int mapErrorCode(int iErrcode) {
		// Starting from the input is what makes the default branch a pass-through.
		int mappedCode = iErrcode;
		switch (iErrcode) {
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
		case 14:
		case 15:
		// The 996 to 999 group falls through to the same -7 as the general low codes above.
		case 996:
		case 997:
		case 998:
		case 999:
			mappedCode = -7;
			break;
		case 2:
			mappedCode = -21;
			break;
		case 8:
			mappedCode = -5;
			break;
		case 13:
			mappedCode = -6;
			break;
		case 16:
			mappedCode = -13;
			break;
		case 17:
			mappedCode = -4;
			break;
		case 0:
			mappedCode = 0;
			break;
		case 1001:
		case 2001:
		case 101001:
		case 102001:
		case 103001:
		case 104001:
			mappedCode = -10;
			break;
		case 101002:
		case 102002:
		case 103002:
		case 104002:
			mappedCode = -10011;
			break;
		case 102003:
		case 104003:
			mappedCode = -100001;
			break;
		default:
			break;
		}
		return mappedCode;
	}

}
