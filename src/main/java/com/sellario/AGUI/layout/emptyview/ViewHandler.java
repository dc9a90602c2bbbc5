package com.sellario.AGUI.layout.emptyview;

import android.view.View;

/**
 * 视图填充接口
 */
public interface ViewHandler {

    /**
     * 处理空视图内部视图方法
     *
     * @param type 类型
     * @param view 空视图布局
     */
    void handleView(int type, View view);

    /**
     * 重试时的方法
     */
    void onClickRetry();
}
