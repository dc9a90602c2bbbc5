/*
 * Holds one bank card's details as public strings that start empty rather than null.
 */
package com.sellario.PVehiclePay.entity;

public class BankEntity {
    /**
     * 卡号
     */
    public String bankcardNumber = "";
    /**
     * 银行
     */
    public String bankcardBankName = "";
    /**
     * 银行代码
     */
    public String bankcardBandIdentificationNumber = "";
    /**
     * 卡名
     */
    public String bankcardCardName = "";
    public String bankcardCardType = "";

    @Override
    public String toString() {

        // Joins number and bank name without a separator; number "12" and name "B" give "12B".
        return bankcardNumber + bankcardBankName;
    }
}
