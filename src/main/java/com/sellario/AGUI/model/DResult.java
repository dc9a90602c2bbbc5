package com.sellario.AGUI.model;

/**
 * Result handed from a repository to its viewmodel and on to the view: resultCode 0 is success, 1
 * is an error; data is the payload on success or the error text otherwise.
 */
public class DResult {
    public int resultCode;
    public Object data;

    private DResult(int resultCode, Object data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * A result without payload; data stays null.
     */
    public static DResult obtain(int resultCode) {
        return new DResult(resultCode, null);
    }

    /**
     * @param resultCode 0 成功, 1 失败
     * @param data       成功时为数据, 失败时为错误信息
     */
    public static DResult obtain(int resultCode, Object data) {
        return new DResult(resultCode, data);
    }
}
