/*
 * Holds a fixed table of twenty bank names with numeric ids 1 to 20 and converts between them in
 * both directions. The list keeps display order and the two maps mirror each other, all filled by
 * hand in the static block, so adding a bank means adding it to all three with the same id.
 */
package com.sellario.PVehiclePay.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankDictionariesUtils {
    /**
     * Position i holds the bank whose id is i + 1, e.g. index 0 is id 1.
     */
    private static final List<String> banks = new ArrayList<>();
    /**
     * Name to id, used by getBankIdByName.
     */
    private static final Map<String, Integer> bankStrIdMap = new HashMap<>();
    /**
     * Id to name, the exact inverse of bankStrIdMap.
     */
    private static final Map<Integer, String> bankIdStrMap = new HashMap<>();

    static {
        banks.add("中国农业银行");
        banks.add("中国工商银行");
        banks.add("中国建设银行");
        banks.add("中国邮政储蓄银行");
        banks.add("中国银行");
        banks.add("招商银行");
        banks.add("交通银行");
        banks.add("浦发银行");
        banks.add("中国光大银行");
        banks.add("中信银行");
        banks.add("平安银行");
        banks.add("中国民生银行");
        banks.add("深圳发展银行");
        banks.add("广发银行");
        banks.add("海南省农村信用社联合社");
        banks.add("中国农业发展银行");
        banks.add("海口农村商业银行");
        banks.add("兴业银行");
        banks.add("海南银行");
        banks.add("华夏银行");

        bankStrIdMap.put("中国农业银行", 1);
        bankStrIdMap.put("中国工商银行", 2);
        bankStrIdMap.put("中国建设银行", 3);
        bankStrIdMap.put("中国邮政储蓄银行", 4);
        bankStrIdMap.put("中国银行", 5);
        bankStrIdMap.put("招商银行", 6);
        bankStrIdMap.put("交通银行", 7);
        bankStrIdMap.put("浦发银行", 8);
        bankStrIdMap.put("中国光大银行", 9);
        bankStrIdMap.put("中信银行", 10);
        bankStrIdMap.put("平安银行", 11);
        bankStrIdMap.put("中国民生银行", 12);
        bankStrIdMap.put("深圳发展银行", 13);
        bankStrIdMap.put("广发银行", 14);
        bankStrIdMap.put("海南省农村信用社联合社", 15);
        bankStrIdMap.put("中国农业发展银行", 16);
        bankStrIdMap.put("海口农村商业银行", 17);
        bankStrIdMap.put("兴业银行", 18);
        bankStrIdMap.put("海南银行", 19);
        bankStrIdMap.put("华夏银行", 20);

        bankIdStrMap.put(1, "中国农业银行");
        bankIdStrMap.put(2, "中国工商银行");
        bankIdStrMap.put(3, "中国建设银行");
        bankIdStrMap.put(4, "中国邮政储蓄银行");
        bankIdStrMap.put(5, "中国银行");
        bankIdStrMap.put(6, "招商银行");
        bankIdStrMap.put(7, "交通银行");
        bankIdStrMap.put(8, "浦发银行");
        bankIdStrMap.put(9, "中国光大银行");
        bankIdStrMap.put(10, "中信银行");
        bankIdStrMap.put(11, "平安银行");
        bankIdStrMap.put(12, "中国民生银行");
        bankIdStrMap.put(13, "深圳发展银行");
        bankIdStrMap.put(14, "广发银行");
        bankIdStrMap.put(15, "海南省农村信用社联合社");
        bankIdStrMap.put(16, "中国农业发展银行");
        bankIdStrMap.put(17, "海口农村商业银行");
        bankIdStrMap.put(18, "兴业银行");
        bankIdStrMap.put(19, "海南银行");
        bankIdStrMap.put(20, "华夏银行");
    }

    /**
     * Returns the shared list itself, so a caller that modifies it changes what every later caller
     * sees.
     */
    public static List<String> getBanks() {
        return banks;
    }

    /**
     * An id missing from the table, such as 0 or 21, gives null from the map lookup.
     */
    public static String getBankNameById(int bankId) {
        return bankIdStrMap.get(bankId);
    }

    /**
     * A name not in the table, or null, gives 0, an id no bank uses; e.g. "招商银行" gives 6.
     */
    public static int getBankIdByName(String bankName) {
        if (bankStrIdMap.containsKey(bankName)) {
            return bankStrIdMap.get(bankName);
        }
        return 0;
    }
}
