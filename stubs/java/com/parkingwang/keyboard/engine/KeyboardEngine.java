// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which is not served.
package com.parkingwang.keyboard.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Chooses the keys for a plate field: province characters for the first field, letters for the
 * second, letters and digits after that, and the special endings (学, 警 ...) for the seventh.
 */
public class KeyboardEngine {

    private static final String[] PROVINCE_NAMES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林",
            "黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西",
            "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆"};
    private static final String[] PROVINCE_CHARS = {"京", "津", "冀", "晋", "蒙", "辽", "吉",
            "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂",
            "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新"};

    // Plates use no I and no O, so they are left out.
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";

    private static final List<String> LETTER_KEYS = keysOf(LETTERS);
    private static final List<String> NUMBER_KEYS = keysOf(DIGITS + LETTERS);
    private static final List<String> LAST_KEYS;

    static {
        List<String> keys = new ArrayList<>(NUMBER_KEYS);
        keys.addAll(Arrays.asList("学", "警", "港", "澳", "挂", "领"));
        LAST_KEYS = Collections.unmodifiableList(keys);
    }

    private List<String> provinceKeys = Collections.unmodifiableList(Arrays.asList(PROVINCE_CHARS));

    /**
     * Puts the short character of the given province (e.g. "海南省" gives 琼) first on the province
     * keyboard. An unknown name keeps the usual order.
     */
    public KeyboardEngine setLocalProvinceName(String provinceName) {
        List<String> keys = new ArrayList<>(Arrays.asList(PROVINCE_CHARS));
        for (int i = 0; i < PROVINCE_NAMES.length; i++) {
            if (provinceName != null && provinceName.startsWith(PROVINCE_NAMES[i])) {
                keys.remove(PROVINCE_CHARS[i]);
                keys.add(0, PROVINCE_CHARS[i]);
                break;
            }
        }
        provinceKeys = Collections.unmodifiableList(keys);
        return this;
    }

    /**
     * Gives the layout for the field at selectIndex (0 is the province field).
     */
    public KeyboardEntry update(int selectIndex) {
        List<String> keys;
        if (selectIndex <= 0) {
            keys = provinceKeys;
        } else if (selectIndex == 1) {
            keys = LETTER_KEYS;
        } else if (selectIndex == 6) {
            keys = LAST_KEYS;
        } else {
            keys = NUMBER_KEYS;
        }
        return new KeyboardEntry(keys);
    }

    private static List<String> keysOf(String chars) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            keys.add(String.valueOf(chars.charAt(i)));
        }
        return Collections.unmodifiableList(keys);
    }
}
