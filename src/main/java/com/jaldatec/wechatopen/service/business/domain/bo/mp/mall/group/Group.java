/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.group;

import java.io.Serializable;

public class Group implements Serializable {
}
