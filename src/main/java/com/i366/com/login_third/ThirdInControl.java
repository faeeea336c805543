package com.i366.com.login_third;

/**
 * 
 * 执行获取个人信息接口
 */
public interface ThirdInControl {
	/**第三方用户登陆后,获取第三方个人信息*/
	public void control();
}
