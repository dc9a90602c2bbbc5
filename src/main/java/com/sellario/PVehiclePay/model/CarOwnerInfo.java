/*
 * Holds a vehicle owner's profile as a flat serializable bean with snake_case fields, and unlike
 * the response classes it has no result envelope. It groups identity values (type, name, papers
 * code, contact, proof picture), a bank account block and a wallet block. Several values come as a
 * numeric or text code paired with a separate name string. Each method only stores or returns one
 * field, and no pair is ever kept in step automatically.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;

public class CarOwnerInfo implements Serializable{

    /**
     * Paired with enterprise_type_name below; the two are set independently, so updating the type
     * does not update its name.
     */
    private String enterprise_type;

    /**
     * These accessors come before the field they use, which Java permits.
     */
    public String getEnterprise_type_name() {
        return enterprise_type_name;
    }

    public void setEnterprise_type_name(String enterprise_type_name) {
        this.enterprise_type_name = enterprise_type_name;
    }

    private String enterprise_type_name;
    private String bank_addr;
    /**
     * A plain string; nothing here loads, checks or decodes the picture it refers to.
     */
    private String prove_pic;
    private String papers_code;
    private String user_type;
    /**
     * A primitive int, so an unset bank type reads as 0; bank_type_name holds its text separately.
     */
    private int bank_type;
    private String bank_type_name;
    private String contact;
    private String name;
    /**
     * bank_name, bank_no and bank_addr are independent strings with no format checks.
     */
    private String bank_name;
    private String bank_no;
    /**
     * wallet_type and wallet_bank are primitive ints that default to 0, while wallet_number and
     * wallet_bank_name are strings that stay null until they are set.
     */
    private int wallet_type;
    private String wallet_number;
    private String wallet_bank_name;
    private int wallet_bank;

    public String getBank_addr() {
        return bank_addr;
    }

    public void setBank_addr(String bank_addr) {
        this.bank_addr = bank_addr;
    }

    public String getProve_pic() {
        return prove_pic;
    }

    public void setProve_pic(String prove_pic) {
        this.prove_pic = prove_pic;
    }

    public String getEnterprise_type() {
        return enterprise_type;
    }

    public void setEnterprise_type(String enterprise_type) {
        this.enterprise_type = enterprise_type;
    }

    public String getPapers_code() {
        return papers_code;
    }

    public void setPapers_code(String papers_code) {
        this.papers_code = papers_code;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public int getBank_type() {
        return bank_type;
    }

    public void setBank_type(int bank_type) {
        this.bank_type = bank_type;
    }

    public String getBank_type_name() {
        return bank_type_name;
    }

    public void setBank_type_name(String bank_type_name) {
        this.bank_type_name = bank_type_name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public int getWallet_type() {
        return wallet_type;
    }

    public void setWallet_type(int wallet_type) {
        this.wallet_type = wallet_type;
    }

    public String getWallet_number() {
        return wallet_number;
    }

    public void setWallet_number(String wallet_number) {
        this.wallet_number = wallet_number;
    }

    public String getWallet_bank_name() {
        return wallet_bank_name;
    }

    public void setWallet_bank_name(String wallet_bank_name) {
        this.wallet_bank_name = wallet_bank_name;
    }

    public int getWallet_bank() {
        return wallet_bank;
    }

    public void setWallet_bank(int wallet_bank) {
        this.wallet_bank = wallet_bank;
    }
}
