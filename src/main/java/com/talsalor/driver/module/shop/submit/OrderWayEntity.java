/*
 * Serializable carrier for a contact, a direct store and a mode, passed between screens as an
 * intent extra; a mode of 0 means no mode has been chosen.
 */
package com.talsalor.driver.module.shop.submit;

import com.talsalor.driver.entities.IDAddress;
import com.talsalor.driver.entities.OrderContact;

import java.io.Serializable;

public class OrderWayEntity implements Serializable {
    private static final long serialVersionUID = 3730086956668659169L;

    public OrderContact orderContact;
    public IDAddress idAddress;
    public int mode;// 1：同城配送，2：免费安装

}
