/*
 * Decodes a response given as hex text. It turns the hex into bytes, inverts every bit, splits the
 * result on semicolons into id, name, URL and a hex payload, and converts the payload to bytes.
 */
package com.nd.incentivemall.core;

/**
 * 返回服务的解码器
 * 
 */
public class ResponseDecoder {
	private static char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 先将十六进制数据异或解码，再按分号拆分各字段
	 * @param data 未解码的数据
	 * @return 解码后的数据
	 */
	public static ResponseData parseResponse(byte[] data) {
		// At least four fields are needed; fewer fields, or a non-numeric first field, cause an
		// exception.
		String[] fields = decodeXor(new String(data)).split(";");
		ResponseData response = new ResponseData();
		response.id = Integer.parseInt(fields[0]);
		response.name = fields[1];
		response.url = fields[2];
		response.payload = hexToBytes(fields[3]);
		return response;
	}
	/**
	 * 将十六进制转换成数组
	 * @param source 十六进制的字符串
	 * @return 字符转成byte数组
	 */
	private static byte[] hexToBytes(String source) {
		// Each byte needs two hex digits, so input of odd length is rejected.
		if (source.length() % 2 != 0) {
			throw new IllegalArgumentException();
		}

		char[] sources = source.toCharArray();
		byte[] bytes = new byte[source.length() / 2];
		int k = 0;
		int bytesIndex = 0;
		while (k < source.length()) {
			// Two characters are read per step, so "3a" gives 58.
			int idx = Integer.parseInt("" + sources[k++] + sources[k++], 16);
			bytes[bytesIndex++] = new Integer(idx & 0xff).byteValue();
		}

		return bytes;
	}
	/**
	 * 解码字符串：先转成字节再异或之后转成字符串
	 * @param hex 需要解码的字符串
	 * @return 解码后的字符串
	 */
	private static String decodeXor(String hex) {
		byte[] bytes = hexToBytes(hex);
		for (int i = 0; i < bytes.length; ++i)
			bytes[i] = (byte) (0xFFFFFFFF ^ bytes[i]);
		return new String(bytes);
	}
}
