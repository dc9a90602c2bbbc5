/*
 * Holds identity card fields as public strings that start empty, so reading one yields null only
 * if a caller sets it so.
 */
package com.sellario.PVehiclePay.entity;

public class IDCardEntity {
    public String cardImage = "";
    public String cardName = "";
    public String cardSex = "";
    public String cardFace = "";
    public String cardNation = "";
    public String cardDate = "";
    public String cardYear = "";
    public String cardMonth = "";
    public String cardDay = "";
    public String cardAddress = "";
    public String cardID = "";
    public String cardOrientation = "";
    public String cardAuthority = "";
    public String cardValidity = "";

    @Override
    public String toString() {


        // Concatenates without separators and uses cardValidity both first and last; name "A",
        // validity "V", authority "B" and sex "M" give "AVBMV".
        return  cardName+cardValidity+cardAuthority
                +cardSex+cardValidity;
    }
}
