/*
 * Serializable type that declares no fields or methods.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.order;

import java.io.Serializable;

public class Order implements Serializable {
}
