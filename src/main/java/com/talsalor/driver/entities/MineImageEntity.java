/*
 * Single-result holder of two public strings, adimg and adurl, with nothing else declared.
 */
package com.talsalor.driver.entities;

public class MineImageEntity extends BaseSingleResult<MineImageEntity>{

    private static final long serialVersionUID = -2873110682193894688L;
    public String adimg;
    public String adurl;
}
