/*
 * Serializable type declaring neither fields nor methods.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import java.io.Serializable;

public class Express implements Serializable {
}
