/*
 * Holds four ints that can only be set, since this class has no getters and no code in it reads
 * them.
 */
package com.pack.data;

public class ST_V_C_ReqVersionInfo {
    private int iProductId = 0;
    private int iPlatId = 0;
    private int iPingW = 0;
    private int iPingH = 0;

    public void setProduct(int product) {
        iProductId = product;
    }

    public void setPlat(int plat) {
        iPlatId = plat;
    }

    public void setWith(int with) {
        iPingW = with;
    }

    public void setHeigh(int heigh) {
        iPingH = heigh;
    }
}
