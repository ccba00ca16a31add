package com.syrirex.android.utils;

/**
 * 公共密码编码/解码接口
 *<br><br>
 *<p>提供编码、匹配等方法</p>
 */
public interface PwdEncoder {

	/**
	 * 密码匹配判断
	 * @param encPwd    密码机读字串
	 * @param rawPwd   原始密码
	 * @return  true - 密码匹配， false - 密码不匹配
	 */
	public boolean isPasswordValid(String encPwd, String rawPwd);
	/**
	 * 密码匹配判断
	 * @param encPwd    密码机读字串
	 * @param rawPwd   原始密码
	 * @param saltStr  匹配盐值字符串
	 * @return  true - 密码匹配， false - 密码不匹配
	 */
	public boolean isPasswordValid(String encPwd, String rawPwd, String saltStr);
	/**
	 * 编码
	 * @param rawPwd  原始密码
	 * @param saltStr  匹配盐字符值
	 * @return 编码后的密码字串
	 */
	public String encodePassword(String rawPwd, String saltStr);
	
	/**
	 * This overload of encodePassword takes no salt argument. How it encodes is left to each
	 * implementing class.
	 */
	public String encodePassword(String rawPwd);
}
